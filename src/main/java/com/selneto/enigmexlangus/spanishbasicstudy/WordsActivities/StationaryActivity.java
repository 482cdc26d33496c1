/*
 * Shows stationery vocabulary, where each row has a picture, a translation and the Spanish word,
 * and plays the word's audio when the row is tapped. onCreate chooses the layout through
 * LayoutModeChecker, enables the action-bar up arrow, fills a WordItem list with image and audio
 * ids, and binds it through WordListAdapter. Tapping a row briefly highlights its text and starts
 * a clip in the one shared MediaPlayer. Each finished clip feeds updateTotalScore, which uses the
 * static play counter on AdjectivesActivity and the default SharedPreferences. Every navigation
 * path from this screen leads to WordsLearningActivity, except the settings, quiz and flash-card
 * buttons.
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

public class StationaryActivity extends WordsLearningActivity implements View.OnClickListener{

    /**
     * Holds at most one playing clip and is null between plays; releasePlayer is the only place
     * that frees it.
     */
    private MediaPlayer player;

    public SharedPreferences preferences;
    ImageView settingsButton;
    TextView titleView;
    ImageView quizButton;
    ImageView flashButton;

    public LayoutModeChecker layoutChecker;

    @Override
    public void onBackPressed() {
        // After super finishes this screen, WordsLearningActivity is started so that back leads to
        // the category overview.
        super.onBackPressed();
        Intent intent = new Intent(StationaryActivity.this, com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity.class);
        startActivity(intent);
    }
    /**
     * This method shares AdjectivesActivity.sessionCounter with other screens. For example, two
     * finished plays elsewhere followed by two here reach 4, which resets the counter and raises
     * the saved total by one.
     */
    private void updateTotalScore() {
        AdjectivesActivity.sessionCounter++;
        if(AdjectivesActivity.sessionCounter>= 4)
        {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences (this);
            int totalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            totalScore++;
            SharedPreferences.Editor editor  = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), totalScore);
            // commit stores the score synchronously before returning.
            editor.commit();
        }
    }

    /**
     * Every item, including the up arrow enabled in onCreate (reported here as a menu item), opens
     * WordsLearningActivity and is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(StationaryActivity.this, com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Frees the player and counts the play, matching the first two steps of the row listener.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releasePlayer ();
            updateTotalScore();
        }
    };


    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Only the three buttons bound in onCreate send clicks here; any other id leaves intent
        // null and nothing happens.
        switch (v.getId()){
            case R.id.bt_settings:
                intent = new Intent(StationaryActivity.this,  SettingsActivityNew.class);
                break;
            case R.id.bt_quiz:
                intent = new Intent(StationaryActivity.this,  QuizPreActivity.class);
                break;
            case R.id.bt_flash:
                intent = new Intent(StationaryActivity.this,  FlashCardsPreActivity.class);
                break;
        }
        if(intent!=null) {
            startActivity (intent);
            // Finishing after the start drops this list from the back stack.
            this.finish();
        }
    }

    private void releasePlayer(){
        // The null guard makes repeated calls do nothing, and nulling the field marks that no
        // player is held.
        if(player != null)
        {
            player.release();
            player = null;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Choose the content view depending on the layout mode
        layoutChecker = new LayoutModeChecker(this);
        if (layoutChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);

        } else if (!layoutChecker.isModernLayout()) {
            // The non-modern mode uses word_list_layout, so the titleView, list and button ids
            // looked up below must exist in both layouts.
            setContentView(R.layout.word_list_layout);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        layoutChecker = new LayoutModeChecker(this);

        // getSupportActionBar returns null when the theme has no action bar. Any exception thrown
        // here is printed, and setup continues without the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage ());
        }

        // Name of category
        titleView = (TextView) findViewById(R.id.tv_name);
        titleView.setText(R.string.stationery);

        ImageView backButton = (ImageView) findViewById(R.id.bt_back);

        // Set a click listener on that View
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back button and the title open WordsLearningActivity and leave this activity
                // on the stack.
                Intent shoppingIntent = new Intent(StationaryActivity.this, com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity.class);
                startActivity(shoppingIntent);
            }
        });

        // Set a click listener on that View
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent shoppingIntent = new Intent(StationaryActivity.this, com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity.class);
                startActivity(shoppingIntent);
            }
        });


        // These buttons send clicks to this activity's onClick, which chooses a target by view id.
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);


        final ArrayList<WordItem> words = new ArrayList<WordItem>();
        // The four-argument WordItem adds a drawable id before the audio id. The list order is
        // both the row order and the order the row index reads.
        words.add(new WordItem(getString(R.string.stationary_pen),"bolígrafo",R.drawable.stationary_pen,R.raw.stationary_pen));
        words.add(new WordItem(getString(R.string.stationary_pencil),"lápiz",R.drawable.stationary_pencil,R.raw.stationary_pencil));
        words.add(new WordItem(getString(R.string.stationary_ruler),"regla",R.drawable.stationary_ruler,R.raw.stationary_ruler));
        words.add(new WordItem(getString(R.string.stationary_divider_compass),"brújula divisoria",R.drawable.stationary_dividercompass,R.raw.stationary_divider_compass));
        words.add(new WordItem(getString(R.string.stationary_eraser),"goma de borrar",R.drawable.stationary_eraser,R.raw.stationary_eraser));
        words.add(new WordItem(getString(R.string.stationary_notebook),"libreta",R.drawable.stationary_notebook,R.raw.stationary_notebook));
        words.add(new WordItem(getString(R.string.stationary_book),"libro",R.drawable.stationary_book,R.raw.stationary_book));

        ListView list = (ListView) findViewById (R.id.list);
        WordListAdapter foodAdapter = null;
        // The modern layout gets white row colouring; otherwise the stationery category colour is
        // used.
        if (layoutChecker.isModernLayout()) {
            foodAdapter = new WordListAdapter(this, words, R.color.white);
            list.setAdapter(foodAdapter);
        } else if (!layoutChecker.isModernLayout()) {
            foodAdapter = new WordListAdapter(this, words, R.color.category_stationary);
            list.setAdapter(foodAdapter);
        }


        // Set a click listener to play the applicable audio
        // when the user clicks on the list item

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final TextView defaultText =(TextView) view.findViewById (R.id.default_w);
                final TextView hebrewText =(TextView) view.findViewById (R.id.hebrew_w);
                // The highlight lasts 3200 ms unless the clip ends first, in which case the
                // completion listener restores the colour early.
                if (layoutChecker.isModernLayout()) {
                    defaultText.setTextColor(Color.parseColor("#EB6E65"));
                    hebrewText.setTextColor(Color.parseColor("#EB6E65"));
                    // Restore the default text color after a delay
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 3200);
                }

                // The row position indexes the same list the adapter was built on, so the tapped
                // row and its audio match.
                WordItem currentWord = words.get(i);

                // The earlier clip is freed before the next one is created, so overlapping taps
                // never leave two players.
                releasePlayer();
                player = MediaPlayer.create(StationaryActivity.this, currentWord.getAudioResourceId());
                player.start();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        releasePlayer();
                        updateTotalScore();
                        if (layoutChecker.isModernLayout()) {
                            defaultText.setTextColor (Color.parseColor ("#403B3B"));
                            hebrewText.setTextColor (Color.parseColor ("#403B3B"));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Freeing the player stops playback when the screen is hidden. An interrupted clip never
        // completes, so it adds nothing to the score.
        releasePlayer();
    }
}
