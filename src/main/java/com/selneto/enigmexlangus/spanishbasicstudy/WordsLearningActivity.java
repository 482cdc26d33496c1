/*
 * Shows the category menu for vocabulary study and gates part of it behind a paid tier. The tier
 * is stored as the string "GoldVersion" in default shared preferences. onCreate reads that flag
 * once into purchaseStatus, picks a modern or classic layout, loads ads for free users, wires one
 * tap handler per category, and asks Google Play Billing for past purchases so the flag can be
 * restored. Free categories count taps toward an interstitial ad. Gated categories open only for
 * paid users and otherwise show a premium dialog. That dialog fetches subscription prices and
 * starts purchase flows, whose results arrive in onPurchasesUpdated, which saves the flag and
 * relaunches the app so a fresh onCreate sees it.
 */
package com.selneto.enigmexlangus.spanishbasicstudy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.AdjectivesActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.AnimalsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.CarPartsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.ClothingActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.ColorsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.ConjunctionsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.CountriesActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.DaysOfTheWeekActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.DirectionsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.ElectronicsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.EstheticsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.FamilyActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.FoodActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.FurnitureActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.HumanBodyActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.KitchenToolsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.LettersActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.MaterialsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.MeasurementsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.MusicInstrumentsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.NatureActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.NumbersActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.PhrasesActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.ProfessionsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.PronounsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.ShapesActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.SportsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.StationaryActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.TransportActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.VerbsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.WorkToolsActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.WorkandBusinessActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import wordlist.LayoutModeChecker;

/**
 * Implements PurchasesUpdatedListener because initBilling registers this activity with
 * setListener(this), so every purchase flow launched from the dialogs reports back to
 * onPurchasesUpdated. Implements OnClickListener so the settings, quiz, flash and gold toolbar
 * buttons share the single onClick switch, while category tiles get their own anonymous listeners.
 */
public class WordsLearningActivity extends AppCompatActivity implements PurchasesUpdatedListener, OnClickListener {
    /**
     * Read once in onCreate from default preferences. Only the exact value "GoldVersion" unlocks
     * content, and any other value, including the fallback default, counts as free. Later
     * preference writes during this instance do not update it, so locks and ads change only after
     * the next onCreate.
     */
    public String purchaseStatus;
    /**
     * Application context set in onCreate. setCompatImage passes it to AppCompatResources, so it
     * must be assigned before any category tap can run.
     */
    Context appContext;
    private boolean screenOn;
    /**
     * Becomes true when one of the purchase-restore callbacks at the end of onCreate finds an
     * owned item. The subscription callback then uses it to decide goldButton visibility.
     */
    Boolean isPremium = false;
    /**
     * Shared handle to default preferences, reassigned in several places. The restore callbacks
     * write through it, so it has to be assigned before those callbacks fire, which the assignment
     * in onCreate guarantees because it comes before the queries are issued.
     */
    private SharedPreferences prefs;
    /**
     * Holds the loaded interstitial. It stays null until InterstitialAd.load succeeds, returns to
     * null if loading fails, and is cleared once the ad has been shown, so each loaded ad is
     * displayed at most once.
     */
    private InterstitialAd interstitialAd;
    private int screenHeight;
    private int screenWidth;
    private AdView adView;
    TextView closeButton;
    ScrollView mainScrollView;
    /**
     * Built in initBilling and used for every details query, purchase query, acknowledgement and
     * purchase flow. Plan buttons check isReady before using it, so taps do nothing while it is
     * disconnected.
     */
    private BillingClient billingClient;
    public LayoutModeChecker layoutHelper;
    ImageView quizButton, flashButton, goldButton, settingsButton, backButton;
    private PopupWindow popupWindow;
    /**
     * Seven product ids, added in onCreate: three one-time ids followed by four subscription ids.
     * Every query reuses this whole list, and the query type ("inapp" or "subs") decides which of
     * the ids the store answers for.
     */
    private ArrayList<String> skuList = new ArrayList<>();
    /**
     * Number of free-category taps since the last interstitial was scheduled.
     * maybeShowInterstitial resets it to 0 when it passes 2.
     */
    private int adCounter = 0;
    TextView titleText;
    ConstraintLayout adContainer;
    /**
     * Eleven lock overlays, one per gated category tile. updateLockerVisibility always hides or
     * shows all of them together, based on purchaseStatus.
     */
    ImageView lockImage1, lockImage2, lockImage3, lockImage4, lockImage5, lockImage6, lockImage7, lockImage8, lockImage9, lockImage10, lockImage11;
     /**
      * Localized price strings taken from subscription SkuDetails in showPremiumDialog. They are
      * null until the first response arrives, and the dialogs read them when filling their price
      * labels.
      */
     String monthlyPrice, halfYearPrice, yearlyPrice, promoHalfYearPrice, promoYearlyPrice;

    RelativeLayout monthlyPlanLayout;
    ConstraintLayout yearlyPlanLayout, sixMonthsPlanLayout;
    TextView yearlyPriceText, sixMonthsPriceText;
    Boolean premiumChecked = false;
    /**
     * Starts as a plain Dialog created in onCreate so the field is never null. showPremiumDialog
     * replaces it with a styled, full-screen dialog on every call.
     */
    public Dialog premiumDialog;


