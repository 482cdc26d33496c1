/*
 * Shows a list of ten material words and plays a clip when a row is tapped; each row pairs a
 * localized string with a Spanish word, an image and an audio clip. onCreate uses
 * LayoutModeChecker to pick the layout and adapter colour, wires the navigation buttons and
 * installs the row listener. That listener owns the single MediaPlayer in player and releases any
 * earlier one first. Each finished clip calls updateTotalScore, which advances the static
 * AdjectivesActivity.sessionCounter and raises a stored total score on every fourth play.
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

public class MaterialsActivity extends WordsLearningActivity  {

    /**
     * Holds at most one clip; null whenever nothing is loaded, so releasePlayer does nothing when
     * called again.
     */
    private MediaPlayer player;
    TextView titleView;
    ImageView quizButton;
    ImageView settingsButton;
    /**
     * Decides the layout, the adapter colour and whether tapped rows are highlighted; it is
     * consulted again on every tap.
     */
    public LayoutModeChecker layoutMode;
    public SharedPreferences preferences;
    ImageView flashButton;


    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releasePlayer();
            updateTotalScore();

        }
    };
    /**
     * Counts finished clips in the static AdjectivesActivity.sessionCounter, so plays from every
     * activity that updates that field add to one tally. At 4 the counter resets to 0 and the
     * total stored under saved_total_score_key in default shared preferences gains 1, starting
     * from 0 if nothing is stored. Example: counter 3 and stored score 7 become counter 0 and
     * score 8; counter 1 simply becomes 2.
     */
    private void updateTotalScore() {
        AdjectivesActivity.sessionCounter = AdjectivesActivity.sessionCounter + 1;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int adjectiveScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            adjectiveScore += 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), adjectiveScore);
            editor.commit();
        }
    }
    /**
     * Called before each new clip so clips never overlap, after a clip completes, and from onStop.
     */
    private void releasePlayer() {
        if (player != null) {
            // Release the player's resources regardless of its current state.
            player.release();

            // A null player means no audio is currently loaded.
            player = null;
        }
    }
    @Override
    public void onBackPressed() {
        // The inherited back handling runs first, then WordsLearningActivity is started.
        super.onBackPressed();
        Intent intent = new Intent(MaterialsActivity.this, WordsLearningActivity.class);
        startActivity(intent);

    }
    /**
     * Handles the settings, quiz and flash-card buttons registered in onCreate; each opens its
     * screen and finishes this one. Any other view id returns early, so startActivity is never
     * called with a null intent.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bt_settings:
                intent = new Intent(this, SettingsActivityNew.class);
                break;

            case R.id.bt_quiz:
                intent = new Intent(this, QuizPreActivity.class);
                break;
            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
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
        layoutMode = new LayoutModeChecker(this);
        // The same mode later chooses the adapter colour and whether taps highlight the row text.
        if(layoutMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!layoutMode.isModernLayout()){
            setContentView(R.layout.word_list_layout);
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        layoutMode = new LayoutModeChecker(this);
        // getSupportActionBar returns null when the theme has no action bar; the exception is
        // caught and printed so the screen still loads.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.materials);

        ImageView backButton = findViewById(R.id.bt_back);
        // Back button and title both open WordsLearningActivity without finishing this activity,
        // unlike the buttons handled in onClick.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MaterialsActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MaterialsActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // List order matters: the tapped position indexes straight into this list to find the
        // audio.
        final ArrayList<WordItem> items = new ArrayList<WordItem>();

        items.add(new WordItem(getString(R.string.materials_glass), "cristal", R.drawable.materials_glass, R.raw.materials_glass));
        items.add(new WordItem(getString(R.string.materials_wood), "madera", R.drawable.materials_wood, R.raw.materials_wood));
        items.add(new WordItem(getString(R.string.materials_stone), "piedra", R.drawable.materials_stone, R.raw.materials_stone));
        items.add(new WordItem(getString(R.string.materials_iron), "hierro", R.drawable.materials_iron, R.raw.materials_iron));
        items.add(new WordItem(getString(R.string.materials_rubber), "goma", R.drawable.materials_rubber, R.raw.materials_rubber));
        items.add(new WordItem(getString(R.string.materials_plastic), "plástico", R.drawable.materials_plastic, R.raw.materials_plastic));
        items.add(new WordItem(getString(R.string.materials_clay), "arcilla", R.drawable.materials_clay, R.raw.materials_clay));
        items.add(new WordItem(getString(R.string.materials_silk), "seda", R.drawable.materials_silk, R.raw.materials_silk));
        items.add(new WordItem(getString(R.string.materials_wool), "lana", R.drawable.materials_wool, R.raw.materials_wool));
        items.add(new WordItem(getString(R.string.materials_cotton), "algodón", R.drawable.materials_cotton, R.raw.materials_cotton));

        WordListAdapter adapter = null;
        ListView listView = findViewById(R.id.list);

        // The modern layout gets white for the adapter colour, the classic layout the materials
        // category colour.
        if(layoutMode.isModernLayout()) {
            adapter = new WordListAdapter(this, items, R.color.white);
            listView.setAdapter(adapter);

        }else if(!layoutMode.isModernLayout()){
            adapter = new WordListAdapter(this, items, R.color.category_materials);
            listView.setAdapter(adapter);

        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only in the modern layout are both text views highlighted; they return to the
                // base colour after 2000 ms or when the clip completes, whichever comes first.
                final TextView defaultText = view.findViewById(R.id.default_w);
                final TextView hebrewText = view.findViewById(R.id.hebrew_w);
                if (layoutMode.isModernLayout()){
                    defaultText.setTextColor(Color.parseColor("#5e79b4"));
                    hebrewText.setTextColor(Color.parseColor("#5e79b4"));
                    // A Handler made here binds to the UI thread running this callback, so the
                    // delayed reset may touch the views.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2000);
                }

                WordItem item = items.get(i);

                // A clip cut short by this release never reaches onCompletion, so it adds nothing
                // to the score.
                releasePlayer();
                player = MediaPlayer.create(MaterialsActivity.this, item.getAudioResourceId());
                player.start();

                // A completed clip frees the player, counts toward the score and restores the text
                // colour.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releasePlayer();
                        updateTotalScore();
                        if (layoutMode.isModernLayout()) {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }

                    }
                });

            }
        });

    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, opens WordsLearningActivity;
     * returning true marks it handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent vocabIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(vocabIntent);
        return true;
    }

    /**
     * Releasing here stops audio once the activity is hidden; the interrupted clip is not counted.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();


    }
}
