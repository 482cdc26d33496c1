/*
 * Shows the electronics word list: each row pairs a translated label with a Spanish word, a
 * picture and an audio clip, tapping a row plays its clip, and every fourth finished clip raises a
 * saved total score. The same screen sells the premium upgrade through one BillingClient. onCreate
 * fills skuIds and connects the client, and showPremiumDialog loads prices into the premium*
 * fields and builds the dialog. showPricingSheet reuses those prices, and every plan button
 * queries subscription details and launches the purchase flow. A successful purchase reaches
 * onPurchasesUpdated, which consumes it, stores the GoldVersion flag and restarts the app, so that
 * onCreate rebuilds the list with the extra words and without the offer row.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.SkuDetailsResponseListener;
import wordlist.LayoutModeChecker;
import wordlist.WordItem;
import wordlist.WordListAdapter;

/**
 * Overrides onClick and onPurchasesUpdated from WordsLearningActivity. The activity is therefore
 * both the click listener of the three toolbar buttons and the purchase listener handed to the
 * billing client in initBilling. premiumDialog is not declared here and is used as a field of that
 * parent class.
 */
public class ElectronicsActivity extends WordsLearningActivity {

    /**
     * Title and price labels. priceYearly and priceSixMonths are looked up again each time
     * showPricingSheet builds a sheet, so they refer to the views of the most recently built
     * sheet.
     */
    TextView title, 
            closePopup,
            priceYearly,
            priceSixMonths;
    ImageView settingsButton, quizButton, flashButton;
    /**
     * Plan button containers are reassigned every time the dialog or sheet is built. The click
     * handlers animate the field, not the clicked view, so they always animate the most recently
     * found button.
     */
    RelativeLayout monthly_plan_btn_rl; 
    ConstraintLayout yearly_plan_btn_rl, six_months_plan_btn_rl;
    /**
     * Set to the default SharedPreferences by awardTotalScore and activateGoldVersion. onCreate
     * and showPremiumDialog declare locals with the same name that hide this field.
     */
    public SharedPreferences preferences;
    /**
     * The only billing client of this activity, built and connected by initBilling during
     * onCreate. Every price query, purchase flow and consume call goes through it, and the click
     * handlers check isReady before each use.
     */
    private BillingClient volumeActivityScopedAudioFocusRequest;
    /**
     * Price strings as the billing library formats them, filled by the subscription query in
     * showPremiumDialog or by its delayed retry. They stay null until a query answers, and the
     * sheet and dialog read whatever value is present at the moment they are built.
     */
    String premiumMonthly, premiumYearly, premiumSubscribeSixMonths,
            presentYearUserPrice, presentHalfYearUserPrice;
    /**
     * Player for the clip of the last tapped word. At most one exists at a time, because every tap
     * and onStop release the previous one first.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Chooses between the modern and classic layouts, the adapter text color and whether tapped
     * rows are highlighted.
     */
    public LayoutModeChecker themeManager;


