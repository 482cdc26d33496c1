/*
 * Shows a list of Spanish shopping phrases with their translations and plays a phrase's audio clip
 * when its row is tapped. onCreate picks one of two layouts through LayoutModeChecker, builds the
 * WordItem list, binds it with WordListAdapter, and wires the back, title, settings, quiz and
 * flash-card controls. A single MediaPlayer field is shared by the row handler, the completion
 * callbacks and onStop, and releasePlayer runs before each new clip and when the screen stops.
 * Each clip that plays to the end calls updateTotalScore. That method counts plays in a static
 * counter on AdjectivesActivity and saves a total score in the default SharedPreferences.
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

public class ShoppingActivity extends WordsLearningActivity implements View.OnClickListener{

    /**
     * The clip now playing, or null when none is; a new one is created for each tapped row and
     * freed by releasePlayer.
     */
    MediaPlayer player;

    public SharedPreferences preferences;
    ImageView settingsButton;
    TextView titleView;
    ImageView quizButton;
    ImageView flashButton;


    /**
     * Set in onCreate and read again on every row tap, so the layout, the adapter colour and the
     * tap highlight all follow the same mode.
     */
    public LayoutModeChecker layoutChecker;


    @Override
    public void onBackPressed() {
        // super finishes this screen, and the explicit start that follows opens the phrases list,
        // so back always lands there.
        super.onBackPressed();
        Intent intent = new Intent(ShoppingActivity.this, PhrasesActivity.class);
            startActivity(intent);
    }
    /**
     * Every fourth finished clip adds one to the saved total: with sessionCounter at 3 a
     * completion raises it to 4, resets it to 0, and a stored score of 10 becomes 11. Plays one to
     * three change nothing on disk. The counter is static and lives on AdjectivesActivity, so
     * plays on other screens that use it count toward the same four.
     */
    private void updateTotalScore() {
        AdjectivesActivity.sessionCounter++;
        if(AdjectivesActivity.sessionCounter>= 4)
        {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences (this);
            int totalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            totalScore++;
            SharedPreferences.Editor editor  = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), totalScore);
            // commit writes the new score synchronously before returning.
            editor.commit();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three menu resources are inflated into the same Menu in this order, and returning
        // true lets the menu show.
        getMenuInflater().inflate(R.menu.flashcards, menu);
        getMenuInflater().inflate(R.menu.quiz, menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The quiz, flash card and settings entries open their screens; any other item leads to the
     * phrases list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(ShoppingActivity.this, PhrasesActivity.menuTarget(item));
        startActivity(intent);
        // Returning true marks every selected item as handled.
        return true;
    }

    /**
     * Frees the player and counts the play toward the score, the same steps as the row listener
     * but without any colour reset.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releasePlayer();
            updateTotalScore();
        }
    };

    private void releasePlayer(){
        // The null check lets this run any number of times, and clearing the field lets later taps
        // and onStop see that no player is held.
        if(player != null)
        {
            player.release();
            player = null;

        }

    }
    @Override
    public void onClick(View v) {
        // Stays null for any id not listed, so no screen opens and this activity stays open.
        Intent intent = null;
        switch (v.getId()){
            case R.id.bt_settings:
                intent = new Intent(ShoppingActivity.this,  SettingsActivityNew.class);
                break;
            case R.id.bt_quiz:
                intent = new Intent(ShoppingActivity.this,  QuizPreActivity.class);
                break;
            case R.id.bt_flash:
                intent = new Intent(ShoppingActivity.this,  FlashCardsPreActivity.class);
                break;
        }
        if(intent!=null) {
            startActivity (intent);
            // Finishing after the start removes this list from the back stack, so backing out of
            // the opened screen does not return here.
            this.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Choose the content view depending on the layout mode
        layoutChecker = new LayoutModeChecker(this);
        if (layoutChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);

        } else if (!layoutChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_phrases);
        }
        // While this screen is shown, the volume keys control the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Name of category
        titleView = (TextView) findViewById(R.id.tv_name);
        titleView.setText(R.string.label_shopping);

        ImageView backButton = (ImageView) findViewById(R.id.bt_back);

        // Set a click listener on that View
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back button and the title both open the phrases list without finishing this
                // activity.
                Intent shoppingIntent = new Intent(ShoppingActivity.this, PhrasesActivity.class);
                startActivity(shoppingIntent);
            }
        });

        // Set a click listener on that View
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent shoppingIntent = new Intent(ShoppingActivity.this, PhrasesActivity.class);
                startActivity(shoppingIntent);
            }
        });

        // These three buttons share this activity's onClick, which chooses a target by view id.
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);


        // Create an array of words
        final ArrayList<WordItem> words = new ArrayList<WordItem>();
        // Each entry holds the translated text from resources, the Spanish phrase and a raw audio
        // id. The order set here is the row order and the index that onItemClick reads.
        words.add(new WordItem(getString(R.string.shopping_howmuchisthat),"¿Cuánto cuesta?",R.raw.shopping_phrase_howmuchisthat));
        words.add(new WordItem(getString(R.string.shopping_thisisveryexp),"¡Qué caro!",R.raw.shopping_phrase_itisveryexp));
        words.add(new WordItem(getString(R.string.shopping_iwantthis),"Quiero esto",R.raw.shopping_phrase_iwantthis));
        words.add(new WordItem(getString(R.string.shopping_canyoulowertheprice),"¿Puedes hacerme un descuento?",R.raw.shopping_phrase_canyoulowertheprice));
        words.add(new WordItem(getString(R.string.shopping_wahtsizeisit),"¿Qué talla es?",R.raw.shopping_phrase_whatisthesizeofit));
        words.add(new WordItem(getString(R.string.shopping_ineedbiggersize),"Necesito una talla mayor",R.raw.shopping_phrase_ineedonemoresize));
        words.add(new WordItem(getString(R.string.shopping_ineedlessersize),"Necesito una talla más pequeña",R.raw.shopping_phrase_ineedonelesssize));
        words.add(new WordItem(getString(R.string.shopping_doyouhaveothercolors),"¿Lo tienes en otros colores?",R.raw.shopping_phrase_doyouhaveothercolors));
        words.add(new WordItem(getString(R.string.shopping_thatonelooksnice),"Es bonito",R.raw.shopping_phrase_thislooksgood));
        words.add(new WordItem(getString(R.string.shopping_paymentscanbedivided),"¿Podemos fraccionar los pagos?",R.raw.shopping_phrase_paymcanbedevidedques));
        words.add(new WordItem(getString(R.string.shopping_ilookforgift),"Estoy buscando un regalo",R.raw.shopping_phrase_ilookforgift));
        words.add(new WordItem(getString(R.string.shopping_phrase_where_restroom),"¿Dónde están los servicios?",R.raw.shopping_phrase_where_restroom));
        words.add(new WordItem(getString(R.string.shopping_phrase_can_i_have_bag),"¿Me puede dar una bolsa, por favor?",R.raw.shopping_phrase_can_i_have_bag));

        ListView list = (ListView) findViewById (R.id.list);
        WordListAdapter shoppingAdapter = null;
        // In modern mode the adapter gets white; otherwise it gets the shopping category colour.
        if (layoutChecker.isModernLayout()) {
            shoppingAdapter = new WordListAdapter(this, words, R.color.white );
            list.setAdapter(shoppingAdapter);
        } else if (!layoutChecker.isModernLayout()) {
            shoppingAdapter = new WordListAdapter(this, words, R.color.category_shopping );
            list.setAdapter(shoppingAdapter);
        }



        // Set a click listener to play the applicable audio
        // when the user clicks on the list item

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's two text views are final so the delayed runnable and the
                // completion listener can reset them.
                final TextView defaultText =(TextView) view.findViewById (R.id.default_w);
                final TextView hebrewText =(TextView) view.findViewById (R.id.hebrew_w);
                if (layoutChecker.isModernLayout()) {
                    defaultText.setTextColor(Color.parseColor("#73AEB9"));
                    hebrewText.setTextColor(Color.parseColor("#73AEB9"));
                    // Restore the default text color after a delay
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 3000);
                }

                // i is the list position, and the adapter is built on this same words list, so
                // positions and indices match.
                WordItem currentWord = words.get(i);

                // Releasing first means a tap during playback stops the earlier clip, and only one
                // player is held at a time.
                releasePlayer();
                player = MediaPlayer.create(ShoppingActivity.this, currentWord.getAudioResourceId());
                player.start();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        releasePlayer();
                        updateTotalScore();
                        if (layoutChecker.isModernLayout()) {
                            defaultText.setTextColor (Color.parseColor ("#403B3B"));
                            hebrewText.setTextColor (Color.parseColor ("#403B3B"));
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here stops the audio when the screen leaves view. A clip stopped this way
        // never reaches onCompletion, so it does not count toward the score.
        releasePlayer();
    }
}
