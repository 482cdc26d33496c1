/*
 * Shows the food vocabulary screen of a Spanish study app and sells a premium upgrade from it.
 * onCreate builds the word items, binds them to a ListView and plays a word's audio clip when it
 * is tapped; every fourth finished clip adds one to a saved total score. Users without the stored
 * gold flag get an extra last item that opens a premium dialog. That dialog's plan buttons query
 * subscription details through billingClient5 and launch a purchase flow. onPurchasesUpdated
 * acknowledges each completed purchase, stores the gold flag and restarts the app, so the next
 * onCreate adds the extra words. The price fields are filled by asynchronous queries and read by
 * the dialogs, so they can still be null when a dialog is first built.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * The class is passed as its own View.OnClickListener in onCreate and as the BillingClient
 * purchases listener in initBilling, but it declares no interfaces. The Java compiler therefore
 * requires WordsLearningActivity to supply those interfaces, and onClick and onPurchasesUpdated
 * override their methods.
 */
public class FoodActivity extends WordsLearningActivity {

    /**
     * Holds the default SharedPreferences. updateTotalScore and activateGoldVersion fetch it again
     * each time they run, so it is never read before one of them assigns it.
     */
    public SharedPreferences preferences;

    /**
     * Bottom navigation buttons. onCreate finds them and routes their clicks to onClick.
     */
    ImageView flashButton;
    ImageView quizButton;
    ImageView settingsButton;
    /**
     * The category title. onCreate sets its text, and a click on it opens the parent word list.
     */
    TextView titleView;

    /**
     * The player for the clip now loaded, or null when there is none. releaseMediaPlayer always
     * resets it to null, and each item tap creates a new one, so at most one clip plays at a time.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Chooses between the modern and classic layouts. The choice also sets the adapter colour and
     * whether tapped words are highlighted.
     */
    public wordlist.LayoutModeChecker layoutMode;


    /**
     * Product ids sent with every query in this class except the first price query in
     * showPremiumDialog. onCreate adds seven ids to it, once per activity instance.
     */
    private ArrayList<String> productIds = new ArrayList<>();

    // This listener will tell us when the sound from the media player
    // has finished playing.
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

