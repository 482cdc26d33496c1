/*
 * Lists nine measurement units, each pairing a localized string with a Spanish word, an image and
 * an audio clip, and plays the clip for a tapped row. onCreate picks the layout and adapter colour
 * from LayoutModeChecker, hooks up navigation, and installs the row listener, which keeps just one
 * MediaPlayer alive in player. A finished clip frees the player and calls updateTotalScore. That
 * method shares the static AdjectivesActivity.sessionCounter with other activities and raises the
 * stored total score once every four completed clips.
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

public class MeasurementsActivity extends WordsLearningActivity {

    /**
     * Null means no clip is loaded; every new clip replaces and releases the previous one.
     */
    private MediaPlayer player;
    public SharedPreferences preferences;
    /**
     * Chooses the layout, the adapter colour and the tap highlighting; it is rechecked inside each
     * tap.
     */
    public LayoutModeChecker layoutMode;
    TextView titleView;
    ImageView quizButton;
    ImageView flashButton;

    ImageView settingsButton;

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releasePlayer();
            updateTotalScore();

        }
    };
    /**
     * Advances the shared static AdjectivesActivity.sessionCounter once per finished clip, so
     * clips played in this screen and in others share one count. Reaching 4 resets it to 0 and
     * stores the total score under saved_total_score_key plus 1, with 0 as the default. Example:
     * counter 3, score 12 gives counter 0, score 13; counter 2 just becomes 3 with no write.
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
            // commit writes synchronously before returning, so the new total is stored before
            // playback handling continues.
            editor.commit();
        }
    }


    /**
     * Used before each new clip, after completion and in onStop, so at most one player exists at a
     * time.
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
        // The inherited handling runs first, then WordsLearningActivity is opened.
        super.onBackPressed();
        Intent intent = new Intent(MeasurementsActivity.this, WordsLearningActivity.class);
        startActivity(intent);

    }
    /**
     * This activity is the listener for the settings, quiz and flash-card buttons; each target is
     * started and this screen finished. Unknown ids return before startActivity, which would
     * otherwise receive null.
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
        // Modern mode selects the modern layout here and later white adapter colour plus row
        // highlighting.
        if(layoutMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!layoutMode.isModernLayout()){
            setContentView(R.layout.word_list_layout);
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        layoutMode = new LayoutModeChecker(this);
        // When the theme has no action bar, getSupportActionBar is null; the exception is caught
        // and logged so setup continues.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.measurements);

        ImageView backButton = findViewById(R.id.bt_back);
        // Back button and title return to WordsLearningActivity but leave this activity running,
        // unlike onClick.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeasurementsActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeasurementsActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // Tap positions index directly into this list, so its order must match what the adapter
        // shows.
        final ArrayList<WordItem> items = new ArrayList<WordItem>();

        items.add(new WordItem(getString(R.string.measurments_cm),"centímetro", R.drawable.measurments_cm, R.raw.measurments_cm));
        items.add(new WordItem(getString(R.string.measurments_meter),"metro", R.drawable.measurments_meter, R.raw.measurments_m));
        items.add(new WordItem(getString(R.string.measurments_km),"kilómetro", R.drawable.measurments_km, R.raw.measurments_km));
        items.add(new WordItem(getString(R.string.measurments_inch),"pulgada", R.drawable.measurments_inch, R.raw.measurments_inch));
        items.add(new WordItem(getString(R.string.measurments_foot),"pie", R.drawable.measurments_foot, R.raw.measurments_foot));
        items.add(new WordItem(getString(R.string.measurments_mi),"milla", R.drawable.measurments_mi, R.raw.measurments_mile));
        items.add(new WordItem(getString(R.string.measurments_gram),"gramo", R.drawable.measurments_gram, R.raw.measurments_gm));
        items.add(new WordItem(getString(R.string.measurments_kg),"kilogramo", R.drawable.measurments_kg, R.raw.measurments_kg));
        items.add(new WordItem(getString(R.string.measurments_lb),"libra", R.drawable.measurments_lb, R.raw.measurments_pound));

        WordListAdapter adapter = null;
        ListView listView = findViewById(R.id.list);

        // The classic layout uses the measurements category colour instead of white.
        if(layoutMode.isModernLayout()) {
            adapter = new WordListAdapter(this, items, R.color.white);
            listView.setAdapter(adapter);

        }else if(!layoutMode.isModernLayout()){
            adapter = new WordListAdapter(this, items, R.color.category_measurements);
            listView.setAdapter(adapter);

        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // In modern mode both texts take the highlight colour and revert after 2200 ms or
                // on completion, whichever happens first.
                final TextView defaultText = view.findViewById(R.id.default_w);
                final TextView hebrewText = view.findViewById(R.id.hebrew_w);
                if (layoutMode.isModernLayout()){
                    defaultText.setTextColor(Color.parseColor("#018D80"));
                    hebrewText.setTextColor(Color.parseColor("#018D80"));
                    // This Handler is tied to the UI thread running onItemClick, so the delayed
                    // colour reset runs where views can be changed.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2200);
                }

                WordItem item = items.get(i);

                // Releasing first stops any clip still playing; that clip never completes, so it
                // is not scored.
                releasePlayer();
                player = MediaPlayer.create(MeasurementsActivity.this, item.getAudioResourceId());
                player.start();
                // Completion releases the player, adds one play to the score tally and resets the
                // highlight.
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
     * Any menu item, including the up arrow, opens WordsLearningActivity; returning true consumes
     * the selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent vocabIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(vocabIntent);
        return true;
    }

    /**
     * Audio stops when the screen is no longer visible, and a clip stopped here is not counted.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();


    }
}
