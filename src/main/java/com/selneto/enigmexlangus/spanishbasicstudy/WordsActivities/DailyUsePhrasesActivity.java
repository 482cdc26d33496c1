/*
 * Shows a list of everyday Spanish phrases and plays a recorded clip of any phrase the user taps.
 * onCreate picks one of two layouts, builds the phrase list and wires the header buttons, which
 * open settings, a quiz or flash cards through onClick. A single MediaPlayer field holds the clip
 * being played; releasePlayer frees it before each new clip, when a clip ends and when the
 * activity stops. Each finished clip advances a shared session counter, and every fourth one adds
 * a point to a total score kept in the default SharedPreferences.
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

public class DailyUsePhrasesActivity extends WordsLearningActivity {

    /**
     * Header buttons; onClick tells them apart by view id, so each must keep the id it is looked
     * up with in onCreate.
     */
    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;
    TextView titleView;
    /**
     * Set only inside updateTotalScore, so it is null until the first score update.
     */
    public SharedPreferences preferences;
    public LayoutModeChecker layoutMode;

    /**
     * The clip now playing, or null when none is loaded; only releasePlayer sets it back to null.
     */
    MediaPlayer mediaPlayer;
    @Override
    public void onBackPressed() {
        // The superclass call closes this screen, and PhrasesActivity is then started as a new
        // screen rather than resumed.
        super.onBackPressed();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);

    }

    /**
     * Adds the flashcards, quiz and main menus.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the XML file.
        getMenuInflater().inflate(R.menu.flashcards, menu);
        getMenuInflater().inflate(R.menu.quiz, menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The flash cards, quiz and settings items open their screens; any other item, such as the
        // up arrow, leads to PhrasesActivity.
        Intent intent = new Intent(this, PhrasesActivity.menuTarget(item));
        startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The same mode check picks the layout here and the adapter color and tap highlighting
        // below, so those choices always agree.
        layoutMode = new LayoutModeChecker(this);
        if (layoutMode.isModernLayout()){
            setContentView(R.layout.word_list_layout_modern);
        } else if (!layoutMode.isModernLayout()){
            setContentView(R.layout.word_list_layout_phrases);
        }

        // Makes the hardware volume keys control the music stream that the clips play on, even
        // between clips.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.label_daily_use_phrases);

        // Sends the on-screen back arrow through the same path as the system back key.
        ImageView backButton = findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });


        // Tapping the title opens WordsLearningActivity.
        titleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DailyUsePhrasesActivity.this, WordsLearningActivity.class);
                startActivity(intent);

            }
        });



        // The activity itself is the click listener for these three buttons, so their handling
        // lives in onClick.
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);



        // Each item pairs the translation from string resources with its Spanish text and a raw
        // audio clip. The list order sets the positions the tap handler uses, and the list is
        // final because that inner handler reads it.
        final ArrayList<WordItem> words = new ArrayList<WordItem>();
        words.add(new WordItem(getString(R.string.daily_phrase_yes), "S\u00ed", R.raw.daily_phrase_yes));
        words.add(new WordItem(getString(R.string.daily_phrase_no), "No", R.raw.daily_phrase_no));
        words.add(new WordItem(getString(R.string.daily_phrase_im_sorry), "Lo siento", R.raw.daily_phrase_im_sorry));
        words.add(new WordItem(getString(R.string.daiuse_phrases_howdoisay), "\u00bfC\u00f3mo se dice \u2026?", R.raw.daily_phrase_howdoisay));
        words.add(new WordItem(getString(R.string.daiuse_phrases_goodmorning), "Buenos d\u00edas", R.raw.daily_phrase_good_morning));
        words.add(new WordItem(getString(R.string.daiuse_phrases_goodafternoon), "Buenas tardes", R.raw.daily_phrase_good_afternoon));
        words.add(new WordItem(getString(R.string.daiuse_phrases_goodevening), "Buenas noches", R.raw.daily_phrase_good_evening));
        words.add(new WordItem(getString(R.string.daiuse_phrases_goodnight), "Buenas noches", R.raw.daily_phrase_good_night));
        words.add(new WordItem(getString(R.string.daiuse_phrases_thankyou), "Gracias", R.raw.daily_phrase_thankyou));
        words.add(new WordItem(getString(R.string.daiuse_phrases_bonappetite), "Que aproveche", R.raw.daily_phrase_bonappetite));
        words.add(new WordItem(getString(R.string.daiuse_phrases_areyouhungry), "\u00bfTienes hambre?", R.raw.daily_phrase_areyouhungry));
        words.add(new WordItem(getString(R.string.daiuse_phrases_itwasverytasty), "Estaba delicioso", R.raw.daily_phrase_itwasverytasty));
        words.add(new WordItem(getString(R.string.daiuse_phrases_whattimeisit), "\u00bfQu\u00e9 hora es?", R.raw.daily_phrase_whattimeisit));
        words.add(new WordItem(getString(R.string.daiuse_phrases_howdoigettobusst), "\u00bfC\u00f3mo se llega a la estaci\u00f3n de autob\u00fas?", R.raw.daily_phrase_howdoigettothebusst));
        words.add(new WordItem(getString(R.string.daiuse_phrases_howdoigetto), "\u00bfC\u00f3mo se llega a \u2026?", R.raw.daily_phrase_howdoigetto));
        words.add(new WordItem(getString(R.string.daiuse_phrases_whereryougoing), "\u00bfA d\u00f3nde vas?", R.raw.daily_phrase_whereareyougoing));
        words.add(new WordItem(getString(R.string.daiuse_phrases_whatisyourname), "\u00bfC\u00f3mo te llamas?", R.raw.daily_phrase_whatisyouename));
        words.add(new WordItem(getString(R.string.daiuse_phrases_mynameis), "Me llamo", R.raw.daily_phrase_mynameis));
        words.add(new WordItem(getString(R.string.daiuse_phrases_nicetomeetya), "encantado de conocerte",R.raw.daily_phrase_nicetomeetu));
        words.add(new WordItem(getString(R.string.daiuse_phrases_doyouwant), "quieres \u2026?",R.raw.daily_phrase_youwant));
        words.add(new WordItem(getString(R.string.daiuse_phrases_imfellinggood), "Me siento bien",R.raw.daily_phrase_ifeelgood));
        words.add(new WordItem(getString(R.string.daiuse_phrases_ryoucoming), "\u00bfVienes?",R.raw.daily_phrase_areyoucoming));
        words.add(new WordItem(getString(R.string.daiuse_phrases_yesIcoming), "S\u00ed, voy.",R.raw.daily_phrase_yesimcoming));
        words.add(new WordItem(getString(R.string.daiuse_phrases_icoming), "Voy.",R.raw.daily_phrase_imcoming));
        words.add(new WordItem(getString(R.string.daiuse_phrases_letsgo), "Vamos",R.raw.daily_phrase_letsgo));
        words.add(new WordItem(getString(R.string.daiuse_phrases_comehere), "Ven aqu\u00ed.",R.raw.daily_phrase_come_here));
        words.add(new WordItem(getString(R.string.daiuse_phrases_iwanttogoto), "Quiero ir a \u2026",R.raw.phrase_iwanttogoto));
        words.add(new WordItem(getString(R.string.daiuse_phrases_iwanttoflightto), "Quiero viajar a \u2026",R.raw.phrase_iwanttoflyto));
        words.add(new WordItem(getString(R.string.daiuse_phrases_im25yearsold), "Tengo veinticinco a\u00f1os",R.raw.phrase_im25yearsold));



        // Both layouts must provide a ListView with this id, along with the row views used below.
        final ListView list = findViewById(R.id.list);

        // The modern layout draws rows on white; the other layout uses the daily-use category
        // color.
        if (layoutMode.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, words, R.color.white);
            list.setAdapter(adapter);
        } else if (!layoutMode.isModernLayout()){
            WordListAdapter adapter = new WordListAdapter(this, words, R.color.category_daily_use);
            list.setAdapter(adapter);
        }




        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View rootView, int position, final long id) {

                // Row views are read from the tapped row itself, so only that row changes color.
                final TextView defaultText = rootView.findViewById(R.id.default_w);
                final TextView hebrewText = rootView.findViewById(R.id.hebrew_w);

                // In the modern layout the tapped row is tinted for 8400 ms (8.4 seconds) or until
                // its clip ends, whichever comes first; either path writes the same default color,
                // so running both does no harm.
                if (layoutMode.isModernLayout()) {
                    defaultText.setTextColor(Color.parseColor("#6CABB6"));
                    hebrewText.setTextColor(Color.parseColor("#6CABB6"));

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));

                        }
                    }, 8400);
                }





                // Position matches the list index because the adapter is built from this same
                // list.
                WordItem currentWord = words.get(position);

                // Frees any clip still playing, so a quick second tap stops the first sound
                // instead of layering two players.
                releasePlayer();

                mediaPlayer = MediaPlayer.create(DailyUsePhrasesActivity.this, currentWord.getAudioResourceId());
                mediaPlayer.start();

                // The listener is added after start(); it still fires once this clip ends, and it
                // frees the player and counts the playback.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Now that the sound file has finished playing, release the media player resources.
                        releasePlayer();

                        // Only clips that play to the end count toward the score; a clip cut short
                        // by another tap or by onStop does not.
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
     * Counts finished clips on the static counter held by AdjectivesActivity, which keeps its
     * value across instances within the process. For example, the counter goes 1, 2, 3, then 4,
     * which resets it to 0 and raises the saved total by one. A missing key starts the total at 0,
     * and commit() writes it synchronously.
     */
    private void updateTotalScore(){
        AdjectivesActivity.sessionCounter++;
        if (AdjectivesActivity.sessionCounter >= 4){
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int currentTotalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0); //Get the saved total score, or 0 if the key wasn't found
            currentTotalScore++;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), currentTotalScore);
            editor.commit();
        }
    }
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Now that the sound file has finished playing, release the media player resources.
            releasePlayer();

            updateTotalScore();

        }
    };

    /**Release / clean up the media player */
    private void releasePlayer(){
        // The null check makes repeated calls harmless: the completion listener and onStop can
        // both reach this after the same clip.
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Release / clean up the media player upon activity stop
     */
    @Override
    protected void onStop() {
        // Stopping frees the player, so audio does not continue after the screen is hidden and the
        // player's resources are given back.
        super.onStop();
        //When the activity is stopped, stop playing the audio
        releasePlayer();
    }

    /**
     * Each branch opens its screen and then calls finish(), so going back from that screen does
     * not return here.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.bt_settings:
                // Create a new intent to open the settings page
                intent = new Intent(this, SettingsActivityNew.class);
                startActivity(intent);

                // Removes this activity from the back stack once settings opens.
                finish();
                break;

           case R.id.bt_quiz:
               intent = new Intent(this, QuizPreActivity.class);
                startActivity(intent);

  finish();
                break;

            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
                startActivity(intent);

                finish();
                break;
        }
    }
}