    /**
     * Runs whenever a clip plays to its end. The counter is reached through the AdjectivesActivity
     * class, so clips finished in every category add to the same count. Example: the counter goes
     * from 3 to 4, is reset to 0, and a stored total of 12 is rewritten as 13. With the counter at
     * 1, only the counter moves to 2 and nothing is saved.
     */
    private void awardTotalScore() {
        // every fourth finished word adds one point to the total score
        AdjectivesActivity.sessionCounter ++;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The value read into date is the stored total. It defaults to 0 when no score has
            // been saved yet, so the first awarded point stores 1.
            int date = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            int newScore = date + 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), newScore);
            // commit writes synchronously, so the new total is stored before the next finished
            // clip can read it again.
            editor.commit();
        }
    }

    /**
     * Clean up the media player by releasing its resources.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mMediaPlayer != null) {

            mMediaPlayer.release();

            // Set the media player back to null.
            // Regardless of whether or not the sound was playing or paused, we no longer need the current sound.
            // We cannot use the media player once it has been released.
            mMediaPlayer = null;
        }
    }
    /**
     * Called from onPurchasesUpdated with the token of each successful purchase. Consumption runs
     * asynchronously, and its answer arrives in the listener below as a response code and a debug
     * message.
     */
    private void consumePurchase(String purchaseToken) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        volumeActivityScopedAudioFocusRequest.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, String purchaseToken) {

                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                 
            }
        });
    }
    /**
     * Stores the exact string GoldVersion under the checkifgoldversion key. onCreate and
     * showPremiumDialog compare against that same string, so both texts must stay identical. The
     * restart is posted 2000 ms later, and once the app reopens, onCreate reads the flag and
     * builds the longer word list.
     */
    private void activateGoldVersion() {
        // mark the app as the gold version
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
        editor.apply();
        // restart the APP
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartApp ();
            }
        }, 2_000); //the time you want to delay, in milliseconds.
    }
    /**
     * Called only after the billing connection reports code 0. The isReady guard repeats that
     * check. The query asks for the skuIds entries as one-time products of type inapp, not as
     * subscriptions.
     */
    private void loadInAppDetails() {
        // query the in-app product details
        if (volumeActivityScopedAudioFocusRequest.isReady())  {
            SkuDetailsParams inAppQueryParam = SkuDetailsParams.newBuilder()
                    .setSkusList(skuIds)
                    .setType("inapp")
                    .build();

            volumeActivityScopedAudioFocusRequest.querySkuDetailsAsync(inAppQueryParam, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                 List<SkuDetails> skuDetailsList) {

                    if (billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                        }
                    }
                }

            });
        }
    }

    /**
     * Shrinks the view to 70 percent over 100 ms and then scales it back to full size. The
     * purchase handlers post their query 300 ms after calling this, so the shrink has ended before
     * the billing screen can appear.
     */
    private void animateClick(View view) {
        view.animate().scaleX(0.7F).scaleY(0.7F)
                .setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1F).scaleY(1F);
                    }
                });
    }
    /**
     * Starts this package's launch activity. FLAG_ACTIVITY_CLEAR_TOP removes any activities above
     * that entry if it is already in the task.
     */
    private void restartApp () {
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Builds the client with pending purchases enabled and this activity as its listener, so every
     * flow result comes back through onPurchasesUpdated. The connection is asynchronous. Until
     * onBillingSetupFinished reports code 0 the client is not ready, and the isReady checks make
     * taps on plan buttons do nothing.
     */
    private void initBilling() {
        volumeActivityScopedAudioFocusRequest = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        volumeActivityScopedAudioFocusRequest.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // after the service is connected, then you need to load SKU details

                    loadInAppDetails();
                }
            }

            // Nothing reconnects when the service drops. Later taps find isReady false and are
            // ignored until a new activity instance calls initBilling again.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Opened from the see_other_plans button of the premium dialog. Picks the dark or bright
     * layout from the same pricing_theme_black preference that the dialog uses, fills the yearly
     * and six-month price texts from the fields loaded by showPremiumDialog, and wires each plan
     * container to its own subscription id.
     */
    private void  showPricingSheet() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        int sheetLayout;
        // first look for the settings and then will choose the right layout model
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pricing_theme_black", false)){
            sheetLayout = R.layout.bottom_sheet_price_dark_dialog;
        }
        else{
            sheetLayout = R.layout.bottom_sheet_price_bright_dialog;
        }

        bottomSheetDialog.setContentView(sheetLayout);

        priceYearly  = (TextView) bottomSheetDialog.findViewById(R.id.txt_price_yearly);
        priceSixMonths   = (TextView) bottomSheetDialog.findViewById(R.id.txt_six_months_monthly);

        priceYearly.setText(premiumYearly);
        priceSixMonths.setText(premiumSubscribeSixMonths);

        // findViewById returns null when the chosen layout has no such id. The null checks then
        // skip that button's wiring instead of throwing.
        six_months_plan_btn_rl = (ConstraintLayout) bottomSheetDialog.findViewById(R.id.six_months_plan_btn_rl);

        if (six_months_plan_btn_rl != null) {
            six_months_plan_btn_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that arrive before the billing connection is ready are ignored without
                    // any message.
                    if (volumeActivityScopedAudioFocusRequest.isReady()) {
                        Log.e("inapp", "step1");
                        animateClick(six_months_plan_btn_rl);

                        // After 300 ms, once the 100 ms shrink has ended, every skuIds entry is
                        // queried as a subscription. The loop below launches the flow only for the
                        // entry whose id equals the half-year plan id.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SkuDetailsParams subsQueryParams = SkuDetailsParams.newBuilder()
                                        .setSkusList(skuIds)
                                        .setType("subs")
                                        .build();

                                volumeActivityScopedAudioFocusRequest.querySkuDetailsAsync(subsQueryParams, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                                     List<SkuDetails> skuDetailsList) {

                                        // A non-zero response code or an empty list leaves the
                                        // sheet unchanged, with no message shown.
                                        if (billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {
                                            for (SkuDetails skuDetails : skuDetailsList) {
                                                Log.e("inapp", "step2");
                                                // start the purchase for the half-year plan
                                                if (skuDetails.getSku().equals("pro_vers_subscribtion_half_year")) {
                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();
                                                    volumeActivityScopedAudioFocusRequest.launchBillingFlow(ElectronicsActivity.this, billingParams);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }, 300);
                    }
                }
            });
        }

        // Same flow as the six-month button: ready check, animation, 300 ms delay and subscription
        // query. The match is on the yearly plan id instead.
        yearly_plan_btn_rl = (ConstraintLayout) bottomSheetDialog.findViewById(R.id.yearly_plan_btn_rl);

        if (yearly_plan_btn_rl != null) {
            yearly_plan_btn_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (volumeActivityScopedAudioFocusRequest.isReady() ) {
                        animateClick(yearly_plan_btn_rl);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("inapp", "step1");
                                SkuDetailsParams subsQueryParams = SkuDetailsParams.newBuilder()
                                        .setSkusList(skuIds)
                                        .setType("subs")
                                        .build();

                                volumeActivityScopedAudioFocusRequest.querySkuDetailsAsync(subsQueryParams, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                                     List<SkuDetails> skuDetailsList) {

                                        if (billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {
                                            for (SkuDetails skuDetails : skuDetailsList) {
                                                Log.e("inapp", "step2");
                                                // start the purchase for the yearly plan
                                                if (skuDetails.getSku().equals("pro_vers_subscribtion_yearly")) {
                                                    Log.e("inapp", "step3");

                                                    BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();
                                                    volumeActivityScopedAudioFocusRequest.launchBillingFlow(ElectronicsActivity.this, billingParams);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }, 300);
                    }
                }
            });
        }

        // Refreshes the monthly text on the premium dialog that opened this sheet, using
        // premiumMonthly as it stands now, which the dialog's delayed retry may have filled since
        // the dialog was built.
        TextView price = (TextView) premiumDialog.findViewById(R.id.just_for_amouth);
        String justForAmouth = getString(R.string.only) + " " + premiumMonthly + " " +  getString(R.string.a_month);
        price.setText(justForAmouth);

        bottomSheetDialog.show();
    }
    /**
     * Has two independent parts. First, a free user gets an asynchronous subscription query that
     * stores five prices in the premium* fields, and a gold user gets a styled toast instead.
     * Second, whatever the gold status, the dialog is built 400 ms later and shown 100 ms after
     * that. Then, 1000 ms after it was built, the prices are queried again if they are still
     * missing.
     */
    private void showPremiumDialog () {
        try {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            String user = preferences.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
            // Any value other than GoldVersion, including an absent key that yields the default
            // string, counts as a free user.
            if (!user.equals("GoldVersion")) {

                //sku list
                List<String> skuList = new ArrayList<>();

                skuList.add("premium_vers");
                skuList.add("pro_vers_subscribtion_half_year");
                skuList.add("pro_vers_subscribtion_yearly");
                skuList.add("present_inmonth_half_yearly_price");
                skuList.add("present_inmonth_yearly_price");

                //initiate SkuDetailsParams
                SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                skuDetailsParams.setSkusList(skuList).setType("subs");

                //use skuDetails param to get details
                volumeActivityScopedAudioFocusRequest.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResponseCode, @NonNull List<SkuDetails> skuDetailsList) {
                        // Results are taken by position: 0 as the monthly price, 1 as six months,
                        // 2 as yearly, 3 and 4 as the two present prices. The callback therefore
                        // needs at least five entries in that order, and it runs later, outside
                        // the surrounding try.
                        SkuDetails pricePerMonth = skuDetailsList.get(0); // is the index 0!
                        SkuDetails priceSixMonthSubscription = skuDetailsList.get(1);
                        SkuDetails priceYearSubscription = skuDetailsList.get(2);
                        SkuDetails presentYearPrice = skuDetailsList.get(3);
                        SkuDetails presentHalfYearPrice = skuDetailsList.get(4);

                        premiumMonthly = pricePerMonth.getPrice();
                        premiumSubscribeSixMonths = priceSixMonthSubscription.getPrice();
                        premiumYearly = priceYearSubscription.getPrice();
                        presentYearUserPrice = presentYearPrice.getPrice();
                        presentHalfYearUserPrice = presentHalfYearPrice.getPrice();
                    }
                });
            }

            else {
                // The styling reaches into the toast's own view and its message TextView. If any
                // of these calls throws, the catch shows a plain toast with the same text.
                try {
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.have_premium), duration);
                    View view1 = toast.getView();
                    view1.setBackgroundResource(R.drawable.toast_background_colored);
                    TextView text1 = view1.findViewById(android.R.id.message);
                    text1.setTextColor(getResources().getColor(R.color.colorWhite));
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(ElectronicsActivity.this, R.string.have_premium,Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // A failure while starting the query is only printed, and the dialog below is still
            // scheduled.
            ex.printStackTrace();
        }

        // The dialog is built 400 ms after the call, so the price query started above has that
        // long to answer before premiumMonthly is read for the monthly text.
        final Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // API 21 and newer use the SwipeDialog style, and older devices get the platform's
                // translucent theme without a title bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    premiumDialog = new Dialog(ElectronicsActivity.this, R.style.SwipeDialog);
                }
                else {
                    premiumDialog = new Dialog(ElectronicsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                }
                premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // The dark or light dialog layout comes from the same preference the pricing sheet
                // uses. On API 21 and newer the status bar is colored to match: black for the dark
                // layout, white for the light one.
                if(PreferenceManager.getDefaultSharedPreferences(ElectronicsActivity.this).getBoolean("pricing_theme_black", false)){
                    premiumDialog.setContentView(R.layout.dialog_premium_black);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.color_black));
                    }
                }
                else{
                    premiumDialog.setContentView(R.layout.dialog_premium);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    }
                }

                // Centers the dialog, clears the blur-behind flag and stretches the window to the
                // full screen. The transparent background set further down lets the layout draw
                // its own backdrop.
                Window window = premiumDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);
                premiumDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                closePopup = (TextView)premiumDialog.findViewById(R.id.close_popup);
                monthly_plan_btn_rl = (RelativeLayout)premiumDialog.findViewById(R.id.monthly_plan_btn_rl);

                // If the query has not answered yet, premiumMonthly is null and string
                // concatenation puts the word null into this text. The retry scheduled below
                // rewrites the text once the prices arrive.
                TextView price = (TextView) premiumDialog.findViewById(R.id.just_for_amouth);
                String justForAmouth = getString(R.string.only) + " " + premiumMonthly + " " +  getString(R.string.a_month);
                price.setText(justForAmouth);

                // Cancel closes the dialog without starting any purchase. The price fields keep
                // their values for the next opening.
                closePopup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        premiumDialog.cancel();
                    }
                });

                // Monthly button: same ready check, animation, 300 ms delay and subscription query
                // as the sheet buttons, launching the flow only for the premium_vers id.
                monthly_plan_btn_rl.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (volumeActivityScopedAudioFocusRequest.isReady()) {
                            animateClick(monthly_plan_btn_rl);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("inapp", "step1");
                                    SkuDetailsParams subsQueryParams = SkuDetailsParams.newBuilder()
                                            .setSkusList(skuIds)
                                            .setType("subs")
                                            .build();

                                    volumeActivityScopedAudioFocusRequest.querySkuDetailsAsync(subsQueryParams, new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                                         List<SkuDetails> skuDetailsList) {

                                            if (billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {
                                                for (SkuDetails skuDetails : skuDetailsList) {
                                                    Log.e("inapp", "step2");
                                                    // start the purchase for the monthly plan
                                                    if (skuDetails.getSku().equals("premium_vers")) {
                                                        Log.e("inapp", "step3");
                                                        BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetails)
                                                                .build();
                                                        volumeActivityScopedAudioFocusRequest.launchBillingFlow(ElectronicsActivity.this, billingParams);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }, 300);
                        }
                    }
                });

                // Opens the pricing sheet on top of this dialog. The dialog is not dismissed, so
                // closing the sheet returns to it.
                Button seeOtherPlans = (Button) premiumDialog.findViewById(R.id.see_other_plans);
                seeOtherPlans.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // call method to show pricing bottom sheet!
                        showPricingSheet ();
                    }
                });

                premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // the yearly price length is only measured here, nothing is changed
                if (premiumYearly != null && !((premiumYearly.length() >= 10) & (premiumYearly.length() < 12))) {
                    premiumYearly.length();
                }

                // Showing is deferred another 100 ms, so the dialog appears about 500 ms after
                // showPremiumDialog was called.
                final Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Do something after 100ms (0.1s)
                        premiumDialog.show();
                    }
                }, 100);

                // if the prices were not loaded before the dialog opened, query them again and update the text
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms after the dialog was built, about 900 ms after it appeared.
                        // It fires only while a price is still missing. The callback stores all
                        // five prices again, but only the monthly text on the dialog is rewritten;
                        // the yearly and six-month values are read when the sheet is next opened.
                        if (premiumYearly == null || premiumYearly.equals("") || premiumYearly.isEmpty()
                                || premiumMonthly.equals("") || premiumMonthly.isEmpty()) {

                            //initiate SkuDetailsParams
                            SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                            skuDetailsParams.setSkusList(skuIds).setType("subs");

                            //use skuDetails param to get details
                            volumeActivityScopedAudioFocusRequest.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(@NonNull BillingResult billingResponseCode, @NonNull List<SkuDetails> skuDetailsList) {
                                    SkuDetails pricePerMonth = skuDetailsList.get(0); // is the index 0!
                                    SkuDetails priceSixMonthSubscription = skuDetailsList.get(1);
                                    SkuDetails priceYearSubscription = skuDetailsList.get(2);
                                    SkuDetails presentYearPrice = skuDetailsList.get(3);
                                    SkuDetails presentHalfYearPrice = skuDetailsList.get(4);

                                    premiumMonthly = pricePerMonth.getPrice();
                                    premiumSubscribeSixMonths = priceSixMonthSubscription.getPrice();
                                    premiumYearly = priceYearSubscription.getPrice();
                                    presentYearUserPrice = presentYearPrice.getPrice();
                                    presentHalfYearUserPrice = presentHalfYearPrice.getPrice();

                                    TextView price = (TextView) premiumDialog.findViewById(R.id.just_for_amouth);
                                    String justForAmouth = getString(R.string.only) + " " + premiumMonthly + " " + getString(R.string.a_month);
                                    price.setText(justForAmouth);
                                }
                            });
                        }
                    }
                }, 1_000); //the time you want to delay, in milliseconds.
            }
        }, 400); //the time you want to delay, in milliseconds.
    }
    /**
     * Receives the result of every purchase flow started through the billing client, because
     * initBilling registered this activity as its listener. Only response code 0 with a non-null
     * list is treated as success.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            // Each purchase is consumed, thanked and activates the gold version.
            // activateGoldVersion schedules the restart 2000 ms out, so the thanks toast is
            // visible before the app reopens.
            for (Purchase purchase : purchases) {

                consumePurchase(purchase.getPurchaseToken());

                // Posted through runOnUiThread so that the toast is created on the main thread,
                // whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ElectronicsActivity.this, R.string.thanks_for_your_support, Toast.LENGTH_LONG).show();
                    }
                });

                activateGoldVersion (); // means the product have bought
            }

        } else if (billingResult.getResponseCode() == 1) {

            // Handle an error caused by a user cancelling the purchase flow.

        } else if (billingResult.getResponseCode() == 7) {

            // Shown through runOnUiThread for the same reason as the thanks toast. The flag is not
            // written in this branch, so the list stays as it is.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ElectronicsActivity.this, "Item Already Purchased", Toast.LENGTH_LONG).show();
                }
            });
            Log.e("TAG", "Item Already Purchased ${purchases?.size}");
        }
        else {
            // Any code other than 0, 1 and 7, or code 0 with a null purchase list, ends here and
            // shows this message.
            Toast.makeText(ElectronicsActivity.this, "Payments are NOT SUPPORTED in your Google Play account", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The base implementation finishes this activity, and the categories screen is then
        // started as a new activity.
        super.onBackPressed();
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
    }

    /**
     * Buttons listener 
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Maps the three toolbar button ids to their screens, and any other view returns without
        // navigating. After the chosen screen starts, this activity finishes, so going back from
        // there does not return here.
        switch (v.getId()) {
            case R.id.bt_settings:
                intent = new Intent(this, SettingsActivityNew.class);
                break;
            case R.id.bt_quiz:
                intent = new Intent(this, QuizPreActivity.class);
                break;
            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
        finish();
    }

    /**
     * Sets the main layout of the word learning activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       

        themeManager = new LayoutModeChecker(this);
        // The layout is chosen before any findViewById. Both layouts must supply the ids looked up
        // below: tv_name, bt_back, bt_settings, bt_quiz, bt_flash and list.
        if (themeManager.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!themeManager.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }

        // the volume keys control the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        themeManager = new LayoutModeChecker(this);

        // getSupportActionBar can return null when the theme has no action bar, and the catch
        // turns that case into a printed message.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            System.out.println(("Error " + ex.getMessage()));
        }

        title = findViewById(R.id.tv_name);
        title.setText(R.string.electronics);

        // Set a click listener on that View
        View backButton = findViewById(R.id.bt_back);
        // The back button and the title both open the categories screen without finishing this
        // activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Create a new intent to open the word categories list
                Intent intent = new Intent(ElectronicsActivity.this, WordsLearningActivity.class);

                // Start the new activity
                startActivity(intent);
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Create a new intent to open the word categories list
                Intent intent = new Intent(ElectronicsActivity.this, WordsLearningActivity.class);

                // Start the new activity
                startActivity(intent);
            }
        });

        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // Field to receive the product IDs mapped to the SKUs in the Google Play Console.

        skuIds.add("gold_version");
        // skuIds feeds every billing query in this class, so it is filled before initBilling
        // connects and loadInAppDetails reads it. Each activity instance starts with an empty list
        // from its field initializer.
        skuIds.add("buy_meal");
        skuIds.add("premium_vers");
        skuIds.add("pro_vers_subscribtion_half_year");
        skuIds.add("pro_vers_subscribtion_yearly");
        skuIds.add("present_inmonth_half_yearly_price");
        skuIds.add("present_inmonth_yearly_price");

        // The connection result arrives asynchronously, so plan buttons tapped right after
        // creation see isReady false and do nothing.
        initBilling();

        // Create a list of words
        final ArrayList<WordItem> words = new ArrayList<WordItem>();
        // Each item takes a translated label resource, the Spanish word, a picture and the raw
        // audio clip that the item click plays. These 17 words are always shown.
        words.add(new WordItem(getString(R.string.electronics_tv), "televisión", R.drawable.electronics_tv,R.raw.electronics_tv));
        words.add(new WordItem(getString(R.string.electronics_mobphone), "teléfono móvil", R.drawable.electronics_mobileph, R.raw.electronics_mobphone));
        words.add(new WordItem(getString(R.string.electronics_laptop), "portátil", R.drawable.electronics_laptop, R.raw.electronics_laptop));
        words.add(new WordItem(getString(R.string.electronics_computer), "ordenador", R.drawable.electronics_pc, R.raw.electronics_computer));
        words.add(new WordItem(getString(R.string.electronics_speakers), "altavoces", R.drawable.electronics_speakers, R.raw.electronics_speakers));
        words.add(new WordItem(getString(R.string.electronics_headphones), "auriculares", R.drawable.electronics_headphones, R.raw.electronics_headphones));
        words.add(new WordItem(getString(R.string.electronics_fridge), "nevera", R.drawable.electronics_fridge, R.raw.electronics_fridge));
        words.add(new WordItem(getString(R.string.electronics_microwaveoven), "horno microondas", R.drawable.electronics_microwave, R.raw.electronics_microwave));
        words.add(new WordItem(getString(R.string.electronics_washingmachine), "lavadora", R.drawable.electronics_washing_machine, R.raw.electronics_washmachine));
        words.add(new WordItem(getString(R.string.electronics_airconditioner), "aire acondicionado", R.drawable.electronics_air_conditioner, R.raw.electronics_airconditioner));
        words.add(new WordItem(getString(R.string.electronics_vacuum), "aspiradora", R.drawable.electronics_vacuum, R.raw.electronics_vacuum));
        words.add(new WordItem(getString(R.string.electronics_camera), "cámara", R.drawable.electronics_camera, R.raw.electronics_camera));
        words.add(new WordItem(getString(R.string.electronics_toaster), "tostadora", R.drawable.electronics_toaster, R.raw.electronics_toaster));
        words.add(new WordItem(getString(R.string.electronics_watch), "reloj", R.drawable.electronics_watch, R.raw.electronics_watch));
        words.add(new WordItem(getString(R.string.electronics_printer), "impresora", R.drawable.electronics_printer, R.raw.electronics_printer));
        words.add(new WordItem(getString(R.string.electronics_mouse), "ratón", R.drawable.electronics_mouse, R.raw.electronics_mouse));
        words.add(new WordItem(getString(R.string.electronics_keyboard), "teclado", R.drawable.electronics_keyboard, R.raw.electronics_keyboard));

        // the gold version gets the extra words, otherwise the last item opens the premium offer
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Same flag test as in showPremiumDialog. The item click listener captures this local
        // user, so it keeps the value read here, even after a purchase, until the restart
        // recreates the screen.
        String user = preferences.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

        if (!user.equals("GoldVersion")) {
            // A free user gets 18 items: the 17 above plus this offer item at index 17. The click
            // handler identifies it only by being last, not by its content.
            words.add(new WordItem(getString(R.string.go_gold_inside_category_txt), getString(R.string.to_add_new_words), R.drawable.new_words_add, R.raw.new_words_open));
        }
        else {
            // A gold user gets 16 more words, 33 items in all, and no offer item, so no tap opens
            // the premium dialog.
            words.add(new WordItem(getString(R.string.electronics_coffee_maker), "cafetera", R.drawable.electronics_coffee_maker, R.raw.electronics_coffee_maker));
            words.add(new WordItem(getString(R.string.electronics_mp3), "reproductor Mp3", R.drawable.electronics_mp3_player, R.raw.electronics_mp3player));
            words.add(new WordItem(getString(R.string.electronics_iron), "plancha", R.drawable.electronics_iron, R.raw.electronics_iron));
            words.add(new WordItem(getString(R.string.electronics_kettle), "hervidor", R.drawable.electronics_kettle, R.raw.electronics_kettle));
            words.add(new WordItem(getString(R.string.electronics_calculator), "calculadora", R.drawable.electronics_calculator, R.raw.electronics_calculator));
            words.add(new WordItem(getString(R.string.electronics_lamp), "lámpara", R.drawable.electronics_lamp, R.raw.electronics_lamp));
            words.add(new WordItem(getString(R.string.electronics_flashlight), "linterna", R.drawable.electronics_flashlight, R.raw.electronics_flashlight));
            words.add(new WordItem(getString(R.string.electronics_lightbulb), "bombilla", R.drawable.electronics_lightbulb, R.raw.electronics_lightbulb));
            words.add(new WordItem(getString(R.string.electronics_charger), "cargador", R.drawable.electronics_charger, R.raw.electronics_charger));
            words.add(new WordItem(getString(R.string.electronics_battery), "batería", R.drawable.electronics_battery, R.raw.electronics_battery));
            words.add(new WordItem(getString(R.string.electronics_button), "botón", R.drawable.electronics_button, R.raw.electronics_button));
            words.add(new WordItem(getString(R.string.electronics_cable), "cable", R.drawable.electronics_cable, R.raw.electronics_cable));
            words.add(new WordItem(getString(R.string.electronics_microphone), "micrófono", R.drawable.electronics_microphone, R.raw.electronics_microphone));
            words.add(new WordItem(getString(R.string.electronics_radiator), "radiador", R.drawable.electronics_radiator, R.raw.electronics_radiator));
            words.add(new WordItem(getString(R.string.electronics_remote), "mando a distancia", R.drawable.electronics_remote, R.raw.electronics_remote_control));
            words.add(new WordItem(getString(R.string.electronics_socket), "enchufe", R.drawable.electronics_socket, R.raw.electronics_socket));

        }

        // Create an {@link WordListAdapter}, whose data source is a list of {@link WordItem}s. The
        // adapter knows how to create list items for each item in the list.
        ListView listView = findViewById(R.id.list);

        // The modern layout colors the items white, and the classic layout uses the electronics
        // category color.
        if (themeManager.isModernLayout()) {
            WordListAdapter itemsAdapter = new WordListAdapter(this, words, R.color.white);
            listView.setAdapter(itemsAdapter);
        } else if (!themeManager.isModernLayout()) {
            WordListAdapter itemsAdapter = new WordListAdapter(this, words, R.color.category_electronics);
            listView.setAdapter(itemsAdapter);
        }

        // Set a click listener to play the audio when the list item is clicked on
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // in the modern layout the clicked item's text is highlighted until the audio ends;
                // for a free user the last item opens the premium dialog

                TextView defaultText = view.findViewById(R.id.default_w);
                // Both text views belong to the tapped row's own view, so the highlight and its
                // resets apply only to that row.
                TextView hebrewText = view.findViewById(R.id.hebrew_w);
                if (themeManager.isModernLayout()) {
                    // A new adapter over the same words list is created only to read its count,
                    // which equals words.size(). Example: a free user has 18 items, and a tap on
                    // position 17 gives 18 - 1 == 17, so the premium dialog opens 50 ms later
                    // while the offer item's clip still plays below.
                    ArrayAdapter<WordItem> itemsAdapter = new WordListAdapter(ElectronicsActivity.this, words, R.color.white);
                    defaultText.setTextColor(Color.parseColor("#396CAE"));
                    hebrewText.setTextColor(Color.parseColor("#396CAE"));

                    // Restores the normal color after 3000 ms. The completion listener restores it
                    // too, so whichever runs second only sets the same color again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 3000); //the time you want to delay, in milliseconds.

                    if ((!user.equals("GoldVersion")) && (itemsAdapter.getCount() - 1 == position)) {
                        final Handler handlerPremium = new Handler();
                        handlerPremium.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showPremiumDialog (); // the last item of a free user opens the premium dialog
                            }
                        }, 50); //the time you want to delay, in milliseconds.
                    }
                }
                else if (!themeManager.isModernLayout()) {
                    ArrayAdapter<WordItem> itemsAdapter = new WordListAdapter(ElectronicsActivity.this, words, R.color.category_electronics);

                    // Same last-item test for the classic layout, which has no highlight. Both
                    // branches then fall through to play the clip.
                    if ((!user.equals("GoldVersion")) && (itemsAdapter.getCount() - 1 == position)) {
                        final Handler handlerPremium = new Handler();
                        handlerPremium.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showPremiumDialog (); // the last item of a free user opens the premium dialog
                            }
                        }, 50); //the time you want to delay, in milliseconds.
                    }
                }

                // Get the {@link WordItem} object at the given position the user clicked on
                WordItem word = words.get(position);

                // Release the media player if it currently exists because we are about to
                // play a different sound file
                releaseMediaPlayer();

                // The previous player is released first, so a tap during playback cuts off the old
                // clip and only one player exists. create returns a player that is already
                // prepared from the item's raw resource.
                mMediaPlayer = MediaPlayer.create(ElectronicsActivity.this, word.getAudioResourceId());

                mMediaPlayer.start(); // no need to call prepare(); create() does that for you

                // Runs only when the clip reaches its end. A clip cut short by another tap or by
                // onStop is released before it completes, so it never calls awardTotalScore and
                // does not count toward the score.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Now that the sound file has finished playing, release the media player resources.
                        releaseMediaPlayer();

                        // count the finished word towards the total score
                        awardTotalScore();

                        if (themeManager.isModernLayout()) {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }

                });
            }
        });
    }

    /**
     * Clean up the media player by releasing its resources.
     */
    @Override
    protected void onStop() {
        // Leaving the screen stops playback. The clip does not resume on return and is not counted
        // as finished.
        super.onStop();
        releaseMediaPlayer();
    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, opens the categories screen and
     * reports the event as handled. This activity is not finished.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
        return true;
    }

    /* Field to receive the product IDs mapped to the SKUs in the Google Play Console.*/
    private ArrayList<String> skuIds = new ArrayList<>();

    /* This listener gets triggered when the [MediaPlayer] has completed
    playing the audio file */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        // Same steps as the inline completion listener in onCreate, without the highlight reset,
        // since it holds no row views.
        @Override
        public void onCompletion(final MediaPlayer mediaPlayer) {
            // Now that the sound file has finished playing, release the media player resources.
            releaseMediaPlayer();
            // count the finished word towards the total score
            awardTotalScore();
        }
    };
    /**
     * Starts the premium_vers purchase just like the dialog's monthly button, but acts immediately
     * on the click, without the animation or the 300 ms delay.
     */
    private View.OnClickListener purchaseClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (volumeActivityScopedAudioFocusRequest.isReady() ) {

                SkuDetailsParams subsQueryParams = SkuDetailsParams.newBuilder()
                        .setSkusList(skuIds)
                        .setType("subs")
                        .build();

                volumeActivityScopedAudioFocusRequest.querySkuDetailsAsync(subsQueryParams, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        if (billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                Log.e("inapp", "step2");
                                // start the purchase for the monthly plan
                                if (skuDetails.getSku().equals("premium_vers")) {
                                    Log.e("inapp", "step3");
                                    BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    volumeActivityScopedAudioFocusRequest.launchBillingFlow(ElectronicsActivity.this, billingParams);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Ignores the click; assigning it gives a view a listener that performs no action.
     */
    private View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No-Op
        }
    };

}
