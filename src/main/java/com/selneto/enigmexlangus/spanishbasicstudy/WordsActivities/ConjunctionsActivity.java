/*
 * Shows a list of Spanish conjunctions, each paired with a translated string from resources and an
 * audio clip, and plays the clip when a row is tapped. Each playback that runs to the end advances
 * a session counter that is shared through AdjectivesActivity. Every fourth completion adds one
 * point to a total score stored in the default SharedPreferences. The single player field is
 * released before each new clip, after a clip ends and in onStop, so at most one clip is held at a
 * time. The flash card, quiz and settings buttons leave this screen, while the back image, the
 * title and the action bar each open WordsLearningActivity.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import wordlist.LayoutModeChecker;
import wordlist.WordItem;
import wordlist.WordListAdapter;

import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;

public class ConjunctionsActivity extends WordsLearningActivity {

    private static int playbackFlag = 0;
    TextView titleView;
    ImageView settingsButton, quizButton, flashButton;

    public LayoutModeChecker displayMode;
    public SharedPreferences preferences;
    private MediaPlayer player;
    private android.media.MediaPlayer.OnCompletionListener completionListener = new android.media.MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            releaseMediaPlayer();
            updateTotalScore();
        }
    };

    /**
     * The counter is a static field of AdjectivesActivity, so completions in any activity that
     * increments it add up toward the same threshold. For example, if the counter is at 3, this
     * call makes it 4, resets it to 0, reads a stored score of 10 (or 0 when the key is absent)
     * and commits 11. Calls that leave the counter below 4 touch no preferences. commit writes
     * synchronously on the calling thread, and its boolean result is ignored.
     */
    private void updateTotalScore() {
        AdjectivesActivity.sessionCounter++;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this); // Gets the user's preference
            int totalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            totalScore++;
            SharedPreferences.Editor editor = preferences.edit(); // Gets the editor to make changes to temporarily saved settings (the score)
            editor.putInt(getString(R.string.saved_total_score_key), (totalScore)); //Updates the score
            editor.commit(); // Saves permanently the new score
        }


    }


    /**
     * The null check makes repeated calls harmless, which matters because this runs on each tap,
     * on each completion and in onStop. Releasing a player that is still playing stops it without
     * firing its completion listener, so that clip adds nothing to the score.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (player != null) {
            // Regardless of the current state of the media player, release its resources
            // because we no longer need it.
            player.release();

            // Set the media player back to null. For our code, we've decided that
            // setting the media player to null is an easy way to tell that the media player
            // is not configured to play an audio file at the moment.
            player = null;

        }
    }

    /**
     * super finishes this activity, and then a new WordsLearningActivity is started, so Back opens
     * a fresh instance rather than relying only on the back stack.
     */
    public void onBackPressed() {
        super.onBackPressed();                                      // return to previous activity
        Intent MyIntentHelp = new Intent(this, WordsLearningActivity.class);
        startActivity(MyIntentHelp);

    }

    /**
     * Each button opens its screen and finishes this activity, so pressing Back from there does
     * not come back to this list. Views with any other id fall through to default and are ignored.
     */
    @Override
    public void onClick(View view) {
        Intent MyIntentHelp;
        switch (view.getId()) {

            case R.id.bt_flash:
                MyIntentHelp = new Intent(this, FlashCardsPreActivity.class);
                startActivity(MyIntentHelp);
                finish();
                break;

            case R.id.bt_quiz:
                MyIntentHelp = new Intent(this, QuizPreActivity.class);
                startActivity(MyIntentHelp);
                finish();
                break;

            case R.id.bt_settings:
                MyIntentHelp = new Intent(this, SettingsActivityNew.class);
                startActivity(MyIntentHelp);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout mode picks the modern or classic list layout. Both layouts must provide the
        // ids looked up below (tv_name, bt_back, bt_settings, bt_quiz, bt_flash, list).
        displayMode = new LayoutModeChecker(this);
        if (displayMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!displayMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }

        // While this activity is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        displayMode = new LayoutModeChecker(this);

        // getSupportActionBar returns null when the theme has no action bar; the catch turns the
        // resulting exception into a printed message, and the screen still loads.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            System.out.println("Error " + ex.getMessage());
        }

        titleView = findViewById(R.id.tv_name);
        titleView.setText(getString(R.string.conjunctions));


        // The back ImageView
        ImageView backView = findViewById(R.id.bt_back);

        // Opens the category screen without finishing this activity, unlike the three buttons
        // handled in onClick.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent MyIntentHelp = new Intent(ConjunctionsActivity.this, WordsLearningActivity.class);
                startActivity(MyIntentHelp);

            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent MyIntentHelp = new Intent(ConjunctionsActivity.this, WordsLearningActivity.class);
                startActivity(MyIntentHelp);

            }
        });


        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);


        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);


        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);


        // Declared final so the item click listener can capture it. List position indexes into it
        // directly, so the order of the add calls is the order of the rows and of the clips they
        // play. This WordItem constructor takes a display string, the Spanish word and an audio
        // resource, with no image.
        final ArrayList<WordItem> conjunctionsArray = new ArrayList<WordItem>();

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_veh),
                "y",
                R.raw.conjunctions_and));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_oh),
                "o",
                R.raw.conjunctions_or));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_aval),
                "pero",
                R.raw.conjunctions_but));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_mataiy),
                "cuando",
                R.raw.conjunctions_when));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_melvad_theh),
                "además",
                R.raw.conjunctions_futhermore));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_be_miuchad),
                "especialmente",
                R.raw.conjunctions_especially));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_ki),
                "porque",
                R.raw.conjunctions_because));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_gam),
                "también",
                R.raw.conjunctions_also));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_measher),
                "que",
                R.raw.conjunctions_than));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_iym_alef),
                "si",
                R.raw.conjunctions_if));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_lachen),
                "por eso",
                R.raw.conjunctions_therefore));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_adayin_lyoh),
                "aún no",
                R.raw.conjunctions_notyet));

        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_iym_ain),
                "con",
                R.raw.conjunctions_with));


        conjunctionsArray.add(new WordItem(
                getString(R.string.conjunctions_lye_lyoch),
                "sin",
                R.raw.conjunctions_without));


        // The list view that shows the words
        ListView listView = findViewById(R.id.list);
        // The third argument is a color resource passed to the adapter: plain white in the modern
        // layout, or the conjunctions category color in the classic one.
        if (displayMode.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, conjunctionsArray, R.color.white);
            listView.setAdapter(adapter);
        } else if (!displayMode.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, conjunctionsArray, R.color.category_conjunctions);
            listView.setAdapter(adapter);
        }


