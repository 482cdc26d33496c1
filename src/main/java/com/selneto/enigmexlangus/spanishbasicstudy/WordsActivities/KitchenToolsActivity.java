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

/**
 * Word list screen for kitchen tools. It also handles the flash, quiz and settings buttons through
 * the onClick override.
 */
public class KitchenToolsActivity extends WordsLearningActivity {


    private MediaPlayer mediaPlayer;

    TextView titleView;

    ImageView flashButton, quizButton, settingsButton;

    public SharedPreferences preferences;

    public LayoutModeChecker displayMode;


    // This listener gets triggered when the {@link MediaPlayer} has completed
    // playing the audio file.
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Now that the sound file has finished playing, release the media player resources.
            releaseMediaPlayer();
            recordScore();
        }
    };


    //Record Score //

    private void recordScore() {
        // The counter is a static field on AdjectivesActivity, shared by every word list screen.
        // Every 4th completed playback resets it to 0 and adds one saved point. Eight completed
        // words give two points.
        AdjectivesActivity.sessionCounter += 1;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int totalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            totalScore += 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), totalScore);
            // commit() writes to disk before returning, so the stored total is current when this
            // returns.
            editor.commit();
        }
    }

    /**
     * Nulling the field after release makes later calls no-ops, so onStop and a new tap can both
     * call this.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mediaPlayer != null) {
            // Regardless of the current state of the media player, release its resources.
            mediaPlayer.release();

            // Set the media player back to null.
            mediaPlayer = null;
        }
    }


    @Override
    public void onBackPressed() {
        // super finishes this screen, after which a new WordsLearningActivity is started.
        super.onBackPressed();
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
                break;
            case R.id.bt_quiz:
                intent = new Intent(this, QuizPreActivity.class);
                break;
            case R.id.bt_settings:
                intent = new Intent(this, SettingsActivityNew.class);
                break;
            default:
                // Other views return before startActivity, so a null intent is never started.
                return;
        }
        startActivity(intent);
        // This list is finished so it leaves the back stack when another screen opens.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMode = new LayoutModeChecker(this);
        // The layout must be set before any findViewById. Both layouts have to contain the ids
        // looked up below.
        if (displayMode.isModernLayout()) setContentView(R.layout.word_list_layout_modern);
        else if (!displayMode.isModernLayout()) setContentView(R.layout.word_list_layout);
        // Volume keys then control the media stream that MediaPlayer plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        displayMode = new LayoutModeChecker(this);

        //to initialize your ActionBar Button
        try {
            // An exception here, such as a missing action bar, is printed and ignored so the
            // screen still loads.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }


        // Set custom title to the Text_View:
        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.kitchentools);

        //Make the Screen Button respond:
        ImageView backButton = findViewById(R.id.bt_back);
        //Click-Response for back:
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike onClick, this does not finish the screen, so it remains on the back
                // stack.
                Intent intent = new Intent(KitchenToolsActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });
        //Click-Response for title:
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KitchenToolsActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        //Create array with WordItems::
        final ArrayList<WordItem> wordItems = new ArrayList<WordItem>();
        // Audio ids use the kithentools_ prefix, while the drawables use kitchentools_. Each entry
        // must name its own raw file exactly.
        wordItems.add(new WordItem(getString(R.string.kitchentools_fork), "tenedor", R.drawable.kitchentools_fork, R.raw.kithentools_fork));
        wordItems.add(new WordItem(getString(R.string.kitchentools_spoon), "cuchara", R.drawable.kitchentools_spoon, R.raw.kithentools_spoon));
        wordItems.add(new WordItem(getString(R.string.kitchentools_knife), "cuchillo", R.drawable.kitchentools_knife, R.raw.kithentools_knife));
        wordItems.add(new WordItem(getString(R.string.kitchentools_cup), "taza", R.drawable.kitchentools_cup, R.raw.kithentools_cup));
        wordItems.add(new WordItem(getString(R.string.kitchentools_plate), "plato", R.drawable.kitchentools_plate, R.raw.kithentools_plate));
        wordItems.add(new WordItem(getString(R.string.kitchentools_pan), "cazo", R.drawable.kitchentools_pan, R.raw.kithentools_pan));
        // Accented literals such as this depend on the source file being compiled with its real
        // encoding.
        wordItems.add(new WordItem(getString(R.string.kitchentools_frying_pan), "sartén", R.drawable.kitchentools_frying_pan, R.raw.kithentools_fryingpan));
        wordItems.add(new WordItem(getString(R.string.kitchentools_ladle), "cucharón", R.drawable.kitchentools_ladle, R.raw.kithentools_ladle));
        wordItems.add(new WordItem(getString(R.string.kitchentools_grater), "rallador", R.drawable.kitchentools_grater, R.raw.kithentools_grater));
        wordItems.add(new WordItem(getString(R.string.kitchentools_cutting_board), "tabla de cortar", R.drawable.kitchentools_cutting_board, R.raw.kithentools_cuttingboard));


        // Create the adapter for the word list
        ListView listView = findViewById(R.id.list);

        WordListAdapter adapter;
        // The modern layout uses white rows, and the classic one uses the kitchen tools category
        // colour.
        if (displayMode.isModernLayout()) {
            adapter = new WordListAdapter(this, wordItems, R.color.white);
            listView.setAdapter(adapter);
        } else if (!displayMode.isModernLayout()) {
            adapter = new WordListAdapter(this, wordItems, R.color.category_kitchentools);
            listView.setAdapter(adapter);
        }
        // Set a click listener to play the audio when the list item is clicked on
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TextView defaultTextView = view.findViewById(R.id.default_w);
                final TextView hebrewTextView = view.findViewById(R.id.hebrew_w);

                if (displayMode.isModernLayout()) {
                    //Highlight the tapped word:
                    defaultTextView.setTextColor(Color.parseColor("#655BA6"));
                    hebrewTextView.setTextColor(Color.parseColor("#655BA6"));
                    // The Handler is bound to the main thread. Either this 2300 ms timer or the
                    // completion listener, whichever fires first, restores the normal colour.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Restore the normal text color after the delay
                            defaultTextView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewTextView.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2300);
                }

                // Position indexes the same list given to the adapter, so entry order decides
                // which sound each row plays.
                WordItem word = wordItems.get(position);

                // Release the media player if it currently exists because we are about to
                // play a different sound file.
                releaseMediaPlayer();
                // Create and setup the {@link MediaPlayer} for the audio resource associated
                // with the current word
                mediaPlayer = MediaPlayer.create(KitchenToolsActivity.this, word.getAudioResourceId());

                // Start the audio file
                mediaPlayer.start();

                // Setup a listener on the media player, so that we can stop and release the
                // media player once the sound has finished playing.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releaseMediaPlayer();
                        // Only a playback that runs to its end is scored. Releasing the player
                        // early, from another tap or onStop, skips this callback.
                        recordScore();
                        if (displayMode.isModernLayout()) {
                            defaultTextView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewTextView.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });


            }


        });

    }

    //////////////////////OnCreate End///////////////////////

    //Make the Screen Button respond:
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // take an action based on the toolbar item user clicked
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
        // All menu items, including the up arrow, lead to WordsLearningActivity. Returning true
        // consumes the event.
        return true;
    }


    /**
     * Clean up the media player by releasing its resources.
     */
    @Override
    protected void onStop() {
        // Releasing here silences playback when the screen is no longer visible.
        super.onStop();
        // When the activity is stopped, release the media player resources.
        releaseMediaPlayer();
    }
}
