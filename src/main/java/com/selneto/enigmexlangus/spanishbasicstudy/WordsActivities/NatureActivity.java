/*
 * Shows a Spanish nature word list in which tapping a row plays that word's recording, counts the
 * play toward a stored score and, for users without the gold flag, turns the last row into an
 * entry point to a premium offer. onCreate fills productIds, starts the billing connection and
 * builds the list. The click handlers then query subscription details and launch purchase flows
 * for matching product ids. Prices arrive asynchronously and are cached in string fields that the
 * premium dialog and the pricing sheet read later. onPurchasesUpdated acknowledges completed
 * purchases, stores the "GoldVersion" flag in default shared preferences and restarts the app, so
 * the next onCreate builds the longer list.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities;

import android.app.ActionBar;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;
import java.util.List;

import wordlist.LayoutModeChecker;
import wordlist.WordItem;
import wordlist.WordListAdapter;

/**
 * The superclass must provide the billing purchase listener and the view click listener, since
 * this activity passes itself to setListener and setOnClickListener and overrides
 * onPurchasesUpdated and onClick; the premiumDialog field used below is also inherited.
 */
public class NatureActivity extends WordsLearningActivity {
    /** MediaPlayer for playing word pronunciation **/
    private MediaPlayer mediaPlayer;

    /**
     * Static, so it is shared by every instance of this activity; every row tap sets it to 1.
     */
    private static int lastSelectedItem;
    /**
     * Decides between the modern and the classic list layout. The item click handler asks it again
     * to choose the highlight colours and adapter tint, so both places always agree.
     */
    public LayoutModeChecker layoutModeChecker;

    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;
    TextView titleView;
    ViewPager2 viewPager;

    /**
     * Filled in onCreate before initBilling runs, because the connection callback and every
     * purchase query send this whole list; the result loops then pick the one product they need by
     * id.
     */
    private ArrayList<String> productIds = new ArrayList<>();

    /**
     * Reassigned from the default shared preferences every time it is used, so it never holds
     * stale state between calls.
     */
    public SharedPreferences preferences;

