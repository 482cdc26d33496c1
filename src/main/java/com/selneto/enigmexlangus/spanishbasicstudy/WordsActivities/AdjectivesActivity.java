/*
 * Shows a scrollable list of Spanish adjectives, in either masculine or feminine form, and plays
 * each word's recording when its row is tapped. The form comes from the boolean preference
 * "adjectives_male", read once in onCreate. The gender button flips that preference and restarts
 * the activity so that onCreate rebuilds the list and icon. Every finished playback goes through
 * releasePlayer and then awardScore, which turns every fourth completion into one point of a total
 * score kept in default shared preferences. Other buttons, the title, the home arrow and the back
 * key open other screens.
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
import android.widget.Toast;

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
 * Word-list screen for adjectives; it relies on the parent activity to act as the
 * View.OnClickListener for the settings, quiz and flash buttons, since onCreate passes this as
 * their listener.
 */
public class AdjectivesActivity extends WordsLearningActivity {
    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;
    TextView titleView;
    /**
     * Static, so the count is shared by every instance of this activity in the process and carries
     * across the restart done by the gender button; it only moves from 0 up to 4 and is reset to 0
     * there.
     */
    public static int sessionCounter = 0;
    /**
     * Decides which of the two layouts, icon sets and adapter colours are used; the gender toggle
     * creates a fresh checker before choosing the new icon.
     */
    public LayoutModeChecker layoutChecker;
    /**     * Handles playback of all the sound files */
    private MediaPlayer player;
    /**
     * Default shared preferences, assigned in onCreate and assigned again in awardScore; the
     * gender toggle reads and writes the "adjectives_male" flag through it.
     */
    public SharedPreferences preferences;
    /**
     * Found in both layouts under the same id; its icon always shows the form currently listed,
     * with a separate icon set for the modern layout.
     */
    ImageView genderButton;
    /**     * Releases the player and counts a finished playback toward the score     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            //releases the media player resourse
            releasePlayer();
            //awards a score point
            awardScore();
        }
    };

    /**
     * Counts completed playbacks and only writes to storage on every fourth one. Example: with the
     * counter at 3 and a stored total of 10, the next completion raises the counter to 4, resets
     * it to 0 and stores 11; the three completions before it change nothing on disk.
     */
    private void awardScore() {
        sessionCounter++;
        if (sessionCounter >= 4) {
            sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing score key is read as 0, so the first award stores 1.
            int totalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            totalScore++;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), totalScore);
            // commit writes synchronously and blocks until the value is stored, unlike the apply
            // calls used for the gender flag.
            editor.commit();
        }
    }

    /**
     * Frees the current player and clears the field, so calling it again, or with no player yet,
     * does nothing; item clicks, completion and onStop all depend on this.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The parent back handling runs first and finishes this screen; then the word-learning
        // screen is opened explicitly as a new activity.
        super.onBackPressed();
        Intent intent = new Intent(AdjectivesActivity.this, WordsLearningActivity.class);
        startActivity(intent);
    }

    /**
     * Routes the three toolbar buttons that were given this activity as their listener; each one
     * opens its screen and closes this one.
     */
    @Override
    public void onClick(View view) {

        Intent intent;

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
            // Any other view id leaves intent unassigned, so the method returns before
            // startActivity and nothing happens.
            default:
                return;
        }

        // Finishing here means returning from settings, quiz or flash cards does not land back on
        // this list.
        startActivity(intent);
        finish();

    }

    /**
     * Builds the screen in a fixed order: read the gender flag, pick the layout and icon, wire the
     * buttons, build the word list for that gender, then attach the adapter and the click
     * handlers. The layout must be set before any findViewById call, and the gender button is
     * wired last, after the list exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.layoutChecker = new LayoutModeChecker(this);

        //getting share preferences needed to switch female and male view of words
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing flag counts as true, so the masculine list is shown until the user has toggled
        // at least once.
        boolean boolPref = preferences.getBoolean("adjectives_male", true);

        // In the modern layout the gender button is made visible explicitly and gets the icon
        // variants used with that layout.
        if (this.layoutChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
            genderButton = (ImageView) findViewById(R.id.bt_ch_gendr);
            genderButton.setVisibility(View.VISIBLE);
            if (boolPref) {
                genderButton.setImageResource(R.drawable.change_numb_gend_eng_men_black);
            } else {
                genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman_black);
            }

        } else if (!this.layoutChecker.isModernLayout()) {
            // The classic layout uses the other icon variants and leaves the button's visibility
            // as the layout defines it.
            setContentView(R.layout.word_list_layout);

            genderButton = (ImageView) findViewById(R.id.bt_ch_gendr);

            if (boolPref) {
                genderButton.setImageResource(R.drawable.change_numb_gend_eng_men);
            } else {
                genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman);
            }

        }

        // Makes the hardware volume keys adjust the media stream that the word recordings play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is caught and printed, so the screen still opens without the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

        // The title view also serves as a link back to the word-learning screen.
        titleView = (TextView) findViewById(R.id.tv_name);

        // Settings, quiz and flash buttons all share the activity's onClick, which tells them
        // apart by view id.
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // Setting adjectives header title
        titleView.setText(getString(R.string.adjectives));

        ImageView backButton = (ImageView) findViewById(R.id.bt_back);
        // Opens the word-learning screen without finishing this one, unlike the toolbar buttons in
        // onClick.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(AdjectivesActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        // Same action as the back image: tapping the header title opens the word-learning screen.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdjectivesActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        // Adding words list
        final ArrayList<WordItem> words = new ArrayList<WordItem>();

        // Both lists keep the same words in the same order, so a given row position means the same
        // adjective in either gender, and only the text and the recording change.
        if (boolPref) {

            // Each item holds the translated label from string resources, the Spanish form and the
            // raw audio resource that plays on tap.
            words.add(new WordItem(getString(R.string.adjectives_beautiful), "hermoso", R.raw.adjective_beautiful));
            words.add(new WordItem(getString(R.string.adjectives_big), "grande", R.raw.adjective_big));
            words.add(new WordItem(getString(R.string.adjectives_little), "pequeño", R.raw.adjective_little));
            words.add(new WordItem(getString(R.string.adjectives_easy), "fácil", R.raw.adjective_easy));
            words.add(new WordItem(getString(R.string.adjectives_hard), "difícil", R.raw.adjective_hard));
            words.add(new WordItem(getString(R.string.adjectives_good), "bueno", R.raw.adjective_good));
            words.add(new WordItem(getString(R.string.adjectives_bad), "malo", R.raw.adjective_bad));
            words.add(new WordItem(getString(R.string.adjectives_new), "nuevo", R.raw.adjective_new));
            words.add(new WordItem(getString(R.string.adjectives_happy), "feliz", R.raw.adjective_happy));
            words.add(new WordItem(getString(R.string.adjectives_sad), "triste", R.raw.adjective_sad));
            words.add(new WordItem(getString(R.string.adjectives_favorite), "favorito", R.raw.adjective_favorite));

            words.add(new WordItem(getString(R.string.adjectives_fast), "rápido", R.raw.adjective_fast));
            words.add(new WordItem(getString(R.string.adjectives_slow), "lento", R.raw.adjective_slow));
            words.add(new WordItem(getString(R.string.adjectives_poor), "pobre", R.raw.adjective_poor));
            words.add(new WordItem(getString(R.string.adjectives_rich), "rico", R.raw.adjective_rich));
            words.add(new WordItem(getString(R.string.adjectives_sick), "enfermo", R.raw.adjective_sick));
            words.add(new WordItem(getString(R.string.adjectives_hungry), "hambriento", R.raw.adjective_hungry));
            words.add(new WordItem(getString(R.string.adjectives_high), "alto", R.raw.adjective_high));

            words.add(new WordItem(getString(R.string.adjectives_young), "joven", R.raw.adjective_young));
            words.add(new WordItem(getString(R.string.adjectives_old_age), "viejo", R.raw.adjective_old));
            words.add(new WordItem(getString(R.string.adjectives_strong), "fuerte", R.raw.adjective_strong));
            words.add(new WordItem(getString(R.string.adjectives_weak), "débil", R.raw.adjective_weak));
            words.add(new WordItem(getString(R.string.adjectives_fat), "gordo", R.raw.adjective_fat));
            words.add(new WordItem(getString(R.string.adjectives_skinny), "delgado", R.raw.adjectives_skinny));

            words.add(new WordItem(getString(R.string.adjectives_smart), "listo", R.raw.adjectives_smart));
            words.add(new WordItem(getString(R.string.adjectives_stupid), "estúpido", R.raw.adjectives_stupid));
            words.add(new WordItem(getString(R.string.adjectives_rude), "grosero", R.raw.adjectives_rude));
            words.add(new WordItem(getString(R.string.adjectives_live), "vivo", R.raw.adjectives_live));
            words.add(new WordItem(getString(R.string.adjectives_laborious), "laborioso", R.raw.adjectives_laborious));
            words.add(new WordItem(getString(R.string.adjectives_lazy), "vago", R.raw.adjectives_lazy));
            words.add(new WordItem(getString(R.string.adjectives_curious), "curioso", R.raw.adjectives_curious));
            words.add(new WordItem(getString(R.string.adjectives_nice), "agradable", R.raw.adjectives_nice));
            words.add(new WordItem(getString(R.string.adjectives_true), "verdadero", R.raw.adjectives_true));
            words.add(new WordItem(getString(R.string.adjectives_gentle), "delicado", R.raw.adjectives_gentle));
            words.add(new WordItem(getString(R.string.adjectives_tasty), "sabroso", R.raw.adjective_tasty));
            words.add(new WordItem(getString(R.string.adjectives_hot), "caliente", R.raw.adjective_hot));

            words.add(new WordItem(getString(R.string.adjectives_cold), "frío", R.raw.adjective_cold));
            words.add(new WordItem(getString(R.string.adjectives_important), "importante", R.raw.adjective_important));
            words.add(new WordItem(getString(R.string.adjectives_healthy), "saludable", R.raw.adjective_healthy));

            words.add(new WordItem(getString(R.string.adjectives_short), "bajo", R.raw.adjective_short));

            words.add(new WordItem(getString(R.string.adjectives_special), "especial", R.raw.adjectives_special));
            words.add(new WordItem(getString(R.string.adjectives_different), "diferente", R.raw.adjectives_different));
            words.add(new WordItem(getString(R.string.adjectives_modest), "modesto", R.raw.adjectives_modest));
            words.add(new WordItem(getString(R.string.adjectives_brave), "valiente", R.raw.adjectives_brave));
            words.add(new WordItem(getString(R.string.adjectives_funny), "divertido", R.raw.adjectives_funny));
            words.add(new WordItem(getString(R.string.adjectives_emotional), "emocional", R.raw.adjectives_emotional));
            words.add(new WordItem(getString(R.string.adjectives_sensitive), "sensible", R.raw.adjectives_sensitive));
            words.add(new WordItem(getString(R.string.adjectives_tired), "cansado", R.raw.adjectives_tired));
            words.add(new WordItem(getString(R.string.adjectives_cowardly), "cobardemente", R.raw.adjectives_cowardly));
            words.add(new WordItem(getString(R.string.adjectives_starange), "extraño", R.raw.adjective_strange));
            words.add(new WordItem(getString(R.string.adjectives_sure), "seguro", R.raw.adjective_sure));
            words.add(new WordItem(getString(R.string.adjectives_foreign), "extranjero", R.raw.adjective_foreign));

            words.add(new WordItem(getString(R.string.adjectives_generous), "generoso", R.raw.adjective_generous));
            words.add(new WordItem(getString(R.string.adjectives_vigorous), "vigoroso", R.raw.adjective_vigorous));
            words.add(new WordItem(getString(R.string.adjectives_proud), "orgulloso", R.raw.adjective_proud));
            words.add(new WordItem(getString(R.string.adjectives_other), "otro", R.raw.adjective_other));
            words.add(new WordItem(getString(R.string.adjectives_spoiled), "mimado", R.raw.adjective_spoiled));
            words.add(new WordItem(getString(R.string.adjectives_faithful), "fiel", R.raw.adjective_faithfull));
            words.add(new WordItem(getString(R.string.adjectives_furious), "furioso", R.raw.adjective_furious));
            words.add(new WordItem(getString(R.string.adjectives_experienced), "experimentado", R.raw.adjective_experienced_m));
            words.add(new WordItem(getString(R.string.adjectives_careful), "cuidadoso", R.raw.adjective_careful));
            words.add(new WordItem(getString(R.string.adjectives_serious), "serio", R.raw.adjective_serious));
            words.add(new WordItem(getString(R.string.adjectives_stingy), "tacaño", R.raw.adjective_stingy));
            words.add(new WordItem(getString(R.string.adjectives_perfect), "perfecto", R.raw.adjective_perfect));

        } else {

            // Feminine counterparts, using the resources with the _f suffix; adjectives with a
            // single form for both genders keep the same Spanish spelling as in the masculine
            // list.
            words.add(new WordItem(getString(R.string.adjectives_beautiful_f), "hermosa", R.raw.adjective_beautiful_f));
            words.add(new WordItem(getString(R.string.adjectives_big_f), "grande", R.raw.adjective_big_f));
            words.add(new WordItem(getString(R.string.adjectives_little_f), "pequeña", R.raw.adjective_little_f));
            words.add(new WordItem(getString(R.string.adjectives_easy_f), "fácil", R.raw.adjective_easy_f));
            words.add(new WordItem(getString(R.string.adjectives_hard_f), "difícil", R.raw.adjective_hard_f));
            words.add(new WordItem(getString(R.string.adjectives_good_f), "buena", R.raw.adjective_good_f));
            words.add(new WordItem(getString(R.string.adjectives_bad_f), "mala", R.raw.adjective_bad_f));
            words.add(new WordItem(getString(R.string.adjectives_new_f), "nueva", R.raw.adjective_new_f));
            words.add(new WordItem(getString(R.string.adjectives_happy_f), "feliz", R.raw.adjective_happy_f));
            words.add(new WordItem(getString(R.string.adjectives_sad_f), "triste", R.raw.adjective_sad_f));
            words.add(new WordItem(getString(R.string.adjectives_favorite_f), "favorita", R.raw.adjective_favorite_f));

            words.add(new WordItem(getString(R.string.adjectives_fast_f), "rápida", R.raw.adjective_fast_f));
            words.add(new WordItem(getString(R.string.adjectives_slow_f), "lenta", R.raw.adjective_slow_f));
            words.add(new WordItem(getString(R.string.adjectives_poor_f), "pobre", R.raw.adjective_poor_f));
            words.add(new WordItem(getString(R.string.adjectives_rich_f), "rica", R.raw.adjective_rich_f));
            words.add(new WordItem(getString(R.string.adjectives_sick_f), "enferma", R.raw.adjective_sick_f));
            words.add(new WordItem(getString(R.string.adjectives_hungry_f), "hambrienta", R.raw.adjective_hungry_f));
            words.add(new WordItem(getString(R.string.adjectives_high_f), "alta", R.raw.adjective_high_f));

            words.add(new WordItem(getString(R.string.adjectives_young_f), "joven", R.raw.adjective_young_f));
            words.add(new WordItem(getString(R.string.adjectives_old_age_f), "vieja", R.raw.adjective_old_f));
            words.add(new WordItem(getString(R.string.adjectives_strong_f), "fuerte", R.raw.adjective_strong_f));
            words.add(new WordItem(getString(R.string.adjectives_weak_f), "débil", R.raw.adjective_weak_f));
            words.add(new WordItem(getString(R.string.adjectives_fat_f), "gorda", R.raw.adjective_fat_f));
            words.add(new WordItem(getString(R.string.adjectives_skinny_f), "delgada", R.raw.adjectives_skinny_f));

            words.add(new WordItem(getString(R.string.adjectives_smart_f), "lista", R.raw.adjectives_smart_f));
            words.add(new WordItem(getString(R.string.adjectives_stupid_f), "estúpida", R.raw.adjectives_stupid_f));
            words.add(new WordItem(getString(R.string.adjectives_rude_f), "grosera", R.raw.adjectives_rude_f));
            words.add(new WordItem(getString(R.string.adjectives_live_f), "viva", R.raw.adjectives_live_f));
            words.add(new WordItem(getString(R.string.adjectives_laborious_f), "laboriosa", R.raw.adjectives_laborious_f));
            words.add(new WordItem(getString(R.string.adjectives_lazy_f), "vaga", R.raw.adjectives_lazy_f));
            words.add(new WordItem(getString(R.string.adjectives_curious_f), "curiosa", R.raw.adjectives_curious_f));
            words.add(new WordItem(getString(R.string.adjectives_nice_f), "agradable", R.raw.adjectives_nice_f));
            words.add(new WordItem(getString(R.string.adjectives_true_f), "verdadera", R.raw.adjectives_true_f));
            words.add(new WordItem(getString(R.string.adjectives_gentle_f), "delicada", R.raw.adjectives_gentle_f));
            words.add(new WordItem(getString(R.string.adjectives_tasty_f), "sabrosa", R.raw.adjective_tasty_f));
            words.add(new WordItem(getString(R.string.adjectives_hot_f), "caliente", R.raw.adjective_hot_f));

            words.add(new WordItem(getString(R.string.adjectives_cold_f), "fría", R.raw.adjective_cold_f));
            words.add(new WordItem(getString(R.string.adjectives_important_f), "importante", R.raw.adjective_important_f));
            words.add(new WordItem(getString(R.string.adjectives_healthy_f), "saludable", R.raw.adjective_healthy_f));

            words.add(new WordItem(getString(R.string.adjectives_short_f), "baja", R.raw.adjective_short_f));

            words.add(new WordItem(getString(R.string.adjectives_special_f), "especial", R.raw.adjectives_special_f));
            words.add(new WordItem(getString(R.string.adjectives_different_f), "diferente", R.raw.adjectives_different_f));
            words.add(new WordItem(getString(R.string.adjectives_modest_f), "modesta", R.raw.adjectives_modest_f));
            words.add(new WordItem(getString(R.string.adjectives_brave_f), "valiente", R.raw.adjectives_brave_f));
            words.add(new WordItem(getString(R.string.adjectives_funny_f), "divertida", R.raw.adjectives_funny_f));
            words.add(new WordItem(getString(R.string.adjectives_emotional_f), "emocional", R.raw.adjectives_emotional_f));
            words.add(new WordItem(getString(R.string.adjectives_sensitive_f), "sensible", R.raw.adjectives_sensitive_f));
            words.add(new WordItem(getString(R.string.adjectives_tired_f), "cansada", R.raw.adjectives_tired_f));
            words.add(new WordItem(getString(R.string.adjectives_cowardly_f), "cobardemente", R.raw.adjectives_cowardly_f));
            words.add(new WordItem(getString(R.string.adjectives_starange_f), "extraña", R.raw.adjective_strange_f));
            words.add(new WordItem(getString(R.string.adjectives_sure_f), "segura", R.raw.adjective_sure_f));
            words.add(new WordItem(getString(R.string.adjectives_foreign_f), "extranjera", R.raw.adjective_foreign_f));

            words.add(new WordItem(getString(R.string.adjectives_generous_f), "generosa", R.raw.adjective_generous_f));
            words.add(new WordItem(getString(R.string.adjectives_vigorous_f), "vigorosa", R.raw.adjective_vigorous_f));
            words.add(new WordItem(getString(R.string.adjectives_proud_f), "orgullosa", R.raw.adjective_proud_f));
            words.add(new WordItem(getString(R.string.adjectives_other_f), "otra", R.raw.adjective_other_f));
            words.add(new WordItem(getString(R.string.adjectives_spoiled_f), "mimada", R.raw.adjective_spoiled_f));
            words.add(new WordItem(getString(R.string.adjectives_faithful_f), "fiel", R.raw.adjective_faithfull_f));
            words.add(new WordItem(getString(R.string.adjectives_furious_f), "furiosa", R.raw.adjective_furious_f));
            words.add(new WordItem(getString(R.string.adjectives_experienced_f), "experimentada", R.raw.adjective_experienced_f));
            words.add(new WordItem(getString(R.string.adjectives_careful_f), "cuidadosa", R.raw.adjective_careful_f));
            words.add(new WordItem(getString(R.string.adjectives_serious_f), "seria", R.raw.adjective_serious_f));
            words.add(new WordItem(getString(R.string.adjectives_stingy_f), "tacaña", R.raw.adjective_stingy_f));
            words.add(new WordItem(getString(R.string.adjectives_perfect_f), "perfecta", R.raw.adjective_perfect_f));

        }

        // The adapter is attached only after words is fully built; the click handler below indexes
        // the same list by row position.
        ListView list = (ListView) findViewById(R.id.list);

        WordListAdapter adapter;
        // The only difference between the two adapters is the colour resource passed in, chosen to
        // match the layout.
        if (this.layoutChecker.isModernLayout()) {
            adapter = new WordListAdapter(this, words, R.color.white);
            list.setAdapter(adapter);
        } else if (!this.layoutChecker.isModernLayout()) {
            adapter = new WordListAdapter(this, words, R.color.category_adjectives);
            list.setAdapter(adapter);
        }

        // On each tap, highlights the row text in the modern layout, stops any recording already
        // playing, then plays the tapped word's audio.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {

                // Both views are final so that the delayed runnable and the completion listener
                // can still reach them after this method returns.
                final TextView defaultText = (TextView) view.findViewById(R.id.default_w);
                final TextView hebrewText = (TextView) view.findViewById(R.id.hebrew_w);

                // The row text is tinted with the highlight colour and then returned to its normal
                // colour after 2400 ms or when playback ends, whichever comes first; both set the
                // same colour, so running both does no harm.
                if (layoutChecker.isModernLayout()) {
                    defaultText.setTextColor(Color.parseColor("#2a860d"));
                    hebrewText.setTextColor(Color.parseColor("#2a860d"));
                    // Created on the UI thread, so the runnable is posted to the main looper and
                    // may update the views.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2400);
                }

                // The position i matches the index in words because the adapter was built from
                // this same list.
                WordItem word = words.get(i);

                // Releasing first stops a recording that is still playing, so a new tap cuts it
                // off and it never reaches completion or adds to the score.
                releasePlayer();
                player = MediaPlayer.create(AdjectivesActivity.this, word.getAudioResourceId());
                player.start();

                //when the file completes it releases the player, counts toward the score and resets the text colours
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Runs only when the recording plays to the end; playback cut short by
                        // another tap or by onStop releases the player first and is never counted.
                        releasePlayer();
                        awardScore();

                        // Resets the highlight at once when the recording finishes before the 2400
                        // ms delay has passed.
                        if (layoutChecker.isModernLayout()) {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }

                });
            }
        });

        // Flips the stored gender, updates the icon, shows a toast naming the new form and then
        // restarts this activity, because the list and its adapter are only built in onCreate.
        genderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Reads the flag again at click time instead of reusing the value captured in
                // onCreate.
                boolean boolPref = preferences.getBoolean("adjectives_male", true);
                if (boolPref) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("adjectives_male", false);
                    // apply updates the in-memory preferences right away and writes to disk in the
                    // background, so the restarted activity's onCreate already reads the new
                    // value.
                    editor.apply();
                    try{
                        // Builds a fresh checker so the icon matches the current layout mode
                        // before the restart.
                        layoutChecker = new LayoutModeChecker(AdjectivesActivity.this);
                        if (layoutChecker.isModernLayout()) {
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman_black);
                        } else if (!layoutChecker.isModernLayout()) {
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman);
                        }
                        // The toast gets a custom background and white text through getView; if
                        // any step in this block throws, for example when getView returns null,
                        // the catch shows a plain toast with the same message instead.
                        Toast adjectivesToast = Toast.makeText(getApplicationContext(), getString(R.string.adjectives) + " "
                                + getString(R.string.numb_b_c_to_fem), Toast.LENGTH_LONG);
                        View adjectOptView = adjectivesToast.getView();
                        adjectOptView.setBackgroundResource(R.drawable.toast_background_colored);
                        TextView adjectOptText = adjectOptView.findViewById(android.R.id.message);
                        adjectOptText.setTextColor(getResources().getColor(R.color.colorWhite));
                        adjectivesToast.show();
                    } catch (Exception e){
                        // Fallback toast with the same wording as the styled one, only without the
                        // custom background.
                        Toast.makeText(AdjectivesActivity.this, getString(R.string.adjectives) + " "
                                + getString(R.string.numb_b_c_to_fem), Toast.LENGTH_LONG).show();
                    }


                    // Relaunches this same class; together with finish below, the new instance
                    // replaces the current one with the other gender.
                    intent = new Intent((AdjectivesActivity.this), AdjectivesActivity.class);

                } else {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("adjectives_male", true);
                    editor.apply();
                    try{
                        layoutChecker = new LayoutModeChecker(AdjectivesActivity.this);
                        if (layoutChecker.isModernLayout()) {
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_men_black);
                        } else if (!layoutChecker.isModernLayout()) {
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_men);
                        }
                        Toast adjectivesToast = Toast.makeText(getApplicationContext(), getString(R.string.adjectives) + " "
                                + getString(R.string.numb_b_c_to_masc), Toast.LENGTH_LONG);
                        View adjectOptView = adjectivesToast.getView();
                        adjectOptView.setBackgroundResource(R.drawable.toast_background_colored);
                        TextView adjectOptText = adjectOptView.findViewById(android.R.id.message);
                        adjectOptText.setTextColor(getResources().getColor(R.color.colorWhite));
                        adjectivesToast.show();
                    } catch (Exception e){
                        Toast.makeText(AdjectivesActivity.this, getString(R.string.adjectives) + " "
                                + getString(R.string.numb_b_c_to_masc), Toast.LENGTH_LONG).show();
                    }

                    intent = new Intent((AdjectivesActivity.this), AdjectivesActivity.class);
                }

                // Finishing after starting the new instance keeps only one adjectives screen on
                // the back stack.
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * Handles every menu item, including the home arrow enabled in onCreate, by opening the
     * word-learning screen; returning true marks the event as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent = new Intent(AdjectivesActivity.this, WordsLearningActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Releasing the player here stops the audio once the screen is no longer visible, so its
     * completion listener never fires and that playback is not scored.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

}