            // Now that the sound file has finished playing, release the media player resources.
            releaseMediaPlayer();
            // The score is counted only after the player is released, so a clip counts only when
            // it plays to its end.
            updateTotalScore();
        }
    };


    /**
     * The buy and dismiss listeners dismiss this popup without a null check. onPurchasesUpdated
     * checks for null before it dismisses it.
     */
    private PopupWindow popupWindow2;

    /**
     * Counts finished clips in AdjectivesActivity.sessionCounter, a static field that the category
     * screens share. Only every fourth clip changes the saved total. For example, a counter of 3
     * becomes 4, is reset to 0, and a saved total of 10 becomes 11.
     */
    private void updateTotalScore() {

        //increase and save total counter
        AdjectivesActivity.sessionCounter = AdjectivesActivity.sessionCounter + 1;
        // The >= test also resets a counter that some other code has pushed above 4.
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;

            int currTotalScore;
            // The total is read with a default of 0, so the first counted session stores 1.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            currTotalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            ++currTotalScore;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), currTotalScore);
            // commit writes the new total synchronously, before the next clip can read it.
            editor.commit();
        }
    }

    /**
     * Called before each new clip, when a clip completes and in onStop, so a released player is
     * never reused.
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
     * Built and connected in initBilling. Every purchase path checks isReady before it queries,
     * but the price queries in showPremiumDialog do not.
     */
    private BillingClient billingClient5;
    /**
     * These views are looked up each time a dialog is built, so they refer to the views of the
     * most recent dialog.
     */
    TextView closePopupButton;
    RelativeLayout monthlyPlanLayout5;
    ConstraintLayout yearlyPlanLayout5;
    ConstraintLayout sixMonthsPlanLayout5;

    /**
     * Price strings copied from SkuDetails.getPrice in the showPremiumDialog query callbacks. They
     * stay null until a query returns at least five results.
     */
    String monthlyPrice5;
    String yearlyPrice5;
    String sixMonthsPrice;
    /**
     * The two present prices are stored, but this class never displays them.
     */
    String presentHalfYearlyPrice;
    String presentYearlyPrice;

    /**
     * Price labels in the bottom sheet. showPricingSheet fills them from yearlyPrice5 and
     * sixMonthsPrice as those fields stand when the sheet opens.
     */
    TextView yearlyPriceView;
    TextView sixMonthsPriceView;
    //---------------------------------------------------------------------
    //---------------------------------------------------------------------
    private void consumePurchase(String purchaseToken) {
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        billingClient5.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                billingResult.getResponseCode();
                billingResult.getDebugMessage();
            }
        });
    }

    /**
     * Stores the string GoldVersion under the checkifgoldversion key, the exact value that
     * onCreate and showPremiumDialog compare against. apply saves it asynchronously. The restart
     * is then delayed by 2000 ms, so the toast from onPurchasesUpdated can show and the stored
     * flag is in place when the screens are rebuilt.
     */
    private void activateGoldVersion() {
        //Store in memory globally that user is gold
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
        editor.apply();
        // Restart the app after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread through the Handler, 2 seconds after the purchase was
                // handled.
                restartApp();
            }
        }, 2000);
    }

    /**
     * Called once billing setup succeeds. It queries the product ids as one-time in-app products,
     * but only while the client is connected.
     */
    private void loadInAppDetails() {
        if (billingClient5.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(productIds)
                    .setType("inapp")
                    .build();

            billingClient5.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // 0 is the billing library's OK response code. An empty list skips the loop.
                    if (billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {
                        for (SkuDetails productDetails : skuDetailsList) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Shrinks the view to 70 percent over 100 ms and then scales it back. The plan handlers wait
     * 300 ms before querying, so the press animation plays before the billing screen appears.
     */
    private void animateClick(View view) {
        view.animate()
                .scaleX(0.7f)
                .scaleY(0.7f)
                .setDuration(100)
                .withEndAction(() -> {
                    view.animate()
                            .scaleX(1f)
                            .scaleY(1f);
                });
    }

    /**
     * Dismisses popupWindow2, then queries all product ids as subscriptions. It launches the
     * purchase flow only for the result whose SKU is premium_vers.
     */
    private View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow2.dismiss();
            if (billingClient5.isReady()) {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(productIds)
                        .setType("subs")
                        .build();
                billingClient5.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == 0
                                && !skuDetailsList.isEmpty()) {
                            // Every returned detail is checked, so each SKU in the list that
                            // matches would start a flow.
                            for (SkuDetails productDetails : skuDetailsList) {
                                Log.e("inapp", "step2");
                                if (productDetails.getSku().equals("premium_vers")) {
                                    Log.e("inapp", "step3");
                                    BillingFlowParams params = BillingFlowParams.newBuilder()
                                            .setSkuDetails(productDetails)
                                            .build();
                                    billingClient5.launchBillingFlow(FoodActivity.this, params);
                                }
                            }
                        }
                    }
                });

            }
        }
    };
    /**
     * Asks the package manager for the app's launch intent and starts it. FLAG_ACTIVITY_CLEAR_TOP
     * removes activities that sit above an existing instance of that launch activity, so the
     * screens are built again and read the new gold flag.
     */
    private void restartApp() {
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Only closes popupWindow2, with no billing call.
     */
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow2.dismiss();
        }
    };
    /**
     * enablePendingPurchases lets the client accept purchases that are not yet paid.
     * setListener(this) sends every purchase result to onPurchasesUpdated. The connection is
     * asynchronous, so isReady stays false until onBillingSetupFinished reports success.
     */
    private void initBilling() {
        billingClient5 = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient5.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are loaded only on response code 0. After a failed setup, the
                // later isReady checks skip every purchase attempt.
                if (billingResult.getResponseCode() == 0) {
                    loadInAppDetails();
                }
            }

            // Nothing reconnects here, so after a disconnection the plan buttons do nothing until
            // the activity is created again.
            @Override
            public void onBillingServiceDisconnected() {
                // Handle billing disconnection
            }
        });
    }
    /**
     * Opens a bottom sheet with the six-month and yearly plans on top of the premium dialog. The
     * sheet uses the dark or bright layout according to the pricing_theme_black preference, which
     * defaults to false (bright). Its price labels show whatever values the price fields hold at
     * this moment.
     */
    private void showPricingSheet() {
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(FoodActivity.this);

        //default background
        boolean dark_mode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pricing_theme_black", false);
        int bottom_sheet = R.layout.bottom_sheet_price_bright_dialog;
        if (dark_mode) {
            bottom_sheet = R.layout.bottom_sheet_price_dark_dialog;
        }
        bottomSheetDialog.setContentView(bottom_sheet);

        // price texts
        yearlyPriceView = bottomSheetDialog.findViewById(R.id.txt_price_yearly);
        sixMonthsPriceView = bottomSheetDialog.findViewById(R.id.txt_six_months_monthly);
        //set
        yearlyPriceView.setText(yearlyPrice5);
        sixMonthsPriceView.setText(sixMonthsPrice);

        //click plans
        sixMonthsPlanLayout5 = bottomSheetDialog.findViewById(R.id.six_months_plan_btn_rl);
        // The plan containers are null-checked, so either layout may leave a plan out without
        // crashing.
        if (sixMonthsPlanLayout5 != null) {
            sixMonthsPlanLayout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // While the client is not connected, a tap gives no animation and no query.
                    if (billingClient5.isReady()) {

                        Log.e("inapp", "step1");

                        animateClick(sixMonthsPlanLayout5);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // The details are queried again on each tap, so the flow uses
                                // fresh SkuDetails rather than cached ones.
                                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                        .setSkusList(productIds)
                                        .setType("subs")
                                        .build();

                                billingClient5.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                                     List<SkuDetails> skuDetailsList) {
                                        if (billingResult.getResponseCode() == 0
                                                && !skuDetailsList.isEmpty()) {
                                            for (SkuDetails productDetails : skuDetailsList) {
                                                Log.e("inapp", "step2");

                                                // Only the half-year subscription SKU starts a flow
                                                // from this button.
                                                if (productDetails.getSku().equals("pro_vers_subscribtion_half_year")) {
                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams params = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(productDetails)
                                                            .build();
                                                    billingClient5.launchBillingFlow(FoodActivity.this, params);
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

        //click plans
        yearlyPlanLayout5 = bottomSheetDialog.findViewById(R.id.yearly_plan_btn_rl);
        // The yearly button follows the same pattern as the six-month one: check the connection,
        // animate, wait 300 ms, query, then match the SKU.
        if (yearlyPlanLayout5 != null) {
            yearlyPlanLayout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (billingClient5.isReady()) {

                        animateClick(yearlyPlanLayout5);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("inapp", "step1");

                                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                        .setSkusList(productIds)
                                        .setType("subs")
                                        .build();

                                billingClient5.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                                     List<SkuDetails> skuDetailsList) {
                                        if (billingResult.getResponseCode() == 0
                                                && !skuDetailsList.isEmpty()) {
                                            for (SkuDetails productDetails : skuDetailsList) {
                                                Log.e("inapp", "step2");

                                                // Only the yearly subscription SKU starts a flow
                                                // from this button.
                                                if (productDetails.getSku().equals("pro_vers_subscribtion_yearly")) {
                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams params = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(productDetails)
                                                            .build();
                                                    billingClient5.launchBillingFlow(FoodActivity.this, params);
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

        // Looks up the monthly price label in premiumDialog, not in the sheet. In this class the
        // sheet is opened only from that dialog's see-other-plans button, so premiumDialog already
        // exists here, and opening the sheet also rewrites the dialog's label with the current
        // monthlyPrice5.
        TextView price2 = premiumDialog.findViewById(R.id.just_for_amouth);

        // Set the desired text
        price2.setText(getString(R.string.only) + " " + monthlyPrice5 + " " + getString(R.string.a_month));

        // The sheet is shown only after both plan listeners are attached.
        bottomSheetDialog.show();
    }

    /**
     * Works in two phases. First, if the user is not gold, it sends a price query, or if the user
     * is gold it shows a styled toast. Second, whatever the gold state, it posts the dialog build
     * 400 ms later, giving the query time to fill the price fields. The 100 ms show delay and the
     * 1000 ms price reload are timed from that build.
     */
    private void showPremiumDialog() {

        try {
            //check if gold version
            String isGold = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
            // If no flag has been stored, the default string never equals GoldVersion, so a fresh
            // install takes the non-gold path.
            if (!isGold.equals("GoldVersion")) {

                // Five subscription ids are requested here, fewer than the seven in productIds.
                ArrayList<String> productIds2 = new ArrayList<>();

                productIds2.add("premium_vers");
                productIds2.add("pro_vers_subscribtion_half_year");
                productIds2.add("pro_vers_subscribtion_yearly");
                productIds2.add("present_inmonth_half_yearly_price");
                productIds2.add("present_inmonth_yearly_price");

                SkuDetailsParams.Builder params3 = SkuDetailsParams.newBuilder();
                params3.setSkusList(productIds2).setType("subs");
                billingClient5.querySkuDetailsAsync(params3.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList3) {
                        // Prices are unavailable when the query failed
                        if (skuDetailsList3 == null || skuDetailsList3.size() < 5) {
                            return;
                        }
                        // Prices are assigned by position: index 0 is monthly, 1 is six months, 2
                        // is yearly, and 3 and 4 are the present prices.
                        SkuDetails skuDetailsMonthly = skuDetailsList3.get(0);
                        SkuDetails skuDetailsHalf = skuDetailsList3.get(1);
                        SkuDetails skuDetailsYearly = skuDetailsList3.get(2);
                        SkuDetails skuDetailsPresentHalfYearly = skuDetailsList3.get(3);
                        SkuDetails skuDetailsPresentYearly = skuDetailsList3.get(4);

                        // Get the subscription's pricing details
                        monthlyPrice5 = skuDetailsMonthly.getPrice();
                        sixMonthsPrice = skuDetailsHalf.getPrice();
                        yearlyPrice5 = skuDetailsYearly.getPrice();
                        presentHalfYearlyPrice = skuDetailsPresentHalfYearly.getPrice();
                        presentYearlyPrice = skuDetailsPresentYearly.getPrice();

                    }
                });
            } else {

                // The toast's own view is restyled with a coloured background and white text. If
                // the toast has no view to restyle, the exception is caught and a plain toast with
                // the same message is shown.
                try {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.have_premium), Toast.LENGTH_LONG);

                    //Do this work with your toast
                    View v = toast.getView();
                    v.setBackgroundResource(R.drawable.toast_background_colored);
                    TextView toastText = (TextView) v.findViewById(android.R.id.message);
                    toastText.setTextColor(getResources().getColor(R.color.colorWhite));

                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(this, R.string.have_premium, Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }



        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Before Lollipop the dialog uses the platform translucent, no-title theme instead
                // of SwipeDialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    premiumDialog = new Dialog(FoodActivity.this, R.style.SwipeDialog);
                } else {
                    premiumDialog = new Dialog(FoodActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                }
                // requestWindowFeature must come before setContentView, which the branches below
                // call.
                premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                //default background
                boolean dark_mode = PreferenceManager.getDefaultSharedPreferences(FoodActivity.this).getBoolean("pricing_theme_black", false);
                if (dark_mode) {
                    premiumDialog.setContentView(R.layout.dialog_premium_black);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar,
                        // so setStatusBarColor can match it to the black or white layout.
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.color_black));
                    }
                } else {
                    premiumDialog.setContentView(R.layout.dialog_premium);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    }
                }
                Window window2 = premiumDialog.getWindow();
                // Centres the dialog and clears the blur-behind flag. The later setLayout then
                // stretches the dialog to fill the screen.
                WindowManager.LayoutParams wlp = window2.getAttributes();

                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window2.setAttributes(wlp);

                premiumDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                closePopupButton = premiumDialog.findViewById(R.id.close_popup);
                monthlyPlanLayout5 = premiumDialog.findViewById(R.id.monthly_plan_btn_rl);

                // The label joins two string resources around monthlyPrice5, giving for example
                // the only text, then the price, then the a_month text. If the price is not loaded
                // yet, the 1000 ms reload below rebuilds this label.
                TextView price2 = premiumDialog.findViewById(R.id.just_for_amouth);

                // Set the desired text
                price2.setText(getString(R.string.only) + " " + monthlyPrice5 + " " + getString(R.string.a_month));

                //click popup close btn
                closePopupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel closes the dialog but leaves the price fields, so the next
                        // opening reuses the loaded prices.
                        premiumDialog.cancel();

                    }
                });
                //click monthly premiumvers
                monthlyPlanLayout5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (billingClient5.isReady()) {
                            animateClick(monthlyPlanLayout5);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("inapp", "step1");
                                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                            .setSkusList(productIds)
                                            .setType("subs")
                                            .build();

                                    billingClient5.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                                         List<SkuDetails> skuDetailsList) {
                                            if (billingResult.getResponseCode() == 0
                                                    && !skuDetailsList.isEmpty()) {
                                                for (SkuDetails productDetails : skuDetailsList) {
                                                    Log.e("inapp", "step2");

                                                    if (productDetails.getSku().equals("premium_vers")) {
                                                        Log.e("inapp", "step3");
                                                        BillingFlowParams params = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(productDetails)
                                                                .build();
                                                        billingClient5.launchBillingFlow(FoodActivity.this, params);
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

                Button morePlans = premiumDialog.findViewById(R.id.see_other_plans);
                //click PLans
                morePlans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPricingSheet();
                    }
                });

                // A transparent window background lets only the layout's own shapes show around
                // the content.
                premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                if (yearlyPrice5 != null && !(yearlyPrice5.length() >= 10 & yearlyPrice5.length() < 12)) {
                    yearlyPrice5.length();
                }
                // The dialog appears 100 ms after it is built, about 500 ms after
                // showPremiumDialog was called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //show
                        premiumDialog.show();
                    }
                }, 100);

                // About 1.4 seconds after the call, this checks whether the first query filled the
                // prices and, if not, queries once more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reload the prices if they are still missing after 1 second
                        if (yearlyPrice5 == null || yearlyPrice5.equals("") ||
                                yearlyPrice5.isEmpty() || monthlyPrice5.equals("") ||
                                monthlyPrice5.isEmpty()) {

                            SkuDetailsParams.Builder params3 = SkuDetailsParams.newBuilder();
                            params3.setSkusList(productIds).setType("subs");
                            // The reload queries the full productIds list and reads the results by
                            // position in the same way as the first query, so it needs at least
                            // five results.
                            billingClient5.querySkuDetailsAsync(params3.build(), new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList3) {
                                    // Prices are unavailable when the query failed
                                    if (skuDetailsList3 == null || skuDetailsList3.size() < 5) {
                                        return;
                                    }
                                    SkuDetails skuDetailsMonthly = skuDetailsList3.get(0);
                                    SkuDetails skuDetailsHalf = skuDetailsList3.get(1);
                                    SkuDetails skuDetailsYearly = skuDetailsList3.get(2);
                                    SkuDetails skuDetailsPresentHalfYearly = skuDetailsList3.get(3);
                                    SkuDetails skuDetailsPresentYearly = skuDetailsList3.get(4);

                                    // Get the subscription's pricing details
                                    monthlyPrice5 = skuDetailsMonthly.getPrice();
                                    sixMonthsPrice = skuDetailsHalf.getPrice();
                                    yearlyPrice5 = skuDetailsYearly.getPrice();
                                    presentHalfYearlyPrice = skuDetailsPresentHalfYearly.getPrice();
                                    presentYearlyPrice = skuDetailsPresentYearly.getPrice();

                                    //update monthly
                                    TextView price2 = premiumDialog.findViewById(R.id.just_for_amouth);

                                    // Set the desired text
                                    price2.setText(getString(R.string.only) + " " + monthlyPrice5 + " " + getString(R.string.a_month));

                                }

                            });
                        }
                    }
                }, 1000);

            }
        }, 400);

    }
    /**
     * Receives every result of launchBillingFlow because initBilling registered this activity as
     * the listener. Each completed purchase is acknowledged and thanked, and then the gold flag is
     * set. Response code 1 is ignored, code 7 shows an already-purchased toast, and any other
     * result shows the not-supported toast.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {

        // Handle billing result and purchases
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases are skipped, so the gold flag is set only when a purchase is
                // reported as PURCHASED.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                consumePurchase(purchase.getPurchaseToken());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FoodActivity.this, R.string.thanks_for_your_support, Toast.LENGTH_LONG).show();
                    }
                });
                // Each completed purchase schedules its own restart after 2000 ms.
                activateGoldVersion();


                // popupWindow2 is dismissed only if it exists. premiumDialog is left as it is,
                // because the restart replaces the screens.
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            // Nothing to do when the user cancels
        } else if (billingResult.getResponseCode() == 7) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FoodActivity.this, "Item Already Purchased", Toast.LENGTH_LONG).show();
                }
            });
            Log.e("TAG", "Item Already Purchased ${purchases?.size}");
        } else {
            // Handle other error codes
            Toast.makeText(this, "Payments are NOT SUPPORTED in your Google Play account", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every menu item, including the up arrow that onCreate enables, opens the parent word list.
     * Returning true marks the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
        return true;
    }


    /**
     * super.onBackPressed finishes this activity, and a new instance of the parent list is then
     * started in its place.
     */
    @Override
    public void onBackPressed() {
        // call the super class onBackPressed so the default action can happen
        super.onBackPressed();

        // start a go to parent activity intent.
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
    }


    /**
     * Shared click handler for the three bottom buttons. Any other view id returns before
     * startActivity. After starting the chosen screen, this activity finishes, so Back does not
     * return to it.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        switch (id) {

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
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        layoutMode = new wordlist.LayoutModeChecker(this);
        if (layoutMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!layoutMode.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }
        // Set the Activity's volume control stream to STREAM_MUSIC, so the user can control
        // the playback volume of the audio media in this Activity with the hardware buttons.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //for theme checker
        layoutMode = new wordlist.LayoutModeChecker(this);


        // If the theme supplies no support action bar, the exception from calling it on null is
        // caught and printed, and setup continues.
        try {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }
        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.category_food);

        //go back button (top-left)
        ImageView backButton = findViewById(R.id.bt_back);
        // Starts the parent list without finishing this activity, unlike onClick.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FoodActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        //title also goes back
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Intent intent = new Intent(FoodActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        //sets (bottom-right)
        settingsButton = findViewById(R.id.bt_settings);
        // The three buttons share this activity's onClick, which decides by view id.
        settingsButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        // The seven ids below feed every later query that uses productIds.
        productIds.add("gold_version");
        productIds.add("buy_meal");

        productIds.add("premium_vers");
        productIds.add("pro_vers_subscribtion_half_year");
        productIds.add("pro_vers_subscribtion_yearly");
        productIds.add("present_inmonth_half_yearly_price");
        productIds.add("present_inmonth_yearly_price");

        // Initialize the Billing Client
        initBilling();
        // Create a list that contains the different words and their translation
        final ArrayList<wordlist.WordItem> words = new ArrayList<>();
        // Each item pairs a localized string with the Spanish word, a drawable and a raw audio
        // clip. The R.raw id is the clip played when the item is tapped.
        words.add(new wordlist.WordItem(getString(R.string.food_bread), "pan", R.drawable.food_bread, R.raw.food_bread));
        words.add(new wordlist.WordItem(getString(R.string.food_water), "agua", R.drawable.food_water, R.raw.food_water));
        words.add(new wordlist.WordItem(getString(R.string.food_egg), "huevo", R.drawable.food_egg, R.raw.food_egg));
        words.add(new wordlist.WordItem(getString(R.string.food_apple), "manzana", R.drawable.food_apple, R.raw.food_apple));
        words.add(new wordlist.WordItem(getString(R.string.food_potato), "patata", R.drawable.food_potato, R.raw.food_potato));
        words.add(new wordlist.WordItem(getString(R.string.food_cucumber), "pepino", R.drawable.food_cucumber, R.raw.food_cucumber));
        words.add(new wordlist.WordItem(getString(R.string.food_onion), "cebolla", R.drawable.food_onion, R.raw.food_onion));
        words.add(new wordlist.WordItem(getString(R.string.food_tomato), "tomate", R.drawable.food_tomato, R.raw.food_tomato));
        words.add(new wordlist.WordItem(getString(R.string.food_carrot), "zanahoria", R.drawable.food_carrot, R.raw.food_carrot));
        words.add(new wordlist.WordItem(getString(R.string.food_banana), "plátano", R.drawable.food_banana, R.raw.food_banana));
        words.add(new wordlist.WordItem(getString(R.string.food_salt), "sal", R.drawable.food_salt, R.raw.food_salt));
        words.add(new wordlist.WordItem(getString(R.string.food_sugar), "azúcar", R.drawable.food_sugar, R.raw.food_sugar));
        words.add(new wordlist.WordItem(getString(R.string.food_pepper), "pimienta", R.drawable.food_pepper, R.raw.food_pepper));
        words.add(new wordlist.WordItem(getString(R.string.food_fish), "pescado", R.drawable.food_fish, R.raw.food_fish));
        words.add(new wordlist.WordItem(getString(R.string.food_rice), "arroz", R.drawable.food_rice, R.raw.food_rice));
        words.add(new wordlist.WordItem(getString(R.string.food_pasta), "pasta", R.drawable.food_pasta, R.raw.food_pasta));
        words.add(new wordlist.WordItem(getString(R.string.food_soup), "sopa", R.drawable.food_soup, R.raw.food_soup));
        words.add(new wordlist.WordItem(getString(R.string.food_salad), "ensalada", R.drawable.food_salad, R.raw.food_salad));
        words.add(new wordlist.WordItem(getString(R.string.food_cake), "tarta", R.drawable.food_cake, R.raw.food_cake));
        words.add(new wordlist.WordItem(getString(R.string.food_cabbage), "col", R.drawable.food_cabbage, R.raw.food_cabage));
        words.add(new wordlist.WordItem(getString(R.string.food_orange), "naranja", R.drawable.food_orange, R.raw.food_orange));
        words.add(new wordlist.WordItem(getString(R.string.food_mushroom), "champiñón", R.drawable.food_mushroom, R.raw.food_mushroom));
        words.add(new wordlist.WordItem(getString(R.string.food_watermelon), "sandía", R.drawable.food_watermelon, R.raw.food_watermelon));
        words.add(new wordlist.WordItem(getString(R.string.food_grapes), "uvas", R.drawable.food_grapes, R.raw.food_grapes));
        words.add(new wordlist.WordItem(getString(R.string.food_pomegranate), "pomelo", R.drawable.food_pomegranate, R.raw.food_pomegranate));
        words.add(new wordlist.WordItem(getString(R.string.food_pineapple), "piña", R.drawable.food_pineapple, R.raw.food_pineapple));
        words.add(new wordlist.WordItem(getString(R.string.food_candy), "golosinas", R.drawable.food_candy, R.raw.food_candy));
        words.add(new wordlist.WordItem(getString(R.string.food_strawberry), "fresas", R.drawable.food_strawberry, R.raw.food_strawberry));
        words.add(new wordlist.WordItem(getString(R.string.food_peas), "guisantes", R.drawable.food_peas, R.raw.food_peas));
        words.add(new wordlist.WordItem(getString(R.string.food_pear), "pera", R.drawable.food_pear, R.raw.food_pear));
        words.add(new wordlist.WordItem(getString(R.string.food_garlic), "ajo", R.drawable.food_garlic, R.raw.food_garlic));

        // The gold flag is read once here. The item click listener below uses this same value, so
        // a purchase takes effect only when the app is restarted.
        String isGold = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
        if (!isGold.equals("GoldVersion")) {
            // Without gold, the list has the 31 base words plus this upsell item at index 31. The
            // click handler opens the premium dialog only for that last position.
            words.add(new wordlist.WordItem(getString(R.string.go_gold_inside_category_txt), getString(R.string.to_add_new_words), R.drawable.new_words_add, R.raw.new_words_open));
        } else {
            // With gold, 18 more words follow the base list, making 49 items, and no upsell item
            // is added.
            words.add(new wordlist.WordItem(getString(R.string.food_olives), "aceitunas", R.drawable.food_olives, R.raw.food_olives));
            words.add(new wordlist.WordItem(getString(R.string.food_kiwi), "kiwi", R.drawable.food_kiwi, R.raw.food_kiwi));
            words.add(new wordlist.WordItem(getString(R.string.food_mango), "mango", R.drawable.food_mango, R.raw.food_mango));
            words.add(new wordlist.WordItem(getString(R.string.food_peach), "melocotón", R.drawable.food_peach, R.raw.food_peach));
            words.add(new wordlist.WordItem(getString(R.string.food_plum), "ciruela", R.drawable.food_plum, R.raw.food_plum));
            words.add(new wordlist.WordItem(getString(R.string.food_melon), "melón", R.drawable.food_melon, R.raw.food_melon));
            words.add(new wordlist.WordItem(getString(R.string.food_raddish), "rábano", R.drawable.food_raddish, R.raw.food_raddish));
            words.add(new wordlist.WordItem(getString(R.string.food_coconut), "coco", R.drawable.food_coconut, R.raw.food_coconut));
            words.add(new wordlist.WordItem(getString(R.string.food_corn), "maíz", R.drawable.food_corn, R.raw.food_corn));
            words.add(new wordlist.WordItem(getString(R.string.food_icecream), "helado", R.drawable.food_ice_cream, R.raw.food_icecream));
            words.add(new wordlist.WordItem(getString(R.string.food_coffee), "café", R.drawable.food_cofee, R.raw.food_coffee));
            words.add(new wordlist.WordItem(getString(R.string.food_tea), "té", R.drawable.food_tea, R.raw.food_tea));
            words.add(new wordlist.WordItem(getString(R.string.food_beer), "cerveza", R.drawable.food_beer, R.raw.food_beer));
            words.add(new wordlist.WordItem(getString(R.string.food_wine), "vino", R.drawable.food_wine, R.raw.food_wine));
            words.add(new wordlist.WordItem(getString(R.string.food_cheese), "queso", R.drawable.food_cheese, R.raw.food_cheese));
            words.add(new wordlist.WordItem(getString(R.string.food_sushi), "sushi", R.drawable.food_sushi, R.raw.food_sushi));
            words.add(new wordlist.WordItem(getString(R.string.food_hamburger), "hamburguesa", R.drawable.food_hamburger, R.raw.food_hamburger));
            words.add(new wordlist.WordItem(getString(R.string.food_pizza), "pizza", R.drawable.food_pizza, R.raw.food_pizza));
        }

        // Create an {@link WordListAdapter}, whose data source is a list of words. The
        // adapter knows how to create list item views for each item in the list.
        final ListView listView = findViewById(R.id.list);
        // Both layouts use the same adapter class and differ only in the colour resource passed to
        // it.
        if (layoutMode.isModernLayout()) {
            wordlist.WordListAdapter adapter = new wordlist.WordListAdapter(this, words, R.color.white);
            listView.setAdapter(adapter);
        } else if (!layoutMode.isModernLayout()) {
            wordlist.WordListAdapter adapter = new wordlist.WordListAdapter(this, words, R.color.color_food);
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // These TextViews belong to the tapped row, so the highlight below changes only
                // that row.
                final TextView defaultWord = view.findViewById(R.id.default_w);
                final TextView hebrewWord = view.findViewById(R.id.hebrew_w);
                // A new adapter is built over the same words list only to count the items, so
                // getCount equals words.size.
                ArrayAdapter<wordlist.WordItem> adapter;
                if (layoutMode.isModernLayout()) {
                    adapter = new wordlist.WordListAdapter(FoodActivity.this, words, R.color.white);

                    //change color
                    defaultWord.setTextColor(Color.parseColor("#FFBB33"));
                    hebrewWord.setTextColor(Color.parseColor("#FFBB33"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultWord.setTextColor(Color.parseColor("#403B3B"));
                            hebrewWord.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2500);

                    if (!(isGold.equals("GoldVersion"))) {

                        // For example, a non-gold list has 32 items, so listLastItem is 31 and
                        // only a tap on position 31 opens the dialog, 50 ms later.
                        int listLastItem = adapter.getCount() - 1;
                        if (listLastItem == position) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPremiumDialog();
                                }
                            }, 50);
                        }
                    }

                } else if (!layoutMode.isModernLayout()) {
                    adapter = new wordlist.WordListAdapter(FoodActivity.this, words, R.color.color_food);

                    if (!(isGold.equals("GoldVersion"))) {

                        int listLastItem = adapter.getCount() - 1;
                        if (listLastItem == position) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPremiumDialog();
                                }
                            }, 50);
                        }
                    }

                }


                // Get the {@link Word} object at the given position the user clicked on
                wordlist.WordItem word = words.get(position);

                // Release the media player if it currently exists because we are about to
                // play a different sound file.
                releaseMediaPlayer();
                // Create and setup the {@link MediaPlayer} for the audio resource associated
                // with the current word
                mediaPlayer = MediaPlayer.create(FoodActivity.this, word.getAudioResourceId());

                // Start the audio file
                mediaPlayer.start();

                // Setup a listener on the media player, so that we can stop and release the
                // media player once the sound has finished playing.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releaseMediaPlayer();
                        updateTotalScore();
                        if (layoutMode.isModernLayout()) {
                            defaultWord.setTextColor(Color.parseColor("#403B3B"));
                            hebrewWord.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });

            }
        });
    }

    /**
     * A clip stopped here never completes, so onStop releases it without adding to the score.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // When the activity is stopped, release the media player resources because we won't
        // be playing any more sounds.
        releaseMediaPlayer();
    }


}