    /**
     * This listener gets triggered when {@link MediaPlayer} has completed
     * playing the audio file.
     */
    private MediaPlayer.OnCompletionListener playbackCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            //Complete Playback & Give Points
            releaseMediaPlayer();
            countPlaybackAndAwardScore();
        }
    };

    /**
     * Queries subscription details for all productIds and starts the purchase flow only for
     * "premium_vers". Nothing happens when the billing client is not yet connected.
     */
    private View.OnClickListener premiumPurchaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (billingClient6.isReady()) {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(productIds)
                        .setType(BillingClient.SkuType.SUBS)
                        .build();
                billingClient6.querySkuDetailsAsync(params,
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // A non-OK response or an empty list means no purchase flow starts
                                // and the tap has no visible effect.
                                if (billingResult.getResponseCode() == BillingResponseCode.OK
                                        && !skuDetailsList.isEmpty()) {
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        Log.e("inapp", "step2");
                                        // Other returned products are skipped, so one tap launches
                                        // at most one flow, for the matching id.
                                        if (skuDetails.getSku().equals("premium_vers")) {
                                            Log.e("inapp", "step3");
                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetails)
                                                    .build();
                                            billingClient6.launchBillingFlow(NatureActivity.this, billingFlowParams);
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    };

    private View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Every finished playback increases the static counter held on AdjectivesActivity, not on this
     * instance, so the count carries over between screens that use it. On the fourth play the
     * counter goes back to 0 and one point is added to the saved total. Example: counter at 3 with
     * a stored score of 7 becomes 4, so it resets to 0 and the score becomes 8. The next three
     * plays add nothing.
     */
    private void countPlaybackAndAwardScore() {
        //Give 1Point for Playback Every 4 Listen
        AdjectivesActivity.sessionCounter++;
        if (AdjectivesActivity.sessionCounter >= 4){
            AdjectivesActivity.sessionCounter = 0;
            // Give Score for every Playback in Words
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing score key counts as 0, so the first award stores 1.
            int score = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            score++;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), score);
            // commit writes synchronously, unlike the apply used when the gold flag is stored.
            editor.commit();
        }
    }

    /**
     * Clean up the media player by releasing its resources.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mediaPlayer != null) {
            // Regardless of the current state of the media player, release its resources
            // because we no longer need it.
            mediaPlayer.release();
            // Set the media player back to null. For our code, we've decided that
            // setting the media player to null is an easy way to tell that the media player
            // is not configured to play an audio file at the moment.
            mediaPlayer = null;
        }
    }

    /**
     * Built in initBilling. It reports isReady only after the asynchronous connection succeeds,
     * and most purchase taps check that before querying.
     */
    private BillingClient billingClient6;

    /**
     * Monthly price text, taken from the first element of the subscription details result in
     * showPremiumDialog; it stays null until that callback runs.
     */
    String monthlyPrice6;
    TextView closePopupButton;
    /**
     * Six-month price text, taken from the second element of the same result and shown in the
     * pricing sheet.
     */
    String sixMonthsPrice;
    TextView yearlyPriceText4;
    TextView sixMonthsPriceText3;

    RelativeLayout monthlyPlanLayout6;
    ConstraintLayout sixMonthsPlanLayout6;
    ConstraintLayout yearlyPlanLayout6;
    /**
     * Yearly price text, taken from the third element. The reload check in showPremiumDialog tests
     * it for null or empty to decide whether to query again.
     */
    String yearlyPrice6;
    /**
     * The fourth and fifth elements of the result are kept here and in yearlyPriceExtra.
     */
    String halfYearPriceExtra;
    String yearlyPriceExtra;

    /**
     * Acknowledges the purchase token rather than consuming it. The listener reads the response
     * code and debug message but takes no action on them.
     */
    private void consumePurchase(String purchaseToken) {
        AcknowledgePurchaseParams consumeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                billingResult.getResponseCode();
                billingResult.getDebugMessage();
            }
        };
        billingClient6.acknowledgePurchase(consumeParams, listener);
    }

    /**
     * Stores the gold flag with apply, then restarts the app 2000 ms later. The restarted onCreate
     * reads the flag, adds the four extra words and drops the premium row.
     */
    private void activateGoldVersion() {
        //Version Activator
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
        editor.apply();

        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {});
        }
        // The Handler is bound to the calling thread's looper, so the restart runs there two
        // seconds after the thanks toast has been queued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartApp();
            }
        }, 2000);
    }

    /**
     * Called once the billing connection reports OK; it requests details for the one-time (INAPP)
     * product type using the same productIds list.
     */
    private void loadInAppDetails() {
        if (billingClient6.isReady()){
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(productIds)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            billingClient6.querySkuDetailsAsync(params,
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                         List<SkuDetails> skuDetailsList) {
                            // Process the result.
                            if (billingResult.getResponseCode() == BillingResponseCode.OK
                                    && !skuDetailsList.isEmpty()) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                }
                            }
                        }

                    });
        }
    }

    /**
     * Shrinks the view to 70% over 100 ms; the end action then scales it back to full size at the
     * default animation duration. Callers wait 300 ms before querying, so the shrink has finished
     * by then.
     */
    private void animateClick(View view) {
        view.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1).scaleY(1);
            }
        });
    }

    /**
     * Gets this package's launch intent and adds CLEAR_TOP. If the launch activity is already in
     * the task, the activities above it are removed, so the app returns to its entry screen with
     * fresh state.
     */
    private void restartApp(){
        Intent restartApph = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        restartApph.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(restartApph);
    }

    /**
     * Enables pending purchases and registers this activity for purchase updates before
     * connecting. The connection is asynchronous: until onBillingSetupFinished reports OK, isReady
     * is false and the guarded click handlers do nothing.
     */
    private void initBilling()
    {
        billingClient6 = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient6.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are requested only after a successful setup; any other response
                // leaves the client not ready.
                if (billingResult.getResponseCode() ==  BillingResponseCode.OK) {
                    // The BillingClient is ready, load the product details.
                    loadInAppDetails();
                }
            }

            // Nothing reconnects after a disconnect, so later isReady checks simply fail.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Opens a bottom sheet of subscription plans, dark or bright according to the
     * "pricing_theme_black" preference. It fills in the yearly and six-month prices cached by
     * showPremiumDialog's query. It is opened only from the premium dialog's "see other plans"
     * button, so premiumDialog has already been built when it runs.
     */
    private void showPricingSheet(){

        BottomSheetDialog infoDialogSubscribe = new BottomSheetDialog(this);
        SharedPreferences preferences6 = PreferenceManager.getDefaultSharedPreferences(this);
        boolean theme = preferences6.getBoolean("pricing_theme_black", false);
        if (theme){
            infoDialogSubscribe.setContentView(R.layout.bottom_sheet_price_dark_dialog);
        } else {
            infoDialogSubscribe.setContentView(R.layout.bottom_sheet_price_bright_dialog);
        }

        // The two TextViews are looked up in whichever of the two layouts was set above, so both
        // layouts must declare these ids.
        yearlyPriceText4 = (TextView) infoDialogSubscribe.findViewById(R.id.txt_price_yearly);
        sixMonthsPriceText3 = (TextView) infoDialogSubscribe.findViewById(R.id.txt_six_months_monthly);

        yearlyPriceText4.setText(yearlyPrice6);
        sixMonthsPriceText3.setText(sixMonthsPrice);

        // The null check allows a layout without the six-month button. When present, its tap
        // launches the flow for "pro_vers_subscribtion_half_year".
        sixMonthsPlanLayout6 = (ConstraintLayout) infoDialogSubscribe.findViewById(R.id.six_months_plan_btn_rl);
        if (sixMonthsPlanLayout6 != null) {
            sixMonthsPlanLayout6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (billingClient6.isReady()){
                        Log.e("inapp","step1");
                        animateClick(sixMonthsPlanLayout6);
                        // The query runs 300 ms after the tap, after the 100 ms shrink from
                        // animateClick has played.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                        .setSkusList(productIds)
                                        .setType(BillingClient.SkuType.SUBS)
                                        .build();
                                billingClient6.querySkuDetailsAsync(params,
                                        new SkuDetailsResponseListener() {


                                            @Override
                                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {

                                                // Process the result.
                                                if (billingResult.getResponseCode() == BillingResponseCode.OK
                                                        && !skuDetailsList.isEmpty()) {
                                                    for (SkuDetails skuDetails : skuDetailsList) {
                                                        Log.e("inapp","step2");
                                                        // Only this six-month product id starts a flow; the
                                                        // rest of the returned details are skipped.
                                                        if (skuDetails.getSku().equals("pro_vers_subscribtion_half_year")) {
                                                            Log.e("inapp","step3");
                                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                                    .setSkuDetails(skuDetails)
                                                                    .build();
                                                            billingClient6.launchBillingFlow(NatureActivity.this, billingFlowParams);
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
        // With no braces, the null check guards only the single setOnClickListener statement below
        // it.
        yearlyPlanLayout6 = (ConstraintLayout) infoDialogSubscribe.findViewById(R.id.yearly_plan_btn_rl);
        if (yearlyPlanLayout6 != null)
            yearlyPlanLayout6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (billingClient6.isReady()){
                        animateClick(yearlyPlanLayout6);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("inapp","step1");
                                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                        .setSkusList(productIds)
                                        .setType(BillingClient.SkuType.SUBS)
                                        .build();
                                billingClient6.querySkuDetailsAsync(params,
                                        new SkuDetailsResponseListener() {

                                            @Override
                                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {

                                                // Process the result.
                                                if (billingResult.getResponseCode() == BillingResponseCode.OK
                                                        && !skuDetailsList.isEmpty()) {
                                                    for (SkuDetails skuDetails : skuDetailsList) {
                                                        Log.e("inapp","step2");
                                                        // Only the yearly subscription id starts a flow from
                                                        // this button.
                                                        if (skuDetails.getSku().equals("pro_vers_subscribtion_yearly")) {
                                                            Log.e("inapp","step3");
                                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                                    .setSkuDetails(skuDetails)
                                                                    .build();
                                                            billingClient6.launchBillingFlow(NatureActivity.this, billingFlowParams);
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

        // Rewrites the monthly line in the premium dialog underneath, so it shows whatever
        // monthlyPrice6 holds when the sheet opens.
        TextView justForAmouth2 = premiumDialog.findViewById(R.id.just_for_amouth);
        justForAmouth2.setText(getString(R.string.only) + " " + monthlyPrice6 + " " + getString(R.string.a_month));
        infoDialogSubscribe.show();
    }

    /**
     * Works in two phases. First, unless the gold flag is set, it queries subscription details for
     * five product ids and caches their prices; with the flag set, it shows a styled "have
     * premium" toast instead. Then, in both cases, it builds and shows the full-screen premium
     * dialog 400 ms later and schedules one price reload after that.
     */
    private void showPremiumDialog() {
        try {
            SharedPreferences preferences5 = PreferenceManager.getDefaultSharedPreferences(this);
            String defaultValue = getString(R.string.checkifgoldversion);
            // A missing key returns the default string, which never equals "GoldVersion", so an
            // unset flag counts as not gold.
            String verCheck = preferences5.getString(defaultValue, "defaultStringIfNothingFound");
            if (!verCheck.equals("GoldVersion")) {
                List<String> skuList = new ArrayList<>();
                skuList.add("premium_vers");
                skuList.add("pro_vers_subscribtion_half_year");
                skuList.add("pro_vers_subscribtion_yearly");
                skuList.add("present_inmonth_half_yearly_price");
                skuList.add("present_inmonth_yearly_price");
                SkuDetailsParams.Builder params2 = SkuDetailsParams.newBuilder();
                // Product type SUBS means these ids are looked up as subscriptions.
                params2.setSkusList(skuList).
                        setType(BillingClient.SkuType.SUBS);
                billingClient6.querySkuDetailsAsync(params2.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {

                                // Prices are assigned by position in the returned list, not by
                                // product id: element 0 becomes the monthly price, 1 the
                                // six-month, 2 the yearly, and 3 and 4 the two extra prices.
                                SkuDetails mPremiumItemPrice = skuDetailsList.get(0);
                                SkuDetails mProItemPrice = skuDetailsList.get(1);
                                SkuDetails mYearlyItemPrice = skuDetailsList.get(2);
                                SkuDetails mHalfPriceExtra = skuDetailsList.get(3);
                                SkuDetails mYearlyPriceExtra = skuDetailsList.get(4);

                                monthlyPrice6 = mPremiumItemPrice.getPrice();
                                sixMonthsPrice = mProItemPrice.getPrice();
                                yearlyPrice6 = mYearlyItemPrice.getPrice();
                                halfYearPriceExtra = mHalfPriceExtra.getPrice();
                                yearlyPriceExtra = mYearlyPriceExtra.getPrice();
                            }
                        }
                );
            } else {
                // If restyling the toast throws at any step, the catch shows the same message as a
                // plain toast, so the user always gets the notice.
                try {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.have_premium), Toast.LENGTH_LONG);
                    View view = toast.getView();
                    //Replace the background of the Toast
                    view.setBackgroundResource(R.drawable.toast_background_colored);
                    //Gets the TextView from the Toast so it can be editted
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(getResources().getColor(R.color.colorWhite));
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(this, R.string.have_premium, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception exc2) {
            // The error is only printed; execution continues, and the dialog below is still
            // scheduled.
            exc2.printStackTrace();
        }
        // The dialog is built 400 ms after the call, which gives the asynchronous price query a
        // head start before the monthly line is filled in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // SwipeDialog is used from API 21 up; older devices get a translucent platform
                // theme with no title bar.
                if (Build.VERSION.SDK_INT >= 21) {
                    premiumDialog = new Dialog(NatureActivity.this, R.style.SwipeDialog);
                } else {
                    premiumDialog = new Dialog(NatureActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                }

                // requestWindowFeature must come before setContentView, which is why it precedes
                // the layout choice.
                premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                SharedPreferences preferences3 = PreferenceManager.getDefaultSharedPreferences(NatureActivity.this);
                boolean theme = preferences3.getBoolean("pricing_theme_black", false);
                if (theme) {
                    premiumDialog.setContentView(R.layout.dialog_premium_black);
                    //Colour the status bar
                    if (Build.VERSION.SDK_INT >= 21) {
                        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to
                        // take effect, so the two calls go together.
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.color_black));
                    }
                } else {
                    premiumDialog.setContentView(R.layout.dialog_premium);
                    //Colour the status bar
                    if (Build.VERSION.SDK_INT >= 21) {
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    }
                }

                Window window = premiumDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                // Centres the window and clears the blur-behind flag, then stretches it to fill
                // the screen in both directions.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);
                premiumDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

                closePopupButton = (TextView) premiumDialog.findViewById(R.id.close_popup);
                monthlyPlanLayout6 = (RelativeLayout) premiumDialog.findViewById(R.id.monthly_plan_btn_rl);

                TextView justForAmouth = premiumDialog.findViewById(R.id.just_for_amouth);
                // If the price query has not returned yet, Java string concatenation turns the
                // null field into the text "null". The reload scheduled below rewrites this line
                // once a price arrives.
                justForAmouth.setText(getString(R.string.only) + " " + monthlyPrice6 + " " + getString(R.string.a_month));

                closePopupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // cancel closes the dialog; the cached prices and the billing client
                        // remain for the next time it opens.
                        premiumDialog.cancel();
                    }
                });

                // The monthly plan launches the flow for "premium_vers", the same product as
                // premiumPurchaseClickListener.
                monthlyPlanLayout6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (billingClient6.isReady()) {
                            animateClick(monthlyPlanLayout6);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("inapp", "step1");
                                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                            .setSkusList(productIds)
                                            .setType(BillingClient.SkuType.SUBS)
                                            .build();
                                    billingClient6.querySkuDetailsAsync(params,
                                            new SkuDetailsResponseListener() {


                                                @Override
                                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {

                                                    // Process the result.
                                                    if (billingResult.getResponseCode() == BillingResponseCode.OK
                                                            && !skuDetailsList.isEmpty()) {
                                                        for (SkuDetails skuDetails : skuDetailsList) {
                                                            Log.e("inapp", "step2");
                                                            if (skuDetails.getSku().equals("premium_vers")) {
                                                                Log.e("inapp", "step3");
                                                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                                        .setSkuDetails(skuDetails)
                                                                        .build();
                                                                billingClient6.launchBillingFlow(NatureActivity.this, billingFlowParams);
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

                // Opens the bottom sheet of the other plans on top of this dialog, without closing
                // it.
                Button see_other_plans = (Button) premiumDialog.findViewById(R.id.see_other_plans);
                see_other_plans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPricingSheet();
                    }
                });

                // A transparent window background lets the layout's own background show edge to
                // edge.
                premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (yearlyPrice6 != null && !((yearlyPrice6.length() >= 10) & (yearlyPrice6.length() < 12))) {
                    yearlyPrice6.length();
                }

                // The dialog appears 100 ms after being built, about 500 ms after
                // showPremiumDialog was called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        premiumDialog.show();
                    }
                }, 100);

                // One second after the dialog is built, the prices are queried again if they still
                // look unloaded. Because yearlyPrice6 is tested for null first, the later equals
                // calls on it cannot be reached with a null value.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Reload the prices if they have not been loaded yet
                        if (yearlyPrice6 == null || yearlyPrice6.equals("") || yearlyPrice6.isEmpty() || monthlyPrice6.equals("") || monthlyPrice6.isEmpty()) {
                            SkuDetailsParams.Builder params2 = SkuDetailsParams.newBuilder();
                            // This query sends productIds, not the five-id list used above, and
                            // assigns prices by position in the same way.
                            params2.setSkusList(productIds).
                                    setType(BillingClient.SkuType.SUBS);
                            billingClient6.querySkuDetailsAsync(params2.build(),
                                    new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {

                                            SkuDetails mPremiumItemPrice = skuDetailsList.get(0);
                                            SkuDetails mProItemPrice = skuDetailsList.get(1);
                                            SkuDetails mYearlyItemPrice = skuDetailsList.get(2);
                                            SkuDetails mHalfPriceExtra = skuDetailsList.get(3);
                                            SkuDetails mYearlyPriceExtra = skuDetailsList.get(4);

                                            monthlyPrice6 = mPremiumItemPrice.getPrice();
                                            sixMonthsPrice = mProItemPrice.getPrice();
                                            yearlyPrice6 = mYearlyItemPrice.getPrice();
                                            halfYearPriceExtra = mHalfPriceExtra.getPrice();
                                            yearlyPriceExtra = mYearlyPriceExtra.getPrice();

                                            // Writes the freshly loaded monthly price into the
                                            // dialog that is already on screen.
                                            TextView justForAmouth2 = premiumDialog.findViewById(R.id.just_for_amouth);
                                            justForAmouth2.setText(getString(R.string.only) + " " + monthlyPrice6 + " " + getString(R.string.a_month));

                                        }
                                    }
                            );
                        }
                    }
                }, 1000);
            }
        }, 400);
    }

    /**
     * Chooses the layout, wires the buttons, fills productIds and starts billing, then builds the
     * word list. The gold flag read here decides both the list contents and whether a tap on the
     * last row opens the premium offer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Implement to Switch Between Both Layouts
        layoutModeChecker = new LayoutModeChecker(this);
        // The modern flag selects the list layout; the same flag later selects the adapter tint
        // and the tap highlight.
        if (layoutModeChecker.isModernLayout()){
            setContentView(R.layout.word_list_layout_modern);
        } else if (!layoutModeChecker.isModernLayout()){
            setContentView(R.layout.word_list_layout);
        }

        //Let the volume keys control the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //Implement to Switch Between Both Layouts
        layoutModeChecker = new LayoutModeChecker(this);
        // getSupportActionBar can return null when the theme has no action bar. The catch prints
        // the error and setup carries on without the Up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

        titleView = this.findViewById(R.id.tv_name);
        titleView.setText(R.string.nature);

        // The back arrow and the title both start a new WordsLearningActivity rather than
        // finishing this one.
        ImageView backButton = this.findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent explanationIntent = new Intent(NatureActivity.this, WordsLearningActivity.class);
                startActivity(explanationIntent);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent explanationIntent = new Intent(NatureActivity.this, WordsLearningActivity.class);
                startActivity(explanationIntent);
            }
        });

        // All three buttons share this activity's onClick, which tells them apart by view id.
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        // productIds must be filled before initBilling, because the connection callback queries
        // with this list.
        productIds.add("gold_version");
        productIds.add("buy_meal");

        productIds.add("premium_vers");
        productIds.add("pro_vers_subscribtion_half_year");
        productIds.add("pro_vers_subscribtion_yearly");
        productIds.add("present_inmonth_half_yearly_price");
        productIds.add("present_inmonth_yearly_price");
        initBilling();

        // Each WordItem takes a localized meaning, the Spanish word, an image and a pronunciation
        // resource; the order here is the order of the rows.
        final ArrayList<WordItem> words = new ArrayList<WordItem>();
        words.add(new WordItem(getString(R.string.nature_sun), "sol",
                R.drawable.nature_sun, R.raw.nature_sun));
        words.add(new WordItem(getString(R.string.nature_moon), "luna",
                R.drawable.nature_moon, R.raw.nature_moon));
        words.add(new WordItem(getString(R.string.nature_star), "estrella",
                R.drawable.nature_star, R.raw.nature_star));
        words.add(new WordItem(getString(R.string.nature_cloud), "nube",
                R.drawable.nature_cloud, R.raw.nature_cloud));
        words.add(new WordItem(getString(R.string.nature_rain), "lluvia",
                R.drawable.nature_rain, R.raw.nature_rain));
        words.add(new WordItem(getString(R.string.nature_snow), "nieve",
                R.drawable.nature_snow, R.raw.nature_snow));
        words.add(new WordItem(getString(R.string.nature_hailstones), "granizo",
                R.drawable.nature_hailstones, R.raw.nature_hailstones));
        words.add(new WordItem(getString(R.string.nature_lightning), "relámpago",
                R.drawable.nature_lightening, R.raw.nature_lightening));
        words.add(new WordItem(getString(R.string.nature_fog), "niebla",
                R.drawable.nature_fog, R.raw.nature_fog));
        words.add(new WordItem(getString(R.string.nature_rainbow), "arcoiris",
                R.drawable.nature_rainbow, R.raw.nature_rainbow));
        words.add(new WordItem(getString(R.string.nature_flower), "flor",
                R.drawable.nature_flower, R.raw.nature_flower));
        words.add(new WordItem(getString(R.string.nature_leaf), "hoja",
                R.drawable.nature_leaf, R.raw.nature_leaf));
        words.add(new WordItem(getString(R.string.nature_tree), "arbol",
                R.drawable.nature_tree, R.raw.nature_tree));
        words.add(new WordItem(getString(R.string.nature_forest), "bosque",
                R.drawable.nature_forest, R.raw.nature_forest));
        words.add(new WordItem(getString(R.string.nature_winter), "invierno",
                R.drawable.nature_winter, R.raw.nature_winter));
        words.add(new WordItem(getString(R.string.nature_spring), "primavera",
                R.drawable.nature_spring, R.raw.nature_spring));
        words.add(new WordItem(getString(R.string.nature_summer), "verano",
                R.drawable.nature_summer, R.raw.nature_summer));
        words.add(new WordItem(getString(R.string.nature_autumn), "otoño",
                R.drawable.nature_autumn, R.raw.nature_autumn));

        String defaultValue = getString(R.string.checkifgoldversion);
        String verCheck = PreferenceManager.getDefaultSharedPreferences(this).getString(defaultValue, "defaultStringIfNothingFound");
        // Eighteen words are added above. A non-gold user gets one more, a promotional row, at
        // position 18 (19 rows). A gold user gets four extra words instead (22 rows) and no
        // promotional row.
        if (!verCheck.equals("GoldVersion")) {
            words.add(new WordItem(getString(R.string.go_gold_inside_category_txt), getString(R.string.to_add_new_words), R.drawable.new_words_add, R.raw.new_words_open));
        } else {
            words.add(new WordItem(getString(R.string.nature_river), "río",
                    R.drawable.nature_river, R.raw.nature_river));
            words.add(new WordItem(getString(R.string.nature_waterfall), "cascada",
                    R.drawable.nature_waterfall, R.raw.nature_waterfall));
            words.add(new WordItem(getString(R.string.nature_sea), "mar",
                    R.drawable.nature_sea, R.raw.nature_sea));
            words.add(new WordItem(getString(R.string.nature_mountain), "montaña",
                    R.drawable.nature_mountain, R.raw.nature_mountan));
        }

        ListView listView = findViewById(R.id.list);
        if (layoutModeChecker.isModernLayout()) {
            // The modern layout uses white as the adapter colour; the classic layout uses the
            // nature category colour.
            ArrayAdapter<WordItem> adapter = new WordListAdapter(this, words, R.color.white);
            listView.setAdapter(adapter);
        } else if (!layoutModeChecker.isModernLayout()) {
            ArrayAdapter<WordItem> adapter = new WordListAdapter(this, words, R.color.category_nature);
            listView.setAdapter(adapter);
        }

        // Highlights the tapped row in the modern layout, opens the premium dialog when a non-gold
        // user taps the last row, and plays that row's recording.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                TextView defaultTextView = view.findViewById(R.id.default_w);
                TextView hebrewTextView = view.findViewById(R.id.hebrew_w);
                if (layoutModeChecker.isModernLayout()) {
                    // A new adapter over the same list is made only to read its count, which
                    // equals words.size(). For a non-gold user that makes the last position 19 - 1
                    // = 18.
                    ArrayAdapter<WordItem> adapter = new WordListAdapter(NatureActivity.this, words, R.color.white);
                    // The highlight is undone after 2000 ms; the completion listener also restores
                    // the colours when playback ends.
                    defaultTextView.setTextColor(Color.parseColor("#2c4d86"));
                    hebrewTextView.setTextColor(Color.parseColor("#2c4d86"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultTextView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewTextView.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2000);
                    //Tap on the last item to buy premium
                    if (!verCheck.equals("GoldVersion")) {
                        if ((adapter.getCount() - 1) == position) {
                            // The dialog opens 50 ms after the tap. Nothing returns early, so the
                            // promotional row's own recording still plays below.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPremiumDialog();
                                }
                            }, 50);
                        }
                    }
                } else if (!layoutModeChecker.isModernLayout()) {
                    ArrayAdapter<WordItem> adapter = new WordListAdapter(NatureActivity.this, words, R.color.category_nature);
                    //Tap on the last item to buy premium
                    if (!verCheck.equals("GoldVersion")) {
                        if ((adapter.getCount() - 1) == position) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPremiumDialog();
                                }
                            }, 50);
                        }
                    }
                }
                // position indexes words directly, because the adapter was built from the same
                // list in the same order.
                WordItem word = words.get(position);
                lastSelectedItem = 1;

                //Release the media player if it currently exists because we are about to
                //play a different sound file.
                releaseMediaPlayer();

                // Create and setup the MediaPlayer for the audio resource associated
                // with the current word.
                mediaPlayer = MediaPlayer.create(NatureActivity.this, word.getAudioResourceId());

                // Start the audio file
                mediaPlayer.start();

                // Set up a listener on the media player, so that we can stop and release the
                // media player once the sound has finished playing.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        releaseMediaPlayer();
                        countPlaybackAndAwardScore();
                        //Restore the text colours
                        if (layoutModeChecker.isModernLayout()) {
                            defaultTextView.setTextColor(Color.parseColor("#403B3B"));
                            hebrewTextView.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });

            }
        });

    }


    /**
     * Override the activity's UP button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent explanationIntent = new Intent(NatureActivity.this, WordsLearningActivity.class);
        startActivity(explanationIntent);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        //When the activity is stopped, release the media player resources because we won't
        //be playing any more sounds.
        releaseMediaPlayer();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
    }

    /**
     * Only items whose state is PURCHASED are handled; pending ones are skipped until a later
     * update. Each purchased item is acknowledged, thanked with a toast on the UI thread, and
     * turns on the gold version, which schedules an app restart.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if ((billingResult.getResponseCode() == BillingResponseCode.OK) && (purchases != null)) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                consumePurchase(purchase.getPurchaseToken());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NatureActivity.this, R.string.thanks_for_your_support, Toast.LENGTH_LONG).show();
                    }
                });
                activateGoldVersion();
            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.

        } else if (billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Handle an error caused by a user trying to buy an item that they already own
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NatureActivity.this, "Item Already Purchased", Toast.LENGTH_LONG).show();
                }
            });
            Log.e("TAG", "Item Already Purchased ${purchases?.size}");
        } else {
            // Every other response code ends up here, including OK with a null purchase list.
            Toast.makeText(this, "Payments are NOT SUPPORTED in your Google Play account", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Maps the settings, quiz and flash-card button ids to their activities, starts the chosen one
     * and finishes this one. Any other id returns early, so this activity stays open.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Clicked on the Settings button, open the SettingsActivityNew
            case R.id.bt_settings:
                intent = new Intent(this, SettingsActivityNew.class);
                break;
            // Clicked on the Quiz button, open the QuizPreActivity
            case R.id.bt_quiz:
                intent = new Intent(this, QuizPreActivity.class);
                break;
            // Clicked on the Flash Cards button, open the FlashCardsPreActivity
            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
                break;
            default:
                // Otherwise, return and do nothing.
                return;
        }
        startActivity(intent);
        finish();
    }
}
