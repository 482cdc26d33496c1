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
 * Word list screen for the body words. It also handles the flash, quiz and settings buttons
 * through the onClick override.
 */
public class HumanBodyActivity extends WordsLearningActivity {


    private MediaPlayer mediaPlayer;

    TextView titleView;

    ImageView flashButton, quizButton, settingsButton;

    public SharedPreferences preferences;

    public LayoutModeChecker displayMode;


    // This listener gets triggered when the {@link MediaPlayer} has completed
    // playing the audio file.
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Now that the sound file has finished playing, release the media player resources.
            releaseMediaPlayer();
            recordScore();
        }
    };


    //Record Score //

    private void recordScore() {
        // The counter is a static field on AdjectivesActivity, so completed playbacks in every
        // word list screen add to the same count. The counter goes 1, 2, 3, then on the 4th it
        // resets to 0 and one point is saved. Twelve completed words give three points.
        AdjectivesActivity.sessionCounter += 1;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int totalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            totalScore += 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), totalScore);
            // commit() writes to disk before returning, so the new total is stored by the time
            // this callback ends.
            editor.commit();
        }
    }

    /**
     * Setting the field back to null makes repeated calls do nothing, for example onStop followed
     * by a new tap.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mediaPlayer != null) {
            // Regardless of the current state of the media player, release its resources.
            mediaPlayer.release();

            // Set the media player back to null.
            mediaPlayer = null;
        }
    }


    @Override
    public void onBackPressed() {
        // super finishes this screen, then a fresh WordsLearningActivity is started.
        super.onBackPressed();
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
                break;
            case R.id.bt_quiz:
                intent = new Intent(this, QuizPreActivity.class);
                break;
            case R.id.bt_settings:
                intent = new Intent(this, SettingsActivityNew.class);
                break;
            default:
                // Views other than the three buttons return here, so startActivity never gets a
                // null intent.
                return;
        }
        startActivity(intent);
        // Finishing removes this list from the back stack once another screen is opened.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMode = new LayoutModeChecker(this);
        // The layout must be set before any findViewById. Both layouts need the ids used below
        // (tv_name, bt_back, bt_settings, bt_quiz, bt_flash, list).
        if (displayMode.isModernLayout()) setContentView(R.layout.word_list_layout_modern);
        else if (!displayMode.isModernLayout()) setContentView(R.layout.word_list_layout);
        // Hardware volume keys then adjust the media stream that MediaPlayer plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        displayMode = new LayoutModeChecker(this);

        //to initialize your ActionBar Button
        try {
            // Any exception, such as a missing action bar, is only printed, so the screen still
            // opens.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }


        // Set custom title to the Text_View:
        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.human_body);

        //Make the Screen Button respond:
        ImageView backButton = findViewById(R.id.bt_back);
        //Click-Response for back:
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so it stays on the back stack.
                Intent intent = new Intent(HumanBodyActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });
        //Click-Response for title:
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HumanBodyActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        //Create array with WordItems::
        final ArrayList<WordItem> wordItems = new ArrayList<WordItem>();
        wordItems.add(new WordItem(getString(R.string.humbody_head), "cabeza", R.drawable.body_head, R.raw.humanbody_head));
        wordItems.add(new WordItem(getString(R.string.humbody_eye), "ojo", R.drawable.body_eye, R.raw.humanbody_eye));
        wordItems.add(new WordItem(getString(R.string.humbody_ear), "oreja", R.drawable.body_ear, R.raw.humanbody_ear));
        wordItems.add(new WordItem(getString(R.string.humbody_nose), "nariz", R.drawable.body_nose, R.raw.humanbody_nose));
        wordItems.add(new WordItem(getString(R.string.humbody_mouth), "boca", R.drawable.body_mouth, R.raw.humanbody_mouth));
        wordItems.add(new WordItem(getString(R.string.humbody_hand), "mano", R.drawable.body_hand, R.raw.humanbody_hand));
        wordItems.add(new WordItem(getString(R.string.humbody_leg), "pierna", R.drawable.body_leg, R.raw.humanbody_leg));
        wordItems.add(new WordItem(getString(R.string.humbody_fingers), "dedos", R.drawable.body_fingers, R.raw.humanbody_fingers));
        wordItems.add(new WordItem(getString(R.string.humbody_hair), "cabello", R.drawable.body_hair, R.raw.humanbody_hair));


        // Create the adapter for the word list
        ListView listView = findViewById(R.id.list);

        WordListAdapter adapter;
        // The modern layout uses a white row colour, and the classic one uses the category colour.
        if (displayMode.isModernLayout()) {
            adapter = new WordListAdapter(this, wordItems, R.color.white);
            listView.setAdapter(adapter);
        } else if (!displayMode.isModernLayout()) {
            adapter = new WordListAdapter(this, wordItems, R.color.category_humanbody);
            listView.setAdapter(adapter);
        }
        // Set a click listener to play the audio when the list item is clicked on
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TextView defaultTextView = view.findViewById(R.id.default_w);
                final TextView hebrewTextView = view.findViewById(R.id.hebrew_w);

                if (displayMode.isModernLayout()) {
                    //Highlight the tapped word:
                    defaultTextView.setTextColor(Color.parseColor("#6A60B4"));
                    hebrewTextView.setTextColor(Color.parseColor("#6A60B4"));
                    // The Handler is created on the main thread, so the colour reset runs there.
                    // Whichever comes first, this 1800 ms timer or the completion listener below,
                    // restores the normal colour.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Restore the normal text color after the delay
                            defaultTextView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewTextView.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 1800);
                }
                // Position indexes the same list the adapter was built from, so the order of
                // wordItems sets which sound each row plays.
                WordItem word = wordItems.get(position);

                // Release the media player if it currently exists because we are about to
                // play a different sound file.
                releaseMediaPlayer();
                // Create and setup the {@link MediaPlayer} for the audio resource associated
                // with the current word
                mediaPlayer = MediaPlayer.create(HumanBodyActivity.this, word.getAudioResourceId());

                // Start the audio file
                mediaPlayer.start();

                // Setup a listener on the media player, so that we can stop and release the
                // media player once the sound has finished playing.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releaseMediaPlayer();
                        // A score is only counted here, on natural completion. A playback cut
                        // short by another tap or by onStop releases the player first and counts
                        // nothing.
                        recordScore();
                        if (displayMode.isModernLayout()) {
                            defaultTextView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewTextView.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });
            }
        });

    }

    //////////////////////OnCreate End///////////////////////

    //Make the Screen Button respond:
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // take an action based on the toolbar item user clicked
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
        // Every menu item, including the up arrow, opens WordsLearningActivity. Returning true
        // marks the item as handled.
        return true;
    }


    /**
     * Clean up the media player by releasing its resources.
     */
    @Override
    protected void onStop() {
        // Releasing here stops any sound when the screen leaves view.
        super.onStop();
        // When the activity is stopped, release the media player resources.
        releaseMediaPlayer();
    }
}
