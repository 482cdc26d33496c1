/*
 * Shows a list of doctor-visit phrases, each pairing a localized string resource with Spanish text
 * and a raw audio clip, and plays the clip when a row is tapped. onCreate picks the layout and
 * adapter color through LayoutModeChecker, builds the list k, and installs an item listener that
 * owns the single mediaPlayer field. Each tap releases any earlier player before creating a new
 * one, and onStop releases it as well. A finished clip runs updateTotalScore, which advances a
 * counter shared through AdjectivesActivity and raises a saved total score once per four
 * completions. Buttons and menu items start other activities.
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
import android.view.Menu;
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
 * In this activity, there will be phrases for talking to the doctor.
 * As usual user can be able to list down the phrases via listview.
 */
public class DoctorActivity extends WordsLearningActivity {

    /**
     * This class assigns it only inside updateTotalScore, on the fourth counted playback.
     */
    public SharedPreferences preferences;
    public LayoutModeChecker modeChecker;
    TextView titleView;
    ImageView flashButton, quizButton, settingsButton;
    /**
     * Holds at most one player at a time; null means nothing is loaded, and releasePlayer runs
     * before each new assignment so the old player's resources are freed.
     */
    MediaPlayer mediaPlayer;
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
     * Counts finished clips in the static AdjectivesActivity.sessionCounter, which every activity
     * using it shares, and awards one point per four. For example, with the counter at 3 and a
     * stored score of 10, this call raises the counter to 4, resets it to 0 and saves 11.
     */
    private void updateTotalScore() {
        // TODO: check once again about the score and the sessionCounter
        AdjectivesActivity.sessionCounter++;
        // The counter is reset before the score is written, so the next four completions start a
        // fresh count.
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key reads as 0, so the first award saves 1.
            int score = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            score++;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), score);
            // commit() writes the new score synchronously before returning.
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
        // After the base back handling, PhrasesActivity is started explicitly, so back from this
        // screen leads to the phrases list.
        super.onBackPressed();
        Intent I = new Intent(DoctorActivity.this, PhrasesActivity.class);
        startActivity(I);
    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        // The three header buttons share this handler, and the view id picks the target screen.
        switch (v.getId()) {
            case R.id.bt_settings:
                i = new Intent(DoctorActivity.this, SettingsActivityNew.class);
                break;
            case R.id.bt_quiz:
                i = new Intent(DoctorActivity.this, QuizPreActivity.class);
                break;

            case R.id.bt_flash:
                i = new Intent(DoctorActivity.this, FlashCardsPreActivity.class);
                break;
            default:
                // Any other view returns early, so startActivity never receives a null intent.
                return;
        }
        startActivity(i);
        // Finishing removes this screen from the back stack, so back from the opened screen does
        // not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is read here and queried again later for the adapter color and the tap
        // highlight; the two branches cover every case, so exactly one layout is set.
        modeChecker = new LayoutModeChecker(DoctorActivity.this);
        if (modeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!modeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_phrases);
        }
        // Hardware volume keys then adjust the music stream the clips play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.label_talkingtothe_doctor);
        ImageView iv_back = findViewById(R.id.bt_back);

        // The back arrow and the title both open WordsLearningActivity without finishing this one.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DoctorActivity.this, WordsLearningActivity.class);
                startActivity(i);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DoctorActivity.this, WordsLearningActivity.class);
                startActivity(i);
            }
        });
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        // The list backing the adapter; its order is the row order, so a click position indexes
        // straight into it. Each item takes a phrase string resource, the Spanish text and a raw
        // audio clip.
        final ArrayList<WordItem> k = new ArrayList<WordItem>();
        k.add(new WordItem(getString(R.string.doctor_hello_doc), "Hola, doctor …", R.raw.doctor_phrase_hellodoc));
        k.add(new WordItem(getString(R.string.doctor_howdoyafeel), "¿Cómo te sientes?", R.raw.doctor_phrase_howdoyoufeel));
        k.add(new WordItem(getString(R.string.doctor_iahveaheadaches), "Me duele la cabeza ", R.raw.doctor_phrase_ihaveaheadache));
        k.add(new WordItem(getString(R.string.doctor_ihaveapainthroat), "Me duele la garganta", R.raw.doctor_phrase_ihaveathroatpain));
        k.add(new WordItem(getString(R.string.doctor_ihaveastomachepain), "Me duele el estómago", R.raw.doctor_phrase_ihaveastomachepain));
        k.add(new WordItem(getString(R.string.doctor_itheartsinthisarea), "Me duele en esta zona", R.raw.doctor_phrase_itheartsinthisarea));
        k.add(new WordItem(getString(R.string.doctor_ineedsickdays), "Necesito unos días de baja", R.raw.doctor_phrase_ineedsickdays));

        final ListView listView = findViewById(R.id.list);
        // The modern layout draws rows on white; the other uses this phrase set's category color.
        if (modeChecker.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, k, R.color.white);
            listView.setAdapter(adapter);
        } else if (!modeChecker.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, k, R.color.category_phrases_taking_to_the_doctor);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final TextView h_word = view.findViewById(R.id.default_w);
                final TextView dh_word = view.findViewById(R.id.hebrew_w);
                // Only the modern layout tints the tapped row's two text views, and both the timer
                // below and playback completion set them back.
                if (modeChecker.isModernLayout()) {
                    h_word.setTextColor(Color.parseColor("#87B2B9"));
                    dh_word.setTextColor(Color.parseColor("#87B2B9"));
                    // The 3300 ms Handler posts to the main thread, so the color reverts even if a
                    // newer tap released this player before its clip ended.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            h_word.setTextColor(Color.parseColor("#403B3B"));
                            dh_word.setTextColor(Color.parseColor("#403B3B"));

                        } // run()

                    }, 3300);
                }
                // Position i maps to k because the adapter was built from the same list.
                WordItem word = k.get(i);
                // Releasing first stops any clip still playing, so taps never overlap audio; that
                // player's completion listener then never fires and it adds nothing to the score.
                releasePlayer();
                mediaPlayer = MediaPlayer.create(DoctorActivity.this, word.getAudioResourceId());
                mediaPlayer.start();

                // This per-tap listener releases the player, counts the completion toward the
                // score and restores the modern-layout text color.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // All three menu resources inflate into the same menu in this order, so their items appear
        // together.
        getMenuInflater().inflate(R.menu.flashcards, menu);//Menu Resource, Menu
        getMenuInflater().inflate(R.menu.quiz, menu);//Menu Resource, Menu
        getMenuInflater().inflate(R.menu.main, menu);//Menu Resource, Menu
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = null;
        // Every item goes through PhrasesActivity.menuTarget, which supplies the class to open,
        // and this screen stays on the stack.
        i = new Intent(DoctorActivity.this, PhrasesActivity.menuTarget(item));
        startActivity(i);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing on stop silences audio when the screen is hidden and drops its pending
        // completion, so hidden playback never adds to the score.
        releasePlayer();
    }
}
