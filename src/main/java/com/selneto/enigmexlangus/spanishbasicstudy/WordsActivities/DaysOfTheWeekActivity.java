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
 * Word-list screen for the seven days, Sunday first. Tapping a row plays that day's clip, and each
 * clip that finishes feeds the shared score counter in recordCompletion.
 */
public class DaysOfTheWeekActivity extends WordsLearningActivity {

    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;


    public SharedPreferences preferences;
    private MediaPlayer mediaPlayer;
    public LayoutModeChecker themeChecker;


    private MediaPlayer.OnCompletionListener completionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    releaseMediaPlayer();
                    recordCompletion();

                }
            };

    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeChecker = new LayoutModeChecker(this);
        // The theme picks the layout here and the adapter colour below. Both checks must agree so
        // the adapter matches the layout that was inflated.
        if (themeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!themeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }

        // Make the volume keys control the music volume

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        themeChecker = new LayoutModeChecker(this);
        // Any exception from this call is printed and swallowed, so the screen still builds.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());

        }
        titleView = findViewById(R.id.tv_name);

        titleView.setText(R.string.category_days_of_week);
        final ImageView backButton = findViewById(R.id.bt_back);
        // The back arrow and the title both open WordsLearningActivity without finishing this
        // screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent savedLists = new Intent(DaysOfTheWeekActivity.this, WordsLearningActivity.class);
                startActivity(savedLists);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent savedLists = new Intent(DaysOfTheWeekActivity.this, WordsLearningActivity.class);
                startActivity(savedLists);
            }
        });
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        // Insertion order is row order. The tapped position indexes straight into this list, so
        // Sunday is position 0 and Saturday is 6.
        final ArrayList<WordItem> words = new ArrayList<WordItem>();
        words.add(new WordItem(getString(R.string.days_sunday), "Domingo", R.drawable.days_of_the_week_sunday, R.raw.daysoftheweek_rishon));
        words.add(new WordItem(getString(R.string.days_monday), "Lunes", R.drawable.days_of_the_week_monday, R.raw.daysoftheweek_sheni));
        words.add(new WordItem(getString(R.string.days_tuesday), "Martes", R.drawable.days_of_the_week_tuesday, R.raw.daysoftheweek_shlishi));
        words.add(new WordItem(getString(R.string.days_wednesday), "Miércoles", R.drawable.days_of_the_week_wednesday, R.raw.daysoftheweek_rvii));
        words.add(new WordItem(getString(R.string.days_thursday), "Jueves", R.drawable.days_of_the_week_thursday, R.raw.daysoftheweek_hamishi));
        words.add(new WordItem(getString(R.string.days_friday), "Viernes", R.drawable.days_of_the_week_friday, R.raw.daysoftheweek_shishi));
        words.add(new WordItem(getString(R.string.days_saturday), "Sábado", R.drawable.days_of_the_week_saturday, R.raw.daysoftheweek_shabbat));
        // Find the list view
        ListView list = findViewById(R.id.list);
        WordListAdapter adapter = null;
        if (themeChecker.isModernLayout()) {
            adapter = new WordListAdapter(this, words, R.color.white);
            list.setAdapter(adapter);
        } else if (!themeChecker.isModernLayout()) {
            adapter = new WordListAdapter(this, words, R.color.category_daysoftheweek);
            list.setAdapter(adapter);
        }

        // Set up the ListView to have a click listener which will play audio on tap

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // In the modern theme the tapped row turns orange for 1600 ms, or until its clip ends
            // if that comes first. Either path restores the dark text colour.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                final TextView defaultWordView = view.findViewById(R.id.default_w);
                final TextView hebrewWordView = view.findViewById(R.id.hebrew_w);
                if (themeChecker.isModernLayout()) {
                    defaultWordView.setTextColor(Color.parseColor("#ED8D44"));
                    hebrewWordView.setTextColor(Color.parseColor("#ED8D44"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultWordView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewWordView.setTextColor(Color.parseColor("#403B3B"));

                        }
                    }, 1600);
                }
                // Get the {@link Word} object at the given position the user clicked on
                WordItem dayOfWeek = words.get(position);

                // Release the media player if it currently exists because we are about to
                // play a different sound file
                releaseMediaPlayer();

                // Create and setup the mediaPlayer for the audio resource associated
                // with the current word

                mediaPlayer = MediaPlayer.create(DaysOfTheWeekActivity.this, dayOfWeek.getAudioResourceId());
                // Start the audio file
                mediaPlayer.start();
                // Only a clip that plays to the end reaches recordCompletion. A clip cut off by
                // another tap or by onStop is released first and never counts.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        releaseMediaPlayer();
                        recordCompletion();
                        if (themeChecker.isModernLayout()) {
                            defaultWordView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewWordView.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });
            }
        });
    }

    /**
     * super finishes this activity. WordsLearningActivity is then started explicitly rather than
     * relying on whatever sits below in the back stack.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent wordsLearningActivity = new Intent(this, WordsLearningActivity.class);
        startActivity(wordsLearningActivity);
    }

    /**
     * Every menu item, including the up button, goes to WordsLearningActivity, and the event is
     * always reported as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent homeIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(homeIntent);
        return true;
    }

    /**
     * sessionCounter is a static on AdjectivesActivity, so completions in any word screen add to
     * the same count. With the counter at 3 and a stored score of 10, one more completion resets
     * the counter to 0 and saves 11. The counter lives only in memory; only the total score is
     * persisted.
     */
    private void recordCompletion() {
        // Record an actual completion once per four activity completions.
        // The counter is shared with the other word activities.
        AdjectivesActivity.sessionCounter += 1;
        if (AdjectivesActivity.sessionCounter >= 4) {  // Only register an actual completion every four sessions.
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int grader = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            grader++;

            // commit() writes the new score to storage before returning.
            SharedPreferences.Editor grade = preferences.edit();
            grade.putInt(getString(R.string.saved_total_score_key), grader);
            grade.commit();
        }
    }


    /**
     * Each button opens its screen and finishes this one, so Back from there does not return here.
     * Ids not listed are ignored.
     */
    @Override
    public void onClick(View button) {
        Intent openButton;
        switch (button.getId()) {
            case R.id.bt_quiz:
                openButton = new Intent(this, QuizPreActivity.class);
                startActivity(openButton);
                finish();
                break;
            case R.id.bt_flash:
                openButton = new Intent(this, FlashCardsPreActivity.class);
                startActivity(openButton);
                finish();
                break;
            case R.id.bt_settings:
                openButton = new Intent(this, SettingsActivityNew.class);
                startActivity(openButton);
                finish();
                break;
        }
    }

    /**
     * Clean up the media player by releasing its resources.
     */

    protected void onStop() {
        // Releasing here stops playback once the screen is hidden, and the dropped clip is not
        // counted.
        super.onStop();
        releaseMediaPlayer();
    }

    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mediaPlayer != null) {
            // Regardless of the current state of the media player, release its resources
            // because we no longer need it.
            mediaPlayer.release();

            // Set the media player back to null. For our code, we've decided that
            // setting the media player to null is an easy way to tell that the media player
            // is not configured to play an audio file at the moment.
            mediaPlayer = null;
        }
    }
}
