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
 * Word list for the colors category. Tapping a row plays its recording, and every fourth finished
 * recording adds one point to the saved total score. The three bottom buttons use this activity as
 * their click listener, so onClick below handles them.
 */
public class ColorsActivity extends WordsLearningActivity {

    TextView titleView;
    ImageView settingsButton, quizButton, flashButton;

    public LayoutModeChecker displayMode;
    public SharedPreferences preferences;
    private MediaPlayer player;
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            releaseMediaPlayer();
            updateTotalScore();
        }
    };


    /**
     * Counts finished playbacks in the static counter held on AdjectivesActivity, so plays here
     * add up with plays on any other screen that bumps the same counter. On the fourth play the
     * counter returns to 0 and the stored score rises by one, for example from 7 to 8. A missing
     * key reads as 0, so the first award stores 1.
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
            // commit writes synchronously on the calling thread, which is the main thread here,
            // before it returns.
            editor.commit(); // Saves permanently the new score
        }


    }


    /**
     * A second call finds null and does nothing, so onStop and the completion callback can both
     * call this.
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
     * super.onBackPressed finishes this screen. The category list is then started as a new
     * activity rather than shown from whatever lies below in the back stack.
     */
    public void onBackPressed() {
        super.onBackPressed();                                      // return to previous activity
        Intent MyIntentHelp = new Intent(this, WordsLearningActivity.class);
        startActivity(MyIntentHelp);

    }


    /**
     * Each target is started and this screen is finished, so backing out of flash cards, quiz or
     * settings does not return here. Any other view id is ignored.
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

    /**
     * Both layouts must provide tv_name, bt_back, bt_settings, bt_quiz, bt_flash and list, because
     * the lookups below run whichever layout was chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMode = new LayoutModeChecker(this);
        if (displayMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!displayMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }

        // Makes the hardware volume keys adjust the music stream used for word playback instead of
        // the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        displayMode = new LayoutModeChecker(this);

        // getSupportActionBar returns null when the theme has no action bar. Catching the
        // resulting exception lets the screen load without the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            System.out.println("Error " + ex.getMessage());
        }

        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.category_colors);


        // The back ImageView
        ImageView backView = findViewById(R.id.bt_back);


        // Opens the category list without finishing this activity, so this screen stays in the
        // back stack under it.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent MyIntentHelp = new Intent(ColorsActivity.this, WordsLearningActivity.class);
                startActivity(MyIntentHelp);

            }
        });

        // Tapping the title does the same as the back image.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent MyIntentHelp = new Intent(ColorsActivity.this, WordsLearningActivity.class);
                startActivity(MyIntentHelp);

            }
        });


        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);


        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);


        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);


        // Declared final so the item click listener can read it. A row's position indexes this
        // same list, so the order here fixes both the row order and which recording each row
        // plays.
        final ArrayList<WordItem> colorsArray = new ArrayList<WordItem>();

        colorsArray.add(new WordItem(
                getString(R.string.white),
                "blanco",
                R.drawable.color_white,
                R.raw.color_white));

        colorsArray.add(new WordItem(
                getString(R.string.gray),
                "gris",
                R.drawable.color_gray,
                R.raw.color_gray));

        colorsArray.add(new WordItem(
                getString(R.string.varod),
                "rosa",
                R.drawable.color_pink,
                R.raw.color_pink));

        colorsArray.add(new WordItem(
                getString(R.string.violet),
                "violeta",
                R.drawable.color_violet,
                R.raw.color_violet));

        colorsArray.add(new WordItem(
                getString(R.string.blue),
                "azul",
                R.drawable.color_blue,
                R.raw.color_blue));

        colorsArray.add(new WordItem(
                getString(R.string.green),
                "verde",
                R.drawable.color_green,
                R.raw.color_green));


        colorsArray.add(new WordItem(
                getString(R.string.yellow),
                "amarillo",
                R.drawable.color_yellow,
                R.raw.color_yellow));

        colorsArray.add(new WordItem(
                getString(R.string.color_orange),
                "naranja",
                R.drawable.color_orange,
                R.raw.color_orange));

        colorsArray.add(new WordItem(
                getString(R.string.red),
                "rojo",
                R.drawable.color_red,
                R.raw.color_red));

        colorsArray.add(new WordItem(
                getString(R.string.brown),
                "marrón",
                R.drawable.color_brown,
                R.raw.color_brown));

        colorsArray.add(new WordItem(
                getString(R.string.black),
                "negro",
                R.drawable.color_black,
                R.raw.color_black));


        // The two extra colors are added only when the stored value is exactly "GoldVersion". A
        // missing key yields the fallback string, which never matches, so the list then holds 11
        // entries instead of 13.
        SharedPreferences checkGoldPref = PreferenceManager.getDefaultSharedPreferences(this);
        String DownloadedGoldVersion = checkGoldPref.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

        if (DownloadedGoldVersion.equals("GoldVersion")) {
            colorsArray.add(new WordItem(
                    getString(R.string.color_gold),
                    "dorado",
                    R.drawable.color_gold,
                    R.raw.color_gold));

            colorsArray.add(new WordItem(
                    getString(R.string.color_silver),
                    "plateado",
                    R.drawable.color_silver,
                    R.raw.color_silver));
        }

        // The list view that shows the words
        ListView listView = findViewById(R.id.list);
        if (displayMode.isModernLayout()) {
            // The third argument is a color resource id: white in the modern layout, the colors
            // category color in the classic one.
            WordListAdapter adapter = new WordListAdapter(this, colorsArray, R.color.white);
            listView.setAdapter(adapter);
        } else if (!displayMode.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, colorsArray, R.color.color_colors);
            listView.setAdapter(adapter);
        }


// Set a click listener to play the audio when the list item is clicked on
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                final TextView defaultWord = view.findViewById(R.id.default_w);
                final TextView hebrewWord = view.findViewById(R.id.hebrew_w);

                if (displayMode.isModernLayout()) {
                    // In the modern layout the tapped row's texts are highlighted and set back to
                    // the normal color after 2000 ms. They are also reset when playback completes,
                    // whichever comes first.
                    defaultWord.setTextColor(Color.parseColor("#B146C4"));
                    hebrewWord.setTextColor(Color.parseColor("#B146C4"));
                    int delay = 2000; // delay for 2 sec.
                    // new Handler() binds to the current thread's looper, which is the main thread
                    // inside onItemClick, so the reset runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultWord.setTextColor(Color.parseColor("#403B3B"));
                            hebrewWord.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, delay);

                }
// Get the {@link WordItem} object at the given position the user clicked on
                WordItem word = colorsArray.get(position);
// Release the media player if it currently exists because we are about to
// play a different sound file
                releaseMediaPlayer();

// Create and setup the MediaPlayer for the audio resource associated with the current word
                player = MediaPlayer.create(ColorsActivity.this, word.getAudioResourceId());


// Start the audio file
                player.start();


// Setup a listener on the media player, so that we can stop and release the media player once the sound has finished playing
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
// Now that the sound file has finished playing, release the media player resources
                        releaseMediaPlayer();
                        // Only playbacks that reach their end count toward the score. A sound cut
                        // short by a new tap or by onStop is released first, and a released player
                        // reports no completion.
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
     * Every menu item, the up arrow included, opens the category list and reports the event as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent MyIntentHelp = new Intent(this, WordsLearningActivity.class);
        startActivity(MyIntentHelp);
        return true;
    }

    /**
     * Leaving the screen stops any word still playing. Because that player is released, the word
     * does not count toward the score.
     */
    @Override
    protected void onStop() {
        super.onStop();
// When the activity is stopped, release the media player resources because we won't be playing any more sounds
        releaseMediaPlayer();
    }

}
