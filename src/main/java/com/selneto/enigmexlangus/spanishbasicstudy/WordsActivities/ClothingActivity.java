/*
 * Shows a list of clothing words, each pairing a localized string with a Spanish word, a picture
 * and a sound clip, plays the clip when a row is tapped and turns finished clips into points.
 * onCreate chooses the layout and adapter color from LayoutModeChecker, wires the header buttons
 * and back links, and builds the word list read by both the adapter and the click handler. The
 * mediaPlayer field holds at most one clip, released before each new clip, on completion and in
 * onStop. Each clip that plays to its end advances a static counter kept on AdjectivesActivity,
 * and each time that counter reaches four one point is added to a total score saved in the default
 * SharedPreferences.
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
 * The activity itself is passed as the click listener of the three header buttons, so their taps
 * arrive in onClick below.
 */
public class ClothingActivity extends WordsLearningActivity {

    TextView titleView;
    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;
    /**
     * Assigned inside incrementScore each time a point is saved, not in onCreate.
     */
    public SharedPreferences sharedPrefs;
    /**
     * Holds the player for the clip now playing, or null when none; releaseMediaPlayer sets it
     * back to null.
     */
    private MediaPlayer mediaPlayer;
    public LayoutModeChecker layoutModeChecker;

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
            incrementScore();
        }
    };

    // Every fourth played word adds one point to the saved total score
    private void incrementScore() {
        // The counter is a static field of AdjectivesActivity, so its value is shared with any
        // code that reads it and lasts as long as the process rather than this activity.
        AdjectivesActivity.sessionCounter++;
        // Example: a counter at 3 becomes 4 here, is reset to 0, and a saved score of 10 becomes
        // 11; a counter that ends at 1, 2 or 3 saves nothing.
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key reads as 0, so the first point ever saved gives a score of 1.
            int score = sharedPrefs.getInt(getString(R.string.saved_total_score_key), 0);
            // The pre-increment stores the new value, not the old one; commit() writes
            // synchronously before returning.
            sharedPrefs.edit().putInt(getString(R.string.saved_total_score_key), ++score).commit();
        }
    }

    @Override
    public void onBackPressed(){
        // After super has handled the back press, the list screen is started explicitly rather
        // than relying on whatever lies beneath in the back stack.
        super.onBackPressed();
        startActivity(new Intent(this, WordsLearningActivity.class));
    }


    @Override
    public void onClick(View v) {
        // Matches the three header buttons by id; each opens its screen and then reaches finish(),
        // closing this list. Any other id returns early and leaves the activity open.
        switch (v.getId()) {
            case R.id.bt_settings: {
                startActivity(new Intent(this, SettingsActivityNew.class));
                break;
            }
            case R.id.bt_quiz: {
                startActivity(new Intent(this, QuizPreActivity.class));
                break;
            }
            case R.id.bt_flash: {
                startActivity(new Intent(this, FlashCardsPreActivity.class));
                break;
            }
            default:
                return;
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutModeChecker = new LayoutModeChecker(this);
        // The layout mode decides both the content view here and the adapter color further down;
        // the two branches cover both results of isModernLayout.
        if (layoutModeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!layoutModeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }
        // Set the volume control stream type to STREAM_MUSIC.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        layoutModeChecker = new LayoutModeChecker(this);
        // If there is no support action bar the call throws; the error is printed and setup goes
        // on without the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch(Exception e){
            System.out.println("Error " + e.getMessage());
        }
        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.Clothing);
        // The back icon and the title both open the list screen without calling finish(), so this
        // activity stays on the back stack beneath it.
        ImageView bt_back = findViewById(R.id.bt_back);
        bt_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        Intent intent = new Intent(ClothingActivity.this, WordsLearningActivity.class);
                        startActivity(intent);
                    }

                });
        titleView.setOnClickListener(
                new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        Intent intent = new Intent(ClothingActivity.this, WordsLearningActivity.class);
                        startActivity(intent);
                    }

                });
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // Each entry pairs a localized string resource with a Spanish literal, a drawable and a
        // raw audio clip. List order is row order, since the click handler reads wordItems by the
        // tapped position.
        final ArrayList<WordItem> wordItems = new ArrayList<WordItem>();
        wordItems.add(new WordItem(getString(R.string.clothing_t_shirt), "camiseta", R.drawable.clothing_t_shirt,
                R.raw.clothing_t_shirt));
        wordItems.add(new WordItem(getString(R.string.clothing_shirt), "camisa", R.drawable.clothing_shirt,
                R.raw.clothing_shirt));
        wordItems.add(new WordItem(getString(R.string.clothing_trousers), "pantalones", R.drawable.clothing_pants,
                R.raw.clothing_trousers));
        wordItems.add(new WordItem(getString(R.string.clothing_dress), "vestido", R.drawable.clothing_dress,
                R.raw.clothing_dress));
        wordItems.add(new WordItem(getString(R.string.clothing_skirt), "falda", R.drawable.clothing_skirt,
                R.raw.clothing_skirt));
        wordItems.add(new WordItem(getString(R.string.clothing_socks), "calcetines", R.drawable.clothing_socks,
                R.raw.clothing_socks));
        wordItems.add(new WordItem(getString(R.string.clothing_coat), "abrigo", R.drawable.clothing_coat,
                R.raw.clothing_coat));
        wordItems.add(new WordItem(getString(R.string.clothing_sweater), "suéter", R.drawable.clothing_sweater,
                R.raw.clothing_sweater));
        wordItems.add(new WordItem(getString(R.string.clothing_shoes), "zapatos", R.drawable.clothing_shoes,
                R.raw.clothing_shoes));
        wordItems.add(new WordItem(getString(R.string.clothing_singlet), "camiseta de asillas", R.drawable.clothing_singlet,
                R.raw.clothing_singlet));
        wordItems.add(new WordItem(getString(R.string.clothing_suit), "traje", R.drawable.clothing_suit,
                R.raw.clothing_suit));
        wordItems.add(new WordItem(getString(R.string.clothing_belt), "cinturón", R.drawable.clothing_belt,
                R.raw.clothing_belt));
        wordItems.add(new WordItem(getString(R.string.clothing_cap), "gorra", R.drawable.clothing_cap,
                R.raw.clothing_cap));
        wordItems.add(new WordItem(getString(R.string.clothing_scarf), "bufanda", R.drawable.clothing_scarf,
                R.raw.clothing_scarf));
        wordItems.add(new WordItem(getString(R.string.clothing_gloves), "guantes", R.drawable.clothing_gloves,
                R.raw.clothing_gloves));

        ListView listView = findViewById(R.id.list);
        // The modern layout gets a white adapter color and the classic layout the category color;
        // the word list and its order do not change.
        if (layoutModeChecker.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, wordItems, R.color.white);
            listView.setAdapter(adapter);
        } else if (!layoutModeChecker.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, wordItems, R.color.category_clothing);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long l) {


                // Looks up the two text views inside the tapped row; final locals let the delayed
                // runnable and the completion listener reach them later.
                final TextView defaultText = view.findViewById(R.id.default_w);
                final TextView hebrewText = view.findViewById(R.id.hebrew_w);


                // In the modern layout the row text is highlighted and a reset is posted 2600 ms
                // later, so the highlight ends then even if the clip is still playing; the
                // completion listener also resets it.
                if (layoutModeChecker.isModernLayout()) {
                    defaultText.setTextColor(Color.parseColor("#18D193"));
                    hebrewText.setTextColor(Color.parseColor("#18D193"));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // restore the default text color after the delay
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2600);
                }
                WordItem word = wordItems.get(position);
                // A clip interrupted by another tap is released before it completes, so its
                // completion listener never runs and it adds nothing to the score counter.
                releaseMediaPlayer();
                mediaPlayer = MediaPlayer.create(ClothingActivity.this, word.getAudioResourceId());
                // start the audio file
                mediaPlayer.start();
                // Only a clip that plays to its end reaches this listener; it releases the player,
                // advances the score counter and, in the modern layout, restores the text color.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        // Now that the sound file has finished playing, release the media player resources
                        releaseMediaPlayer();
                        incrementScore();
                        if (layoutModeChecker.isModernLayout()) {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, opens the list screen;
        // returning true marks the selection as handled.
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * The null check makes a second call with no player held do nothing; it runs before each new
     * clip, on completion and in onStop.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mediaPlayer != null) {
            // Regardless of the current state of the media player, release its resources
            // because we no longer need it
            mediaPlayer.release();
            // Set the media player back to null.
            mediaPlayer = null;
        }

    }

    @Override
    protected void onStop() {
        // Releasing here also means a clip cut short by leaving the screen never completes, so it
        // earns no count toward the score.
        super.onStop();
        //when the activity is stopped, release the media player resources because we won't be
        //playing any more sounds.
        releaseMediaPlayer();
    }
}
