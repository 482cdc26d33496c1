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
 * Lists shapes with their Spanish names, pictures and recordings. Finished playbacks feed the
 * shared total score in the default SharedPreferences.
 */
public class ShapesActivity extends WordsLearningActivity implements View.OnClickListener {
    TextView titleView;
    ImageView settingsButton;
    ImageView flashButton;
    ImageView quizButton;
    private MediaPlayer mediaPlayer;
    public LayoutModeChecker displayMode;
    public SharedPreferences preferences;
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            releaseMediaPlayer();
            incrementTotalScore();
        }
    };


    /**
     * Shares the static AdjectivesActivity.sessionCounter with the other word screens, so
     * playbacks count across screens. Only every fourth call adds one to the stored total. For
     * example, the counter goes from 3 to 4, resets to 0, and a stored 12 becomes 13. A missing
     * key reads as 0.
     */
    private void incrementTotalScore() {
        int currentQuizAttempts = 0;
        AdjectivesActivity.sessionCounter = AdjectivesActivity.sessionCounter + 1;
        //Increment the total score every fourth finished playback
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            //Get access to the shared prefreces file
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            currentQuizAttempts = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            //Increase the total score
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), (currentQuizAttempts + 1));
            // commit() blocks the main thread until the write finishes.
            editor.commit();
        }
    }

    /**
     * Clean up the media player by releasing its resources.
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

    /**
     * The item is not inspected: any menu entry opens WordsLearningActivity and the event is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        startActivity(new Intent(this, WordsLearningActivity.class));

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
    }

    /**
     * Settings, flashcards and quiz each open their screen and finish this one. Unknown ids return
     * early, without starting or finishing anything.
     */
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_settings:
                intent = new Intent(this, SettingsActivityNew.class);
                break;
            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
                break;
            case R.id.bt_quiz:
                intent = new Intent(this, QuizPreActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        //choose the modern or classic layout
        displayMode = new LayoutModeChecker(this);
        // The layout has to be in place before the findViewById calls below. Both layouts must
        // contain the same view ids, or those lookups come back empty.
        if (displayMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!displayMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }
        //set devices sound to "MUSIC", we will use to Media Player class
        //so the audio won't be played on a RINGTONE output stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //instantiate our activity according to the modern or classic layout statement returned from @layoutModeChecker
        displayMode = new LayoutModeChecker(this);

        //intialize display mode view elements
        //title
        try {
            // Any exception from this call is printed to standard output and onCreate carries on.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            System.out.println("Error " + ex.getMessage());
        }
        //cast our name text-view object to override it with dynamic string message
        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.shapes);

        ImageView backNavigationButton = findViewById(R.id.bt_back);


        // Opens WordsLearningActivity without finishing, so this screen remains on the back stack.
        backNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent phrases = new Intent(ShapesActivity.this, WordsLearningActivity.class);
                startActivity(phrases);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent phrases = new Intent(ShapesActivity.this, WordsLearningActivity.class);
                startActivity(phrases);
            }
        });
        //settings
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        //quiz
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        //flashcards
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        //create list
        final ArrayList<WordItem> items = new ArrayList<>();
        // onItemClick maps row position straight into this list, so this order is the display
        // order. Each entry holds a label, the Spanish word, a drawable and a raw audio track.
        items.add(new WordItem(getString(R.string.shapes_circle), "círculo", R.drawable.shapes_circle, R.raw.shapes_circle));
        items.add(new WordItem(getString(R.string.shapes_sqare), "cuadrado", R.drawable.shapes_sqare, R.raw.shapes_sqare));
        items.add(new WordItem(getString(R.string.shapes_triangle), "triángulo", R.drawable.shapes_triangle, R.raw.shapes_triangle));
        items.add(new WordItem(getString(R.string.shapes_oval), "ovalo", R.drawable.shapes_oval, R.raw.shapes_oval));
        items.add(new WordItem(getString(R.string.shapes_rectangle), "rectángulo", R.drawable.shapes_rectangle, R.raw.shapes_rectangle));
        items.add(new WordItem(getString(R.string.shapes_star), "estrella", R.drawable.shapes_star, R.raw.shapes_star));
        items.add(new WordItem(getString(R.string.shapes_cylinder), "cilindro", R.drawable.shapes_cylinder, R.raw.shapes_cylinder));
        items.add(new WordItem(getString(R.string.shapes_arc), "arco", R.drawable.shapes_arc, R.raw.shapes_arc));
        items.add(new WordItem(getString(R.string.shapes_hexagon), "hexágono", R.drawable.shapes_hexagon, R.raw.shapes_hexagon));

        final ListView listView = findViewById(R.id.list);

        WordListAdapter adapter;
        //feed the listView with values (items)
        if (displayMode.isModernLayout()) {
            // Modern rows are white, while classic rows take the shapes category colour.
            adapter = new WordListAdapter(ShapesActivity.this, items, R.color.white);
            listView.setAdapter(adapter);
        } else if (!displayMode.isModernLayout()) {
            adapter = new WordListAdapter(ShapesActivity.this, items, R.color.category_shapes);
            listView.setAdapter(adapter);
        }

        // Every tap releases the previous player before creating a new one, so tracks never
        // overlap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long identification) {
                final TextView defaultText = view.findViewById(R.id.default_w);
                final TextView hebrewText = view.findViewById(R.id.hebrew_w);
                // The highlight is modern-layout only. The 2900 ms timer and the completion
                // listener both restore the same colour, so their order does not matter.
                if (displayMode.isModernLayout()) {

                    defaultText.setTextColor(Color.parseColor("#2791F0"));
                    hebrewText.setTextColor(Color.parseColor("#2791F0"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2900);
                }
                //get data from the global list corresponding to the item index
                //and pass it to the coming up object
                WordItem item = items.get(position);
                //release the media player of the previous track
                releaseMediaPlayer();
                //create a new media player with a dedicated and corresponding track to be played
                mediaPlayer = MediaPlayer.create(ShapesActivity.this, item.getAudioResourceId());
                //start playback
                mediaPlayer.start();
                //listen for completion of audio track
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    // Reached only when a track plays to its end. Tracks cut short by another tap
                    // or by onStop are not counted toward the score.
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releaseMediaPlayer();
                        incrementTotalScore();
                        if (displayMode.isModernLayout()) {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops audio when the screen leaves view; the interrupted track is not counted.
        releaseMediaPlayer();
    }
}
