/*
 * Shows a list of fourteen direction and place words, each with a Spanish phrase, picture and
 * audio clip, and plays the clip when a row is tapped. onCreate picks the modern or classic layout
 * from LayoutModeChecker, wires the back arrow, title and the quiz, flash-card and settings
 * buttons, and fills the list through a WordListAdapter. One MediaPlayer field holds the clip now
 * playing; releaseMediaPlayer frees it before each new clip, when a clip ends and in onStop. Each
 * finished clip bumps a counter kept in AdjectivesActivity, and every fourth one adds a point to
 * the total score in the default SharedPreferences.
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

public class DirectionsActivity extends WordsLearningActivity {

    /**
     * Top-bar buttons whose clicks are routed to this activity's onClick.
     */
    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;

    /**
     * Assigned only inside recordCompletion, just before the score is read and written.
     */
    public SharedPreferences preferences;
    /**
     * Null whenever no clip is loaded; a non-null value is the player that releaseMediaPlayer will
     * free.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Asked repeatedly whether the modern layout is active, to choose the layout, the adapter
     * colour and the tap highlight.
     */
    public LayoutModeChecker themeChecker;

    /**
     * Releases the player and counts a completion like the per-tap listener, but leaves the row
     * colours alone.
     */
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

        // The layout must be set before any findViewById call below, since every view looked up
        // here comes from it.
        themeChecker = new LayoutModeChecker(this);
        if (themeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!themeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }

        // Make the volume keys control the music volume

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        themeChecker = new LayoutModeChecker(this);
        // If the action bar call throws, the error is printed and setup goes on, so the list still
        // appears without an up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());

        }

        titleView = findViewById(R.id.tv_name);

        // The title and the back arrow both start WordsLearningActivity, the same screen that back
        // and up lead to.
        titleView.setText(R.string.directions);
        final ImageView backButton = findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent savedLists = new Intent(DirectionsActivity.this, WordsLearningActivity.class);
                startActivity(savedLists);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent savedLists = new Intent(DirectionsActivity.this, WordsLearningActivity.class);
                startActivity(savedLists);
            }
        });
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        // Declared final so the item-click listener can read it; a row's position in this list is
        // the index used to pick the tapped word and its audio.
        final ArrayList<WordItem> words = new ArrayList<WordItem>();
        // Each item holds the translated string, the Spanish text, a picture and a raw audio clip.
        words.add(new WordItem(getString(R.string.directions_straight), "Recto", R.drawable.directions_straight, R.raw.directions_straight));
        words.add(new WordItem(getString(R.string.directions_right), "Derecha", R.drawable.directions_right, R.raw.directions_right));
        words.add(new WordItem(getString(R.string.directions_left), "Izquierda", R.drawable.directions_left, R.raw.directions_left));
        words.add(new WordItem(getString(R.string.directions_backward), "Hacia detrás", R.drawable.directions_backward, R.raw.directions_backward));
        words.add(new WordItem(getString(R.string.directions_north), "Norte", R.drawable.directions_north, R.raw.directions_north));
        words.add(new WordItem(getString(R.string.directions_south), "Sur", R.drawable.directions_south, R.raw.directions_south));
        words.add(new WordItem(getString(R.string.directions_west), "Oeste", R.drawable.directions_west, R.raw.directions_west));
        words.add(new WordItem(getString(R.string.directions_east), "Este", R.drawable.directions_east, R.raw.directions_east));
        words.add(new WordItem(getString(R.string.directions_locality), "Localidad", R.drawable.directions_locality, R.raw.directions_locality));
        words.add(new WordItem(getString(R.string.directions_city), "Ciudad", R.drawable.directions_city, R.raw.directions_city));
        words.add(new WordItem(getString(R.string.directions_village), "Pueblo", R.drawable.directions_village, R.raw.directions_village));
        words.add(new WordItem(getString(R.string.directions_traffic_light), "Semáforo", R.drawable.directions_traffic_light, R.raw.directions_traffic_light));
        words.add(new WordItem(getString(R.string.directions_intersection), "Paso de peatones", R.drawable.directions_intersection, R.raw.directions_intersection));
        words.add(new WordItem(getString(R.string.directions_road), "Carretera", R.drawable.directions_road, R.raw.directions_road));
        // Find the list view
        ListView list = findViewById(R.id.list);

        // The two branches differ only in the colour resource passed: white for the modern layout,
        // the category colour otherwise.
        WordListAdapter adapter = null;
        if (themeChecker.isModernLayout()) {
            adapter = new WordListAdapter(this, words, R.color.white);
            list.setAdapter(adapter);
        } else if (!themeChecker.isModernLayout()) {
            adapter = new WordListAdapter(this, words, R.color.category_directions);
            list.setAdapter(adapter);
        }

        // Set up the ListView to have a click listener which will play audio on tap

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // These views belong to the tapped row, so only that row is highlighted and reset.
                final TextView defaultWordView = view.findViewById(R.id.default_w);
                final TextView hebrewWordView = view.findViewById(R.id.hebrew_w);
                // Only the modern layout highlights; the colour returns to #403B3B after 2200 ms
                // or when the clip finishes, whichever comes first.
                if (themeChecker.isModernLayout()) {
                    defaultWordView.setTextColor(Color.parseColor("#8481a7"));
                    hebrewWordView.setTextColor(Color.parseColor("#8481a7"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultWordView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewWordView.setTextColor(Color.parseColor("#403B3B"));

                        }
                    }, 2200);
                }
                // With position 2 this is the third item added, whose clip is
                // R.raw.directions_left.
                WordItem direction = words.get(position);

                // Release the media player if it currently exists because we are about to
                // play a different sound file
                releaseMediaPlayer();

                // Create and setup the mediaPlayer for the audio resource associated
                // with the current word
                mediaPlayer = MediaPlayer.create(DirectionsActivity.this, direction.getAudioResourceId());
                // Start the audio file
                mediaPlayer.start();
                // Set per tap so the listener can reach this row's text views and reset their
                // colour once the clip ends.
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
     * Called once per clip that plays to its end; a clip stopped early by another tap or by onStop
     * is not counted.
     */
    private void recordCompletion() {
        // Record an actual completion once per four activity completions.
        // The counter is shared with the other word activities.
        AdjectivesActivity.sessionCounter += 1;
        // Worked case: with the counter at 3 and a stored score of 5, this completion makes it 4,
        // resets it to 0 and writes 6; the three completions before it wrote nothing.
        if (AdjectivesActivity.sessionCounter >= 4) {  // Only register an actual completion every four sessions.
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int grader = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            grader++;

            SharedPreferences.Editor grade = preferences.edit();
            grade.putInt(getString(R.string.saved_total_score_key), grader);
            // commit writes synchronously, so the new score is stored before this method returns.
            grade.commit();
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param button The view that was clicked.
     */
    public void onClick(View button) {
        Intent openButton;
        // Each button opens its screen and calls finish, so this list is not left on the back
        // stack; any other view id does nothing.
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

    public void onBackPressed() {
        // super finishes this activity, and then a new WordsLearningActivity is started in its
        // place.
        super.onBackPressed();
        Intent wordsLearningActivity = new Intent(this, WordsLearningActivity.class);
        startActivity(wordsLearningActivity);
    }

    /**
     * Every menu item, the up arrow included, leads to WordsLearningActivity, and returning true
     * marks the event as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent homeIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(homeIntent);
        return true;
    }

    /**
     * Clean up the media player by releasing its resources.
     */
    protected void onStop() {
        // Releasing here stops playback when the screen is hidden; the completion listener does
        // not run, so no score is counted.
        super.onStop();
        releaseMediaPlayer();
    }

    /**
     * Calling this again after a release does nothing, because the field is then null; it is
     * reached from taps, completions and onStop.
     */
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
