/*
 * Shows a list of musical instrument words and plays each word's audio clip when its row is
 * tapped. LayoutModeChecker decides which layout is inflated, which colour the adapter gets, and
 * whether the tapped row's text is highlighted. Only one MediaPlayer exists at a time:
 * releasePlayer runs before each new clip, after each clip finishes, and in onStop. When a clip
 * finishes, addScorePoint counts it in a static counter shared with AdjectivesActivity; every
 * fourth finished clip adds one point to a total stored in the default SharedPreferences. The
 * toolbar buttons leave this screen for settings, flash cards or quiz; back, title and home return
 * to WordsLearningActivity.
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

public class MusicInstrumentsActivity extends WordsLearningActivity implements View.OnClickListener {

    /**
     * Holds the clip that is currently playing; it is null when nothing is playing, and
     * releasePlayer relies on that.
     */
    private MediaPlayer mediaPlayer;
    ImageView settingsButton;
    ImageView flashButton;
    ImageView quizButton;

    /**
     * Counts finished clips in AdjectivesActivity.sessionCounter, so clips played elsewhere that
     * update the same static field add to the same count. For example, a counter of 3 becomes 4,
     * is reset to 0, and a stored total of 10 becomes 11. commit writes the value synchronously
     * before returning.
     */
    private void addScorePoint() {
        AdjectivesActivity.sessionCounter++;

        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;

            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int saveTotal = preferences.getInt(getString(R.string
                    .saved_total_score_key), 0);

            saveTotal++;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key),
                    saveTotal);
            editor.commit();
        }
    }

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            releasePlayer();
            addScorePoint();
        }
    };


    /**
     * Setting the field to null after release makes a second call do nothing, so completion and
     * onStop can both call this without releasing the same player twice.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public void onBackPressed() {
        // The previous screen is resumed by super, but WordsLearningActivity is also started
        // explicitly, so it opens even if this screen was reached another way.
        super.onBackPressed();
        Intent intent = new Intent(MusicInstrumentsActivity.this, WordsLearningActivity.class);
        startActivity(intent);
    }

    /**
     * Each matched button starts its target screen and finishes this one, so pressing back there
     * does not return here. Clicks on views with other ids are ignored.
     */
    @Override
    public void onClick (View v){
        Intent intentQuiz;
        switch (v.getId()) {
            case R.id.bt_settings:
                intentQuiz = new Intent(this, SettingsActivityNew.class);
                startActivity(intentQuiz);
                finish();
                break;
            case R.id.bt_flash:
                intentQuiz = new Intent(this, FlashCardsPreActivity.class);
                startActivity(intentQuiz);
                finish();
                break;
            case R.id.bt_quiz:
                intentQuiz = new Intent(this, QuizPreActivity.class);
                startActivity(intentQuiz);
                finish();
                break;
        }
    }

    TextView titleView;
    public SharedPreferences preferences;
    public LayoutModeChecker layoutCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutCheck = new LayoutModeChecker(this);
        // The layout chosen here must contain tv_name, bt_back, bt_settings, bt_quiz, bt_flash and
        // list, because the lookups below use those ids without checking them.
        if (layoutCheck.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else  if(!layoutCheck.isModernLayout()){
            setContentView(R.layout.word_list_layout);
        }
        // This makes the hardware volume keys change the music stream that the word clips play on,
        // not the ringer volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        layoutCheck = new LayoutModeChecker(this);

        // Any exception here, for example a null action bar, is caught and printed, so the screen
        // still opens without the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception ex){
            String error = ex.getMessage();
            System.out.println("Error " + error);
        }

        // Set the title
        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.musicinstruments);

        ImageView back = findViewById(R.id.bt_back);
        // Back and title both open WordsLearningActivity without finishing this screen, so this
        // screen stays on the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MusicInstrumentsActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MusicInstrumentsActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // Create a list of words
        final ArrayList<WordItem> items = new ArrayList<WordItem>();
        // Each WordItem gets the localized word, the Spanish text, a picture and a raw audio
        // resource. The click handler reads rows from this list by position, so its order must
        // match what the adapter shows.
        items.add(new WordItem(getString(R.string.musinstr_classicguitar), "guitarra clasica", R.drawable.musinstruments_classsicguitar, R.raw.musinstrument_classicguitar));
        items.add(new WordItem(getString(R.string.musinstr_electricguitar), "guitarra eléctrica", R.drawable.musinstruments_electricguitar, R.raw.musinstrument_electricguitar));
        items.add(new WordItem(getString(R.string.musinstr_drums), "tambores", R.drawable.musinstruments_drums, R.raw.musinstrument_drums));
        items.add(new WordItem(getString(R.string.musinstr_violin), "violín", R.drawable.musinstruments_violin, R.raw.musinstrument_violin));
        items.add(new WordItem(getString(R.string.musinstr_piano), "piano", R.drawable.musinstruments_piano, R.raw.musinstrument_piano));
        items.add(new WordItem(getString(R.string.musinstr_synthesizer), "sintetizador", R.drawable.musinstruments_synthesizer, R.raw.musinstrument_synthesizer));
        items.add(new WordItem(getString(R.string.musinstr_saxophone), "saxofón", R.drawable.musinstruments_saxophone, R.raw.musinstrument_saxophone));
        items.add(new WordItem(getString(R.string.musinstr_flute), "flauta", R.drawable.musinstruments_flute, R.raw.musinstrument_flute));
        items.add(new WordItem(getString(R.string.musinstr_harp), "arpa", R.drawable.musinstruments_harp, R.raw.musinstrument_harp));
        items.add(new WordItem(getString(R.string.musinstr_accordion), "acordeón", R.drawable.musinstruments_accordion, R.raw.musinstrument_accordion));
        items.add(new WordItem(getString(R.string.musinstruments_xylophone), "xilófono", R.drawable.musinstruments_xylophone, R.raw.musinstrument_xylophone));

        // Show the list
        ListView list = findViewById(R.id.list);
        WordListAdapter wordListAdapter = null;
        // The modern layout gets a white row colour; the classic layout gets this category's own
        // colour.
        if (layoutCheck.isModernLayout()) {
            wordListAdapter = new WordListAdapter(this, items, R.color.white);
            list.setAdapter(wordListAdapter);
        } else {
            if (!layoutCheck.isModernLayout()) {
                wordListAdapter = new WordListAdapter(this, items, R.color.category_mus_instruments);
                list.setAdapter(wordListAdapter);
            }
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int posiiton, long id) {
                // These are the two text views in the tapped row, so only that row's colours
                // change.
                final TextView defaultText = view.findViewById(R.id.default_w);
                final TextView hebrewText = view.findViewById(R.id.hebrew_w);

                // The highlight is undone after 4000 ms, or earlier if the clip finishes first,
                // because the completion listener below resets the same colours.
                if (layoutCheck.isModernLayout()) {

                    defaultText.setTextColor(Color.parseColor("#eda200"));
                    hebrewText.setTextColor(Color.parseColor("#eda200"));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override

                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }

                    }, 4000);
                }
                // Get the word at the clicked position
                WordItem currentWord = items.get(posiiton);
                // Release the media player if it currently exists because we are about to
                // play a different sound file
                releasePlayer();
                // Create and setup the {@link MediaPlayer} for the audio resource associated
                // with the current word
                mediaPlayer = MediaPlayer.create(MusicInstrumentsActivity.this, currentWord.getAudioResourceId());
                // Start the audio file
                mediaPlayer.start();
                // Setup a listener on the media player, so that we can stop and release the
                // media player once the sound has finished playing
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // The order is release, then score, then colour reset. A clip that is
                        // stopped early by onStop or by another tap never reaches this listener.
                        releasePlayer();
                        addScorePoint();
                        if (layoutCheck.isModernLayout()) {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));

                        }
                    }
                });
            }
        });
    }

    /**
     * Every menu item, including the home-up arrow, opens WordsLearningActivity. Returning true
     * marks the selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Return to the words learning screen
        Intent settingLaunch = new Intent(this, WordsLearningActivity.class);
        startActivity(settingLaunch);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here stops playback when the screen is no longer visible. The pending
        // completion callback then never runs, so that clip earns no score point.
        releasePlayer();
    }

}
