/*
 * Shows a scrollable list of Spanish verbs with their translations and plays a recorded
 * pronunciation when a row is tapped. onCreate chooses one of two layouts through
 * LayoutModeChecker, wires the header views, builds the WordItem list and hands it to a
 * WordListAdapter. A row tap looks up that same list by position, replaces the shared mediaPlayer
 * with a fresh one and, in the modern layout, briefly recolors the row's text. The single
 * mediaPlayer field is emptied by releasePlayer before each new word, when a word finishes and in
 * onStop. Each finished word goes to recordCompletion, which counts it in a static counter kept on
 * AdjectivesActivity and adds one point to the saved total score in the default SharedPreferences
 * each time that counter reaches four.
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
 * Its onClick override handles the three header buttons, which are registered with
 * setOnClickListener(this) in onCreate, through the switch below.
 */
public class VerbsActivity extends WordsLearningActivity
{
    /**
     * Assigned only inside recordCompletion, so it stays null until the first score point is
     * saved.
     */
    public SharedPreferences preferences;

    /**
     * The one player for this screen; it is null whenever no word is loaded, and releasePlayer
     * relies on that.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Chooses between the modern and classic looks; it is read in onCreate and again in every row
     * click and completion callback, so both the layout and the text color feedback follow it.
     */
    public LayoutModeChecker layoutStyle;
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // when word has been played release media player
            releasePlayer();
            recordCompletion();

        }
    };
    /**
     * every fourth played word adds one point to the saved total score
     */
    private void recordCompletion() {
        // The counter is a static field of AdjectivesActivity, so it lasts as long as the process
        // and also counts completions from that screen, not just this one.
        AdjectivesActivity.sessionCounter++;
        // Worked example: with the counter at 3, this completion raises it to 4, it resets to 0
        // and the stored score goes from, say, 7 to 8; completions one to three only move the
        // counter.
        if ( AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key reads as 0, so the first point ever saved stores 1.
            int times = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            times++;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), times);
            // commit writes synchronously and returns only after the value is stored, so a later
            // read sees the new total.
            editor.commit();
        }
    }
    /**
     * Header views looked up in onCreate; the three ImageViews below send their clicks to onClick.
     */
    TextView titleView;
    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;
    /**
     * clean up media player
     */
    private void releasePlayer() {
        // The null check lets this run when nothing is loaded, and clearing the field makes a
        // second call do nothing, so the row click, the completion callback and onStop can all
        // call it without coordinating.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; the category screen is then started
        // explicitly as the next screen.
        super.onBackPressed();

        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View btn)
    {
        Intent   intent;
        // Only the three header button ids start a screen; any other view returns early, so
        // nothing is started or finished.
        switch ( btn.getId() )
        {
            case R.id.bt_settings:
                intent = new Intent( this, SettingsActivityNew.class );
                break;
            case R.id.bt_quiz:
                intent = new Intent( this, QuizPreActivity.class );
                break;
            case R.id.bt_flash:
                intent = new Intent( this, FlashCardsPreActivity.class );
                break;
            default:
                return;
        }

        startActivity( intent );
        // Finishing after the start takes this list off the back stack, so leaving settings, quiz
        // or flash cards does not come back here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        // Created before setContentView because the choice of layout depends on it.
        layoutStyle = new LayoutModeChecker(this);

        // Both layouts have to provide the same ids (tv_name, bt_back, bt_settings, bt_quiz,
        // bt_flash, list), because the lookups below use them without checking which layout was
        // inflated.
        if(layoutStyle.isModernLayout()){
            setContentView( R.layout.word_list_layout_modern);
        }else if(!layoutStyle.isModernLayout()){
            setContentView( R.layout.word_list_layout );
        }

        // make sure that media volume is changeable
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        layoutStyle = new LayoutModeChecker(this);
        // Any exception while turning on the action bar's up arrow is printed to standard output
        // and setup continues; taps on that arrow reach onOptionsItemSelected.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception ex){
            System.out.println("Error "+ex.getMessage());
        }

        titleView = (TextView) findViewById(R.id.tv_name);
        titleView.setText(R.string.verbs);
        // The back image and the title both start WordsLearningActivity without finishing this
        // activity, unlike the header buttons handled in onClick.
        ImageView backButton = (ImageView) findViewById(R.id.bt_back);
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(VerbsActivity.this, WordsLearningActivity.class);
                        startActivity(intent);
                    }
                }
        );
        titleView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(VerbsActivity.this, WordsLearningActivity.class);
                        startActivity(intent);
                    }
                }
        );
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // The order of these adds is the row order: the adapter shows them in sequence and
        // onItemClick reads words.get(i) with the tapped position, so position 0 plays
        // R.raw.verbs_torun and the last of the 98 entries, position 97, plays
        // R.raw.verbs_toclean. Each WordItem pairs a string resource's text, the Spanish text and
        // a raw audio resource id. The list is final so the click listener can capture it.
        final ArrayList<WordItem> words = new ArrayList<>();
        words.add(new WordItem( getString(R.string.verbs_torun), "correr", R.raw.verbs_torun ));
        words.add(new WordItem( getString(R.string.verbs_tofly), "volar", R.raw.verbs_tofly ));
        words.add(new WordItem( getString(R.string.verbs_tobuy), "comprar", R.raw.verbs_tobuy ));
        words.add(new WordItem( getString(R.string.verbs_tolove), "amar", R.raw.verbs_tolove ));
        words.add(new WordItem( getString(R.string.verbs_togo), "ir", R.raw.verbs_togo ));
        words.add(new WordItem( getString(R.string.verbs_tothink), "pensar", R.raw.verbs_tothink ));
        words.add(new WordItem( getString(R.string.verbs_towork), "trabajar", R.raw.verbs_towork ));
        words.add(new WordItem( getString(R.string.verbs_towrite), "escribir", R.raw.verbs_towrite ));
        words.add(new WordItem( getString(R.string.verbs_toread), "leer", R.raw.verbs_toread ));
        words.add(new WordItem( getString(R.string.verbs_tospeak), "hablar", R.raw.verbs_tospeak ));
        words.add(new WordItem( getString(R.string.verbs_toworry), "preocuparse", R.raw.verbs_toworry ));
        words.add(new WordItem( getString(R.string.verbs_tofallill), "enfermarse", R.raw.verbs_togetill ));

        words.add(new WordItem( getString(R.string.verbs_totake), "tomar", R.raw.verbs_totake ));
        words.add(new WordItem( getString(R.string.verbs_toreturn), "volver", R.raw.verbs_toreturn ));
        words.add(new WordItem( getString(R.string.verbs_toexit), "salir", R.raw.verbs_toexit ));
        words.add(new WordItem( getString(R.string.verbs_togive), "dar", R.raw.verbs_togive ));
        words.add(new WordItem( getString(R.string.verbs_toeat), "comer", R.raw.verbs_toeat ));
        words.add(new WordItem( getString(R.string.verbs_tosleep), "dormir", R.raw.verbs_tosleep ));
        words.add(new WordItem( getString(R.string.verbs_tosend), "enviar", R.raw.verbs_tosend ));
        words.add(new WordItem( getString(R.string.verbs_tobeglad), "alegrarse", R.raw.verbs_tobeglad ));
        words.add(new WordItem( getString(R.string.verbs_tobeangry), "enfadarse", R.raw.verbs_tobeangry ));
        words.add(new WordItem( getString(R.string.verbs_toask), "preguntar", R.raw.verbs_toask ));
        words.add(new WordItem( getString(R.string.verbs_tostand), "ponerse de pie", R.raw.verbs_tostand ));
        words.add(new WordItem( getString(R.string.verbs_togetup), "levantarse", R.raw.verbs_togetup ));

        words.add(new WordItem( getString(R.string.verbs_toride), "montar", R.raw.verbs_toride ));
        words.add(new WordItem( getString(R.string.verbs_toput), "poner", R.raw.verbs_toput ));
        words.add(new WordItem( getString(R.string.verbs_toyell), "gritar", R.raw.verbs_toyell ));
        words.add(new WordItem( getString(R.string.verbs_todo), "hacer", R.raw.verbs_todo ));
        words.add(new WordItem( getString(R.string.verbs_tosee), "ver", R.raw.verbs_tosee ));
        words.add(new WordItem( getString(R.string.verbs_towant), "querer", R.raw.verbs_towant ));
        words.add(new WordItem( getString(R.string.verbs_tomove), "mover", R.raw.verbs_tomove ));
        words.add(new WordItem( getString(R.string.verbs_todream), "soñar", R.raw.verbs_todream ));
        words.add(new WordItem( getString(R.string.verbs_toliedown), "tumbarse", R.raw.verbs_toliedown ));
        words.add(new WordItem( getString(R.string.verbs_torest), "descansar", R.raw.verbs_torest ));
        words.add(new WordItem( getString(R.string.verbs_toopen), "abrir", R.raw.verbs_toopen ));
        words.add(new WordItem( getString(R.string.verbs_tomakeamistake), "equivocarse", R.raw.verbs_tomakeamistake ));

        words.add(new WordItem( getString(R.string.verbs_tosing), "cantar", R.raw.verbs_tosing ));
        words.add(new WordItem( getString(R.string.verbs_todrink), "beber", R.raw.verbs_todrink ));
        words.add(new WordItem( getString(R.string.verbs_togoup), "subir", R.raw.verbs_togoup ));
        words.add(new WordItem( getString(R.string.verbs_toleave), "marcharse", R.raw.verbs_toleave ));
        words.add(new WordItem( getString(R.string.verbs_tochoose), "elegir", R.raw.verbs_tochoose ));
        words.add(new WordItem( getString(R.string.verbs_toforget), "olvidarse", R.raw.verbs_toforget ));
        words.add(new WordItem( getString(R.string.verbs_toknow), "saber", R.raw.verbs_toknow ));
        words.add(new WordItem( getString(R.string.verbs_tofind), "encontrar", R.raw.verbs_tofind ));
        words.add(new WordItem( getString(R.string.verbs_tostop), "parar", R.raw.verbs_tostop ));
        words.add(new WordItem( getString(R.string.verbs_toanswer), "responder", R.raw.verbs_toanswer ));

        words.add(new WordItem( getString(R.string.verbs_tofalldown), "caerse", R.raw.verbs_tofalldown ));
        words.add(new WordItem( getString(R.string.verbs_topass), "pasar", R.raw.verbs_topass ));
        words.add(new WordItem( getString(R.string.verbs_tocry), "llorar", R.raw.verbs_tocry ));
        words.add(new WordItem( getString(R.string.verbs_tohelp), "ayudar", R.raw.verbs_tohelp ));
        words.add(new WordItem( getString(R.string.verbs_tocome), "venir", R.raw.verbs_tocome ));
        words.add(new WordItem( getString(R.string.verbs_totaste), "saborear", R.raw.verbs_totaste ));
        words.add(new WordItem( getString(R.string.verbs_togodown), "bajar", R.raw.verbs_togodown ));
        words.add(new WordItem( getString(R.string.verbs_tobuild), "construir", R.raw.verbs_tobuild ));
        words.add(new WordItem( getString(R.string.verbs_totouch), "tocar", R.raw.verbs_totouch ));
        words.add(new WordItem( getString(R.string.verbs_tothrow), "lanzar", R.raw.verbs_tothrow ));
        words.add(new WordItem( getString(R.string.verbs_topress), "presionar", R.raw.verbs_topush ));
        words.add(new WordItem( getString(R.string.verbs_tobreathe), "respirar", R.raw.verbs_tobreathe ));

        words.add(new WordItem( getString(R.string.verbs_tofinish), "terminar", R.raw.verbs_tofinish ));
        words.add(new WordItem( getString(R.string.verbs_toclose), "cerrar", R.raw.verbs_toclose ));
        words.add(new WordItem( getString(R.string.verbs_tobreak), "romper", R.raw.verbs_tobreak ));
        words.add(new WordItem( getString(R.string.verbs_tobesilent), "callarse", R.raw.verbs_tobesilent ));
        words.add(new WordItem( getString(R.string.verbs__towash), "lavar", R.raw.verbs_towash ));
        words.add(new WordItem( getString(R.string.verbs_towear), "llevar puesto", R.raw.verbs_towear ));
        words.add(new WordItem( getString(R.string.verbs_tokeep), "mantener", R.raw.verbs_tokeep ));
        words.add(new WordItem( getString(R.string.verbs_toremember), "recordar", R.raw.verbs_toremember ));
        words.add(new WordItem( getString(R.string.verbs_tocheck), "comprobar", R.raw.verbs_tocheck ));
        words.add(new WordItem( getString(R.string.verbs_tosell), "vender", R.raw.verbs_tosell ));
        words.add(new WordItem( getString(R.string.verbs_tojump), "saltar", R.raw.verbs_tojump ));
        words.add(new WordItem( getString(R.string.verbs_tolaugh), "reír", R.raw.verbs_tolauch ));

        words.add(new WordItem( getString(R.string.verbs_tosuffer), "sufrir", R.raw.verbs_tosuffer ));
        words.add(new WordItem( getString(R.string.verbs_tocount), "contar", R.raw.verbs_tocount ));
        words.add(new WordItem( getString(R.string.verbs_todance), "bailar", R.raw.verbs_todance ));
        words.add(new WordItem( getString(R.string.verbs_todemand), "demandar", R.raw.verbs_todemand ));
        words.add(new WordItem( getString(R.string.verbs_tofear), "temer", R.raw.verbs_tofear ));
        words.add(new WordItem( getString(R.string.verbs_totravel), "viajar", R.raw.verbs_totravel ));
        words.add(new WordItem( getString(R.string.verbs_toplay), "jugar", R.raw.verbs_toplay ));
        words.add(new WordItem( getString(R.string.verbs_tosearch), "buscar", R.raw.verbs_tosearch ));
        words.add(new WordItem( getString(R.string.verbs_tolie), "mentir", R.raw.verbs_tolie ));
        words.add(new WordItem( getString(R.string.verbs_tochange), "cambiar", R.raw.verbs_tochange ));
        words.add(new WordItem( getString(R.string.verbs_tohope), "esperar", R.raw.verbs_tohope ));

        words.add(new WordItem( getString(R.string.verbs_tofill), "llenar", R.raw.verbs_tofill ));
        words.add(new WordItem( getString(R.string.verbs_tobelate), "retrasarse", R.raw.verbs_tobelate ));
        words.add(new WordItem( getString(R.string.verbs_torefuse), "rechazar", R.raw.verbs_torefuse ));
        words.add(new WordItem( getString(R.string.verbs_tocancel), "cancelar", R.raw.verbs_tocancel ));
        words.add(new WordItem( getString(R.string.verbs_tomakedirty), "ensuciar", R.raw.verbs_tomakedirty ));
        words.add(new WordItem( getString(R.string.verbs_topay), "pagar", R.raw.verbs_topay ));
        words.add(new WordItem( getString(R.string.verbs_towin), "ganar", R.raw.verbs_towin ));
        words.add(new WordItem( getString(R.string.verbs_toget), "conseguir", R.raw.verbs_toget ));
        words.add(new WordItem( getString(R.string.verbs_tolose), "perder", R.raw.verbs_tolose ));
        words.add(new WordItem( getString(R.string.verbs_totell), "decir", R.raw.verbs_totell ));

        words.add(new WordItem( getString(R.string.verbs_todraw), "dibujar", R.raw.verbs_topaint ));
        words.add(new WordItem( getString(R.string.verbs_tosmile), "sonreír", R.raw.verbs_tosmile ));
        words.add(new WordItem( getString(R.string.verbs_toteach), "enseñar", R.raw.verbs_toteach ));
        words.add(new WordItem( getString(R.string.verbs_totakepics), "tomar fotos", R.raw.verbs_totakepictures ));
        words.add(new WordItem( getString(R.string.verbs_tokiss), "besar", R.raw.verbs_tokiss ));
        words.add(new WordItem( getString(R.string.verbs_torepair), "reparar", R.raw.verbs_torepair ));
        words.add(new WordItem( getString(R.string.verbs_toclean), "limpiar", R.raw.verbs_toclean ));

        // The third adapter argument is a color resource id: white for the modern layout and the
        // verbs category color for the classic one.
        ListView wordListView = (ListView) findViewById(R.id.list);
        /*
        choose the list color for the current layout style
         */
        if (layoutStyle.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, words, R.color.white);
            wordListView.setAdapter(adapter);
        } else if (!layoutStyle.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, words, R.color.category_verbs);
            wordListView.setAdapter(adapter);
        }

        // respond with audio to click
        wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // on click change text color
                final TextView default_w = (TextView) view.findViewById(R.id.default_w);
                // The row's two text views, default_w and hebrew_w, are final so the delayed
                // runnable and the completion listener can recolor them later.
                final TextView hebrew_w = (TextView) view.findViewById(R.id.hebrew_w);
                // In the modern layout the row's text changes to a highlight color, and a Handler
                // on the current (main) thread puts back the normal color after 2200 ms. The
                // completion listener below also puts it back, so the text returns to normal at
                // whichever comes first, the end of playback or the timeout.
                if(layoutStyle.isModernLayout()){
                    default_w.setTextColor(Color.parseColor("#6f746d"));
                    hebrew_w.setTextColor(Color.parseColor("#6f746d"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            default_w.setTextColor(Color.parseColor("#403B3B"));
                            hebrew_w.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2200);
                }

                // Worked example: tapping the third row (i = 2) selects the comprar entry and its
                // R.raw.verbs_tobuy audio.
                WordItem currentWord = words.get(i);
                // Releasing first means only one word sounds at a time; a word cut off by a new
                // tap is released before it ends, so its completion listener never runs and it
                // adds nothing to the counter.
                releasePlayer();
                // get right audio file to play
                mediaPlayer = MediaPlayer.create(VerbsActivity.this, currentWord.getAudioResourceId());
                // play audio by starting media player
                mediaPlayer.start();

                // A word that plays to its end frees the player, counts toward the score and, in
                // the modern layout, restores the normal text color.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        releasePlayer();
                        recordCompletion();
                        if(layoutStyle.isModernLayout()) {
                            default_w.setTextColor(Color.parseColor("#403B3B"));
                            hebrew_w.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, opens the category screen;
     * returning true marks the selection as handled, and this activity is not finished.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // switch page
        Intent naviIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(naviIntent);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here frees the player once the screen is no longer visible, so playback does
        // not continue behind another screen; the next row tap creates a new player.
        releasePlayer();
    }
}
