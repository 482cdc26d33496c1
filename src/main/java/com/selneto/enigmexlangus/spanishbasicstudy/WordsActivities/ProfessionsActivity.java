/*
 * Shows the professions vocabulary list in Spanish and plays each word's clip when its row is
 * tapped, and also sells the premium tier through Google Play Billing. onCreate picks the layout
 * and the male or female word set from preferences, fills skuList2 and then connects billing,
 * because the connection callback queries that list. Tapping the last row while not gold opens the
 * premium dialog; showPremiumDialog fetches prices into shared String fields that the dialog and
 * showPricingSheet display later. A purchase reported to onPurchasesUpdated is consumed, stored as
 * the "GoldVersion" preference and followed by an app restart. Finished clips feed a shared
 * session counter that raises a persisted total score.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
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

public class ProfessionsActivity extends WordsLearningActivity  {

    TextView titleView;
    ImageView settingsButton;
    ImageView quizButton;
    ImageView genderButton;
    /**
     * Price TextViews inside the bottom sheet, looked up again each time showPricingSheet runs.
     */
    TextView yearlyPriceView, sixMonthsPriceView;
    ConstraintLayout sixMonthsPlanLayout7,yearlyPlanLayout7;
    /**
     * Display prices filled asynchronously by the SKU queries in showPremiumDialog; they stay null
     * until a query has answered.
     */
    String yearlyPrice7, sixMonthsPrice;
    RelativeLayout monthlyPlanLayout7;
    TextView closeButton2;
    String monthlyPrice7;
    /**
     * At most one player exists at a time: every new clip first goes through releaseMediaPlayer,
     * which also nulls this field.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created in initBilling during onCreate; every purchase path checks isReady() before using
     * it.
     */
    private BillingClient billingClient7;
    public LayoutModeChecker themeHelper;
    public SharedPreferences preferences;
    ViewPager2 viewPager;
    /**
     * Filled from the fourth and fifth query results alongside the other prices.
     */
    String presentHalfYearlyPrice;
    String presentYearlyPrice;
    ImageView flashButton;
    /**
     * Dismissed before a purchase starts and after a successful one, where it is null-checked
     * first.
     */
    private PopupWindow popupWindow3;
    /**
     * Product IDs filled in onCreate before initBilling; every later detail query and purchase
     * lookup passes this list.
     */
    private ArrayList<String> skuList2 = new ArrayList<>();

    /**
     * Releases the player when a clip ends and counts that playback toward the score.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            releaseMediaPlayer();

            updateTotalScore();
        }
    };
    /**
     * Counts finished clips in the static AdjectivesActivity.sessionCounter, which every activity
     * sharing it increments. Only every fourth clip adds a point: with the counter at 3 a finish
     * makes it 4, it resets to 0, and a stored score of 7 becomes 8.
     */
    private void updateTotalScore() {
        // The counter is static, so clips played in other word activities count toward the same
        // group of four.
        AdjectivesActivity.sessionCounter +=1;
        if (AdjectivesActivity.sessionCounter >=4) {
            AdjectivesActivity.sessionCounter = 0;
            // The preferences field is reassigned here, so later readers of preferences see the
            // default shared preferences.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int totalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            totalScore = totalScore + 1;
            SharedPreferences.Editor preferencesEditor = preferences.edit();
            preferencesEditor.putInt(getString(R.string.saved_total_score_key), totalScore);
            // commit() writes synchronously, so the new score is on disk before the method
            // returns.
            preferencesEditor.commit();
        }
    }

    /**
     * Safe to call repeatedly: after release() the field is null, so a second call does nothing.
     */
    private void releaseMediaPlayer() {
        if ( mediaPlayer != null ) {
            mediaPlayer.release();
            // Nulling the field marks the player as gone, so the next null check skips release()
            // on a released instance.
            mediaPlayer = null;
        }
    }

    /**
     * Starts the purchase of "premium_vers" from popupWindow3: it closes the popup, asks billing
     * for subscription details of skuList2, and launches the billing flow for the matching item.
     */
    private View.OnClickListener premiumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed first, so it is already gone when the Play purchase screen
            // opens.
            popupWindow3.dismiss();
            // If billing is not connected the tap does nothing beyond closing the popup.
            if (billingClient7.isReady()){
                // All IDs in skuList2 are queried as subscriptions ("subs"); only the one whose
                // SKU matches is acted on below.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList2).setType("subs").build();
                // The answer arrives on a callback, so the billing flow starts some time after the
                // tap.
                billingClient7.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        // A failed query or an empty result list launches nothing.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {

                            for (SkuDetails skuItem : list) {
                                Log.e("inapp", "step2");
                                // Only an exact ID match starts a flow, so one tap gives at most
                                // one flow per matching item.
                                if (skuItem.getSku().equals("premium_vers")) {
                                    Log.e("inapp", "step3");
                                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuItem)
                                            .build();
                                    billingClient7.launchBillingFlow(ProfessionsActivity.this, purchaseParams);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Closes popupWindow3 without any billing work.
     */
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow3.dismiss();
        }
    };

    /**
     * Receives the result of every billing flow launched here, because initBilling registers this
     * activity as the purchases listener. OK with a purchase list consumes and unlocks, a
     * cancelled flow takes no action, already-owned shows a toast, and any other code shows the
     * payments-not-supported message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Handle Purchase
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Handle Purchased Items
            for (Purchase p : purchases) {
                // Each returned purchase is consumed through its token before the unlock is
                // recorded.
                consumePurchase(p.getPurchaseToken());
                // The thank-you toast is posted with runOnUiThread so it shows on the main thread
                // whatever thread delivered this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ProfessionsActivity.this, R.string.thanks_for_your_support, Toast.LENGTH_LONG).show();
                    }
                });
                // Called once per purchase in the list; each call writes the same flag and
                // schedules a restart.
                activateGoldVersion();
                if (popupWindow3 != null){
                    popupWindow3.dismiss();
                }

            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already-owned is only reported; unlike the OK branch it does not write the gold
            // flag.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProfessionsActivity.this, "Item Already Purchased", Toast.LENGTH_LONG).show();
                }
            });
            Log.e("TAG", "Item Already Purchased ${purchases?.size}");
        } else {
            // Reached for every response code not handled above.
            Toast.makeText(this, "Payments are NOT SUPPORTED in your Google Play account", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Consumes the purchase with the given token through consumeAsync; the result arrives on the
     * listener below.
     */
    private void consumePurchase(String token) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();
        // The callback reads the response code and debug message but does not act on them.
        billingClient7.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                billingResult.getResponseCode();
                billingResult.getDebugMessage();
            }
        });
    }
    /**
     * Stores the gold flag, then restarts the app after 2000 ms so screens that read the flag in
     * onCreate rebuild with the premium words.
     */
    private void activateGoldVersion() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        // The stored value "GoldVersion" is the exact string every gold check compares with
        // equals(), so changing it here would make those checks fail.
        preferencesEditor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
        preferencesEditor.apply();

        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {});
        }

        // The 2000 ms delay gives the thank-you toast time to show before restartApp starts the
        // launch activity.
        Handler handler12 = new Handler();
        handler12.postDelayed(new Runnable(){
            @Override
            public void run() {
                restartApp(); // restart your app
            }
        }, 2000);
    }
    /**
     * Runs from onBillingSetupFinished only after an OK setup result; it queries skuList2 as
     * in-app products ("inapp") rather than subscriptions.
     */
    private void loadInAppDetails() {

        // Checked again, since the connection can drop between setup and this call.
        if (billingClient7.isReady()){
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList2).setType("inapp").build();
            billingClient7.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {

                        for (SkuDetails skuItem : list) {
                        }
                    }
                }
            });

        }
    }

    /**
     * Shrinks the view to 70% over 100 ms and then scales it back to full size; purchase buttons
     * wait 300 ms after calling this before querying billing.
     */
    private void animateClick(View v) {
        v.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                v.animate().scaleX(1f).scaleY(1f);
            }
        });
    }
    /**
     * Restarts at the app's launch activity using the package launch intent.
     */
    private void restartApp() {
        Context context = getBaseContext();
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns the intent for the manifest's launcher activity of
        // this package.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above the launch activity if it is already on
        // the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Builds the billing client with this activity as purchases listener and connects; nothing
     * here retries after a disconnect.
     */
    private void initBilling() {
        // enablePendingPurchases() is set on the builder before build().
        billingClient7 = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();

        // startConnection is asynchronous; isReady() stays false until setup finishes, so early
        // taps on purchase buttons are ignored.
        billingClient7.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup triggers loadInAppDetails; other setup results leave the
                // client not ready.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadInAppDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }
    /**
     * Shows the bottom sheet with six-month and yearly plans; its prices come from fields set
     * earlier by showPremiumDialog's queries, and each plan button launches its own subscription
     * flow.
     */
    private void showPricingSheet() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);

        // The "pricing_theme_black" preference, default false, chooses the dark or bright sheet
        // layout; both must contain the same view IDs because the lookups below are shared.
        boolean themeValue = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pricing_theme_black", false);
        if (themeValue) {
            int contentViewId = R.layout.bottom_sheet_price_dark_dialog;
            bottomSheetDialog.setContentView(contentViewId);
        } else {
            int contentViewId = R.layout.bottom_sheet_price_bright_dialog;
            bottomSheetDialog.setContentView(contentViewId);
        }

        // These lookups are not null-checked, unlike the plan layouts below, so both layouts must
        // contain these two price views.
        yearlyPriceView = bottomSheetDialog.findViewById(R.id.txt_price_yearly);
        sixMonthsPriceView = bottomSheetDialog.findViewById(R.id.txt_six_months_monthly);
        // If the price query has not answered yet these fields are null, and the views show no
        // price.
        yearlyPriceView.setText(yearlyPrice7);
        sixMonthsPriceView.setText(sixMonthsPrice);


        // Each plan button is wired only if the inflated layout contains it.
        sixMonthsPlanLayout7 = bottomSheetDialog.findViewById(R.id.six_months_plan_btn_rl);
        if (sixMonthsPlanLayout7 != null) {
            sixMonthsPlanLayout7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While billing is not ready a tap has no effect, not even the click
                    // animation.
                    if (billingClient7.isReady()){
                        Log.e("inapp", "step1");
                        animateClick(sixMonthsPlanLayout7);
                        // Waits 300 ms so the 100 ms shrink animation and its scale-back run
                        // before the Play purchase screen appears.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                        .setSkusList(skuList2).setType("subs").build();
                                billingClient7.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {

                                            for (SkuDetails skuItem : list) {
                                                Log.e("inapp", "step2");
                                                // The six-month button buys only
                                                // "pro_vers_subscribtion_half_year"; other SKUs in
                                                // the result are ignored.
                                                if (skuItem.getSku().equals("pro_vers_subscribtion_half_year")) {
                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuItem)
                                                            .build();
                                                    billingClient7.launchBillingFlow(ProfessionsActivity.this, purchaseParams);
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

        // Mirrors the six-month button, but matches "pro_vers_subscribtion_yearly".
        yearlyPlanLayout7 = bottomSheetDialog.findViewById(R.id.yearly_plan_btn_rl);
        if (yearlyPlanLayout7 != null) {
            yearlyPlanLayout7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (billingClient7.isReady()){
                        animateClick(yearlyPlanLayout7);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("inapp", "step1");
                                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                        .setSkusList(skuList2).setType("subs").build();
                                billingClient7.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {

                                            for (SkuDetails skuItem : list) {
                                                Log.e("inapp", "step2");
                                                // Only the yearly subscription ID launches a flow
                                                // from this button.
                                                if (skuItem.getSku().equals("pro_vers_subscribtion_yearly")) {
                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuItem)
                                                            .build();
                                                    billingClient7.launchBillingFlow(ProfessionsActivity.this, purchaseParams);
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
        // The monthly label is written into premiumDialog, not the bottom sheet, so premiumDialog
        // must already have been built by showPremiumDialog; showPricingSheet is only wired from
        // that dialog's "see other plans" button.
        TextView justForAmouthView;
        // The view is found in premiumDialog, so the text it shows belongs to the dialog behind
        // the sheet.
        justForAmouthView = premiumDialog.findViewById(R.id.just_for_amouth);
        justForAmouthView.setText(getString(R.string.only) + " " + monthlyPrice7 + " " + getString(R.string.a_month));
        bottomSheetDialog.show();
    }
    /**
     * Checks the gold flag and either fetches prices or shows a "have premium" toast, then 400 ms
     * later builds a full-screen premium dialog, shows it 100 ms after that and 1000 ms after
     * building re-queries prices if the monthly or yearly text is still missing. Tapped from the
     * teaser row, the dialog is built at about 450 ms, shown at about 550 ms, and checked for
     * prices at about 1450 ms.
     */
    private void showPremiumDialog() {

            // Any exception in the flag check or the price query is printed and does not stop the
            // dialog from being scheduled below.
            try {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                String goldVersionKey = getString(R.string.checkifgoldversion);
                // A missing key yields the default string, which never equals "GoldVersion", so a
                // fresh install counts as not gold.
                String goldVersionValue = sharedPreferences.getString(goldVersionKey, "defaultStringIfNothingFound");
                if (!goldVersionValue.equals("GoldVersion")){
                    // These five IDs are queried as subscriptions; the callback below takes
                    // results by list position, not by SKU.
                    List skuList = new ArrayList();
                    skuList.add("premium_vers");
                    skuList.add("pro_vers_subscribtion_half_year");
                    skuList.add("pro_vers_subscribtion_yearly");
                    skuList.add("present_inmonth_half_yearly_price");
                    skuList.add("present_inmonth_yearly_price");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // The type "subs" applies to all five IDs in this query.
                    params.setSkusList(skuList).setType("subs");
                    billingClient7.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            // Process the result.
                            // premium ver
                            SkuDetails skuItem1 = list.get(0);
                            // 6 months
                            SkuDetails skuItem2 = list.get(1);
                            // 12 months
                            SkuDetails skuItem3 = list.get(2);
                            // present_inmonth_half_yearly_price
                            SkuDetails skuItem4 = list.get(3);
                            // present_inmonth_yearly_price
                            SkuDetails skuItem5 = list.get(4);
                            // Prices are assigned by position: entry 0 to monthly, 1 to six
                            // months, 2 to yearly, 3 and 4 to the two present prices.
                            monthlyPrice7 = skuItem1.getPrice();
                            sixMonthsPrice = skuItem2.getPrice();
                            yearlyPrice7 = skuItem3.getPrice();
                            presentHalfYearlyPrice = skuItem4.getPrice();
                            presentYearlyPrice = skuItem5.getPrice();
                        }
                    });
                } else {
                    // Gold users get a styled toast; customizing its view sits in its own try so
                    // that if it throws, a plain toast with the same text is shown instead.
                    try {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.have_premium), Toast.LENGTH_LONG);
                        View view = toast.getView();
                        view.setBackgroundResource(R.drawable.toast_background_colored);
                        TextView text = (TextView) view.findViewById(android.R.id.message);
                        text.setTextColor(getResources().getColor(R.color.colorWhite));
                        toast.show();
                    } catch (Exception e2){
                        // Fallback toast with the same string resource and default styling.
                        Toast.makeText(this, R.string.have_premium, Toast.LENGTH_LONG).show();}
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        // The 400 ms delay runs for both branches above; the dialog is built whether or not a
        // price query was sent.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run(){


             // Lollipop and later use the app's SwipeDialog style; older versions use the platform
             // translucent no-title theme.
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                premiumDialog = new Dialog(ProfessionsActivity.this, R.style.SwipeDialog);
                } else {
                premiumDialog = new Dialog(ProfessionsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            }
            // requestWindowFeature must come before setContentView, which is why it precedes the
            // layout choice.
            premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The same "pricing_theme_black" preference as the bottom sheet chooses the dark or
            // light dialog, together with a black or white status bar.
            boolean themeValue = PreferenceManager.getDefaultSharedPreferences(ProfessionsActivity.this).getBoolean("pricing_theme_black", false);
            if (themeValue) {
                int contentViewId = R.layout.dialog_premium_black;
                premiumDialog.setContentView(contentViewId);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    Window window = premiumDialog.getWindow();
                    window.setStatusBarColor(getResources().getColor(R.color.color_black));
                }
            } else {
                int contentViewId = R.layout.dialog_premium;
                premiumDialog.setContentView(contentViewId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    Window window = premiumDialog.getWindow();
                    window.setStatusBarColor(getResources().getColor(R.color.white));
                }
            }


            // The window is centered, blur is turned off and the dialog fills the screen in both
            // directions.
            Window window = premiumDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Gravity.CENTER places the window in the middle of the screen; with MATCH_PARENT
            // below it fills the screen.
            wlp.gravity = Gravity.CENTER;
                    // Clears FLAG_BLUR_BEHIND with a bitwise AND of its complement, leaving every
                    // other window flag as it was.
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
                    // setLayout runs after setContentView, so the full-screen size applies to the
                    // inflated content.
                    premiumDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // These views must exist in both dialog layouts; none of the lookups is null-checked.
            closeButton2 = premiumDialog.findViewById(R.id.close_popup);
            monthlyPlanLayout7 = premiumDialog.findViewById(R.id.monthly_plan_btn_rl);
            TextView justForAmouthView;
            justForAmouthView = premiumDialog.findViewById(R.id.just_for_amouth);
            // At this point monthlyPrice7 may still be null if the first query has not answered;
            // the 1000 ms check below rewrites this label after a re-query.
            justForAmouthView.setText(getString(R.string.only) + " " + monthlyPrice7 + " " + getString(R.string.a_month));

            // cancel() closes the dialog and fires any cancel listener.
            closeButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    premiumDialog.cancel();
                }
            });

            // The monthly plan buys "premium_vers", the same product as premiumClickListener,
            // after the same 300 ms animation delay.
            monthlyPlanLayout7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (billingClient7.isReady()){
                        animateClick(monthlyPlanLayout7);
                        // The delay lets the 100 ms shrink animation finish before the query
                        // starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("inapp", "step1");
                                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                        .setSkusList(skuList2).setType("subs").build();
                                billingClient7.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {

                                            for (SkuDetails skuItem : list) {
                                                Log.e("inapp", "step2");
                                                // Only the "premium_vers" entry in the result
                                                // launches a flow.
                                                if (skuItem.getSku().equals("premium_vers")) {
                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuItem)
                                                            .build();
                                                    billingClient7.launchBillingFlow(ProfessionsActivity.this, purchaseParams);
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

            Button policyButton;
            // The "see other plans" button opens the bottom sheet on top of this dialog.
            policyButton = premiumDialog.findViewById(R.id.see_other_plans);
            policyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPricingSheet();
                }
            });
            // A transparent window background lets the layout draw its own background and corners.
            premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (yearlyPrice7 != null) {
                if (yearlyPrice7.length() < 10 | yearlyPrice7.length() >= 12) {
                    int length = yearlyPrice7.length();
                }
            }
            // Showing is posted 100 ms after building the dialog rather than done directly.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    premiumDialog.show();
                }
            }, 100);
            // 1000 ms after building, the price labels are checked and re-queried if needed.
            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A non-null yearly price with non-empty yearly and monthly text needs no
                    // work; otherwise skuList2 is queried again.
                    if (yearlyPrice7 != null) {
                        if (!yearlyPrice7.equals("") && !yearlyPrice7.isEmpty() && !monthlyPrice7.equals("") && !monthlyPrice7.isEmpty()) {
                        } else {
                            // The re-query uses skuList2, whose seven IDs begin with
                            // "gold_version" and "buy_meal", and its results are then assigned by
                            // position exactly as in the five-ID query.
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            params.setSkusList(skuList2).setType("subs");
                            billingClient7.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                    // Process the result.
                                    // premium ver
                                    SkuDetails skuItem1 = list.get(0);
                                    // 6 months
                                    SkuDetails skuItem2 = list.get(1);
                                    // 12 months
                                    SkuDetails skuItem3 = list.get(2);
                                    // present_inmonth_half_yearly_price
                                    SkuDetails skuItem4 = list.get(3);
                                    // present_inmonth_yearly_price
                                    SkuDetails skuItem5 = list.get(4);
                                    // The same positional assignment as the first query, followed
                                    // by rewriting the monthly label in the open dialog.
                                    monthlyPrice7 = skuItem1.getPrice();
                                    sixMonthsPrice = skuItem2.getPrice();
                                    yearlyPrice7 = skuItem3.getPrice();
                                    presentHalfYearlyPrice = skuItem4.getPrice();
                                    presentYearlyPrice = skuItem5.getPrice();
                                    TextView justForAmouthView;
                                    justForAmouthView = premiumDialog.findViewById(R.id.just_for_amouth);
                                    justForAmouthView.setText(getString(R.string.only) + " " + monthlyPrice7 + " " + getString(R.string.a_month));

                                }
                            });
                        }

                    } else {
                        // A null yearly price means no query has answered yet, so the same
                        // re-query and label refresh runs.
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList2).setType("subs");
                        billingClient7.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                // Process the result.
                                // premium ver
                                SkuDetails skuItem1 = list.get(0);
                                // 6 months
                                SkuDetails skuItem2 = list.get(1);
                                // 12 months
                                SkuDetails skuItem3 = list.get(2);
                                // present_inmonth_half_yearly_price
                                SkuDetails skuItem4 = list.get(3);
                                // present_inmonth_yearly_price
                                SkuDetails skuItem5 = list.get(4);
                                monthlyPrice7 = skuItem1.getPrice();
                                sixMonthsPrice = skuItem2.getPrice();
                                yearlyPrice7 = skuItem3.getPrice();
                                presentHalfYearlyPrice = skuItem4.getPrice();
                                presentYearlyPrice = skuItem5.getPrice();
                                TextView justForAmouthView;
                                justForAmouthView = premiumDialog.findViewById(R.id.just_for_amouth);
                                justForAmouthView.setText(getString(R.string.only) + " " + monthlyPrice7 + " " + getString(R.string.a_month));
                            }
                        });

                    }
                }
            }, 1000);
        }
        },400);
    }

    /**
     * The default back handling finishes this activity, and the word category screen is then
     * started as a new activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A new WordsLearningActivity is started rather than returning to an existing one.
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
    }
    /**
     * Chooses the layout and gender word set, wires navigation and billing, then builds the word
     * list and its tap handling. The order matters: skuList2 is filled before initBilling because
     * the billing setup callback queries it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LayoutModeChecker decides between the modern and classic layouts; each branch below
        // inflates a different layout.
        themeHelper = new LayoutModeChecker(this);

        // "professions_male" defaults to true, so a first visit shows the male word forms.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean maleCategory = preferences.getBoolean("professions_male", true);
        // The modern layout shows the gender button explicitly and uses black icons; the classic
        // layout uses the regular icons and leaves the button's visibility as the layout defines
        // it.
        if (themeHelper.isModernLayout()) {

            int contentViewId = R.layout.word_list_layout_modern;
            setContentView(contentViewId);
            genderButton = findViewById(R.id.bt_ch_gendr);
            // Made visible only in the modern layout.
            genderButton.setVisibility(View.VISIBLE);
            if (maleCategory) {
                genderButton.setImageResource(R.drawable.change_numb_gend_eng_men_black);
            }else {
                genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman_black);
            }
        } else if (!themeHelper.isModernLayout()) {

            // Classic layout: the icon is still set and the button is still wired below.
            int contentViewId = R.layout.word_list_layout;
            setContentView(contentViewId);
            genderButton = findViewById(R.id.bt_ch_gendr);
            if (maleCategory) {
                genderButton.setImageResource(R.drawable.change_numb_gend_eng_men);
            }else {
                genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman);
            }
        }


        // Set the volume control stream to MUSIC, so the user can control the volume of the music
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        themeHelper = new LayoutModeChecker(this);
        // getSupportActionBar() is wrapped in try so that a screen without an action bar only
        // prints the error.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }
        // The title and back arrow both start WordsLearningActivity without finishing this
        // activity.
        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.professions);
        final ImageView backButton = findViewById(R.id.bt_back);
        // The back button starts the category screen directly instead of calling onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gameInfoActivity = new Intent(ProfessionsActivity.this, WordsLearningActivity.class);
                startActivity(gameInfoActivity);
            }
        });
        // Tapping the title does the same navigation as the back button.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gameInfoActivity = new Intent(ProfessionsActivity.this, WordsLearningActivity.class);
                startActivity(gameInfoActivity);
            }
        });
        // Settings, quiz and flash cards share this activity as click listener; onClick tells them
        // apart by view ID.
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        // Seven product IDs; the per-instance list starts empty, so each onCreate adds each ID
        // once.
        skuList2.add("gold_version");
        skuList2.add("buy_meal");
        skuList2.add("premium_vers");
        skuList2.add("pro_vers_subscribtion_half_year");
        skuList2.add("pro_vers_subscribtion_yearly");
        skuList2.add("present_inmonth_half_yearly_price");
        skuList2.add("present_inmonth_yearly_price");
        // Must come after skuList2 is filled, because a successful connection immediately queries
        // it.
        initBilling();

        // Build the word list for the selected gender
        final ArrayList<WordItem> words = new ArrayList<WordItem>();
        // Each WordItem pairs a localized string, the Spanish word, a picture and an audio clip.
        // Both genders have 18 base words; non-gold users then get one teaser row (19 rows, teaser
        // at position 18), and gold users get 11 more words (29 rows).
        if (maleCategory) {
            words.add(new WordItem(getString(R.string.professions_doctor), "médico", R.drawable.professions_doctor, R.raw.professions_physician));
            words.add(new WordItem(getString(R.string.professions_builder), "constructor", R.drawable.professions_builder, R.raw.professions_builder));
            words.add(new WordItem(getString(R.string.professions_driver), "conductor", R.drawable.professions_driver, R.raw.professions_driver));
            words.add(new WordItem(getString(R.string.professions_cook), "cocinero", R.drawable.professions_cook, R.raw.professions_cook));
            words.add(new WordItem(getString(R.string.professions_programmer), "programador", R.drawable.professions_programmer, R.raw.professions_programmer));
            words.add(new WordItem(getString(R.string.professions_teacher), "profesor", R.drawable.professions_teacher, R.raw.professions_teacher));
            words.add(new WordItem(getString(R.string.professions_waiter), "camarero", R.drawable.professions_waiter, R.raw.professions_waiter));
            words.add(new WordItem(getString(R.string.professions_accountant), "administrativo", R.drawable.professions_accountant, R.raw.professions_economist));
            words.add(new WordItem(getString(R.string.professions_security), "guardia de seguridad", R.drawable.professions_security, R.raw.professions_securityguard));
            words.add(new WordItem(getString(R.string.professions_photographer), "fotógrafo", R.drawable.professions_photographer, R.raw.professions_photographer));
            words.add(new WordItem(getString(R.string.professions_sportsman), "deportista", R.drawable.professions_sportsman, R.raw.professions_sportsman));
            words.add(new WordItem(getString(R.string.professions_firefighter), "bombero", R.drawable.professions_firefighter, R.raw.professions_firefighter));
            words.add(new WordItem(getString(R.string.professions_policeman), "policía", R.drawable.professions_policeman, R.raw.professions_policeman));
            words.add(new WordItem(getString(R.string.professions_singer), "cantante", R.drawable.professions_singer, R.raw.professions_singer));
            words.add(new WordItem(getString(R.string.professions_actor), "actor", R.drawable.professions_actor, R.raw.professions_actor));
            words.add(new WordItem(getString(R.string.professions_musician), "músico", R.drawable.professions_musician, R.raw.professions_musician));
            words.add(new WordItem(getString(R.string.professions_gardener), "jardinero", R.drawable.professions_gardener, R.raw.professions_gardener));
            words.add(new WordItem(getString(R.string.professions_painter), "pintor", R.drawable.professions_painter, R.raw.professions_painter));
            // The male branch reads the gold flag straight from preferences, with the same
            // default-string rule as showPremiumDialog.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound").equals("GoldVersion")) {
                words.add(new WordItem(getString(R.string.go_gold_inside_category_txt), getString(R.string.to_add_new_words), R.drawable.new_words_add, R.raw.new_words_open));
            } else {
                words.add(new WordItem(getString(R.string.professions_electrician), "electricista", R.drawable.professions_electrician, R.raw.professions_electrician));
                words.add(new WordItem(getString(R.string.professions_lawyer), "abogado", R.drawable.professions_lawyer, R.raw.professions_lawyar));
                words.add(new WordItem(getString(R.string.professions_scientist), "científico", R.drawable.professions_scientist, R.raw.professions_sciencetist));
                words.add(new WordItem(getString(R.string.professions_pilot), "piloto", R.drawable.professions_pilot, R.raw.professions_pilot));
                words.add(new WordItem(getString(R.string.professions_politician), "político", R.drawable.professions_polititian, R.raw.professions_politician));
                words.add(new WordItem(getString(R.string.professions_cleaner), "limpiador", R.drawable.professions_cleaner, R.raw.professions_cleaner));
                words.add(new WordItem(getString(R.string.professions_fisherman), "pescador", R.drawable.professions_fisherman, R.raw.professions_fisherman));
                words.add(new WordItem(getString(R.string.professions_mechanic), "mecánico", R.drawable.professions_mechanic, R.raw.professions_mechanic));
                words.add(new WordItem(getString(R.string.professions_hairdresser), "peluquero", R.drawable.professions_hairdresser, R.raw.professions_hairdresser));
                words.add(new WordItem(getString(R.string.professions_real_estate), "agente inmobiliario", R.drawable.professions_real_estate, R.raw.professions_real_estate_agent));
                words.add(new WordItem(getString(R.string.professions_judge), "juez", R.drawable.professions_judge, R.raw.professions_judge));
            }
        }else {
            // The female set reuses the male pictures but has its own strings and "_f" audio
            // clips.
            words.add(new WordItem(getString(R.string.professions_doctor_f), "médica", R.drawable.professions_doctor, R.raw.professions_physician_f));
            words.add(new WordItem(getString(R.string.professions_builder_f), "constructora", R.drawable.professions_builder, R.raw.professions_builder_f));
            words.add(new WordItem(getString(R.string.professions_driver_f), "conductora", R.drawable.professions_driver, R.raw.professions_driver_f));
            words.add(new WordItem(getString(R.string.professions_cook_f), "cocinera", R.drawable.professions_cook, R.raw.professions_cook_f));
            words.add(new WordItem(getString(R.string.professions_programmer_f), "programadora", R.drawable.professions_programmer, R.raw.professions_programmer_f));
            words.add(new WordItem(getString(R.string.professions_teacher_f), "profesora", R.drawable.professions_teacher, R.raw.professions_teacher_f));
            words.add(new WordItem(getString(R.string.professions_waiter_f), "camarera", R.drawable.professions_waiter, R.raw.professions_waiter_f));
            words.add(new WordItem(getString(R.string.professions_accountant_f), "administrativa", R.drawable.professions_accountant, R.raw.professions_economist_f));
            words.add(new WordItem(getString(R.string.professions_security_f), "guardia de seguridad", R.drawable.professions_security, R.raw.professions_securityguard_f));
            words.add(new WordItem(getString(R.string.professions_photographer_f), "fotógrafa", R.drawable.professions_photographer, R.raw.professions_photographer_f));
            words.add(new WordItem(getString(R.string.professions_sportsman_f), "deportista", R.drawable.professions_sportsman, R.raw.professions_sportsman_f));
            words.add(new WordItem(getString(R.string.professions_firefighter_f), "bombera", R.drawable.professions_firefighter, R.raw.professions_firefighter_f));
            words.add(new WordItem(getString(R.string.professions_policeman_f), "policía", R.drawable.professions_policeman, R.raw.professions_policeman_f));
            words.add(new WordItem(getString(R.string.professions_singer_f), "cantante", R.drawable.professions_singer, R.raw.professions_singer_f));
            words.add(new WordItem(getString(R.string.professions_actor_f), "actriz", R.drawable.professions_actor, R.raw.professions_actor_f));
            words.add(new WordItem(getString(R.string.professions_musician_f), "música", R.drawable.professions_musician, R.raw.professions_musician_f));
            words.add(new WordItem(getString(R.string.professions_gardener_f), "jardinera", R.drawable.professions_gardener, R.raw.professions_gardener_f));
            words.add(new WordItem(getString(R.string.professions_painter_f), "pintora", R.drawable.professions_painter, R.raw.professions_painter_f));
            // The female branch decides between teaser and extra words from purchaseStatus.
            if (!purchaseStatus.equals("GoldVersion")) {
                words.add(new WordItem(getString(R.string.go_gold_inside_category_txt), getString(R.string.to_add_new_words), R.drawable.new_words_add, R.raw.new_words_open));
            } else {
                words.add(new WordItem(getString(R.string.professions_electrician_f), "electricista", R.drawable.professions_electrician, R.raw.professions_electrician_f));
                words.add(new WordItem(getString(R.string.professions_lawyer_f), "abogada", R.drawable.professions_lawyer, R.raw.professions_lawyar_f));
                words.add(new WordItem(getString(R.string.professions_scientist_f), "científica", R.drawable.professions_scientist, R.raw.professions_sciencetist_f));
                words.add(new WordItem(getString(R.string.professions_pilot_f), "piloto", R.drawable.professions_pilot, R.raw.professions_pilot_f));
                words.add(new WordItem(getString(R.string.professions_politician_f), "política", R.drawable.professions_polititian, R.raw.professions_politician_f));
                words.add(new WordItem(getString(R.string.professions_cleaner_f), "limpiadora", R.drawable.professions_cleaner, R.raw.professions_cleaner_f));
                words.add(new WordItem(getString(R.string.professions_fisherman_f), "pescadora", R.drawable.professions_fisherman, R.raw.professions_fisherman_f));
                words.add(new WordItem(getString(R.string.professions_mechanic_f), "mecánica", R.drawable.professions_mechanic, R.raw.professions_mechanic_f));
                words.add(new WordItem(getString(R.string.professions_hairdresser_f), "peluquera", R.drawable.professions_hairdresser, R.raw.professions_hairdresser_f));
                words.add(new WordItem(getString(R.string.professions_real_estate_f), "agente inmobiliario", R.drawable.professions_real_estate, R.raw.professions_real_estate_agent_f));
                words.add(new WordItem(getString(R.string.professions_judge_f), "jueza", R.drawable.professions_judge, R.raw.professions_judge_f));
            }
        }
        // Find the ListView object in the view hierarchy of the WordsLearningActivity.
        // There should be a ListView with the view ID called list, which is declared in the
        // word_list_layout activity file.
        ListView listView = findViewById(R.id.list);
        // Only the text color passed to the adapter differs between layouts: white for modern,
        // color_profession for classic.
        WordListAdapter adapter = null;

        // Both branches attach an adapter built over the same words list.
        if (themeHelper.isModernLayout()) {
            adapter = new WordListAdapter(this, words, R.color.white);
            listView.setAdapter(adapter);
        } else if (!themeHelper.isModernLayout()) {
            // Create WordListAdapter, that will take a list of words and populate them in the ListView
            adapter = new WordListAdapter(this, words, R.color.color_profession);
            listView.setAdapter(adapter);
        }

        // Set a click listener on that View
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Get the word and translation views
                final TextView defaultWord = view.findViewById(R.id.default_w);
                final TextView translationWord = view.findViewById(R.id.hebrew_w);
                // In the modern layout the tapped row's texts turn blue while the clip plays; a
                // 3000 ms timer and the clip's completion both restore the dark gray.
                if (themeHelper.isModernLayout()) {
                    ArrayAdapter adapter = new WordListAdapter(ProfessionsActivity.this, words, R.color.white);
                    // The highlight applies to the tapped row's views only, which the list may
                    // reuse for another word while scrolling.
                    defaultWord.setTextColor(Color.parseColor("#5C9BCF"));
                    translationWord.setTextColor(Color.parseColor("#5C9BCF"));

                    // The 3000 ms reset runs even if the clip is still playing, so long clips lose
                    // the highlight early.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultWord.setTextColor(Color.parseColor("#403B3B"));
                            translationWord.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 3000);
                    // Without gold the last row is the teaser; tapping it opens the premium dialog
                    // 50 ms later. With 19 rows getCount() - 1 is 18, so only position 18 matches.
                    if (!purchaseStatus.equals("GoldVersion")) {
                        // The count comes from a new adapter over the same words list, so it
                        // equals words.size().
                        if (adapter.getCount() - 1 == position) {
                            Handler handler1 = new Handler();
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPremiumDialog();
                                }
                            }, 50);
                        }
                    }
                } else if (!themeHelper.isModernLayout()) {
                    // Classic layout: no highlight, but the same teaser check opens the premium
                    // dialog.
                    ArrayAdapter adapter = new WordListAdapter(ProfessionsActivity.this, words, R.color.color_profession);
                    if (!purchaseStatus.equals("GoldVersion")) {
                        if (adapter.getCount() - 1 == position) {
                            Handler handler1 = new Handler();
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPremiumDialog();
                                }
                            }, 50);
                        }
                    }
                }
                    // Get access to the currently tapped List Item
                    WordItem word = words.get(position);

                    // Any clip still playing is stopped and released first, so taps never overlap
                    // audio.
                    releaseMediaPlayer();
                    // Every row plays its clip, the teaser row included, whether or not the
                    // premium dialog also opens.
                    mediaPlayer = MediaPlayer.create(ProfessionsActivity.this, word.getAudioResourceId());
                    mediaPlayer.start(); // no need to call prepare(); create() does that for you

                    // Setup a listener on the media player, so that we can stop and release
                    // the media player once the sound has finished playing.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Completion frees the player, adds to the session count and clears
                            // the modern highlight.
                            releaseMediaPlayer();
                            updateTotalScore();
                            // The classic layout never changed colors, so only the modern one
                            // needs resetting.
                            if (themeHelper.isModernLayout()) {
                                defaultWord.setTextColor(Color.parseColor("#403B3B"));
                                translationWord.setTextColor(Color.parseColor("#403B3B"));
                            }
                        }
                    });


            }
        });


        // Flips the "professions_male" preference, updates the icon and shows a toast, then
        // restarts this activity and finishes it so onCreate rebuilds the list for the new gender.
        genderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The same default of true as in onCreate, so a missing key switches to female on
                // the first tap.
                if (preferences.getBoolean("professions_male", true)){
                    SharedPreferences.Editor preferencesEditor = preferences.edit();
                    preferencesEditor.putBoolean("professions_male", false);
                    preferencesEditor.apply();
                    // The styled toast sits in a try; if customizing its view throws, the catch
                    // shows a plain toast with the same text.
                    try {
                        themeHelper = new LayoutModeChecker(ProfessionsActivity.this);
                        if (themeHelper.isModernLayout()){
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman_black);
                        } else if (!themeHelper.isModernLayout()){
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman);
                        }

                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.professions) +" " + getString(R.string.numb_b_c_to_fem), Toast.LENGTH_LONG);
                        View view = toast.getView();
                        view.setBackgroundResource(R.drawable.toast_background_colored);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(getResources().getColor(R.color.colorWhite));
                        toast.show();
                    } catch (Exception e){Toast.makeText(ProfessionsActivity.this, getString(R.string.professions) +" " + getString(R.string.numb_b_c_to_fem), Toast.LENGTH_LONG).show();}

                    // The icon set above is shown only briefly, since the activity is recreated
                    // right after.
                    intent = new Intent(ProfessionsActivity.this, ProfessionsActivity.class);
                }else {
                    SharedPreferences.Editor preferencesEditor = preferences.edit();
                    preferencesEditor.putBoolean("professions_male", true);
                    preferencesEditor.apply();
                    try {
                        themeHelper = new LayoutModeChecker(ProfessionsActivity.this);
                        if (themeHelper.isModernLayout()){
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_men_black);
                        } else if (!themeHelper.isModernLayout()){
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_men);
                        }
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.professions) +" " + getString(R.string.numb_b_c_to_masc), Toast.LENGTH_LONG);
                        View view = toast.getView();
                        view.setBackgroundResource(R.drawable.toast_background_colored);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(getResources().getColor(R.color.colorWhite));
                        toast.show();
                    } catch (Exception e){Toast.makeText(ProfessionsActivity.this, getString(R.string.professions) +" " + getString(R.string.numb_b_c_to_masc), Toast.LENGTH_LONG).show();}
                    intent = new Intent(ProfessionsActivity.this, ProfessionsActivity.class);
                }
                // The old instance is finished so the back stack holds a single professions
                // screen.
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Handles the settings, quiz and flash card buttons registered in onCreate; each starts its
     * screen and finishes this one.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Switching on R.id values needs them to be compile-time constants.
        switch (v.getId()) {

            case R.id.bt_settings:
                intent = new Intent(ProfessionsActivity.this, SettingsActivityNew.class);
                break;
            case R.id.bt_quiz:
                intent = new Intent(ProfessionsActivity.this, QuizPreActivity.class);
                break;
            case R.id.bt_flash:
                intent = new Intent(ProfessionsActivity.this, FlashCardsPreActivity.class);
                break;
            // Unknown IDs return before startActivity, so the intent is never null there.
            default:
                return;
        }
        startActivity(intent);
        finish();
    }
    //*-Back Home-*
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the action bar up arrow included, starts WordsLearningActivity without
        // finishing this activity.
        Intent intent;
        intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
        return true;
    }
    @Override
    protected void onStop() {
        // Releasing on stop frees the player when the screen is hidden; the next tap creates a new
        // one.
        super.onStop();
        // When the activity is stopped, release the media player resources because we won't
        // be playing any more sounds.
        releaseMediaPlayer();
    }
}
