/*
 * Shows one vocabulary category as a list of word items, each pairing a string resource, a Spanish
 * translation and a raw audio clip. Tapping a row plays that word's clip. When a clip finishes,
 * the player is released and a counter shared across categories is advanced, which adds a point to
 * the saved total score. A layout flag read at creation picks the layout and list colours, and is
 * checked again in the click callbacks. The header and menu buttons move to the word categories
 * screen, settings, quiz or flash cards.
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

public class WorkandBusinessActivity extends WordsLearningActivity implements View.OnClickListener {

    TextView titleView;
    ImageView settingsButton, quizButton, flashButton;
    private MediaPlayer player;
    /**
     * Only assigned inside awardScore, just before it reads and writes the total score.
     */
    public SharedPreferences preferences;
    /**
     * Kept as a field because the row click and completion callbacks ask it again whether the
     * modern layout is active.
     */
    public LayoutModeChecker layoutChecker;
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releasePlayer();
            awardScore();
        }

    };

    // Every fourth finished playback adds one point to the saved total score
    private void awardScore() {
        // The counter is a static field of AdjectivesActivity, so plays in any category that uses
        // it add up together. For example, three finished clips there plus one here bring it to 4,
        // which awards the point.
        AdjectivesActivity.sessionCounter++;
        if (AdjectivesActivity.sessionCounter >= 4) {
            // Resetting to zero means exactly one point per four completions: with the counter at
            // 3 and a saved score of 10, the next completion gives counter 0 and score 11.
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key reads as 0, so the first awarded point stores 1.
            int totalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            totalScore += 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), totalScore);
            // commit writes synchronously before returning, so the new total is on disk before the
            // next completion reads it.
            editor.commit();
        }
    }
    /**
     * The null check lets this be called repeatedly: before each new clip, on completion and in
     * onStop. After release the field is cleared so no released player is reused.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the word categories screen is started explicitly, so
        // back always lands there.
        Intent gotoWords = new Intent(this, WordsLearningActivity.class);
        startActivity(gotoWords);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //layout changing
        layoutChecker = new LayoutModeChecker(this);
        // Both layouts must contain every view id looked up below (tv_name, bt_back, bt_settings,
        // bt_quiz, bt_flash, list), or findViewById returns null and the listener calls fail.
        if (layoutChecker.isModernLayout())
        {
            setContentView(R.layout.word_list_layout_modern);

        }
        else if (!layoutChecker.isModernLayout())
        {
            setContentView(R.layout.word_list_layout);

        }
        // Hardware volume keys then change the media stream that the word clips play on, not the
        // ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        layoutChecker = new LayoutModeChecker(this);
        // If the theme provides no action bar, the call throws and only the message is printed, so
        // the rest of the screen still gets set up.
        try {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error "+e.getMessage());
        }

        //Watch for button clicks
        titleView = (TextView) findViewById(R.id.tv_name);

        titleView.setText(R.string.work_business);
        ImageView back = (ImageView) findViewById(R.id.bt_back);
        // The back arrow and the title both open the categories screen without finishing this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent gotoAll = new Intent(WorkandBusinessActivity .this, WordsLearningActivity.class);
                startActivity(gotoAll);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent gotoAll = new Intent(WorkandBusinessActivity .this, WordsLearningActivity.class);
                startActivity(gotoAll);
            }
        });
        // The three header buttons share this activity's onClick, which tells them apart by view
        // id.
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // The list order is the lookup order: the row position passed to onItemClick indexes
        // straight into this list. Accented letters in the Spanish words are written as Unicode
        // escapes.
        final ArrayList<WordItem> items = new ArrayList<WordItem>();
        items.add(new WordItem(getString(R.string.workandbusins_business), "negocio", R.raw.workandb_business));
        items.add(new WordItem(getString(R.string.workandbusins_work), "trabajo", R.raw.workandb_work));
        items.add(new WordItem(getString(R.string.workandbusins_money), "dinero", R.raw.workandb_money));
        items.add(new WordItem(getString(R.string.workandbusins_stock), "existencias", R.raw.workandb_stock));
        items.add(new WordItem(getString(R.string.workandbusins_worker), "trabajador", R.raw.workandb_worker));
        items.add(new WordItem(getString(R.string.workandbusins_currency), "divisa", R.raw.workandb_currency));
        items.add(new WordItem(getString(R.string.workandbusins_unemployment), "paro", R.raw.workandb_unemployment));
        items.add(new WordItem(getString(R.string.workandbusins_director), "director", R.raw.workandb_director));
        items.add(new WordItem(getString(R.string.workandbusins_profession), "profesi\u00f3n", R.raw.workandb_profession));
        items.add(new WordItem(getString(R.string.workandbusins_income), "ingresos", R.raw.workandb_income));
        items.add(new WordItem(getString(R.string.workandbusins_strike), "huelga", R.raw.workandb_strike));
        items.add(new WordItem(getString(R.string.workandbusins_factory), "f\u00e1brica", R.raw.workandb_factory));
        items.add(new WordItem(getString(R.string.workandbusins_order), "pedido", R.raw.workandb_order));
        items.add(new WordItem(getString(R.string.workandbusins_salary), "salario", R.raw.workandb_salary));
        items.add(new WordItem(getString(R.string.workandbusins_customer), "cliente", R.raw.workandb_customer));
        items.add(new WordItem(getString(R.string.workandbusins_tax), "impuesto", R.raw.workandb_tax));
        items.add(new WordItem(getString(R.string.workandbusins_department), "departamento", R.raw.workandb_department));
        // This entry carries both gendered forms in a single display string.
        items.add(new WordItem(getString(R.string.workandbusins_partner), "socio (male) socia (f)", R.raw.workandb_partner));
        items.add(new WordItem(getString(R.string.workandbusins_plan), "plan", R.raw.workandb_plan));
        items.add(new WordItem(getString(R.string.workandbusins_marketing), "publicidad", R.raw.workandb_marketing));
        items.add(new WordItem(getString(R.string.workandbusins_deal), "acuerdo", R.raw.workandb_deal));
        items.add(new WordItem(getString(R.string.workandbusins_interview), "entrevista", R.raw.workandb_interview));
        items.add(new WordItem(getString(R.string.workandbusins_idea), "idea", R.raw.workandb_idea));
        items.add(new WordItem(getString(R.string.workandbusins_insurance), "seguro", R.raw.workandb_insurance));
        items.add(new WordItem(getString(R.string.workandbusins_branch), "sucursal", R.raw.workandb_branch));



        ListView lv = (ListView) findViewById(R.id.list);

        // The adapter gets a colour resource id: white for the modern layout, the category colour
        // for the classic one.
        if (layoutChecker.isModernLayout())
        {
            WordListAdapter adapter =
                    new WordListAdapter(this, items, R.color.white);
            lv.setAdapter(adapter);

        }
        else if (!layoutChecker.isModernLayout())
        {
            WordListAdapter adapter =
                    new WordListAdapter(this, items, R.color.category_workandbusiness);
            lv.setAdapter(adapter);

        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row views are found inside the tapped row, so the colour change applies only to
                // that row.
                final TextView defaultView = (TextView) view.findViewById(R.id.default_w);
                final TextView hebrewView = (TextView) view.findViewById(R.id.hebrew_w);

                //to make textview click effect change the color when clicking it
                //and return it to default color after the audio finish
                if (layoutChecker.isModernLayout()) {
                    defaultView.setTextColor(Color.parseColor("#9f9e93"));
                    hebrewView.setTextColor(Color.parseColor("#9f9e93"));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            defaultView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewView.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2000);
                }

                // Position i is valid for items because the adapter was built from this same list.
                WordItem wordItem = items.get(i);
                // Releasing first stops any clip still playing, so tapping rows quickly never
                // leaves two players alive.
                releasePlayer();
                // create returns an already prepared player, which is why start follows without a
                // separate prepare call.
                player = MediaPlayer.create(WorkandBusinessActivity.this, wordItem.getAudioResourceId());
                player.start();
                // On completion the clip's player is freed, the score counter advances and, in the
                // modern layout, the row colour is restored.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        releasePlayer();
                        awardScore();
                        if (layoutChecker.isModernLayout())
                        {
                            defaultView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewView.setTextColor(Color.parseColor("#403B3B"));
                        }

                    }
                });
            }
        });
    }

    /**
     * Every options item, including the up arrow enabled in onCreate, opens the categories screen
     * and is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent gotoAll = new Intent(WorkandBusinessActivity .this,
                WordsLearningActivity.class);
        startActivity(gotoAll);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here stops playback and frees the player when the screen is no longer visible.
        // A later completion cannot fire for a released player.
        releasePlayer();
    }
    @Override
    public void onClick(View view) {
        // An id that matches none of the three buttons leaves intent null, so the click does
        // nothing.
        Intent intent = null;
        int id = view.getId();
        if (id == R.id.bt_settings) {
            intent = new Intent(WorkandBusinessActivity.this, SettingsActivityNew.class);
        } else if (id == R.id.bt_quiz) {
            intent = new Intent(WorkandBusinessActivity.this, QuizPreActivity.class);
        } else if (id == R.id.bt_flash) {
            intent = new Intent(WorkandBusinessActivity.this, FlashCardsPreActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
            // finish removes this screen, so leaving settings, quiz or flash cards does not return
            // here through the back stack.
            finish();
        }
    }

}
