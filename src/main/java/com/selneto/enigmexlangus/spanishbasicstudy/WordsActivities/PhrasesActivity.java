/*
 * Shows the phrases menu: four category tiles open the daily-use, shopping, restaurant and doctor
 * phrase screens, and four buttons open settings, quiz, flash cards or WordsLearningActivity.
 * onCreate picks one of two layouts from LayoutModeChecker, reads the stored version type and,
 * unless it is "GoldVersion", loads a banner and one interstitial ad. Each tile tap first goes
 * through countTap, which feeds clickCount into scheduleInterstitialAd. The interstitial reference
 * is shared by the load callback, the delayed show on the UI thread and the show callback that
 * clears it. versionType must be set before any tile or ad method runs, and onCreate reads it
 * before it attaches the tile listeners.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import wordlist.LayoutModeChecker;

import com.google.android.gms.ads.AdView;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PhrasesActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Created in onCreate; each tile listener asks it again on every tap to choose between the
     * animated path and the direct path.
     */
    public LayoutModeChecker layoutMode;
    /**
     * Compared only against "GoldVersion"; any other value, including the fallback used when the
     * preference key is missing, counts as the ad-supported version.
     */
    public String versionType;

    TextView nameView;
    ImageView settingsButton;
    ImageView flashButton;
    ImageView quizButton;
    ImageView backButton;
    LinearLayout adContainer;

    private AdView adView;
    /**
     * Null until the load callback delivers an ad, and set back to null when the load fails or
     * once the ad has been shown. Only onCreate requests a load, so after one show, later
     * scheduled shows find null and only log.
     */
    private InterstitialAd interstitialAd;
    /**
     * Tile taps since the last scheduled show; scheduleInterstitialAd resets it to zero when it
     * schedules one.
     */
    private int clickCount = 0;
    /**
     * Records whether the screen was interactive at the moment a show was last scheduled.
     */
    private boolean interactive;

    /**
     * Gold users skip counting entirely, so no interstitial is ever scheduled for them. Example:
     * the first tap leaves clickCount at 1 and nothing happens; the second makes it 2, schedules a
     * show and resets it to 0; the third starts over at 1.
     */
    private void countTap() {
        if (!versionType.equals("GoldVersion")) {
            clickCount++;
            scheduleInterstitialAd();
        }
    }

    /**
     * Hides the banner for the gold version and shows it otherwise. onCreate calls it only after
     * versionType has been read, because a null versionType would throw here.
     */
    private void updateAdVisibility() {
        if (versionType.equals("GoldVersion")){
            adView.setVisibility(View.GONE);
        }
        else {
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shrinks the tile to 70% over 100 ms, then the end action scales it back to full size with
     * the default duration. The tile listeners pair this press effect with a 600 ms delay before
     * they open the next screen.
     */
    private void animatePress(final ConstraintLayout layout) {
        layout.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                layout.animate().scaleX(1f).scaleY(1f);
            }
        });
    }

    // After more than one category tap, shows the loaded interstitial three seconds later.
    public void scheduleInterstitialAd() {
        if (clickCount > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            interactive = powerManager.isInteractive();
            clickCount = 0;
            // A new single-thread scheduler is created for every scheduled show, and shut down once
            // its one task has run.
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    Log.i("Go advertise", "world");
                    // The scheduler's background thread must not touch the ad or any view, so the
                    // show is posted back to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the load has not finished yet, or an earlier show already cleared
                            // the reference, nothing is shown. The taps that led here are not
                            // counted again, because clickCount was reset when the show was
                            // scheduled.
                            if (interstitialAd != null) {
                                interstitialAd.show(PhrasesActivity.this);
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clearing the reference keeps a later schedule from
                                        // showing the same ad object a second time.
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                        }
                    });
                }
            }, 3, TimeUnit.SECONDS);
            // shutdown only stops the executor from accepting new tasks; the delayed task already
            // scheduled still runs, so the show happens after three seconds.
            scheduler.shutdown();
        }
    }

    /**
     * Before API 21 the drawable is read straight from Resources; from 21 on, AppCompatResources
     * is used, which can also inflate vector drawables.
     */
    void setIconDrawable(ImageView imageView, Integer icon) {
        if (Build.VERSION.SDK_INT< 21)
            imageView.setImageDrawable(getResources().getDrawable(icon));
        else
            imageView.setImageDrawable(AppCompatResources.getDrawable(this, icon));
    }

    /**
     * The screen a phrase list's menu item opens: flash cards, quiz or settings for their items,
     * and this phrases menu for any other, such as the up arrow.
     */
    public static Class<?> menuTarget(MenuItem item) {
        if (item.getItemId() == R.id.menu_flashcards) {
            return FlashCardsPreActivity.class;
        } else if (item.getItemId() == R.id.menu_quiz) {
            return QuizPreActivity.class;
        } else if (item.getItemId() == R.id.menu_settings) {
            return SettingsActivityNew.class;
        }
        return PhrasesActivity.class;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item is not inspected: every menu item, including the up arrow, opens
        // WordsLearningActivity. This activity is not finished and stays underneath it.
        Intent main = new Intent(PhrasesActivity.this, WordsLearningActivity.class);
        startActivity(main);
        return true;
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called, so the system back action does not close this screen;
        // it starts WordsLearningActivity on top instead.
        Intent main = new Intent(PhrasesActivity.this, WordsLearningActivity.class);
        startActivity(main);
    }

    @Override
    public void onClick(View v) {
        Intent categoryOptionsIntent;
        // Only the four button ids produce an intent; a click from any other view returns before
        // startActivity. Unlike tile taps, each button finishes this activity after it starts the
        // next one.
        switch (v.getId()) {
            case R.id.bt_settings:
                categoryOptionsIntent = new Intent(this, SettingsActivityNew.class);
                break;
            case R.id.bt_quiz:
                categoryOptionsIntent = new Intent(this, QuizPreActivity.class);
                break;
            case R.id.bt_flash:
                categoryOptionsIntent = new Intent(this, FlashCardsPreActivity.class);
                break;
            case R.id.bt_back:
                categoryOptionsIntent = new Intent(this, WordsLearningActivity.class);
                break;
            default:
                return;
        }
        startActivity(categoryOptionsIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the layout choice here and every tile tap ask this checker. Both layouts must
        // therefore contain every view id looked up below.
        this.layoutMode = new LayoutModeChecker(this);
        if (this.layoutMode.isModernLayout()) {
            setContentView(R.layout.phrases_modern);
        }
        else if (!this.layoutMode.isModernLayout()) {
            setContentView(R.layout.phrases_activity);
        }

        // Only the older layout gets the primary status bar color, and only on API 21 and above.
        // Any exception thrown while styling the window is ignored, so the screen still opens.
        try {
            if (!this.layoutMode.isModernLayout()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.primary_color));
                }
            }
        }
        catch (Exception e) {
            
        }


        adView = findViewById(R.id.mAdView);
        nameView = findViewById(R.id.tv_name);
        settingsButton =  findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        backButton = findViewById(R.id.bt_back);
        backButton.setOnClickListener(this);

        // Read before updateAdVisibility and the ad block, which both compare it with
        // "GoldVersion". The fallback string applies when the key is absent, so a user with no
        // stored value gets the ad-supported screen.
        versionType = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

        adContainer = findViewById(R.id.madViewContainer1);
        updateAdVisibility();

        if (!versionType.equals("GoldVersion")) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            // Each failed banner load issues a fresh request straight from this listener. Retries
            // therefore continue, with no delay between attempts, until one load succeeds.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    adView.loadAd(adRequest);
                }
            });

            // The AdRequest built for the banner is reused for the single interstitial load this
            // activity makes.
            InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("PhrasesActivity", loadAdError.getMessage());
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    Log.i("PhrasesActivity", "onAdLoaded");
                }
            });
            }

        // Tapping the title also opens WordsLearningActivity, the same target as back and the
        // options menu.
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(PhrasesActivity.this, WordsLearningActivity.class);
                startActivity(main);
            }
        });




        // Each tile first counts the tap toward an interstitial. In the modern layout it then
        // swaps its icon for the colorful version, recolors its label, plays the press animation
        // and opens its screen 600 ms later. The older layout opens the screen at once. Neither
        // path finishes this activity.
        final ConstraintLayout dayToDayLayout = findViewById(R.id.day_to_day_use);

        dayToDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countTap();
                if (PhrasesActivity.this.layoutMode.isModernLayout()) {
                    final ImageView imageView = findViewById(R.id.img_letter);
                    setIconDrawable(imageView, R.drawable.daily_words_colorful);
                    TextView textView = findViewById(R.id.tv_letter_child);
                    textView.setTextColor(getResources().getColor(R.color.category_daily_use));
                    animatePress(dayToDayLayout);
                    // A Handler created without a Looper argument binds to the current thread's
                    // looper, here the main thread, so the delayed startActivity runs on the UI
                    // thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent main = new Intent(PhrasesActivity.this, DailyUsePhrasesActivity.class);
                            startActivity(main);
                        }
                    }, 600);
                }
                else if (!PhrasesActivity.this.layoutMode.isModernLayout()) {
                    Intent main = new Intent(PhrasesActivity.this, DailyUsePhrasesActivity.class);
                    startActivity(main);
                }
            }
        });

        // Same steps as the daily-use tile, using the shopping icon, the shopping color and
        // ShoppingActivity.
        final ConstraintLayout shoppingLayout = findViewById(R.id.shopping);

        shoppingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countTap();
                if (PhrasesActivity.this.layoutMode.isModernLayout()) {
                    final ImageView imageView = findViewById(R.id.img_numbers);
                    setIconDrawable(imageView, R.drawable.shop_words_colorful);
                    TextView textView = findViewById(R.id.tv_number_child);
                    textView.setTextColor(getResources().getColor(R.color.category_shopping));
                    animatePress(shoppingLayout);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent main = new Intent(PhrasesActivity.this, ShoppingActivity.class);
                            startActivity(main);
                        }
                    }, 600);
                }
                else if (!PhrasesActivity.this.layoutMode.isModernLayout()) {
                    Intent main = new Intent(PhrasesActivity.this, ShoppingActivity.class);
                    startActivity(main);
                }
            }
        });

        // Same steps as the daily-use tile, using the restaurant icon and color and
        // RestaurantActivity.
        final ConstraintLayout restaurantLayout = findViewById(R.id.restaurant);

        restaurantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countTap();
                if (PhrasesActivity.this.layoutMode.isModernLayout()) {
                    final ImageView imageView = findViewById(R.id.img_food);
                    setIconDrawable(imageView, R.drawable.rest_words_colorful);
                    TextView textView = findViewById(R.id.tv_food_child);
                    textView.setTextColor(getResources().getColor(R.color.category_phrases_at_restaurant));
                    animatePress(restaurantLayout);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent main = new Intent(PhrasesActivity.this, RestaurantActivity.class);
                            startActivity(main);
                        }
                    }, 600);
                }
                else if (!PhrasesActivity.this.layoutMode.isModernLayout()) {
                    Intent main = new Intent(PhrasesActivity.this, RestaurantActivity.class);
                    startActivity(main);
                }
            }
        });

        // Same steps as the daily-use tile, using the doctor icon and color and DoctorActivity.
        final ConstraintLayout doctorLayout = findViewById(R.id.talking_to_the_doctor);

        doctorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countTap();
                if (PhrasesActivity.this.layoutMode.isModernLayout()) {
                    final ImageView imageView = findViewById(R.id.img_family);
                    setIconDrawable(imageView, R.drawable.doctor_words_colorful);
                    TextView textView = findViewById(R.id.tv_family_child);
                    textView.setTextColor(getResources().getColor(R.color.category_phrases_taking_to_the_doctor));
                    animatePress(doctorLayout);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent main = new Intent(PhrasesActivity.this, DoctorActivity.class);
                            startActivity(main);
                        }
                    }, 600);
                }
                else if (!PhrasesActivity.this.layoutMode.isModernLayout()) {
                    Intent main = new Intent(PhrasesActivity.this, DoctorActivity.class);
                    startActivity(main);
                }
            }
        });

    }
}
