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
 * Lists Spanish pronouns with translations. Tapping a row plays its audio, and each fourth clip
 * that finishes adds one point to the saved total score.
 */
public class PronounsActivity extends WordsLearningActivity {

    public LayoutModeChecker layoutChecker;
    TextView titleView;
    public SharedPreferences preferences;
    private static int itemSelected = 0;
    ImageView quizButton;
    ImageView flashButton;
    ImageView settingsButton;
    /**
     * Handles playback of all the sound files
     */
    private MediaPlayer mediaPlayer;

    /**
     * This listener gets triggered when the {@link MediaPlayer} has completed
     * playing the audio file.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The player is released before the score is updated, so a failure while saving cannot
            // leave the player held.
            releaseMediaPlayer();
            awardTotalScore();

        }

    };


    /**
     * Counts finished clips and adds one point to the saved total every fourth one. The counter is
     * the static AdjectivesActivity.sessionCounter, so clips finished in other word screens using
     * it count toward the same group of four.
     */
    private void awardTotalScore() {
        AdjectivesActivity.sessionCounter++;
        // For example, if the counter is 3 when a clip ends, it becomes 4, is reset to 0, and the
        // total goes up by one.
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            // Every 4 played words add one point to the saved total score
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key reads as 0, so the first point ever awarded stores 1.
            int currentMark = preferences.getInt(getString(R.string.saved_total_score_key), 0);

            int newTotalMark = currentMark + 1;
            // Save the new value
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), newTotalMark);
            // commit() writes synchronously and returns only after the value is stored.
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
        // The default back action finishes this activity, and the words menu is then started as a
        // new activity.
        super.onBackPressed();
        final Intent main = new Intent(this, WordsLearningActivity.class);
        startActivity(main);
    }
    @Override
    public void onClick(View v) {
        Intent intention;
        switch (v.getId()) {
            case R.id.bt_settings:
                intention = new Intent(this, SettingsActivityNew.class);
                startActivity(intention);
                // Each of these buttons finishes this list, so pressing back from the target
                // screen does not return here.
                finish();
                break;

            case R.id.bt_flash:
                intention = new Intent(this, FlashCardsPreActivity.class);
                startActivity(intention);
                finish();
                break;

            case R.id.bt_quiz:
                intention = new Intent(this, QuizPreActivity.class);
                startActivity(intention);
                finish();
                break;


        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pick the layout that matches the selected layout mode
        layoutChecker = new LayoutModeChecker(this);


        // Both layouts must contain tv_name, bt_back, bt_settings, bt_quiz, bt_flash and list,
        // because the lookups below use them without null checks.
        if (layoutChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!layoutChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }
        /**
         * Control the volume using the hardware buttons inside the app
         */
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // This replaces the checker created above. All later layout checks, including those in
        // click listeners, use this instance.
        layoutChecker = new LayoutModeChecker(this);

        try {
            // Any exception here is printed and the rest of the screen setup still runs.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception er) {
            System.out.println(("Error " + er.getMessage()));

        }



        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.pronounce);
        ImageView back = findViewById(R.id.bt_back);
        // Back button returns to the words menu
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the toolbar buttons, this one does not finish the activity, so it stays
                // on the back stack under the menu.
                Intent main = new Intent(PronounsActivity.this, WordsLearningActivity.class);
                startActivity(main);

            }
        });
        // The title also returns to the words menu
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               Intent main = new Intent(PronounsActivity.this, WordsLearningActivity.class);
                startActivity(main);

            }
        });


        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);


        // Row position maps straight to this list's index in onItemClick, so the display order is
        // the order of these adds.
        final ArrayList<WordItem> words = new ArrayList<WordItem>();
        // Each entry: translation string, Spanish word, audio resource
        words.add(new WordItem(getString(R.string.pronouns_im), "yo", R.raw.pronounces_iam_m));
        words.add(new WordItem(getString(R.string.pronouns_you_m_atah), "ti / tu", R.raw.pronounces_you_m_ti_tu));
        words.add(new WordItem(getString(R.string.pronouns_he), "el", R.raw.pronounces_he_m));
        words.add(new WordItem(getString(R.string.pronouns_she), "ella", R.raw.pronounces_she_f));
        words.add(new WordItem(getString(R.string.pronouns_we_m), "nosotros", R.raw.pronounces_we_m));
        words.add(new WordItem(getString(R.string.pronouns_we_f), "nosotras", R.raw.pronounces_we_f));
        words.add(new WordItem(getString(R.string.pronouns_them_plural_m_hem), "ellos", R.raw.pronounces_them_plural_m));
        words.add(new WordItem(getString(R.string.pronouns_them_plural_w_hen), "ellas", R.raw.pronounces_them_plural_f));
        words.add(new WordItem(getString(R.string.pronouns_this_m), "esto", R.raw.pronounces_this_m));
        words.add(new WordItem(getString(R.string.pronouns_this_w), "esta", R.raw.pronounces_this_f));
        words.add(new WordItem(getString(R.string.pronouns_these_m), "estos", R.raw.pronounces_these_m));
        words.add(new WordItem(getString(R.string.pronouns_these_f), "estas", R.raw.pronounces_these_f));
        words.add(new WordItem(getString(R.string.pronouns_to_me), "para m\u00ed", R.raw.pronounces_to_me_m));
        words.add(new WordItem(getString(R.string.pronouns_to_you), "para t\u00ed", R.raw.pronounces_to_you_m));
        words.add(new WordItem(getString(R.string.pronouns_to_him_lo), "para el", R.raw.pronounces_to_him_m));
        words.add(new WordItem(getString(R.string.pronouns_to_her_la), "para ella", R.raw.pronounces_to_her_f));
        words.add(new WordItem(getString(R.string.pronouns_to_us_m), "para nosotros", R.raw.pronounces_to_us_m));
        words.add(new WordItem(getString(R.string.pronouns_to_us_f), "para nosotras", R.raw.pronounces_to_us_f));
        words.add(new WordItem(getString(R.string.pronouns_to_them_plural_m), "para ellos", R.raw.pronounces_to_them_plural_m));
        words.add(new WordItem(getString(R.string.pronouns_to_them_plural_f), "para ellas", R.raw.pronounces_to_them_plural_f));
        words.add(new WordItem(getString(R.string.pronouns_my), "mi", R.raw.pronounces_my_m));
        words.add(new WordItem(getString(R.string.pronouns_yours_mf_single), "tu", R.raw.pronounces_your_m_sing));
        words.add(new WordItem(getString(R.string.pronouns_yours_plural_m), "vuestros", R.raw.pronounces_your_plural_m));
        words.add(new WordItem(getString(R.string.pronouns_yours_plural_w), "vuestras", R.raw.pronounces_your_plural_f));
        words.add(new WordItem(getString(R.string.pronouns_his_her_single), "su", R.raw.pronounces_his_her_single));
        words.add(new WordItem(getString(R.string.pronouns_their_plural), "sus", R.raw.pronounces_his_her_plural));
        words.add(new WordItem(getString(R.string.pronouns_our_m), "nuestro", R.raw.pronounces_our_m_sing));
        words.add(new WordItem(getString(R.string.pronouns_our_m_plur), "nuestros", R.raw.pronounces_our_m_plur));
        words.add(new WordItem(getString(R.string.pronouns_our_f), "nuestra", R.raw.pronounces_our_f_single));
        words.add(new WordItem(getString(R.string.pronouns_our_f_plur), "nuestras", R.raw.pronounces_our_f_plur));
        words.add(new WordItem(getString(R.string.pronouns_me), "a m\u00ed", R.raw.pronounces_me_m));
        words.add(new WordItem(getString(R.string.pronouns_him_oto), "\u00e9l", R.raw.pronounces_him_m));
        words.add(new WordItem(getString(R.string.pronouns_her_otah), "ella / su", R.raw.pronounces_her_aella_su_f));


        ListView listView = findViewById(R.id.list);
        // Create a {@link WordListAdapter}, whose data source is a list of {@link WordItem}s. The
        // adapter knows how to create list items for each item in the list.
        if (layoutChecker.isModernLayout()) {
            // Only the row color differs between layouts. The modern layout uses white, the
            // classic one uses the pronouns category color.
            WordListAdapter adapter = new WordListAdapter(this, words, R.color.white);
            // Make the {@link ListView} use the {@link WordListAdapter} we created above, so that the
            // {@link ListView} will display list items for each word in the list of words.
            listView.setAdapter(adapter);

        } else if (!layoutChecker.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, words, R.color.category_pronouns);
            // Make the {@link ListView} use the {@link WordListAdapter} we created above, so that the
            // {@link ListView} will display list items for each word in the list of words.
            listView.setAdapter(adapter);

        }

        // Play the word's audio when a list item is clicked

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Plays the tapped word's clip and, in the modern layout, briefly highlights the row's
            // texts.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // These are the clicked row's views. They are final so the delayed runnable and
                // the completion listener below can recolor the same row.
                final TextView firstName = view.findViewById(R.id.default_w);

                final TextView hebrewWord = view.findViewById(R.id.hebrew_w);

                // Highlight the clicked item's texts in purple in the modern layout
                if (layoutChecker.isModernLayout()) {

                    // The highlight is undone by whichever comes first, the 2100 ms timer or the
                    // end of playback. Both restore the same color.
                    firstName.setTextColor(Color.parseColor("#5852a1"));
                    hebrewWord.setTextColor(Color.parseColor("#5852a1"));

                    // Switch back to the regular colors after 2100 ms
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {

                                    firstName.setTextColor(Color.parseColor("#403B3B"));
                                    hebrewWord.setTextColor(Color.parseColor("#403B3B"));

                                }
                            },
                            2100);

                }

                // Get the {@link WordItem} object at the given position the user clicked on
                WordItem word = words.get(position);
                // Static, so the value is shared by every instance of this activity.
                itemSelected = 1;
                // Release the media player if it currently exists because we are about to
                // play a different sound file.
                releaseMediaPlayer();

                //then the player gets initiated  and starts playing
                mediaPlayer = MediaPlayer.create(PronounsActivity.this, word.getAudioResourceId());
                // The previous player was released just above, so only one clip plays at a time.
                mediaPlayer.start();


                // Setup a listener on the media player, so that we can stop and release the
                // media player once the sound has finished playing.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // A point is counted only when a clip plays to its end. A clip cut off by
                        // another tap or by onStop releases the player without reaching this
                        // listener.
                        releaseMediaPlayer();

                        awardTotalScore();

                        // Restore the regular text colors once playback is done
                        if (layoutChecker.isModernLayout()) {

                            firstName.setTextColor(Color.parseColor("#403B3B"));
                            hebrewWord.setTextColor(Color.parseColor("#403B3B"));

                        }
                    }
                });
            }

        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including the home arrow, opens the words menu. Returning true marks
        // the selection as handled.
        final Intent main = new Intent(this, WordsLearningActivity.class);
        startActivity(main);

        return true;
    }


    @Override
    protected void onStop() {

        // Releasing here stops any sound when the screen is left. No point is awarded for that
        // clip.
        super.onStop();
        // When the activity is stopped, release the media player resources because we won't
        // be playing any more sounds.
        releaseMediaPlayer();
    }


}
