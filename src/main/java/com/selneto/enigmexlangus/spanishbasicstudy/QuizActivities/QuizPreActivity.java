/*
 * Builds the quiz setup screen. It reads the stored version flag to either load a banner ad,
 * retrying after every failed load, or hide the banner. It then fills the category spinner with an
 * "all" entry followed by a sorted category list: 30 names for the gold version and 18 otherwise.
 * Tapping start plays a press animation, shows a wait toast and, 500 ms later, copies the spinner
 * choice into the static selectedCategory before opening QuizMainActivity. The back icon, the name
 * label, the back key and the three icon buttons each open another screen and finish this one.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;
import java.util.Arrays;

public class QuizPreActivity extends AppCompatActivity implements View.OnClickListener {
    static final String TAG = QuizPreActivity.class.getSimpleName();
    Spinner categorySpinner;
    /**
     * Static and public, so the value written when the quiz starts outlives this activity and can
     * be read through the class name. It is null until the first start runs.
     */
    public static String selectedCategory;
    Button startButton;
    ImageView backButton, flashButton, wordsButton, settingsButton;
    TextView nameLabel;
    AdView adView;
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread. The
     * start button clears it and reuses it.
     */
    Handler handler = new Handler();
    Context appContext;
    /**
     * Holds the same preference as the local versionType2 read below. The branches in onCreate
     * test the local copy.
     */
    public String versionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prequiz);

        startButton = findViewById(R.id.button);
        appContext = getApplicationContext();

        SharedPreferences adsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        versionType = adsPrefs.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

        adView = findViewById(R.id.fadView);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        wordsButton = findViewById(R.id.bt_words);
        wordsButton.setOnClickListener(this);
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        nameLabel = findViewById(R.id.tv_name);
        backButton = findViewById(R.id.bt_back);

        SharedPreferences adsPrefs1 = PreferenceManager.getDefaultSharedPreferences(this);
        String  versionType2 = adsPrefs1.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

        if (!versionType2.equals("GoldVersion")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Each failed load issues a new request at once with a fresh AdRequest, so the banner
            // keeps trying until one loads.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            });

        } else {

            // Gold users get no ad request at all. GONE also removes the banner's layout space.
            adView.setVisibility(View.GONE);

        }

        final String[] listOfCategories;
        String[] listOfCategoriesFree;
        // The 30 category labels for the gold version. The free list below is a subset of 18 that
        // leaves out, for example, human_body, transport and measurements.
        listOfCategories = new String[]{
                appContext.getString(R.string.category_numberss),
                appContext.getString(R.string.category_food),
                appContext.getString(R.string.category_family),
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
                appContext.getString(R.string.carparts),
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
                appContext.getString(R.string.measurements)

        };

        listOfCategoriesFree = new String[]{
                appContext.getString(R.string.category_numberss),
                appContext.getString(R.string.category_food),
                appContext.getString(R.string.category_family),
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
                appContext.getString(R.string.conjunctions)

        };
        // The spinner's backing list. The AllofThem entry sits at index 0 ahead of the sorted
        // names, giving 31 entries for gold and 19 otherwise.
        ArrayList<String> listOfCategoriesArrayList = new ArrayList<String>();


        //Free or Full Version checking
        if (versionType2.equals("GoldVersion")) {

            // Arrays.sort orders by String.compareTo, comparing UTF-16 code units rather than
            // using a locale collator, so accented or lower-case first letters sort after plain
            // capitals. Sorting happens before the AllofThem entry is added, which keeps that
            // entry at the top.
            Arrays.sort(listOfCategories);
            listOfCategoriesArrayList.add(getString(R.string.AllofThem));
            listOfCategoriesArrayList.addAll(Arrays.asList(listOfCategories));

        } else {

            Arrays.sort(listOfCategoriesFree);
            listOfCategoriesArrayList.add(getString(R.string.AllofThem));
            listOfCategoriesArrayList.addAll(Arrays.asList(listOfCategoriesFree));
        }


        // If the spinner lookup or the adapter setup throws, the error is only logged and the
        // spinner is left without entries.
        try {
            //Setting adapter for Spinner
            categorySpinner = findViewById(R.id.category_spinner);

            // The same spinner_quiz layout styles both the closed spinner and its drop-down rows.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_quiz, listOfCategoriesArrayList);
            adapter.setDropDownViewResource(R.layout.spinner_quiz);
            categorySpinner.setAdapter(adapter);

        } catch (Exception e) {
            Log.e(TAG, "Problem with setting up adapter " + e);
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                animateButtonPress(startButton);
                // Toast.getView can return null for text toasts on newer Android versions, so the
                // styling calls can throw. The catch then shows an unstyled toast with LENGTH_LONG
                // instead.
                try {
                    //Creating a toast to signify a user of about loading after the button is pressed
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.please_wait_toast, Toast.LENGTH_SHORT);
                    View createdToast = toast.getView();

                    createdToast.setBackgroundResource(R.drawable.toast_background_colored);
                    TextView toastMessage = createdToast.findViewById(android.R.id.message);
                    toastMessage.setTextColor(getResources().getColor(R.color.colorWhite));
                    toast.show();
                } catch (Exception npe) {

                    Toast.makeText(QuizPreActivity.this, R.string.please_wait_toast, Toast.LENGTH_LONG).show();

                }
                // The 500 ms delay lets the 100 ms press animation run before the next screen
                // opens. The category is read when the runnable runs, not at tap time. A start still
                // pending from an earlier tap is dropped, and none opens once this screen is finishing.
                handler.removeCallbacksAndMessages(null);
                final Runnable r = new Runnable() {
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        // getSelectedItem returns the adapter's String, so the cast holds.
                        // Position 0 gives the AllofThem label.
                        selectedCategory = (String) categorySpinner.getSelectedItem();
                        Intent intent = new Intent(QuizPreActivity.this, QuizMainActivity.class);
                        // Unlike the other buttons, starting the quiz does not finish this screen.
                        startActivity(intent);
                    }
                };

                handler.postDelayed(r, 500);

            }
        });

        // The back icon and the name label below do the same as the back key: open
        // MainChooserActivity and finish this screen so it is not left in the back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(QuizPreActivity.this, MainChooserActivity.class);
                startActivity(intent);
                finish();


            }
        });

        nameLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(QuizPreActivity.this, MainChooserActivity.class);
                startActivity(intent);
                finish();


            }
        });

    }

    /**
     * Shrinks the button to 70% over 100 ms. The end action then scales it back to full size using
     * the default animation duration.
     */
    private void animateButtonPress(final Button button) {

        button.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100)
                .withEndAction(
                        new Runnable() {
                            @Override
                            public void run() {

                                button.animate().scaleX(1f).scaleY(1f);

                            }
                        }
                );

    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, MainChooserActivity.class);
        startActivity(intent);
        finish();

    }


    /**
     * Handles only the three icon buttons registered with this listener in onCreate. Each opens
     * its screen and finishes this one; any other id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.bt_words:
                intent = new Intent(this, WordsLearningActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.bt_settings:

                intent = new Intent(this, SettingsActivityNew.class);
                startActivity(intent);
                finish();
                break;
        }

    }

}