    /**
     * Acknowledges the purchase identified by the token through billingClient.acknowledgePurchase.
     * The listener reads the result code and debug message but acts on neither, so nothing in this
     * activity depends on when or whether the acknowledgement completes.
     */
    private void consumePurchase(String purchaseToken){

        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        AcknowledgePurchaseResponseListener listener =   new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult result) {
                int responseCode = result.getResponseCode();
                String debugMessage = result.getDebugMessage();
            }
        };

        billingClient.acknowledgePurchase(acknowledgeParams, listener);
    }

    /**
     * Turns on the paid tier locally. It hides the banner, saves "GoldVersion" under the shared
     * preference key, and relaunches the app two seconds later so a new onCreate reads the flag
     * and hides the locks and ads. SharedPreferences.apply updates the in-memory values at once
     * and writes to disk in the background, so the relaunched screen already sees the new value.
     */
    private void activateGoldVersion(){
        adView.setVisibility(View.GONE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
        editor.apply();
        // The 2000 ms delay lets the thank-you toast posted by onPurchasesUpdated appear before
        // restartApp brings up the launch activity.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                restartApp();
            }
        }, 2000);
    }

    /**
     * Paid users never count toward ads. For free users each call adds one tap and lets
     * maybeShowInterstitial decide whether this tap triggers the ad.
     */
    private void countAndShowAd(){
        if(!purchaseStatus.equals("GoldVersion")) {
            adCounter += 1;
            maybeShowInterstitial();
        }
    }


    /**
     * Syncs the lock overlays and the banner container with purchaseStatus. onCreate calls it only
     * after all eleven lock views have been looked up, because an unassigned field would throw
     * here.
     */
    private void updateLockerVisibility(){
        if(purchaseStatus.equals("GoldVersion")){
            lockImage1.setVisibility(View.GONE);
            lockImage2.setVisibility(View.GONE);
            lockImage3.setVisibility(View.GONE);
            lockImage4.setVisibility(View.GONE);
            lockImage5.setVisibility(View.GONE);
            lockImage6.setVisibility(View.GONE);
            lockImage7.setVisibility(View.GONE);
            lockImage8.setVisibility(View.GONE);
            lockImage9.setVisibility(View.GONE);
            lockImage10.setVisibility(View.GONE);
            lockImage11.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }else{
            lockImage1.setVisibility(View.VISIBLE);
            lockImage2.setVisibility(View.VISIBLE);
            lockImage3.setVisibility(View.VISIBLE);
            lockImage4.setVisibility(View.VISIBLE);
            lockImage5.setVisibility(View.VISIBLE);
            lockImage6.setVisibility(View.VISIBLE);
            lockImage7.setVisibility(View.VISIBLE);
            lockImage8.setVisibility(View.VISIBLE);
            lockImage9.setVisibility(View.VISIBLE);
            lockImage10.setVisibility(View.VISIBLE);
            lockImage11.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from onBillingSetupFinished when setup succeeded. It asks for one-time-product details
     * for every id in skuList, and only does so while the client reports ready. The store answers
     * only for ids registered as in-app products.
     */
    private void loadInAppDetails(){
        if(billingClient.isReady()){
            SkuDetailsParams.Builder skuDetailsParamns = SkuDetailsParams.newBuilder();
            skuDetailsParamns.setSkusList(skuList).setType("inapp");
            SkuDetailsResponseListener listener = new SkuDetailsResponseListener(){
                @Override
                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                        for (SkuDetails skuDetails : list) {
                        }
                    }
                }
            };
            billingClient.querySkuDetailsAsync(skuDetailsParamns.build(), listener);
        }
    }

    /**
     * Receives the result of every purchase flow launched from the premium dialog or pricing
     * sheet. On OK it processes each purchase, while cancellation, already-owned and other codes
     * each get their own branch. With two purchased entries in one call, activateGoldVersion runs
     * twice and posts two relaunches, each two seconds out.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (final Purchase purchase : purchases) {

                // Purchases still pending (allowed because initBilling enables pending purchases)
                // are skipped, so they are neither acknowledged nor treated as paid.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }

                // The order here is acknowledge, then thank the user on the UI thread, then save
                // the flag and schedule the relaunch.
                consumePurchase(purchase.getPurchaseToken());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WordsLearningActivity.this, R.string.thanks_for_your_support, Toast.LENGTH_SHORT).show();
                    }
                });
                activateGoldVersion();
                // Any exception from dismissing the popup is swallowed, so the loop still reaches
                // the next purchase.
                try{
                    popupWindow.dismiss();
                }catch (Exception y){}
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //handle user cancelling the pay


        } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            // Only informs the user. The paid flag for an already-owned item is restored by the
            // purchase queries that onCreate issues.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WordsLearningActivity.this, "Item Already Purchased", Toast.LENGTH_SHORT).show();
                }
            });
            Log.e("TAG", "Item Already Purchased ${purchases?.size}");

        }
        else {
            //some unknown error
            Toast.makeText(this, "Payments are NOT SUPPORTED in your Google Play account", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows an interstitial on every third counted tap. With adCounter at 1 and then 2 nothing
     * happens. On the third tap the counter is 3, which passes the check, so it resets to 0 and
     * schedules the ad. On API levels below 21 the counter keeps rising and is never reset.
     */
    public void maybeShowInterstitial() {
      if(adCounter > 2)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // screenOn records whether the device is interactive at the moment the ad is
            // scheduled.
            screenOn = powerManager.isInteractive();
            adCounter = 0;
                // A fresh single-thread scheduler is created per ad and shut down right after
                // scheduling. A scheduled executor's default policy still runs delayed tasks
                // already queued at shutdown, so the ad fires after 5 seconds and the thread then
                // ends.
                ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                scheduler.schedule(new Runnable() {
                    public void run() {
                        Log.i("Go advertise", "world");
                        // The scheduler runs on a background thread, so showing the ad is handed
                        // back to the main thread, where UI work has to happen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showInterstitialAd();
                            }
                        });
                    }
                }, 5, TimeUnit.SECONDS);
                scheduler.shutdown();
        }
    }

    /**
     * Displays the loaded interstitial on API 21 and above, or logs why nothing was shown. Nothing
     * here loads a replacement, so after one display later calls log "not ready" until onCreate
     * runs again and loads a new ad.
     */
    public void showInterstitialAd() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                    }

                    // Clearing the reference once the ad appears means a second call cannot show
                    // the same ad object again.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }else {Log.d("TAG", " Screen is off in prepareAd() or API is KItkat");}
    }




     /**
      * Loads a drawable into the ImageView. Below API 21 it uses Resources.getDrawable. From API
      * 21 it uses AppCompatResources with the application context, so appContext must already be
      * set.
      */
     void setCompatImage (ImageView imageView, Integer image) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageDrawable(getResources().getDrawable(image));
        } else {
            imageView.setImageDrawable(AppCompatResources.getDrawable(appContext, image));
        }
    }


    /**
     * Only forwards to the superclass, so results from launched activities are not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Opens MainChooserActivity without calling super or finish, so Back does not close this
     * activity. It stays in the back stack underneath the chooser.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainChooserActivity.class);
        this.startActivity(intent);
    }

    /**
     * Handles the four toolbar buttons registered in onCreate. Only settings, quiz and flash set
     * an intent, and those three also finish this screen. The gold button either shows the premium
     * dialog or reports that premium is already active.
     */
    @Override
    public void onClick(View view) {

        Intent intent = null;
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
            case R.id.bt_gold:
                // Reads the preference afresh instead of using purchaseStatus, so a paid flag
                // written by the restore queries during this instance is already honored here.
                String goldStatus = PreferenceManager.getDefaultSharedPreferences(this).getString(this.getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
                if (!goldStatus.equals("GoldVersion")) {
                    // Defers showPremiumDialog by 50 ms through a main-thread Handler instead of
                    // calling it directly during the click.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                            public void run() {
                            showPremiumDialog();
                            }
                        }, 50);

                }else {

                    Toast.makeText(this, R.string.have_premium, Toast.LENGTH_LONG).show();
                }
                break;
        }
        // finish removes this menu after launching settings, quiz or flash cards, so Back from
        // those screens does not return here. Gold taps leave intent null and keep the menu open.
        if (intent!=null){
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the whole screen. The steps run in this order: choose a layout, look up toolbar
     * views, fill skuList and connect billing, read the paid flag, set up ads, wire the back and
     * title links, wire 30 category tiles, query past purchases, then apply lock visibility. Later
     * steps depend on fields set by earlier ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.layoutHelper = new LayoutModeChecker(this);
        // LayoutModeChecker decides between the modern layout, whose tiles recolor and animate on
        // tap, and the classic layout, whose tiles navigate immediately. The same choice is asked
        // again inside every tile listener.
        if(layoutHelper.isModernLayout()) {
            setContentView(R.layout.words_learning_modern);
        }else if (!layoutHelper.isModernLayout()){

            // Only the classic layout gets a black navigation bar, and only on API 21 and above,
            // where setNavigationBarColor exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor((R.color.color_black)));
            }
            setContentView(R.layout.words_learning);
        }

        // Classic layout only: the status bar is made opaque and tinted with primary_color. Any
        // exception from the window calls is swallowed so layout setup continues.
        if(!layoutHelper.isModernLayout()){
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window w = getWindow();
                    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    w.setStatusBarColor(getResources().getColor(R.color.primary_color));
                }}catch (Exception e){}
        }





        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;



        // Set before any listener is registered so setCompatImage always has a context when a tile
        // is tapped.
        appContext = getApplicationContext();
        // Placeholder dialog so premiumDialog is never null before showPremiumDialog first
        // replaces it.
        premiumDialog = new Dialog(this);
        settingsButton = this.findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = this.findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = this.findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        goldButton = this.findViewById(R.id.bt_gold);
        goldButton.setOnClickListener(this);
        premiumDialog.setCancelable(true);
        titleText = this.findViewById(R.id.tv_name);
        backButton = this.findViewById(R.id.bt_back);

        mainScrollView = this.findViewById(R.id.mainlay);

        // The first three ids are one-time products and the last four are subscriptions. Keeping
        // both kinds in one list lets the same list serve both the "inapp" query and the "subs"
        // queries.
        skuList.add("gold_version");
        skuList.add("buy_meal");
        skuList.add("premium_vers");
        skuList.add("pro_vers_subscribtion_half_year");
        skuList.add("pro_vers_subscribtion_yearly");
        skuList.add("present_inmonth_half_yearly_price");
        skuList.add("present_inmonth_yearly_price");

        // Creates billingClient. This must come before the purchase queries near the end of
        // onCreate and before any plan button can be tapped, since all of them dereference
        // billingClient.
        initBilling();


        adView = this.findViewById(R.id.madView);
        // Snapshot of the paid flag for this activity's lifetime. Every tile listener, the ad
        // logic and the lock overlays decide from this value.
        purchaseStatus = PreferenceManager.getDefaultSharedPreferences(this).getString(this.getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
        adContainer = this.findViewById(R.id.madViewContainer1);
        // Starts the Mobile Ads SDK. The completion callback is empty, so nothing waits on
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Free users only: loads one interstitial into interstitialAd asynchronously. Until
        // onAdLoaded runs, showInterstitialAd finds null and only logs.
        if (!purchaseStatus.equals("GoldVersion")) {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(this, this.getString(R.string.interstitial_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });
        }




        else {
            // Paid users get no interstitial request and the banner view is hidden.
            adView.setVisibility(View.GONE);
        }



        // Both the back arrow and the title open MainChooserActivity without finishing this menu.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(WordsLearningActivity.this, MainChooserActivity.class);
                startActivity(intent);
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(WordsLearningActivity.this, MainChooserActivity.class);
                startActivity(intent);
            }
        });






        // Letters, a free category. Every tap counts toward an ad first. In the modern layout the
        // tile's icon switches to its colorful drawable and its label to the category color, the
        // tile pulses, and the category opens 600 ms later. In the classic layout it opens at
        // once. The same pattern repeats for each free category below.
        final View letterWordsConstaint = this.findViewById(R.id.letters);

        letterWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if(layoutHelper.isModernLayout()) {

                    ImageView imageView = findViewById(R.id.img_letter);

                    setCompatImage(imageView ,R.drawable.letter_words_colorful);

                    TextView letterWordTextColored = findViewById(R.id.tv_letter_child);

                    letterWordTextColored.setTextColor(getResources().getColor(R.color.category_letters));

                    animateClick(letterWordsConstaint);

                    Handler handler = new Handler();
                    // The 600 ms delay lets the 200 ms shrink-and-grow pulse from animateClick and
                    // the recolor show before the new activity covers this screen.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, LettersActivity.class);
                            startActivity(intent);
                        }
                    }, 600);

                } else if (!layoutHelper.isModernLayout()){

                    Intent intent = new Intent(WordsLearningActivity.this, LettersActivity.class);
                    startActivity(intent);
                }
            }
        });


   // Numbers, a free category, following the letters pattern: count the tap, then either recolor
   // and open after 600 ms or open at once.
   final  View numberWordsConstaint = this.findViewById(R.id.numbers);
        numberWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


              // Counted before the layout check, so both layouts advance toward the third-tap
              // interstitial.
              countAndShowAd();

                if ( layoutHelper.isModernLayout()) {

                    ImageView imageView = findViewById(R.id.img_numbers);

                    setCompatImage(imageView ,R.drawable.numbers_words_colorful);

                    TextView numbersWordTextColored = findViewById(R.id.tv_number_child);

                    numbersWordTextColored.setTextColor(getResources().getColor(R.color.category_numbers));

                    animateClick(numberWordsConstaint);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, NumbersActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                } else if (!layoutHelper.isModernLayout()){
                    Intent intent = new Intent(WordsLearningActivity.this, NumbersActivity.class);
                    startActivity(intent);
                }

            }
        });


      // Family, a free category. The recolor targets img_family and tv_family_child, and the
      // colored state stays on the tile after returning, since nothing resets it.
      final   View familyWordsConstaint = this.findViewById(R.id.family);
        familyWordsConstaint.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {

                    ImageView imageView = findViewById(R.id.img_family);

                    setCompatImage(imageView ,R.drawable.family_words_colorful);

                    TextView familyWordTextColored = findViewById(R.id.tv_family_child);

                    familyWordTextColored.setTextColor(getResources().getColor(R.color.category_family));

                    animateClick(familyWordsConstaint);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, FamilyActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else if(!layoutHelper.isModernLayout()){
                    Intent intent = new Intent(WordsLearningActivity.this, FamilyActivity.class);
                    startActivity(intent);

                }

            }
        });



        // Colors, a free category: the ad count, then a delayed launch in the modern layout or a
        // direct launch in the classic layout.
        final  View colorsWordsConstaint = this.findViewById(R.id.colors);
        colorsWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_colors);

                    setCompatImage(imageView ,R.drawable.color_words_colorful);

                    TextView colorWordTextColored = findViewById(R.id.tv_color_child);

                    colorWordTextColored.setTextColor(getResources().getColor(R.color.category_colors));

                    animateClick(colorsWordsConstaint);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, ColorsActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else  if(!layoutHelper.isModernLayout()){
                    Intent intent = new Intent(WordsLearningActivity.this, ColorsActivity.class);
                    startActivity(intent);
                }
            }
        });


        // Phrases, a free category, using the same count, recolor, pulse and 600 ms launch
        // sequence.
        final  View phrasesWordsConstaint =  this.findViewById(R.id.phrases);
        phrasesWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_phrases);

                    setCompatImage(imageView ,R.drawable.phrases_words_colorful);

                    TextView phraseWordTextColored = findViewById(R.id.tv_phrases_child);

                    phraseWordTextColored.setTextColor(getResources().getColor(R.color.category_phrases));

                    animateClick(phrasesWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, PhrasesActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else if(!layoutHelper.isModernLayout()){
                    Intent intent = new Intent(WordsLearningActivity.this, PhrasesActivity.class);
                    startActivity(intent);
                }
            }
        });


        // Food, a free category. In the classic layout the tap still counts toward an ad even
        // though there is no animation.
        final View foodWordsConstaint = this.findViewById(R.id.food);
        foodWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_food);

                    setCompatImage(imageView ,R.drawable.food_words_colorful);

                    TextView foodWordTextColored = findViewById(R.id.tv_food_child);

                    foodWordTextColored.setTextColor(getResources().getColor(R.color.category_food));

                    animateClick(foodWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, FoodActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                } else if (!layoutHelper.isModernLayout()){
                    Intent intent = new Intent(WordsLearningActivity.this, FoodActivity.class);
                    startActivity(intent);
                }
            }
        });


        // Sports, a free category, with the same flow as the tiles above.
        final View sportsWordsConstaint = this.findViewById(R.id.sports);
        sportsWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_sports);

                    setCompatImage(imageView ,R.drawable.sports_words_colorful);

                    TextView sportsWordTextColored = findViewById(R.id.tv_sports_child);

                    sportsWordTextColored.setTextColor(getResources().getColor(R.color.category_sports));

                    animateClick(sportsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, SportsActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, SportsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Animals, a free category. Its modern branch recolors img_animals and tv_animals_child
        // before launching AnimalsActivity.
        final View animalsWordsConstaint = this.findViewById(R.id.animals);
        animalsWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {

                    ImageView imageView = findViewById(R.id.img_animals);

                    setCompatImage(imageView ,R.drawable.animals_words_colorful);

                    TextView animalsWordTextColored = findViewById(R.id.tv_animals_child);

                    animalsWordTextColored.setTextColor(getResources().getColor(R.color.category_animals));

                    animateClick(animalsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, AnimalsActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                } else if (!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, AnimalsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Clothing, a free category, counted toward ads like every ungated tile.
        final View clothingWordsConstaint =  this.findViewById(R.id.clothing);
        clothingWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_clothing);

                    setCompatImage(imageView ,R.drawable.clothing_words_colorful);

                    TextView clothingTextColored = findViewById(R.id.tv_clothing_child);

                    clothingTextColored.setTextColor(getResources().getColor(R.color.category_clothing));

                    animateClick(clothingWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, ClothingActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, ClothingActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Countries, a free category. The label id tv_countrie_child must match the modern layout,
        // since findViewById would otherwise return null here.
        final View countriesWordsConstaint = this.findViewById(R.id.countries);
        countriesWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                countAndShowAd();
                if (layoutHelper.isModernLayout()) {

                    ImageView imageView = findViewById(R.id.img_countries);

                    setCompatImage(imageView ,R.drawable.countries_words_colorful);

                    TextView countriesTextColored = findViewById(R.id.tv_countrie_child);

                    countriesTextColored.setTextColor(getResources().getColor(R.color.category_countries));

                    animateClick(countriesWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, CountriesActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, CountriesActivity.class);
                    startActivity(intent);
                }
        }
        });

        // Days of the week, a free category, with the same count, recolor and delayed-launch flow.
        final View daysWordsConstaint = this.findViewById(R.id.daysOfTheWeek);
        daysWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_daysOfTheWeek);

                    setCompatImage(imageView ,R.drawable.days_words_colorful);

                    TextView daysTextColored = findViewById(R.id.tv_daysOfTheWeek_child);

                    daysTextColored.setTextColor(getResources().getColor(R.color.category_daysoftheweek));

                    animateClick(daysWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, DaysOfTheWeekActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                } else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, DaysOfTheWeekActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Electronics, a free category, with the same flow.
        final View electronicsWordsConstaint = this.findViewById(R.id.electronics);
        electronicsWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                countAndShowAd();

                if (layoutHelper.isModernLayout()) {

                    ImageView imageView = findViewById(R.id.img_electronics);

                    setCompatImage(imageView ,R.drawable.electronics_words_colorful);

                    TextView electronicsTextColored = findViewById(R.id.tv_electronics_child);

                    electronicsTextColored.setTextColor(getResources().getColor(R.color.category_electronics));

                    animateClick(electronicsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, ElectronicsActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                } else if (!layoutHelper.isModernLayout()){
                    Intent intent = new Intent(WordsLearningActivity.this, ElectronicsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Kitchen tools, a free category, with the same flow.
        final View kitchentoolsWordsConstaint = this.findViewById(R.id.kitchentools);
        kitchentoolsWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {

                    ImageView imageView = findViewById(R.id.img_kitchentools);

                    setCompatImage(imageView ,R.drawable.kitchentools_words_colorful);

                    TextView kitchentoolsTextColored = findViewById(R.id.tv_kitchentools_child);

                    kitchentoolsTextColored.setTextColor(getResources().getColor(R.color.category_kitchentools));

                    animateClick(kitchentoolsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, KitchenToolsActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                } else if (!layoutHelper.isModernLayout()){
                    Intent intent = new Intent(WordsLearningActivity.this, KitchenToolsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Human body, the first gated category. Gated tiles never count toward ads. In the modern
        // layout the tile is recolored only for paid users but pulses for everyone. After 600 ms
        // it either opens the category or, for free users, waits another 50 ms and shows the
        // premium dialog. In the classic layout the same decision is made at once. Each gated tile
        // below repeats this, and the gate always reads purchaseStatus.
        final View humanBodyWordsConstaint = this.findViewById(R.id.humanbody);
        humanBodyWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
if(layoutHelper.isModernLayout()){
                if(purchaseStatus.equals("GoldVersion")) {

                    ImageView imageView = findViewById(R.id.img_humanbody);

                    setCompatImage(imageView ,R.drawable.body_words_colorful);

                    TextView textColored = findViewById(R.id.tv_humanbody_child);

                    textColored.setTextColor(getResources().getColor(R.color.category_humanbody));

                }
                animateClick(humanBodyWordsConstaint);
                Handler handler = new Handler();
                // The paid check happens again inside the delayed runnable, reading the same
                // snapshot in purchaseStatus that onCreate stored.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (purchaseStatus.equals("GoldVersion")) {
                            Intent intent = new Intent(WordsLearningActivity.this, HumanBodyActivity.class);
                            startActivity(intent);
                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {showPremiumDialog();}
                            }, 50);
                        }
                    }
                }, 600);
            }else if (!layoutHelper.isModernLayout()) {
                    if (purchaseStatus.equals("GoldVersion")) {
                        Intent intent = new Intent(WordsLearningActivity.this, HumanBodyActivity.class);
                        startActivity(intent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }
            }
        });

        // Transport, a gated category. Free users see the pulse and, 650 ms after the tap, the
        // premium dialog.
        final View transportWordsConstaint = this.findViewById(R.id.transport);
        transportWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (layoutHelper.isModernLayout()) {
                    if(purchaseStatus.equals("GoldVersion")) {

                        ImageView imageView = findViewById(R.id.img_transport);

                        setCompatImage(imageView ,R.drawable.transport_words_colorful);

                        TextView textColored = findViewById(R.id.tv_transport_child);

                        textColored.setTextColor(getResources().getColor(R.color.category_transport));
                    }
                    animateClick(transportWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (purchaseStatus.equals("GoldVersion")) {
                                Intent intent = new Intent(WordsLearningActivity.this, TransportActivity.class);
                                startActivity(intent);
                            } else {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {showPremiumDialog();}
                                }, 50);
                            }
                        }
                    }, 600);
                }else if (!layoutHelper.isModernLayout()) {
                    if (purchaseStatus.equals("GoldVersion")) {
                        Intent intent = new Intent(WordsLearningActivity.this, TransportActivity.class);
                        startActivity(intent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }
            }
        });

        // Car parts, a gated category, with the same pulse, 600 ms decision and 50 ms dialog delay
        // for free users.
        final View carPartsWordsConstaint = this.findViewById(R.id.car_parts);
        carPartsWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (layoutHelper.isModernLayout()) {
                    if(purchaseStatus.equals("GoldVersion")) {

                        ImageView imageView = findViewById(R.id.img_car_parts);

                        setCompatImage(imageView ,R.drawable.carparts_words_colorful);

                        TextView textColored = findViewById(R.id.tv_car_parts_child);

                        textColored.setTextColor(getResources().getColor(R.color.category_car_parts));
                    }
                    animateClick(carPartsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (purchaseStatus.equals("GoldVersion")) {
                                Intent intent = new Intent(WordsLearningActivity.this, CarPartsActivity.class);
                                startActivity(intent);
                            } else {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {showPremiumDialog();}
                                }, 50);

                            }
                        }
                    }, 600);
                }else if (!layoutHelper.isModernLayout()) {
                    if (purchaseStatus.equals("GoldVersion")) {
                        Intent intent = new Intent(WordsLearningActivity.this, CarPartsActivity.class);
                        startActivity(intent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }
            }
        });

        // Furniture, a free category despite sitting between gated ones: it counts the tap and
        // opens for everyone.
        final View furnitureWordsConstaint = this.findViewById(R.id.furniture);
        furnitureWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();
                if (layoutHelper.isModernLayout()) {

                    ImageView imageView = findViewById(R.id.img_furniture);

                    setCompatImage(imageView ,R.drawable.furniture_words_colorful);

                    TextView furnitureTextColored = findViewById(R.id.tv_furniture_child);

                    furnitureTextColored.setTextColor(getResources().getColor(R.color.category_furniture));

                    animateClick(furnitureWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, FurnitureActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, FurnitureActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Professions, a free category, with the same count, recolor and launch flow.
        final View professionsWordsConstaint = this.findViewById(R.id.professions);
        professionsWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();
                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_professions);

                    setCompatImage(imageView ,R.drawable.professions_words_colorful);

                    TextView professionsTextColored = findViewById(R.id.tv_profession_child);

                    professionsTextColored.setTextColor(getResources().getColor(R.color.category_professions));

                    animateClick(professionsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, ProfessionsActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, ProfessionsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Verbs, a free category, with the same flow.
        final View verbsWordsConstaint = this.findViewById(R.id.verbs);
        verbsWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_verbs);

                    setCompatImage(imageView ,R.drawable.verbs_words_colorful);

                    TextView verbsTextColored = findViewById(R.id.tv_verbs_child);

                    verbsTextColored.setTextColor(getResources().getColor(R.color.category_verbs));

                    animateClick(verbsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, VerbsActivity.class);
                            startActivity(intent);
                        }
                    }, 600);

                }else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, VerbsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Adjectives, a free category, with the same flow.
        final View adjectiveWordsConstaint = this.findViewById(R.id.adjectives);
        adjectiveWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_adjectives);

                    setCompatImage(imageView ,R.drawable.adjectives_words_colorful);

                    TextView adjectiveTextColored = findViewById(R.id.tv_adjectives_child);

                    adjectiveTextColored.setTextColor(getResources().getColor(R.color.category_adjectives));

                    animateClick(adjectiveWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, AdjectivesActivity.class);
                            startActivity(intent);
                        }
                    }, 600);

                }else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, AdjectivesActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Nature, a free category, with the same flow.
        final View natureWordsConstaint = this.findViewById(R.id.nature);
        natureWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_nature);

                    setCompatImage(imageView ,R.drawable.nature_words_colorful);

                    TextView natureTextColored = findViewById(R.id.tv_nature_child);

                    natureTextColored.setTextColor(getResources().getColor(R.color.category_nature));

                    animateClick(natureWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, NatureActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, NatureActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Work and business, a gated category. Free users get the premium dialog instead of
        // WorkandBusinessActivity, with no ad count.
        final View workAndBusinessWordsConstaint = this.findViewById(R.id.workandbusiness);
        workAndBusinessWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (layoutHelper.isModernLayout()) {
                    if(purchaseStatus.equals("GoldVersion")) {

                        ImageView imageView = findViewById(R.id.img_Wbusiness);

                        setCompatImage(imageView, R.drawable.workabussis_words_colorful);

                        TextView textColored = findViewById(R.id.tv_Wbusiness_child);

                        textColored.setTextColor(getResources().getColor(R.color.category_workandbusiness));
                    }
                    animateClick(workAndBusinessWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (purchaseStatus.equals("GoldVersion")) {
                                Intent intent = new Intent(WordsLearningActivity.this, WorkandBusinessActivity.class);
                                startActivity(intent);
                            } else {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {showPremiumDialog();}
                                }, 50);

                            }
                        }
                    }, 600);

                }else if (!layoutHelper.isModernLayout()) {
                    if (purchaseStatus.equals("GoldVersion")) {
                        Intent intent = new Intent(WordsLearningActivity.this, WorkandBusinessActivity.class);
                        startActivity(intent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }
            }
        });

        // Esthetics, a gated category. Its modern-layout recolor uses the img_health and
        // tv_health_child views with the category_esthetics color.
        final View estheticsWordsConstaint = this.findViewById(R.id.esthetics);
        estheticsWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (layoutHelper.isModernLayout()) {
                    if(purchaseStatus.equals("GoldVersion")) {
                        ImageView imageView = findViewById(R.id.img_health);

                        setCompatImage(imageView ,R.drawable.healthacare_words_colorful);

                        TextView textColored = findViewById(R.id.tv_health_child);

                        textColored.setTextColor(getResources().getColor(R.color.category_esthetics));
                    }
                    animateClick(estheticsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (purchaseStatus.equals("GoldVersion")) {
                                Intent intent = new Intent(WordsLearningActivity.this, EstheticsActivity.class);
                                startActivity(intent);
                            } else {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {showPremiumDialog();}
                                }, 50);
                            }
                        }
                    }, 600);

                }else if (!layoutHelper.isModernLayout()) {
                    if (purchaseStatus.equals("GoldVersion")) {
                        Intent intent = new Intent(WordsLearningActivity.this, EstheticsActivity.class);
                        startActivity(intent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }
            }
        });

        // Conjunctions, a free category, with the same count, recolor and launch flow.
        final View conjuctionsWordsConstaint = this.findViewById(R.id.conjunctions);
        conjuctionsWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                countAndShowAd();
                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_conjunctions);

                    setCompatImage(imageView ,R.drawable.conjunctions_words_colorful);

                    TextView conjuctionsTextColored = findViewById(R.id.tv_conjunctions_child);

                    conjuctionsTextColored.setTextColor(getResources().getColor(R.color.category_conjunctions));

                    animateClick(conjuctionsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, ConjunctionsActivity.class);
                            startActivity(intent);
                        }
                    }, 600);

                }else if (!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, ConjunctionsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Directions, a gated category, following the human body pattern.
        final View directionsWordsConstaint = this.findViewById(R.id.directions);
        directionsWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (layoutHelper.isModernLayout()) {
                    if(purchaseStatus.equals("GoldVersion")) {

                        ImageView imageView = findViewById(R.id.img_directions);

                        setCompatImage(imageView ,R.drawable.directions_words_colorful);

                        TextView textColored = findViewById(R.id.tv_directions_child);

                        textColored.setTextColor(getResources().getColor(R.color.category_directions));
                    }
                    animateClick(directionsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (purchaseStatus.equals("GoldVersion")) {
                                Intent intent = new Intent(WordsLearningActivity.this, DirectionsActivity.class);
                                startActivity(intent);
                            } else {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {showPremiumDialog();}
                                }, 50);
                            }
                        }
                    }, 600);
                }else if (!layoutHelper.isModernLayout()) {
                    if (purchaseStatus.equals("GoldVersion")) {
                        Intent intent = new Intent(WordsLearningActivity.this, DirectionsActivity.class);
                        startActivity(intent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }
            }
        });

        // Materials, a gated category, following the human body pattern.
        final View materialsWordsConstaint = this.findViewById(R.id.materials);
        materialsWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (layoutHelper.isModernLayout()) {
                    if(purchaseStatus.equals("GoldVersion")) {

                        ImageView imageView = findViewById(R.id.img_materials);

                        setCompatImage(imageView ,R.drawable.materials_words_colorful);

                        TextView textColored = findViewById(R.id.tv_materials_child);

                        textColored.setTextColor(getResources().getColor(R.color.category_materials));
                    }
                    animateClick(materialsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (purchaseStatus.equals("GoldVersion")) {
                                Intent intent = new Intent(WordsLearningActivity.this, MaterialsActivity.class);
                                startActivity(intent);
                            } else {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {showPremiumDialog();}
                                }, 50);
                            }
                        }
                    }, 600);

                }else if(!layoutHelper.isModernLayout()) {
                    if (purchaseStatus.equals("GoldVersion")) {
                        Intent intent = new Intent(WordsLearningActivity.this, MaterialsActivity.class);
                        startActivity(intent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }
            }
        });

        // Work tools, a gated category, following the human body pattern.
        final  View workToolsWordsConstaint = this.findViewById(R.id.worktools);
        workToolsWordsConstaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (layoutHelper.isModernLayout()) {
                    if(purchaseStatus.equals("GoldVersion")) {

                        ImageView imageView = findViewById(R.id.img_wTools);

                        setCompatImage(imageView ,R.drawable.wtools_words_colorful);

                        TextView textColored = findViewById(R.id.tv_wTools_child);

                        textColored.setTextColor(getResources().getColor(R.color.category_work_tools));
                    }
                    animateClick(workToolsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (purchaseStatus.equals("GoldVersion")) {
                                Intent intent = new Intent(WordsLearningActivity.this, WorkToolsActivity.class);
                                startActivity(intent);
                            } else {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {showPremiumDialog();}
                                }, 50);
                            }
                        }
                    }, 600);
                }else if (!layoutHelper.isModernLayout()) {
                    if (purchaseStatus.equals("GoldVersion")) {
                        Intent intent = new Intent(WordsLearningActivity.this, WorkToolsActivity.class);
                        startActivity(intent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }
            }
        });

        // Music instruments, a gated category, following the human body pattern.
        final View musicWordsConstaint = this.findViewById(R.id.musicinstruments);
        musicWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v){
            if (layoutHelper.isModernLayout()) {
                if(purchaseStatus.equals("GoldVersion")) {

                    ImageView imageView = findViewById(R.id.img_musicinstruments);

                    setCompatImage(imageView ,R.drawable.musinstruments_words_colorful);

                    TextView textColored = findViewById(R.id.tv_musicinstruments_child);

                    textColored.setTextColor(getResources().getColor(R.color.category_mus_instruments));
                }
                animateClick(musicWordsConstaint);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (purchaseStatus.equals("GoldVersion")) {
                            Intent intent = new Intent(WordsLearningActivity.this, MusicInstrumentsActivity.class);
                            startActivity(intent);
                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {showPremiumDialog();}
                            }, 50);
                        }
                    }
                }, 600);

            }else if (!layoutHelper.isModernLayout()) {
                if (purchaseStatus.equals("GoldVersion")) {
                    Intent intent = new Intent(WordsLearningActivity.this, MusicInstrumentsActivity.class);
                    startActivity(intent);
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            showPremiumDialog();
                        }
                    }, 50);
                }
            }
            }
        });

        // Shapes, a gated category, following the human body pattern.
        final  View shapesWordsConstaint = this.findViewById(R.id.shapes);
        shapesWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v){
                if (layoutHelper.isModernLayout()) {
                    if(purchaseStatus.equals("GoldVersion")) {
                        ImageView imageView = findViewById(R.id.img_shapes);

                        setCompatImage(imageView ,R.drawable.shapes_words_colorful);

                        TextView textColored = findViewById(R.id.tv_shapes_child);

                        textColored.setTextColor(getResources().getColor(R.color.category_shapes));
                    }
                    animateClick(shapesWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (purchaseStatus.equals("GoldVersion")) {
                                Intent intent = new Intent(WordsLearningActivity.this, ShapesActivity.class);
                                startActivity(intent);
                            } else {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {showPremiumDialog();}
                                }, 50);
                            }
                        }
                    }, 600);
                }else if (!layoutHelper.isModernLayout()) {
                    if (purchaseStatus.equals("GoldVersion")) {
                        Intent intent = new Intent(WordsLearningActivity.this, ShapesActivity.class);
                        startActivity(intent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }
            }
        });

        // Pronouns, a free category. Unlike the others, its label color comes from color_pronouns.
        final View pronounsWordsConstaint = this.findViewById(R.id.pronouns);
        pronounsWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_pronouns);

                    setCompatImage(imageView ,R.drawable.pronounces_words_colorful);

                    TextView pronounTextColored = findViewById(R.id.tv_pronouns_child);

                    pronounTextColored.setTextColor(getResources().getColor(R.color.color_pronouns));

                    animateClick(pronounsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, PronounsActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, PronounsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Stationary, a free category, with the same count, recolor and launch flow.
        final View stationaryWordsConstaint = this.findViewById(R.id.stationary);
        stationaryWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                countAndShowAd();

                if (layoutHelper.isModernLayout()) {
                    ImageView imageView = findViewById(R.id.img_stationary);

                    setCompatImage(imageView ,R.drawable.stationary_words_colorful);

                    TextView stationaryTextColored = findViewById(R.id.tv_stationary_child);

                    stationaryTextColored.setTextColor(getResources().getColor(R.color.category_stationary));

                    animateClick(stationaryWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WordsLearningActivity.this, StationaryActivity.class);
                            startActivity(intent);
                        }
                    }, 600);
                }else if(!layoutHelper.isModernLayout()) {
                    Intent intent = new Intent(WordsLearningActivity.this, StationaryActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Measurements, the last gated category, following the human body pattern.
        final View measurementsWordsConstaint = this.findViewById(R.id.measurements);
        measurementsWordsConstaint.setOnClickListener(new OnClickListener() {
            public void onClick(View v){
                if (layoutHelper.isModernLayout()) {
                    if(purchaseStatus.equals("GoldVersion")) {

                        ImageView imageView = findViewById(R.id.img_measurements);

                        setCompatImage(imageView ,R.drawable.measurements_words_colorful);

                        TextView textColored = findViewById(R.id.tv_measurements_child);

                        textColored.setTextColor(getResources().getColor(R.color.category_measurements));
                    }
                    animateClick(measurementsWordsConstaint);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (purchaseStatus.equals("GoldVersion")) {
                                Intent intent = new Intent(WordsLearningActivity.this, MeasurementsActivity.class);
                                startActivity(intent);
                            } else {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {showPremiumDialog();}
                                }, 50);
                            }
                        }
                    }, 600);
                }else if (!layoutHelper.isModernLayout()) {
                    if (purchaseStatus.equals("GoldVersion")) {
                        Intent intent = new Intent(WordsLearningActivity.this, MeasurementsActivity.class);
                        startActivity(intent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }
            }
        });





        // Free users only: asks Play for owned one-time products and subscriptions so a paid tier
        // bought earlier can be restored. The callbacks only write the preference and set
        // isPremium. purchaseStatus, the locks and the ads for this instance are left unchanged,
        // so the restored tier takes effect on the next onCreate.
        if (!purchaseStatus.equals("GoldVersion")) {
            isPremium = false;
            billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener(){

                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                    try {
                        // Only the first returned purchase is inspected. An empty list makes
                        // get(0) throw, and the catch below then leaves everything unchanged.
                        Purchase purchases = purchaseList.get(0);

                        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && (purchases.getSkus().contains("gold_version") || purchases.getSkus().contains("buy_meal"))) {
                            isPremium =true;
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                            editor.apply();



                        }
                    } catch (Exception e) {
                    }

                }

            });

            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener(){
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                    try {
                        // As above, only the first subscription is checked, and an empty list ends
                        // in the catch.
                        Purchase purchases = purchaseList.get(0);

                        boolean purchased = purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED;

                        // Any of the three subscription ids marks the user as premium and saves
                        // the same "GoldVersion" flag as a one-time purchase.
                        if (purchased && purchases.getSkus().contains("premium_vers") ) {
                            isPremium = true;
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                            editor.apply();

                        }else if(purchased && purchases.getSkus().contains("pro_vers_subscribtion_half_year")){
                            isPremium = true;
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                            editor.apply();
                        }
                        else if(purchased && purchases.getSkus().contains("pro_vers_subscribtion_yearly")){
                            isPremium = true;
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                            editor.apply();
                        }
                        // The gold button is shown only when isPremium is true at this point. That
                        // can include a true value set earlier by the in-app callback if it
                        // finished first, since both callbacks share the field.
                        goldButton.setVisibility(View.INVISIBLE);
                        if(isPremium){
                            goldButton.setVisibility(View.VISIBLE);
                        }else {
                            goldButton.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                    }

                }
            });
        }else {
            // Users already on the paid tier skip the purchase queries, and the gold button is
            // hidden.
            goldButton.setVisibility(View.INVISIBLE);
        }

        // The lock views must be assigned before updateLockerVisibility, which dereferences all
        // eleven.
        lockImage1 = this.findViewById(R.id.locker1);
        lockImage2 = this.findViewById(R.id.locker2);
        lockImage3 = this.findViewById(R.id.locker3);
        lockImage4 = this.findViewById(R.id.locker4);
        lockImage5 = this.findViewById(R.id.locker5);
        lockImage6 = this.findViewById(R.id.locker6);
        lockImage7 = this.findViewById(R.id.locker7);
        lockImage8 = this.findViewById(R.id.locker8);
        lockImage9 = this.findViewById(R.id.locker9);
        lockImage10 = this.findViewById(R.id.locker10);
        lockImage11 = this.findViewById(R.id.locker11);

        updateLockerVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the preference handle each time the screen comes back to the foreground.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (isPremium) {


        }
    }

    /**
     * Creates the billing client with this activity as purchase listener and connects. The billing
     * library refuses to build a client without enablePendingPurchases. On a successful setup,
     * in-app details are loaded.
     */
    private void initBilling() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    loadInAppDetails();

                }

            }

            // A lost connection is not re-established here. Afterwards isReady reports false, so
            // the plan buttons ignore taps until the activity is recreated.
            @Override
            public void onBillingServiceDisconnected() {


            }
        };
        billingClient.startConnection(listener);
    }


    /**
     * Shrinks the view to 70 percent over 100 ms, then scales it back to full size. view.animate()
     * returns the same animator each time, so the grow reuses the 100 ms duration, and the whole
     * pulse lasts about 200 ms.
     */
    private void animateClick(final View view) {

        view.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100).withEndAction
                (
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {

                                view.animate().scaleX(1).scaleY(1);
                            }
                        }
                );
    }


    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP, so a fresh start screen
     * comes up and then rebuilds this menu from the saved paid flag.
     */
    private void restartApp() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }


    /**
     * Opens a bottom sheet offering the half-year and yearly plans. The preference
     * "pricing_theme_black" picks the dark or bright layout. The prices are whatever
     * showPremiumDialog has already fetched, so both labels stay empty or null until that query
     * returns.
     */
    private void showPricingSheet() {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean pricing_theme_black = prefs.getBoolean("pricing_theme_black", false);

        if (pricing_theme_black){
            bottomSheetDialog.setContentView(R.layout.bottom_sheet_price_dark_dialog);
        }else {
            bottomSheetDialog.setContentView(R.layout.bottom_sheet_price_bright_dialog);

        }


        // The price views are set without a null check, so both layouts must contain
        // txt_price_yearly and txt_six_months_monthly.
        yearlyPriceText = bottomSheetDialog.findViewById(R.id.txt_price_yearly);
        sixMonthsPriceText = bottomSheetDialog.findViewById(R.id.txt_six_months_monthly);

        yearlyPriceText.setText(yearlyPrice);
        sixMonthsPriceText.setText(halfYearPrice);

        sixMonthsPlanLayout = bottomSheetDialog.findViewById(R.id.six_months_plan_btn_rl);

        // The plan layouts are null-checked, so a sheet layout may leave out either plan and its
        // listener is simply skipped.
        if(sixMonthsPlanLayout != null) {
            sixMonthsPlanLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Taps do nothing while billing is not connected. Otherwise the tile pulses
                    // and, 300 ms later, after the 200 ms pulse has finished, subscription details
                    // are queried.
                    if(billingClient.isReady()) {
                        Log.e("inapp", "step1");


                        animateClick(sixMonthsPlanLayout);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                SkuDetailsParams.Builder skuDetailsParamns = SkuDetailsParams.newBuilder();
                                // Queries the whole skuList as subscriptions. The store answers
                                // only for the subscription ids, and the loop picks the one whose
                                // id is the half-year plan.
                                skuDetailsParamns.setSkusList(skuList).setType("subs");
                                SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {

                                    @Override
                                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                                            for (SkuDetails skuDetails : list) {
                                                Log.e("inapp", "step2");
                                                 // Only the half-year match starts a purchase flow.
                                                 // Its result returns through onPurchasesUpdated.
                                                 if (skuDetails.getSku().equals("pro_vers_subscribtion_half_year")) {
                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();
                                                    billingClient.launchBillingFlow(WordsLearningActivity.this, billingFlowParams);
                                                }
                                            }
                                        }
                                    }
                                };
                                billingClient.querySkuDetailsAsync(skuDetailsParamns.build(), listener);

                            }
                        }, 300);
                    }
                }
            });
        }

        yearlyPlanLayout = bottomSheetDialog.findViewById(R.id.yearly_plan_btn_rl);

        if(yearlyPlanLayout != null) {
            yearlyPlanLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same readiness guard, pulse and 300 ms delay as the half-year plan, but this
                    // one targets the yearly subscription.
                    if(billingClient.isReady()) {

                        animateClick(yearlyPlanLayout);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Log.e("inapp", "step1");
                                SkuDetailsParams.Builder skuDetailsParamns = SkuDetailsParams.newBuilder();
                                skuDetailsParamns.setSkusList(skuList).setType("subs");
                                SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {

                                    @Override
                                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                                            for (SkuDetails skuDetails : list) {
                                                Log.e("inapp", "step2");
                                                 // Only the yearly id launches the billing flow.
                                                 // Other returned subscriptions are logged at step2
                                                 // and ignored.
                                                 if (skuDetails.getSku().equals("pro_vers_subscribtion_yearly")) {
                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()

                                                            .setSkuDetails(skuDetails)
                                                            .build();
                                                    billingClient.launchBillingFlow(WordsLearningActivity.this, billingFlowParams);
                                                }
                                            }
                                        }
                                    }
                                };
                                billingClient.querySkuDetailsAsync(skuDetailsParamns.build(), listener);

                            }
                        }, 300);
                    }
                }
            });
        }


        // The monthly label belongs to premiumDialog, not the sheet. It is refreshed with the
        // current monthlyPrice just before the sheet opens over the dialog.
        TextView monthlyPriceText = premiumDialog.findViewById(R.id.just_for_amouth);
        monthlyPriceText.setText(this.getString(R.string.only) + " " + monthlyPrice + " "+ this.getString(R.string.a_month));
        bottomSheetDialog.show();
    }


    /**
     * Runs in timed stages. At once it either starts a price query (free users) or shows an
     * "already premium" toast. At 400 ms it builds a new full-screen premiumDialog. At 500 ms it
     * shows the dialog. At 1400 ms it queries prices again if they are still missing. The dialog
     * is built and shown for paid users too, because the delayed block sits outside the paid
     * check.
     */
    private void showPremiumDialog(){
        try{
            String goldStatus = PreferenceManager.getDefaultSharedPreferences(WordsLearningActivity.this).getString(WordsLearningActivity.this.getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
            if (!goldStatus.equals("GoldVersion")) {

                    // This local list shadows the skuList field only inside this block, and holds
                    // just the five subscription ids. The purchase and retry code further down
                    // reads the seven-entry field instead.
                    List<String> skuList = new ArrayList<>();

                    skuList.add("premium_vers");
                    skuList.add("pro_vers_subscribtion_half_year");
                    skuList.add("pro_vers_subscribtion_yearly");
                    skuList.add("present_inmonth_half_yearly_price");
                    skuList.add("present_inmonth_yearly_price");

                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

                    params.setSkusList(skuList).setType("subs");

                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()  {
                        // Prices are taken by position: entries 0 to 4 become monthly, half-year,
                        // yearly, promotional half-year and promotional yearly. The result code is
                        // not checked, so a list with fewer than five entries throws inside this
                        // callback.
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            // Process the result
                            SkuDetails monthlySubs = skuDetailsList.get(0);
                            SkuDetails sixMonthsSubs = skuDetailsList.get(1);
                            SkuDetails yearlySubs = skuDetailsList.get(2);

                            SkuDetails promotionalSixMonthsSubs = skuDetailsList.get(3);
                            SkuDetails promotionalYearlySubs = skuDetailsList.get(4);

                            monthlyPrice = monthlySubs.getPrice();

                            halfYearPrice = sixMonthsSubs.getPrice();

                            yearlyPrice = yearlySubs.getPrice();

                            promoHalfYearPrice = promotionalSixMonthsSubs.getPrice();

                            promoYearlyPrice = promotionalYearlySubs.getPrice();
                        }
                    });
            }else{

                // Paid users get a toast with a colored background and white text. Where
                // Toast.getView returns null or the message view is missing, the catch falls back
                // to a plain toast with the same text.
                try {

                    Toast toast =Toast.makeText(getApplicationContext(),
                            getString(R.string.have_premium),
                            Toast.LENGTH_LONG);

                    View view = toast.getView();

                    view.setBackgroundResource(R.drawable.toast_background_colored);
                    TextView text = (TextView) view.findViewById(android.R.id.message);
                    text.setTextColor(getResources().getColor(R.color.colorWhite));

                    toast.show();}
                catch (Exception e){

                    Toast.makeText(WordsLearningActivity.this, R.string.have_premium, Toast.LENGTH_LONG).show();}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The API level is captured once and used to choose the dialog theme and whether the
        // window can color the status bar.
        final int APILevel = android.os.Build.VERSION.SDK_INT;
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            public void run() {

                // API 21 and above use the app's SwipeDialog style. Older versions use the
                // platform's translucent no-title theme.
                if (APILevel >= 21) {
                    premiumDialog = new Dialog(WordsLearningActivity.this, R.style.SwipeDialog);
                }else{
                    premiumDialog = new Dialog(WordsLearningActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                }

                // The no-title request has to come before setContentView, because window features
                // cannot be requested after content is added.
                premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WordsLearningActivity.this);
                boolean pricing_theme_black = prefs.getBoolean("pricing_theme_black", false);

                // The same "pricing_theme_black" preference that themes the pricing sheet picks
                // the black or light premium layout and a matching status bar color.
                if (pricing_theme_black) {

                    premiumDialog.setContentView(R.layout.dialog_premium_black);
                    if (APILevel >= 21) {
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.color_black));
                    }
                } else {
                    premiumDialog.setContentView(R.layout.dialog_premium);
                    if (APILevel >= 21) {
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    }
                }

                // The dialog is centered and the blur-behind flag is cleared, so whatever shows
                // behind it comes only from the layout and the transparent background set below.
                Window window = premiumDialog.getWindow();
                final WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;

                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;


                window.setAttributes(wlp);


                // Stretches the dialog window to the full screen width and height.
                premiumDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


                closeButton = (TextView) premiumDialog.findViewById(R.id.close_popup);

                monthlyPlanLayout = premiumDialog.findViewById(R.id.monthly_plan_btn_rl);

                // The monthly price may still be null here if the first query has not returned.
                // The retry at 1400 ms rewrites this label once prices are known.
                TextView monthlyPriceText = premiumDialog.findViewById(R.id.just_for_amouth);
                monthlyPriceText.setText(WordsLearningActivity.this.getString(R.string.only) + " " + monthlyPrice + " "+ WordsLearningActivity.this.getString(R.string.a_month));

                // Closing cancels the dialog. Each call replaces premiumDialog with a new dialog,
                // so the listener always closes the one it was built with.
                closeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        premiumDialog.cancel();
                    }
                });

                monthlyPlanLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Same readiness guard, 200 ms pulse and 300 ms delay as the sheet's plan
                        // buttons. Here the purchase flow starts for the "premium_vers"
                        // subscription.
                        if(billingClient.isReady()) {

                            animateClick(monthlyPlanLayout);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Log.e("inapp", "step1");
                                    SkuDetailsParams.Builder skuDetailsParamns = SkuDetailsParams.newBuilder();
                                    // This reads the seven-id skuList field, since the five-id
                                    // local list is out of scope. The "subs" type still limits the
                                    // answer to subscriptions.
                                    skuDetailsParamns.setSkusList(skuList).setType("subs");
                                    SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {

                                        @Override
                                        public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                                                for (SkuDetails skuDetails : list) {
                                                    Log.e("inapp", "step2");
                                                     if (skuDetails.getSku().equals("premium_vers")) {
                                                        Log.e("inapp", "step3");
                                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()

                                                                .setSkuDetails(skuDetails)
                                                                .build();
                                                        billingClient.launchBillingFlow(WordsLearningActivity.this, billingFlowParams);
                                                    }
                                                }
                                            }
                                        }
                                    };
                                    billingClient.querySkuDetailsAsync(skuDetailsParamns.build(), listener);

                                }
                            }, 300);
                        }
                    }
                });

                // Opens the bottom sheet with the half-year and yearly plans on top of this
                // dialog, which stays open.
                Button seePricingButton = premiumDialog.findViewById(R.id.see_other_plans);

                seePricingButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                       showPricingSheet();
                    }
                });

                // A transparent window background lets the layout's own background fill the
                // full-screen window.
                premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                if (yearlyPrice != null && !(yearlyPrice.length() >= 10 & yearlyPrice.length() < 12)) {
                    yearlyPrice.length();
                }

                // Showing is posted 100 ms after the build, so the dialog appears 500 ms after
                // showPremiumDialog was called.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                    premiumDialog.show();
                    }
                }, 100);

                // One second after the dialog appears, prices are fetched again if the yearly or
                // monthly price is still missing. This covers a first query that failed or has not
                // returned yet.
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {


                        if (yearlyPrice == null || yearlyPrice.equals("") || yearlyPrice.isEmpty() ||
                                monthlyPrice.equals("") || monthlyPrice.isEmpty()) {

                            // The retry queries the seven-id field list as subscriptions and reads
                            // the results by the same five positions as the first query. A shorter
                            // list throws inside the callback.
                            SkuDetailsParams.Builder skuDetailsParamns = SkuDetailsParams.newBuilder();
                            skuDetailsParamns.setSkusList(skuList).setType("subs");
                            SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                                    SkuDetails monthlySubs = skuDetailsList.get(0);
                                    SkuDetails sixMonthsSubs = skuDetailsList.get(1);
                                    SkuDetails yearlySubs = skuDetailsList.get(2);

                                    SkuDetails promotionalSixMonthsSubs = skuDetailsList.get(3);
                                    SkuDetails promotionalYearlySubs = skuDetailsList.get(4);

                                    monthlyPrice = monthlySubs.getPrice();

                                    halfYearPrice = sixMonthsSubs.getPrice();

                                    yearlyPrice = yearlySubs.getPrice();

                                    promoHalfYearPrice = promotionalSixMonthsSubs.getPrice();

                                    promoYearlyPrice = promotionalYearlySubs.getPrice();

                                    // After the retry the monthly label is rewritten, replacing
                                    // the placeholder text set when the dialog was built.
                                    TextView monthlyPriceText = premiumDialog.findViewById(R.id.just_for_amouth);
                                    monthlyPriceText.setText(WordsLearningActivity.this.getString(R.string.only) + " " + monthlyPrice + " "+ WordsLearningActivity.this.getString(R.string.a_month));
                                }
                            };
                            billingClient.querySkuDetailsAsync(skuDetailsParamns.build(), listener);

                        }
                    }
                }, 1000);
            }
        }, 400);
    }
}
