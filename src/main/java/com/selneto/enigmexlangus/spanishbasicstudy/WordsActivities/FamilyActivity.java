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
 * Family word list: tapping a row plays its recording, and finished playbacks count toward the
 * stored total score.
 */
public class FamilyActivity extends WordsLearningActivity {

    ImageView settingsButton, quizButton, flashButton;
    TextView titleView;
    private MediaPlayer mediaPlayer;
    public SharedPreferences sharedPrefs;
    public LayoutModeChecker modeHelper;

    /**
     * This listener gets triggered when the {@link MediaPlayer} has completed
     * playing the audio file.
     */

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Now that the sound file has finished playing, release the media player resources.
            releaseMediaPlayer();

            updateTotalScore();
        }
    };

    /**
     * The static AdjectivesActivity.sessionCounter counts finished playbacks, so plays in every
     * activity that uses it add up together. Every fourth one adds a point to the stored total and
     * resets the counter. For example, counter 3 and stored score 7 become counter 0 and score 8.
     */
    private void updateTotalScore() {
        AdjectivesActivity.sessionCounter++;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            int totalScore;
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key reads as 0, so the first point awarded stores 1.
            totalScore = sharedPrefs.getInt(this.getString(R.string.saved_total_score_key), 0);
            totalScore++;
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt(this.getString(R.string.saved_total_score_key), totalScore);
            // commit writes synchronously, so the new total is saved before this method returns.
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

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then a new WordsLearningActivity is started
        // explicitly.
        super.onBackPressed();

        Intent actIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(actIntent);
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        // Only the three header buttons lead anywhere. Any other view returns before an intent is
        // started or this activity is finished.
        switch (view.getId()) {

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
        // This list is finished after any of the three screens opens, so going back from them does
        // not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        int layout;
        modeHelper = new LayoutModeChecker(this);

        // The layout mode chosen here also decides the adapter colour and the row highlight below.
        if (modeHelper.isModernLayout()) {
            layout = R.layout.word_list_layout_modern;
            setContentView(layout);
        } else if (!modeHelper.isModernLayout()) {
            layout = R.layout.word_list_layout;
            setContentView(layout);
        }

        // Set the volume buttons to control the music volume
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        modeHelper = new LayoutModeChecker(this);

        try {
            // Any exception from this call is only printed, and the list setup below still runs.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

        // Find the title TextView with the ID tv_name.
        titleView = findViewById(R.id.tv_name);

        // Find and replace the text view description
        titleView.setText(R.string.category_family);

        // Link to the parent activity by an OnClickedListener
        ImageView backButton = findViewById(R.id.bt_back);
        // This opens WordsLearningActivity without finishing this list, unlike the header buttons
        // handled in onClick.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent actIntent = new Intent(FamilyActivity.this, WordsLearningActivity.class);
                startActivity(actIntent);
            }
        });

        // Link to the parent activity by an OnClickedListener
        titleView.setOnClickListener(new View.OnClickListener() {

            // Tapping the title does the same as the back arrow.
            @Override
            public void onClick(View v) {
                Intent actIntent = new Intent(FamilyActivity.this, WordsLearningActivity.class);
                startActivity(actIntent);
            }
        });

        // These buttons share this activity's onClick, which tells them apart by view id.
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // Creates the list of words and saves it to the list variable
        final ArrayList<WordItem> items = new ArrayList<>();

        // List order is the display order, and click positions index into this same list to find
        // the recording to play.
        items.add(new WordItem(getString(R.string.family_father), "padre", R.drawable.family_father, R.raw.family_father));
        items.add(new WordItem(getString(R.string.family_mother), "madre", R.drawable.family_mother, R.raw.family_mother));
        items.add(new WordItem(getString(R.string.family_son), "hijo", R.drawable.family_son, R.raw.family_son));
        items.add(new WordItem(getString(R.string.family_daughter), "hija", R.drawable.family_daughter, R.raw.family_daughter));
        items.add(new WordItem(getString(R.string.family_youngbro), "hermano menor", R.drawable.family_younger_brother, R.raw.family_younger_brother));
        items.add(new WordItem(getString(R.string.family_youngsis), "hermana menor", R.drawable.family_younger_sister, R.raw.family_younger_sister));
        items.add(new WordItem(getString(R.string.family_olderbro), "hermano mayor", R.drawable.family_older_brother, R.raw.family_older_brother));
        items.add(new WordItem(getString(R.string.family_oldersis), "hermana mayor", R.drawable.family_older_sister, R.raw.family_older_sister));
        items.add(new WordItem(getString(R.string.family_uncle), "tío", R.drawable.family_uncle, R.raw.family_uncle));
        items.add(new WordItem(getString(R.string.family_aunt), "tía", R.drawable.family_aunt, R.raw.family_aunt));
        items.add(new WordItem(getString(R.string.family_grandfat), "abuelo", R.drawable.family_grandfather, R.raw.family_grandfather));
        items.add(new WordItem(getString(R.string.family_grandmom), "abuela", R.drawable.family_grandmother, R.raw.family_grandmother));
        items.add(new WordItem(getString(R.string.family_great_grandfat), "bisabuelo", R.drawable.family_great_grandfather, R.raw.family_great_grandfather));
        items.add(new WordItem(getString(R.string.family_great_grandmom), "bisabuela", R.drawable.family_great_grandmother, R.raw.family_great_grandmother));

        ListView listView = findViewById(R.id.list);

        // The modern layout passes white as the adapter's colour resource, and the classic one
        // passes the family category colour.
        if (modeHelper.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, items, R.color.white);
            listView.setAdapter(adapter);
        } else if (!modeHelper.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, items, R.color.color_family);
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Both text views come from the tapped row and are final so the delayed reset and
                // the completion listener can recolour them later.
                final TextView defaultText = view.findViewById(R.id.default_w);
                final TextView hebrewText = view.findViewById(R.id.hebrew_w);


                // Only the modern layout highlights the tapped row. Its colour is set back after
                // 3700 ms or when playback completes, whichever comes first, and both set the same
                // value.
                if (modeHelper.isModernLayout()) {
                    defaultText.setTextColor(Color.parseColor("#56AA56"));
                    hebrewText.setTextColor(Color.parseColor("#56AA56"));

                    // Move Views back to primary color after 3.7 seconds.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 3700);
                }

                // Get the word item at the position in the list
                WordItem currentWord = items.get(position);

                // Release the media player if it currently exists because we are about to
                // play a different sound file.
                releaseMediaPlayer();

                // Create and setup the {@link MediaPlayer} for the audio resource associated
                // with the current word
                mediaPlayer = MediaPlayer.create(FamilyActivity.this, currentWord.getAudioResourceId());

                // Start the audio file
                mediaPlayer.start();

                // Setup a listener on the  player, so that when the sound file has completed playing
                // we can release the media player resources
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    // Only a clip that plays to its end reaches this listener. A clip replaced by
                    // a new tap, or cut off in onStop, is released first and adds nothing to the
                    // score.
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // Release the resources
                        releaseMediaPlayer();

                        // Update total score points
                        updateTotalScore();

                        // Return initial view colors
                        if (modeHelper.isModernLayout()) {
                            // This is the same reset as the delayed runnable, so a clip that ends
                            // before 3700 ms restores the colour early.
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });
            }
        });
    }

    //If the user clicks on the parent activity button in header, it returns to main words activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, whatever its id, opens WordsLearningActivity and is reported as
        // handled.
        Intent actIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(actIntent);
        return true;
    }

    /**
     * When the activity is stopped, release the media player resources beacuase we won't be
     * playing any more sounds.
     */
    @Override
    protected void onStop() {
        // A clip stopped here never completes, so it earns no score.
        super.onStop();

        // Release the media player beacuase we won't be playing any more sounds.
        releaseMediaPlayer();
    }
}
