/*
 * Shows a list of restaurant phrases, each with its Spanish text and a recorded clip, and plays
 * the clip when a row is tapped. onCreate picks the modern or classic layout from
 * LayoutModeChecker, wires the header buttons to settings, flash cards, quiz and back to
 * PhrasesActivity, and fills the list through WordListAdapter. A tapped row frees any earlier
 * MediaPlayer and starts a new one. When the clip ends, the player is freed and
 * incrementTotalScore runs; it raises a saved total score once per four finished clips, using a
 * counter held on AdjectivesActivity. onStop frees the player so no clip keeps playing after the
 * screen is hidden.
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

public class RestaurantActivity extends WordsLearningActivity implements View.OnClickListener {

    TextView titleView;
    ImageView settingsButton;
    ImageView flashButton;
    ImageView quizButton;
    public LayoutModeChecker displayMode;
    public SharedPreferences preferences;
    /**
     * Holds the player for the clip now playing, or null when none; taps, completions and onStop
     * all free it through releaseMediaPlayer.
     */
    MediaPlayer mediaPlayer;
    /**
     * Frees the player and counts one finished playback toward the total score.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            releaseMediaPlayer();
            incrementTotalScore();
        }
    };

    private void incrementTotalScore() {
        int currentQuizAttempts = 0;
        // The counter is a static on AdjectivesActivity, so finished clips from every screen that
        // bumps it add up together rather than per screen.
        AdjectivesActivity.sessionCounter = AdjectivesActivity.sessionCounter + 1;
        //Increment the total score every fourth finished playback
        if (AdjectivesActivity.sessionCounter >= 4) {
            // Example: three earlier clips leave the counter at 3, this clip makes it 4, it drops
            // back to 0, and a saved score of 10 becomes 11; a score never saved reads as 0 and
            // becomes 1.
            AdjectivesActivity.sessionCounter = 0;
            //Get access to the shared prefreces file
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            currentQuizAttempts = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            //Increase the total score
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), (currentQuizAttempts + 1));
            // commit writes synchronously on the calling thread and returns whether it succeeded;
            // that result is not checked here.
            editor.commit();
        }
    }

    /**
     * Nulling the field after release lets later calls skip it, so a second call, as onStop after
     * a completion makes, does nothing.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Three menu resources are inflated into the same menu in this order; returning true makes the
     * menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.flashcards, menu);
        getMenuInflater().inflate(R.menu.quiz, menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The flash cards, quiz and settings entries open their screens; any other entry, such as the
     * up arrow, opens PhrasesActivity. The event is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        startActivity(new Intent(this, PhrasesActivity.menuTarget(item)));

        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen before PhrasesActivity starts, so going back
        // does not leave this list beneath it on the stack.
        super.onBackPressed();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the three header button ids lead anywhere; any other view returns without starting
        // or finishing anything.
        switch (v.getId()) {
            case R.id.bt_settings:
                intent = new Intent(this, SettingsActivityNew.class);
                break;
            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
                break;
            case R.id.bt_quiz:
                intent = new Intent(this, QuizPreActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
        // Finishing here removes this list, so Back from the chosen screen does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        //instantiate our activity according to the modern or classic layout statement returned from @layoutModeChecker
        displayMode = new LayoutModeChecker(this);
        // The same LayoutModeChecker is asked again for the adapter colour and the row highlight,
        // so layout, colours and highlight all follow one answer.
        if (displayMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!displayMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout_phrases);
        }

        //set devices sound to "MUSIC", we will use to Media Player class
        //so the audio won't be played on a RINGTONE output stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //intialize display mode view elements
        //title

        //cast our name text-view object to override it with dynamic string message
        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.label_atthe_restaurant);
        ImageView backNavigationButton = findViewById(R.id.bt_back);


        // The back arrow and the title both open PhrasesActivity without finishing this screen,
        // unlike onClick and onBackPressed.
        backNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent phrases = new Intent(RestaurantActivity.this, PhrasesActivity.class);
                startActivity(phrases);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent phrases = new Intent(RestaurantActivity.this, PhrasesActivity.class);
                startActivity(phrases);
            }
        });
        //settings
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        //quiz
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        //flashcards
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        //create list
        final ArrayList<WordItem> items = new ArrayList<>();
        // Each WordItem takes the localized prompt from resources, the Spanish phrase as a literal
        // and the raw audio clip; list order is row order, so a tapped position indexes straight
        // into this list.
        items.add(new WordItem(getString(R.string.restaurant_mayihaveamenu), "¿Me pueden traer el menú, por favor?", R.raw.rest_phrase_canihaveamenu));
        items.add(new WordItem(getString(R.string.restaurant_canihaveawater), "¿Me pueden poner agua, por favor?", R.raw.rest_phrase_canihaveawater));
        items.add(new WordItem(getString(R.string.restaurant_whatdoyourecommend), "¿Qué me recomienda?", R.raw.rest_phrase_whatdoyoureccommend));
        items.add(new WordItem(getString(R.string.restaurant_itwasverytasty), "Estaba delicioso", R.raw.rest_phrase_itwasverytasty));
        items.add(new WordItem(getString(R.string.restaurant_mayihaveabill), "¿Me puede traer la cuenta, por favor?", R.raw.rest_phrase_canihaveareceipt));
        items.add(new WordItem(getString(R.string.rest_phrase_thankyoufortheservice), "Gracias por su servicio", R.raw.phrases_thankyoufortheservice));
        items.add(new WordItem(getString(R.string.rest_phrase_canismokehere), "¿Puedo fumar aquí?", R.raw.rest_phrase_cansmokeherequest));
        items.add(new WordItem(getString(R.string.rest_phrase_whatkindabeeryouhave), "¿Qué tipos de cerveza tiene?", R.raw.rest_phrase_wahtkindbeersyouhave));
        items.add(new WordItem(getString(R.string.rest_phrase_can_i_sit_here), "¿Puedo sentarme aquí?", R.raw.rest_phrase_can_i_sit_here));


        final ListView listView = findViewById(R.id.list);

        WordListAdapter adapter;
        //feed the listView with values (items)
        if (displayMode.isModernLayout()) {
            // Modern rows pass white to the adapter, classic rows the restaurant category colour.
            adapter = new WordListAdapter(RestaurantActivity.this, items, R.color.white);
            listView.setAdapter(adapter);
        } else if (!displayMode.isModernLayout()) {
            adapter = new WordListAdapter(RestaurantActivity.this, items, R.color.category_phrases_at_restaurant);
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long identification) {

                // Both text views are kept as finals so the delayed reset and the completion
                // listener can recolour this same row later.
                final TextView defaultText = view.findViewById(R.id.default_w);
                final TextView hebrewText = view.findViewById(R.id.hebrew_w);
                if (displayMode.isModernLayout()) {
                    defaultText.setTextColor(Color.parseColor("#7FAEB6"));
                    hebrewText.setTextColor(Color.parseColor("#7FAEB6"));
                    // Resets the colour after 3900 ms even if the clip is still playing; the
                    // completion listener also resets it, so whichever comes first ends the
                    // highlight.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 3900);
                }
                //get data from the global list corresponding to the item index
                //and pass it to the coming up object
                WordItem item = items.get(position);
                //release the media player of the previous track
                releaseMediaPlayer();
                //create a new media player with a dedicated and corresponding track to be played
                mediaPlayer = MediaPlayer.create(RestaurantActivity.this, item.getAudioResourceId());
                //start playback
                mediaPlayer.start();
                //listen for completion of audio track
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    // Runs only when the clip plays to its end; a player released early by another
                    // tap never reports completion, so such a clip adds nothing to the score
                    // counter.
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releaseMediaPlayer();
                        incrementTotalScore();
                        if (displayMode.isModernLayout()) {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here stops any clip once the screen is hidden; a clip cut off this way also
        // never reaches the completion listener or the score counter.
        releaseMediaPlayer();
    }
}
