/*
 * Shows the setup screen for flash cards: a category spinner, a start button, and buttons leading
 * to the quiz, settings, word list and chooser screens. onCreate reads the version preference
 * once. The value "GoldVersion" hides the banner and offers 31 categories, while any other value
 * loads the banner and offers 20. Both lists are sorted and placed after an "all" entry. Starting
 * stores the chosen spinner item in the static selectedCategory and then opens
 * FlashCardsMainActivity after a short delay, without finishing this screen.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import wordlist.LayoutModeChecker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlashCardsPreActivity extends AppCompatActivity implements View.OnClickListener {


    static final String TAG = FlashCardsPreActivity.class.getSimpleName();
    /**
     * Public and static, so other classes can read the choice without an intent extra. It is set
     * only when the start delay fires and holds the spinner's display text, which may be the "all"
     * entry.
     */
    public static String selectedCategory;
    public LayoutModeChecker modeChecker;
    Spinner categorySpinner;
    Button startButton;
    ImageView settingsButton, quizButton, wordsButton, backButton;
    Context appContext;
    TextView titleText;
    public String versionFlag;

    AdView adView;
    /**
     * Holds the pending start runnable; each start tap clears it first.
     */
    Handler handler = new Handler();

    /**
     * Shrinks the button to 70% over 100 ms, then scales it back to full size in the end action.
     */
    private void pulseButton(final Button button) {
        button.animate()
                .scaleX(0.7f)
                .scaleY(0.7f)
                .setDuration(100)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        button.animate().scaleX(1.0f).scaleY(1.0f);
                    }
                });

    }


    /**
     * Back goes to the chooser and finishes, instead of returning to whichever screen is below.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(
                FlashCardsPreActivity.this, MainChooserActivity.class);
        startActivity(intent);
        finish();


    }


    /**
     * Shared by the settings, quiz and words buttons and dispatched by view id; each case opens
     * its screen and finishes this one. Other ids do nothing, and the start, back and title views
     * have their own listeners.
     */
    @Override
    public void onClick(View v) {

        Intent intent = null;


        switch (v.getId()) {


            case R.id.bt_quiz:

                intent = new Intent(FlashCardsPreActivity.this,
                        QuizPreActivity.class);
                startActivity(intent);
                finish();


                break;

            case R.id.bt_settings:

                intent = new Intent(FlashCardsPreActivity.this,
                        SettingsActivityNew.class);
                startActivity(intent);

                finish();
                break;


            case R.id.bt_words:

                if (!modeChecker.isModernLayout()) {

                    intent = new Intent(FlashCardsPreActivity.this,
                            WordsLearningActivity.class);

                } else {

                    intent = new Intent(FlashCardsPreActivity.this,
                            WordsLearningActivity.class);
                }

                startActivity(intent);

                finish();
                break;


        }

    }

    /**
     * Builds the screen in one pass: it reads the version flag, sets up the banner, fills the
     * spinner from the matching category list, and wires the start, back and title listeners. The
     * flag is not read again later, so a change takes effect only the next time this screen is
     * created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preflashcards);

        startButton = findViewById(R.id.button);


        appContext = getApplicationContext();

        // Any value but "GoldVersion", including the default string when none is stored, takes the
        // ad and short-list paths below.
        versionFlag = PreferenceManager
                .getDefaultSharedPreferences(this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

        adView = findViewById(R.id.fadView);

        modeChecker = new LayoutModeChecker(this);

        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        wordsButton = findViewById(R.id.bt_words);
        wordsButton.setOnClickListener(this);

        backButton = findViewById(R.id.bt_back);
        titleText = findViewById(R.id.tv_name);

        // Non-gold: the banner loads now. Gold: the banner is hidden and never loaded.
        if (!versionFlag.equals("GoldVersion")) {

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                // Each failed load starts another request at once.
                adView.setAdListener(new AdListener(){
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Code to be executed when an ad request fails.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }
                });

        } else {

            adView.setVisibility(View.GONE);

        }


        // all 31 categories, shown in the gold version
        String[] goldVersionCategories = new String[]
                {
                        appContext
                                .getString(R.string.category_letters),
                        appContext
                                .getString(R.string.category_numberss),
                        appContext
                                .getString(R.string.category_food),
                        appContext
                                .getString(R.string.category_family),

                        appContext.getString(R.string.category_colors),
                        appContext.getString(R.string.Countries),
                        appContext.getString(R.string.professions),
                        appContext.getString(R.string.category_sports),
                        appContext.getString(R.string.Clothing),
                        appContext.getString(R.string.category_days_of_week),

                        appContext.getString(R.string.Animals),
                        appContext.getString(R.string.electronics),
                        appContext.getString(R.string.kitchentools),
                        appContext.getString(R.string.human_body),
                        appContext.getString(R.string.transport),
                        appContext.getString(R.string.verbs),
                        appContext.getString(R.string.adjectives),
                        appContext.getString(R.string.furniture),
                        appContext.getString(R.string.nature),
                        appContext.getString(R.string.pronounce),
                        appContext.getString(R.string.conjunctions),
                        appContext.getString(R.string.directions),
                        appContext.getString(R.string.work_business),
                        appContext.getString(R.string.esthetics),
                        appContext.getString(R.string.materials),
                        appContext.getString(R.string.worktools),
                        appContext.getString(R.string.musicinstruments),
                        appContext.getString(R.string.shapes),
                        appContext.getString(R.string.stationery),
                        appContext.getString(R.string.carparts),
                        appContext.getString(R.string.measurements)

                };

        // without the gold version only these 20 categories are shown
        String[] categories = new String[]
                {
                        appContext
                                .getString(R.string.category_letters),
                        appContext
                                .getString(R.string.category_numberss),
                        appContext
                                .getString(R.string.category_food),
                        appContext
                                .getString(R.string.category_family),
                        appContext.getString(R.string.category_colors),
                        appContext.getString(R.string.Countries),
                        appContext.getString(R.string.professions),
                        appContext.getString(R.string.category_sports),
                        appContext.getString(R.string.Clothing),
                        appContext.getString(R.string.category_days_of_week),
                        appContext.getString(R.string.Animals),
                        appContext.getString(R.string.electronics),
                        appContext.getString(R.string.kitchentools),
                        appContext.getString(R.string.verbs),
                        appContext.getString(R.string.adjectives),
                        appContext.getString(R.string.furniture),
                        appContext.getString(R.string.nature),
                        appContext.getString(R.string.pronounce),
                        appContext.getString(R.string.conjunctions),
                        appContext.getString(R.string.stationery)

                };


        // The "all" entry is added after sorting, so it stays at index 0. Sorting uses String's
        // natural order on the localized names, so capitals come before lower case, and names
        // starting with an accented letter come after all plain ASCII letters.
        List<String> spinnerItems = new ArrayList<>();
        if (versionFlag
                .equals("GoldVersion")) {

            Arrays.sort(goldVersionCategories);
            spinnerItems.add(getString(R.string.AllofThem));
            spinnerItems.addAll(Arrays.asList(goldVersionCategories));

        } else {

            Arrays.sort(categories);
            spinnerItems.add(getString(R.string.AllofThem));
            spinnerItems.addAll(Arrays.asList(categories));

        }

        // If building the adapter throws, the error is only logged and the rest of onCreate still
        // runs.
        try {
            categorySpinner = findViewById(R.id.category_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    this, R.layout.spinner_flash, spinnerItems);
            adapter.setDropDownViewResource(R.layout.spinner_flash);
            categorySpinner.setAdapter(adapter);
        } catch (Exception e) {
            Log.e(TAG, "Problem with setting up adapter " + e);
        }


        // Shows a please-wait toast, then opens the card screen 500 ms later; unlike the other
        // navigation buttons, this one does not finish the screen.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pulseButton(startButton);

                // Any exception while styling the toast view falls back to a plain toast, shown
                // for the long duration instead of the short one.
                try {
                    Toast toast = Toast
                            .makeText(
                                    FlashCardsPreActivity.this
                                            .getApplicationContext(),
                                    R.string.please_wait_toast,
                                    Toast.LENGTH_SHORT);

                    View view = toast.getView();

                    view.setBackgroundResource(R.drawable.toast_background_colored);
                    toast.show();

                } catch (Exception e) {
                    Toast.makeText(
                            FlashCardsPreActivity.this,
                            R.string.please_wait_toast,
                            Toast.LENGTH_LONG).show();

                }


                // A start still pending from an earlier tap is dropped, and none opens once this
                // screen is finishing.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        // The spinner is read when the delay ends, not at tap time, so a selection
                        // changed within those 500 ms is the one used.
                        selectedCategory = (String) categorySpinner
                                .getSelectedItem();
                        //open flashcard
                        Intent intent = new Intent(
                                FlashCardsPreActivity.this,
                                FlashCardsMainActivity.class);
                        startActivity(intent);

                    }
                }, 500);


            }
        });

        // The back icon and the title both do what onBackPressed does: open the chooser and
        // finish.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        FlashCardsPreActivity.this,
                        MainChooserActivity.class);
                startActivity(intent);
                finish();
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        FlashCardsPreActivity.this,
                        MainChooserActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


}
