/*
 * Shows a vocabulary list of personal-care items, each with a localized string resource, the
 * Spanish word, a drawable and a raw audio clip, and plays the clip for a tapped row. onCreate
 * chooses the layout and adapter color through LayoutModeChecker, fills the list k, and installs
 * the item listener that manages the single mediaPlayer field. That listener releases any earlier
 * player before each new one, and onStop releases it again. Each completed clip goes to
 * updateTotalScore, which shares a counter through AdjectivesActivity and raises a stored total
 * score once per four completions. Header buttons, back and action bar items open other screens.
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

/**
 * In this activity, there will be words related with esthetics and personal care.
 * As usual user can be able to list down the words via listview.
 */
public class EstheticsActivity extends WordsLearningActivity {

    /**
     * Assigned only in updateTotalScore, when a fourth counted completion needs the stored score.
     */
    public SharedPreferences preferences;
    public LayoutModeChecker modeChecker;
    TextView titleView;
    ImageView quizButton, flashButton, settingsButton;
    /**
     * At most one player exists; null marks that none is loaded, and each new one is created only
     * after releasePlayer frees the last.
     */
    private MediaPlayer mediaPlayer;
    /**
     * This listener gets triggered when the {@link MediaPlayer} has completed
     * playing the audio file.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        public void onCompletion(MediaPlayer mp) {
            // Now that the sound file has finished playing, release the media player resources.
            releasePlayer();
            updateTotalScore();
        }
    };

    /**
     * Adds one to the static sessionCounter held on AdjectivesActivity, so completions in any
     * activity using it count together. Example: a counter of 2 becomes 3 and nothing is saved,
     * while a counter of 3 becomes 4, is reset to 0, and a stored score of 5 becomes 6.
     */
    private void updateTotalScore() {
        // TODO: check once again about the score and the sessionCounter
        AdjectivesActivity.sessionCounter++;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            // Preferences are fetched where the write happens, from the app's default preference
            // file.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int score = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            score++;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), score);
            // commit() blocks until the score is written.
            editor.commit();

        }
    }

    /**
     * Clean up the media player by releasing its resources.
     */
    private void releasePlayer() {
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

    @Override
    public void onBackPressed() {
        // After the base handling, back from this word list opens WordsLearningActivity.
        super.onBackPressed();
        Intent I = new Intent(EstheticsActivity.this, WordsLearningActivity.class);
        startActivity(I);
    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        // The settings, quiz and flash-card buttons all route here, and the clicked id selects the
        // screen.
        switch (v.getId()) {
            case R.id.bt_settings:
                i = new Intent(EstheticsActivity.this, SettingsActivityNew.class);
                break;
            case R.id.bt_quiz:
                i = new Intent(EstheticsActivity.this, QuizPreActivity.class);
                break;

            case R.id.bt_flash:
                i = new Intent(EstheticsActivity.this, FlashCardsPreActivity.class);
                break;
            default:
                // Unknown ids leave without starting anything.
                return;
        }
        startActivity(i);
        // This screen is finished once the next one starts, so returning from it does not reopen
        // this list.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches test the same flag, so one of the two layouts is always set before the
        // findViewById calls below.
        modeChecker = new LayoutModeChecker(EstheticsActivity.this);
        if (modeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!modeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }
        // Volume keys now control the music stream the word clips use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        modeChecker = new LayoutModeChecker(EstheticsActivity.this);

        // getSupportActionBar() returns null when the theme has no action bar; the catch turns the
        // resulting exception into a printed message, and the list still loads.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }
        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.esthetics);
        // The back arrow and the title open WordsLearningActivity and leave this screen on the
        // stack.
        ImageView iv_back = findViewById(R.id.bt_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EstheticsActivity.this, WordsLearningActivity.class);
                startActivity(i);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EstheticsActivity.this, WordsLearningActivity.class);
                startActivity(i);
            }
        });
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        // Each WordItem here carries a drawable as well as the audio clip. Row order follows this
        // list, which lets the click position index it directly.
        final ArrayList<WordItem> k = new ArrayList<WordItem>();
        k.add(new WordItem(getString(R.string.esthetics_toothbrush), "cepillo de dientes", R.drawable.healthacare_toothbrush, R.raw.healthncare_toothbrush));
        k.add(new WordItem(getString(R.string.esthetics_toothpaste), "pasta de dientes", R.drawable.healthacare_toothpaste, R.raw.healthncare_toothpaste));
        k.add(new WordItem(getString(R.string.esthetics_shampoo), "champú", R.drawable.healthacare_shampoo, R.raw.healthncare_shampoo));
        k.add(new WordItem(getString(R.string.esthetics_soap), "jabón", R.drawable.healthacare_soap, R.raw.healthncare_soap));
        k.add(new WordItem(getString(R.string.esthetics_razor), "cuchilla de afeitar", R.drawable.healthacare_razor, R.raw.healthncare_razor));
        k.add(new WordItem(getString(R.string.esthetics_gel), "gel", R.drawable.healthacare_gel, R.raw.healthncare_gel));
        k.add(new WordItem(getString(R.string.esthetics_perfume), "perfume", R.drawable.healthacare_perfume, R.raw.healthncare_perfume));
        k.add(new WordItem(getString(R.string.esthetics_makeup), "maquillaje", R.drawable.healthacare_makeup, R.raw.healthncare_makeup));
        k.add(new WordItem(getString(R.string.esthetics_hairdryer), "secador", R.drawable.healthacare_hair_dryer, R.raw.healthncare_hair_dryer));
        k.add(new WordItem(getString(R.string.esthetics_hairstraightener), "plancha alisadora", R.drawable.healthacare_hair_straightener, R.raw.healthncare_hairstraightener));
        k.add(new WordItem(getString(R.string.esthetics_tweezers), "pinzas", R.drawable.healthacare_tweezers, R.raw.healthncare_tweezers));
        k.add(new WordItem(getString(R.string.esthetics_pomade), "pintalabios", R.drawable.healthacare_pomade, R.raw.healthncare_pomade));
        k.add(new WordItem(getString(R.string.esthetics_cream), "crema", R.drawable.healthacare_cream, R.raw.healthncare_cream));
        k.add(new WordItem(getString(R.string.esthetics_scissors), "tijeras", R.drawable.healthacare_scissors, R.raw.healthncare_scissors));
        k.add(new WordItem(getString(R.string.esthetics_comb), "peine", R.drawable.healthacare_comb, R.raw.healthncare_comb));
        k.add(new WordItem(getString(R.string.esthetics_towel), "toalla", R.drawable.healthacare_towel, R.raw.healthncare_towel));


        final ListView listView = findViewById(R.id.list);
        // Rows are white in the modern layout and use the esthetics category color otherwise.
        if (modeChecker.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, k, R.color.white);
            listView.setAdapter(adapter);
        } else if (!modeChecker.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, k, R.color.category_esthetics);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final TextView h_word = view.findViewById(R.id.default_w);
                final TextView dh_word = view.findViewById(R.id.hebrew_w);
                // In modern mode the tapped row's two text views are tinted, and a 2300 ms timer
                // sets them back even if playback is cut short.
                if (modeChecker.isModernLayout()) {
                    h_word.setTextColor(Color.parseColor("#448e8e"));
                    dh_word.setTextColor(Color.parseColor("#448e8e"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            h_word.setTextColor(Color.parseColor("#403B3B"));
                            dh_word.setTextColor(Color.parseColor("#403B3B"));

                        } // run()

                    }, 2300);
                }
                // k matches the adapter order, so i picks the tapped item.
                WordItem word = k.get(i);
                // Any earlier clip is released first; its completion listener is then lost, so an
                // interrupted clip adds nothing to the score.
                releasePlayer();

                // A fresh player is prepared from the item's raw audio resource for each tap.
                mediaPlayer = MediaPlayer.create(EstheticsActivity.this, word.getAudioResourceId());
                mediaPlayer.start();

                // On natural completion the player is released, the completion is counted, and the
                // modern-mode colors are reset in case the timer has not yet fired.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releasePlayer();
                        updateTotalScore();
                        if (modeChecker.isModernLayout()) {
                            h_word.setTextColor(Color.parseColor("#403B3B"));
                            dh_word.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }

                });
            }
        });
    }

    /**
     * Every action bar item, including the Up arrow enabled in onCreate, opens
     * WordsLearningActivity; no item id is checked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = null;
        i = new Intent(EstheticsActivity.this, WordsLearningActivity.class);
        startActivity(i);
        return true;
    }

    @Override
    protected void onStop() {
        // Stopping releases the player, so audio ends with the screen and no score is added for
        // the cut-off clip.
        super.onStop();
        releasePlayer();
    }
}