// Set a click listener to play the audio when the list item is clicked on
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Looked up in the tapped row's view, so only that row's two text views are
                // recolored.
                final TextView defaultWord = view.findViewById(R.id.default_w);
                final TextView hebrewWord = view.findViewById(R.id.hebrew_w);

                // In the modern layout the tapped row is highlighted and then reset to the normal
                // text color after 2100 ms by a Handler on the UI thread. The completion listener
                // below resets it as well, so whichever comes first restores the color and the
                // second call changes nothing.
                if (displayMode.isModernLayout()) {
                    defaultWord.setTextColor(Color.parseColor("#666193"));
                    hebrewWord.setTextColor(Color.parseColor("#666193"));
                    int delay = 2100; // delay for 2.1 sec.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultWord.setTextColor(Color.parseColor("#403B3B"));
                            hebrewWord.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, delay);

                }

// Get the {@link WordItem} object at the given position the user clicked on
                WordItem word = conjunctionsArray.get(position);
                playbackFlag = 1;
// Release the media player if it currently exists because we are about to
// play a different sound file
                releaseMediaPlayer();

// Create and setup the MediaPlayer for the audio resource associated with the current word
                player = MediaPlayer.create(ConjunctionsActivity.this, word.getAudioResourceId());


// Start the audio file
                player.start();
                // Attached after start. The listener releases the player, counts the completion
                // toward the score and restores the row color in the modern layout. A clip that is
                // cut short by another tap or by onStop never reaches this callback.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
// Now that the sound file has finished playing, release the media player resources
                        releaseMediaPlayer();
                        updateTotalScore();
                        if (displayMode.isModernLayout()) {
                            defaultWord.setTextColor(Color.parseColor("#403B3B"));
                            hebrewWord.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });
            }
        });


    }

    /**
     * Every menu item, including the Up arrow enabled in onCreate, opens WordsLearningActivity.
     * Returning true marks the selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent MyIntentHelp = new Intent(this, WordsLearningActivity.class);
        startActivity(MyIntentHelp);
        return true;
    }

    /**
     * Stopping the activity releases any playing clip, so sound does not continue in the
     * background. That interrupted clip is not counted by updateTotalScore.
     */
    @Override
    protected void onStop() {
        super.onStop();

        releaseMediaPlayer();
    }

}
