/*
 * Shows one vocabulary category as a tappable list of Spanish words, each playing its audio clip
 * when tapped, and sells an upgrade that unlocks more words in the list. onCreate builds the word
 * list, wires the navigation buttons and starts the billing connection; the list size depends on a
 * flag saved in default shared preferences. Tapping the last row without the upgrade opens a
 * full-screen premium dialog, which can open a bottom sheet of longer plans; each plan button
 * queries subscription details and launches the purchase flow for one product id. Purchase results
 * return through onPurchasesUpdated, which acknowledges the purchase, saves the flag and restarts
 * the app so onCreate rebuilds the longer list. Completed playbacks also feed a shared counter
 * that raises a saved total score.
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
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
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

import wordlist.LayoutModeChecker;
import wordlist.WordItem;
import wordlist.WordListAdapter;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class SportsActivity extends WordsLearningActivity {


    /**
     * Holds the single player for the clip now playing; null means nothing is loaded, and
     * releaseMediaPlayer keeps that rule by nulling it after every release.
     */
    private MediaPlayer mediaPlayer;
    ViewPager2 viewPager;
    /**
     * Created in initBilling during onCreate, so every purchase path below assumes onCreate has
     * already run; the click handlers also check isReady because the connection completes
     * asynchronously.
     */
    private BillingClient billingClient8;
    private PopupWindow popupWindow4;



    /**
     * Reassigned to the default shared preferences each time a score or the upgrade flag is
     * written, so it is only valid after one of those calls.
     */
    public SharedPreferences preferences;

    TextView titleView, closePopupView ;
    ImageView settingsButton, quizButton, flashButton ;

    /**
     * Decides between the modern and classic layouts; onCreate and the item click handler both
     * branch on it, so the list colours and the row highlight follow the same choice.
     */
    public LayoutModeChecker themeHelper;


    /**
     * Releases the finished player and counts the playback toward the score; it is a second copy
     * of the completion logic, and the list rows attach their own listener instead of this field.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
            // Count the finished playback towards the total score
            recordScore();



        }
    };

    /**
     * Closes the popup first, then looks up subscription details for all product ids and launches
     * the purchase flow only for the entry whose id matches the monthly premium product.
     */
    private View.OnClickListener buyPremiumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            popupWindow4.dismiss();
            if (billingClient8.isReady()) {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(productIds)
                        .setType(BillingClient.SkuType.SUBS)
                        .build();
                billingClient8.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        // An OK response with an empty list, or any error code, means nothing is
                        // launched and the user gets no feedback.
                        if (billingResult.getResponseCode() == BillingResponseCode.OK && !list.isEmpty()) {
                            for (SkuDetails products : list
                            ) {
                                Log.e("inapp", "step2");
                                if ((products.getSku()).equals("premium_vers")) {
                                    Log.e("inapp", "step3");
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(products)
                                            .build();
                                    billingClient8.launchBillingFlow(SportsActivity.this, flowParams);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Only closes the popup; no billing call is made.
     */
    private View.OnClickListener dismissPopupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            popupWindow4.dismiss();
        }
    };

    /**
     * Uses a static counter on AdjectivesActivity, so the count is kept in the class rather than
     * in this instance and continues across recreated activities in the same process. Example:
     * counter 3, playback finishes, counter becomes 4, which meets the threshold, so it resets to
     * 0 and a saved score of 7 becomes 8.
     */
    private void recordScore(){
        // Every fourth completed playback adds one point to the saved total score
        AdjectivesActivity.sessionCounter = AdjectivesActivity.sessionCounter + 1;

        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            // Reads the current total with a default of 0, so the first point ever recorded stores
            // 1.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int totalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            totalScore = totalScore + 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), totalScore);
            // Apply the edits!
            editor.commit();
        }
    }
    /**
     * Safe to call repeatedly: the null check makes the second call a no-op, which matters because
     * both the completion listener and onStop call it.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it is currently playing a sound.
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
     * Filled with seven product ids in onCreate before initBilling, so every query that passes
     * this list asks for the same set; a query made before onCreate would send an empty list.
     */
    private ArrayList<String> productIds = new ArrayList<String>();
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK
                && purchases != null) {
            // With several completed purchases in one callback, each one triggers its own
            // acknowledgement, toast and delayed restart.
            for (Purchase purchase: purchases
            ) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    // Pending purchases are handled once the payment completes
                    continue;
                }
                consumePurchase(purchase.getPurchaseToken());


                // Billing callbacks may arrive off the main thread, so the toast is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SportsActivity.this, R.string.thanks_for_your_support, Toast.LENGTH_LONG).show();

                    }
                });

                // Saves the upgrade flag and schedules the restart; the acknowledgement just
                // before it runs in the background and does not block this step.
                activateGoldVersion();
                // The popup may never have been created, hence the null check before dismissing
                // it.
                if (popupWindow4 != null){
                    popupWindow4.dismiss();
                }

            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            // The user cancelled the purchase flow; nothing to do.
        } else if (billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Also posted to the UI thread because this path runs inside the billing callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SportsActivity.this, "Item Already Purchased", Toast.LENGTH_LONG).show();

                }
            });
            Log.e("TAG","Item Already Purchased ${purchases?.size}");
        } else {
            // Any other error is reported to the user as unsupported payments
            Toast.makeText(SportsActivity.this, "Payments are NOT SUPPORTED in your Google Play account", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Acknowledges the purchase by its token rather than consuming it, so the product stays owned;
     * purchases left unacknowledged are refunded by the billing service after a few days.
     */
    private void consumePurchase(String purchaseToken) {
        AcknowledgePurchaseParams acknowledgeParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        // The result code and debug message are read but not acted on, so a failed acknowledgement
        // goes unnoticed here.
        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
            }
        };
        billingClient8.acknowledgePurchase(acknowledgeParams, listener);
    }
    /**
     * Stores the string GoldVersion under the gold-version key; onCreate, showPremiumDialog and
     * the item click handler all compare against that exact string, so changing either the key or
     * the value breaks the check everywhere.
     */
    private void activateGoldVersion(){
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
        // apply writes asynchronously; the two-second delay before the restart below gives the
        // write time to reach memory before the new activity reads it.
        editor.apply();

        ViewPager2.OnPageChangeCallback pageChangeListener =
                new ViewPager2.OnPageChangeCallback() {
                };
        // The callback is registered only when a ViewPager2 has been assigned.
        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(pageChangeListener);
        }
        // Example: a purchase completes, the flag is written, then 2000 ms later restartApp
        // relaunches the app and onCreate reads GoldVersion, so the list grows from 11 rows to 15.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Restart the app
                restartApp();
            }
        }, 2000); // Delay for 2 seconds (2000 milliseconds)


    }
    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity before the word category screen is started,
        // so back returns to that screen rather than to whatever was below in the stack.
        super.onBackPressed();
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any menu item takes the user back to the WordsLearningActivity
        Intent intent = new Intent(this, WordsLearningActivity.class);
        // Unlike onClick and onBackPressed, this leaves the current activity running in the stack.
        startActivity(intent);
        return true;
    }

    /**
     * Called only from onBillingSetupFinished, so it runs once the connection succeeds; it asks
     * for one-time product details rather than subscriptions.
     */
    private void loadInAppDetails(){
        if (billingClient8.isReady()) {
            SkuDetailsParams.Builder paramsBuilder =
                    SkuDetailsParams.newBuilder()
                            .setSkusList(productIds)
                            .setType(BillingClient.SkuType.INAPP);
            SkuDetailsParams params = paramsBuilder.build();
            billingClient8.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                    if (billingResult.getResponseCode() == BillingResponseCode.OK && !list.isEmpty()) {
                        for (SkuDetails products : list
                        ) {

                        }
                    }
                }
            });

        }

    }
    /**
     * Shrinks the view to 70% over 100 ms, then scales it back to full size with the default
     * animation duration; the 300 ms delays used by the plan buttons let this press effect play
     * before the billing sheet appears.
     */
    private void animateClick(final View view) {
        view.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f);
            }
        });
    }

    /**
     * Uses the package launch intent, so the app restarts at its launcher activity; CLEAR_TOP
     * removes activities above that launcher if it is already in the task.
     */
    private void restartApp(){
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so
        // this line assumes one exists.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);

    }


    /**
     * enablePendingPurchases is required by the billing library before build; purchases in the
     * pending state then reach onPurchasesUpdated and are skipped there until they complete.
     */
    private void initBilling(){
        billingClient8 = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // The connection is asynchronous; until onBillingSetupFinished reports OK, isReady stays
        // false and the plan buttons do nothing when clicked.
        billingClient8.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    // The billing client is ready.
                    // to load inapp Details from purchases
                    loadInAppDetails();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }
    /**
     * Display prices in store format, filled by the SKU queries in showPremiumDialog; they stay
     * null until a query answers, so the first dialog can show a null price.
     */
    String monthlyPrice8, yearlyPrice8, sixMonthsMonthlyPrice, yearlyMonthlyPrice, halfYearMonthlyPrice;
    RelativeLayout monthlyPlanLayout8;
    ConstraintLayout sixMonthsPlanLayout8, yearlyPlanLayout8;
    TextView  sixMonthsPriceView, yearlyPriceView;


    /**
     * Shows the longer plans in a bottom sheet whose layout follows the pricing_theme_black
     * preference; the dark and bright layouts must both contain the ids looked up here.
     */
    private void showPricingSheet(){
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog ( this );

        SharedPreferences  defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean isBlack = defaultSharedPreferences.getBoolean("pricing_theme_black", false);

        int layoutResourceId = isBlack ? R.layout.bottom_sheet_price_dark_dialog: R.layout.bottom_sheet_price_bright_dialog;
        mBottomSheetDialog.setContentView(layoutResourceId);

        yearlyPriceView = (TextView)  mBottomSheetDialog.findViewById(R.id.txt_price_yearly);
        sixMonthsPriceView = (TextView)  mBottomSheetDialog.findViewById(R.id.txt_six_months_monthly);

        // The price fields may still be null if no SKU query has answered yet, in which case the
        // text views receive null.
        yearlyPriceView.setText(yearlyPrice8);
        sixMonthsPriceView.setText(sixMonthsMonthlyPrice);

        sixMonthsPlanLayout8 = (ConstraintLayout) mBottomSheetDialog.findViewById(R.id.six_months_plan_btn_rl);
        // The plan layouts are null-checked in case a layout variant lacks them; the price text
        // views above are not, so both layouts must contain those ids.
        if (sixMonthsPlanLayout8 != null) {
            sixMonthsPlanLayout8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clicks are ignored while the billing client is not connected; otherwise the
                    // press animation runs and the details query starts 300 ms later.
                    if (billingClient8.isReady()) {
                        Log.e("inapp", "step1");
                        animateClick(sixMonthsPlanLayout8);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                SkuDetailsParams.Builder paramsBuilder =
                                        SkuDetailsParams.newBuilder()
                                                .setSkusList(productIds)
                                                .setType(BillingClient.SkuType.SUBS);

                                SkuDetailsParams params = paramsBuilder.build();
                                billingClient8.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                        if (billingResult.getResponseCode() == BillingResponseCode.OK && !list.isEmpty()) {
                                            for (SkuDetails products : list
                                            ) {
                                                Log.e("inapp", "step2");
                                                // The product id must match the store entry exactly,
                                                // including its spelling; any other id in the
                                                // response is skipped.
                                                if ((products.getSku()).equals("pro_vers_subscribtion_half_year")) {

                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(products)
                                                            .build();
                                                    billingClient8.launchBillingFlow(SportsActivity.this, flowParams);

                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }, 300);  // Delay in milliseconds
                    }

                }
            });
        }
        // Same flow as the six-month button, but it launches the purchase for the yearly
        // subscription id.
        yearlyPlanLayout8 = mBottomSheetDialog.findViewById(R.id.yearly_plan_btn_rl);
        if (yearlyPlanLayout8 != null) {
            yearlyPlanLayout8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (billingClient8.isReady()) {
                        animateClick(yearlyPlanLayout8);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("inapp", "step1");
                                SkuDetailsParams.Builder paramsBuilder =
                                        SkuDetailsParams.newBuilder()
                                                .setSkusList(productIds)
                                                .setType(BillingClient.SkuType.SUBS);

                                SkuDetailsParams params = paramsBuilder.build();
                                billingClient8.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                        if (billingResult.getResponseCode() == BillingResponseCode.OK && !list.isEmpty()) {
                                            for (SkuDetails products : list
                                            ) {
                                                Log.e("inapp", "step2");
                                                if ((products.getSku()).equals("pro_vers_subscribtion_yearly")) {

                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(products)
                                                            .build();
                                                    billingClient8.launchBillingFlow(SportsActivity.this, flowParams);

                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }, 300);  // Delay in milliseconds
                    }

                }
            });
        }

        // Refreshes the monthly label on the premium dialog, not on this sheet, so it relies on
        // premiumDialog already having been built; the sheet is opened from that dialog's button,
        // which holds that order.
        TextView premiumPrice = (TextView)  premiumDialog.findViewById(R.id.just_for_amouth);
        premiumPrice.setText(getString( R.string.only )+ " " + monthlyPrice8 +
                " " + getString( R.string.a_month ));
        mBottomSheetDialog.show();

    }
    /**
     * Runs in two phases: first it checks the saved flag and either starts a price lookup or shows
     * an already-premium toast, then 400 ms later it builds and shows the premium dialog. The
     * dialog is built in both cases, so users who already own the upgrade still see it after the
     * toast.
     */
    private void showPremiumDialog(){

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key returns the fallback string, which never equals GoldVersion, so a
            // fresh install counts as not upgraded.
            String checkifgoldversion = prefs.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
            if (!checkifgoldversion.equals("GoldVersion")) {
                List<String> skuList = new ArrayList<> ();
                skuList.add( "premium_vers" );
                skuList.add( "pro_vers_subscribtion_half_year" );
                skuList.add( "pro_vers_subscribtion_yearly" );
                skuList.add( "present_inmonth_half_yearly_price" );
                skuList.add( "present_inmonth_yearly_price" );
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                SkuDetailsParams billingClientParams = params.build();


                // Reads the five results by position, so it needs at least five entries in the
                // response and their order must match the fields; fewer entries throw inside the
                // callback, outside the surrounding try.
                billingClient8.querySkuDetailsAsync(billingClientParams,  new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List< SkuDetails > skuDetailsList) {
                        SkuDetails  goldVersion = skuDetailsList.get(0);
                        SkuDetails goldVersionSixMonth = skuDetailsList.get(1);
                        SkuDetails goldVersionYearly = skuDetailsList.get(2);
                        SkuDetails goldVersionSixMonthsMonthlyPrice = skuDetailsList.get(3);
                        SkuDetails goldVersionYearlyMonthlyPrice = skuDetailsList.get(4);

                        monthlyPrice8  = goldVersion.getPrice();
                        sixMonthsMonthlyPrice  = goldVersionSixMonth.getPrice();
                        yearlyPrice8  = goldVersionYearly.getPrice();
                        halfYearMonthlyPrice = goldVersionSixMonthsMonthlyPrice.getPrice();
                        yearlyMonthlyPrice = goldVersionYearlyMonthlyPrice.getPrice();
                    }

                });
            }
            else
            {
                // The toast is restyled with a coloured background and white text; if getting or
                // changing its view throws, a plain toast with the same message is shown instead.
                try {
                    CharSequence text = getString( R.string.have_premium );
                    int duration = Toast.LENGTH_LONG;

                    Toast toast = Toast.makeText(getApplicationContext(), text, duration);
                    View view5 = toast.getView();

//Replaces the background of the Toast with the colored drawable

                    view5.setBackgroundResource(R.drawable.toast_background_colored);

//Gets the TextView from the Toast so it can be editted
                    TextView text5 = view5.findViewById(android.R.id.message);

                    text5.setTextColor(getResources().getColor(R.color.colorWhite));
                    toast.show();
                } catch (Exception e){
                    Toast.makeText(this, R.string.have_premium, Toast.LENGTH_LONG).show();
                }


            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // The 400 ms delay gives the first price query a chance to answer before the dialog reads
        // monthlyPrice8 for its label.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // SwipeDialog is used on Lollipop and later; older versions fall back to a
                // translucent platform theme without a title bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    premiumDialog = new Dialog(SportsActivity.this,R.style.SwipeDialog);
                } else {
                    premiumDialog = new Dialog(SportsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                }
                // Must be called before setContentView, otherwise the platform throws when a
                // window feature is requested after content is set.
                premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                SharedPreferences  defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(SportsActivity.this);
                final boolean isBlack = defaultSharedPreferences.getBoolean("pricing_theme_black", false);

                int layoutResourceId = isBlack ? R.layout.dialog_premium_black : R.layout.dialog_premium;
                premiumDialog.setContentView(layoutResourceId);


                // Status bar colouring needs the draws-system-bar-backgrounds flag and is only
                // available from Lollipop, so both are guarded by the same version check and
                // follow the chosen theme colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //Adding visibility
                    int colorResourceId = isBlack ? R.color.color_black:R.color.white;
                    premiumDialog.getWindow().setStatusBarColor(getResources().getColor(colorResourceId));
                }
                Window window = premiumDialog.getWindow();


                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                // Clears the blur-behind flag and centres the window, then the dialog is stretched
                // to full width and height.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);
                premiumDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                closePopupView = premiumDialog.findViewById(R.id.close_popup);
                monthlyPlanLayout8 = (RelativeLayout) premiumDialog.findViewById(R.id.monthly_plan_btn_rl);
                TextView premiumPrice = (TextView)  premiumDialog.findViewById(R.id.just_for_amouth);
                // If the price query has not answered yet, monthlyPrice8 is still null and the
                // label reads with the word null between the two strings; the refresh posted below
                // rewrites it.
                premiumPrice.setText(getString( R.string.only )+ " " + monthlyPrice8 +
                        " " + getString( R.string.a_month ));

                closePopupView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel closes the dialog and fires any cancel listener; no billing call
                        // is made.
                        premiumDialog.cancel();
                    }
                });
                monthlyPlanLayout8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignored while the billing client is disconnected; otherwise it animates
                        // the button and after 300 ms queries subscription details for all product
                        // ids, launching the flow only for the monthly premium product.
                        if (billingClient8.isReady()) {
                            animateClick(monthlyPlanLayout8);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("inapp", "step1");
                                    SkuDetailsParams.Builder paramsBuilder =
                                            SkuDetailsParams.newBuilder()
                                                    .setSkusList(productIds)
                                                    .setType(BillingClient.SkuType.SUBS);

                                    SkuDetailsParams params = paramsBuilder.build();
                                    billingClient8.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                            if (billingResult.getResponseCode() == BillingResponseCode.OK && !list.isEmpty()) {
                                                for (SkuDetails products : list
                                                ) {
                                                    Log.e("inapp", "step2");
                                                    if ((products.getSku()).equals("premium_vers")) {

                                                        Log.e("inapp", "step3");
                                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(products)
                                                                .build();
                                                        billingClient8.launchBillingFlow(SportsActivity.this, flowParams);

                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }, 300);  // Delay in milliseconds
                        }

                    }
                });

                // Despite its variable name, this button opens the plans bottom sheet.
                Button sendEmailButton=(Button)premiumDialog.findViewById(R.id.see_other_plans);
                //if button is clicked, show the other subscription plans
                sendEmailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPricingSheet();

                    }
                });

                // The transparent background lets the layout's own shapes show instead of the
                // default dialog frame.
                premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (yearlyPrice8 != null) {
                    int conLength = yearlyPrice8.length();
                    boolean textLength = (conLength>= 10) & (conLength<12);
                    if (!textLength) {

                        yearlyPrice8.length();
                    }
                }

                // The dialog is shown 100 ms after it is set up, and 1000 ms after setup a
                // fallback price lookup may run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        premiumDialog.show();
                    }
                }, 100);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Runs a second lookup only when the yearly price is missing or the
                        // monthly price is empty, for example when the first query answered too
                        // late or not at all; the check on the monthly price assumes it is not
                        // null once the yearly price is set.
                        if (yearlyPrice8 == null || yearlyPrice8.equals("") || yearlyPrice8.isEmpty() || monthlyPrice8.equals("") || monthlyPrice8.isEmpty()) {
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

                            // This query sends the seven ids of productIds rather than the five-id
                            // list used above, yet reads results by the same positions 0 to 4.
                            params.setSkusList(productIds).setType(BillingClient.SkuType.SUBS);
                            SkuDetailsParams billingClientParams = params.build();


                            billingClient8.querySkuDetailsAsync(billingClientParams,  new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List< SkuDetails > skuDetailsList) {
                                    SkuDetails  goldVersion = skuDetailsList.get(0);
                                    SkuDetails goldVersionSixMonth = skuDetailsList.get(1);
                                    SkuDetails goldVersionYearly = skuDetailsList.get(2);
                                    SkuDetails goldVersionSixMonthsMonthlyPrice = skuDetailsList.get(3);
                                    SkuDetails goldVersionYearlyMonthlyPrice = skuDetailsList.get(4);

                                    monthlyPrice8  = goldVersion.getPrice();
                                    sixMonthsMonthlyPrice  = goldVersionSixMonth.getPrice();
                                    yearlyPrice8  = goldVersionYearly.getPrice();
                                    halfYearMonthlyPrice = goldVersionSixMonthsMonthlyPrice.getPrice();
                                    yearlyMonthlyPrice = goldVersionYearlyMonthlyPrice.getPrice();


                                    // After the refreshed prices arrive, the monthly label on the
                                    // open dialog is rewritten.
                                    TextView premiumPrice = (TextView)  premiumDialog.findViewById(R.id.just_for_amouth);
                                    premiumPrice.setText(getString( R.string.only )+ " " + monthlyPrice8 +
                                            " " + getString( R.string.a_month ));
                                }

                            });
                        }


                    }
                }, 1000);
            }
        }, 400);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        if (id == R.id.bt_flash) {
            intent = new Intent(this, FlashCardsPreActivity.class);
        } else if (id == R.id.bt_quiz) {
            intent = new Intent(this, QuizPreActivity.class);
        } else if (id == R.id.bt_settings) {
            intent = new Intent(this, SettingsActivityNew.class);
        } else {
            return;
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout choice decides which view ids exist for the lookups below, so both layouts
        // must provide the title, back, settings, quiz, flash and list views.
        themeHelper = new LayoutModeChecker(this);
        if (themeHelper.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!themeHelper.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }
        // Makes the hardware volume keys control the music stream, which is the stream MediaPlayer
        // uses by default for the word clips.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        themeHelper = new LayoutModeChecker(this);

        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.category_sports);

        ImageView backButton = findViewById(R.id.bt_back);
        // Back button and title both open the word category screen without finishing this one,
        // unlike the system back handling in onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SportsActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SportsActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // Registered before initBilling so the list is complete before any query can run after the
        // connection succeeds.
        productIds.add("gold_version");
        productIds.add("buy_meal");
        productIds.add("premium_vers");
        productIds.add("pro_vers_subscribtion_half_year");
        productIds.add("pro_vers_subscribtion_yearly");
        productIds.add("present_inmonth_half_yearly_price");
        productIds.add("present_inmonth_yearly_price");
        initBilling();

        // Each item takes a string resource label, the Spanish word, an image and an audio clip;
        // the row position later maps straight back to this list to pick the clip.
        final ArrayList<WordItem> wordList = new ArrayList<WordItem>();
        wordList.add(new WordItem(getString(R.string.sport_chess), "ajedrez",
                R.drawable.sports_chess, R.raw.sport_chess));
        wordList.add(new WordItem(getString(R.string.sport_boxing), "boxeo",
                R.drawable.sports_boxing, R.raw.sport_box));
        wordList.add(new WordItem(getString(R.string.sport_running), "carrera",
                R.drawable.sports_running, R.raw.sport_running));
        wordList.add(new WordItem(getString(R.string.sport_soccer), "f\u00fatbol",
                R.drawable.sports_soccer, R.raw.sport_soccer));
        wordList.add(new WordItem(getString(R.string.sport_ball), "pelota",
                R.drawable.sports_ball, R.raw.sport_ball));
        wordList.add(new WordItem(getString(R.string.sport_bascetball), "baloncesto",
                R.drawable.sports_basketball, R.raw.sport_basketball));
        wordList.add(new WordItem(getString(R.string.sport_standoff), "empate",
                R.drawable.sports_standoff, R.raw.sport_standoff));
        wordList.add(new WordItem(getString(R.string.sports_judo), "judo",
                R.drawable.sports_judo, R.raw.sport_judo));
        wordList.add(new WordItem(getString(R.string.sport_swimming), "nataci\u00f3n",
                R.drawable.sports_swimming, R.raw.sport_swimming));
        wordList.add(new WordItem(getString(R.string.sports_gimnastics), "gimnasia",
                R.drawable.sports_gimnastics, R.raw.sport_hymnastics));

        final String goldVersionState = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
        WordItem lastWord;
        // Without the flag the list has ten words plus an upgrade row at position 10; with it,
        // four more words and tennis are appended, giving fifteen playable rows and no upgrade
        // row.
        if (!goldVersionState.equals("GoldVersion")) {
            // Without the gold version the last row offers the upgrade
            lastWord = new WordItem(getString(R.string.go_gold_inside_category_txt),
                    getString(R.string.to_add_new_words),
                    R.drawable.new_words_add, R.raw.new_words_open);
        } else {
            wordList.add(new WordItem(getString(R.string.sport_cycling), "ciclismo",
                    R.drawable.sports_cycling, R.raw.sport_cycling));
            wordList.add(new WordItem(getString(R.string.sport_hockey), "hockey",
                    R.drawable.sports_hockey, R.raw.sport_hockey));
            wordList.add(new WordItem(getString(R.string.sports_skiing), "esqu\u00ed",
                    R.drawable.sports_skiing, R.raw.sport_skiing));
            wordList.add(new WordItem(getString(R.string.sports_golf), "golf",
                    R.drawable.sports_golf, R.raw.sport_golf));
            lastWord = new WordItem(getString(R.string.sports_tennis), "tenis",
                    R.drawable.sports_tennis, R.raw.sport_tennis);
        }
        // Added last in both branches, which is what makes the upgrade row the final position
        // checked by the click handler.
        wordList.add(lastWord);

        ListView listView = findViewById(R.id.list);
        WordListAdapter wordAdapter;
        // The modern layout colours rows white, the classic layout uses the sports category
        // colour.
        if (themeHelper.isModernLayout()) {
            wordAdapter = new WordListAdapter(this, wordList, R.color.white);
            listView.setAdapter(wordAdapter);
        } else if (!themeHelper.isModernLayout()) {
            wordAdapter = new WordListAdapter(this, wordList, R.color.category_sports);
            listView.setAdapter(wordAdapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Both text views are captured as final so the delayed highlight reset and the
                // completion listener can recolour this row later.
                final TextView defaultWordView = itemView.findViewById(R.id.default_w);
                final TextView translationView = itemView.findViewById(R.id.hebrew_w);
                if (themeHelper.isModernLayout()) {
                    // A fresh adapter is created only to count rows; its count equals wordList's
                    // size, so the last index is size minus one.
                    ArrayAdapter<WordItem> adapter = new WordListAdapter(SportsActivity.this, wordList, R.color.white);
                    // Highlight the tapped row for a moment
                    defaultWordView.setTextColor(Color.parseColor("#7FCF4D"));
                    translationView.setTextColor(Color.parseColor("#7FCF4D"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultWordView.setTextColor(Color.parseColor("#403B3B"));
                            translationView.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2400);
                    // Example: without the upgrade there are 11 rows, so getCount minus 1 is 10;
                    // tapping row 10 opens the premium dialog 50 ms later, while the upgrade row's
                    // own audio still plays below.
                    if (!goldVersionState.equals("GoldVersion") && adapter.getCount() - 1 == position) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                } else if (!themeHelper.isModernLayout()) {
                    ArrayAdapter<WordItem> adapter = new WordListAdapter(SportsActivity.this, wordList, R.color.category_sports);
                    // Classic layout gets the same last-row check but no highlight colours.
                    if (!goldVersionState.equals("GoldVersion") && adapter.getCount() - 1 == position) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }

                WordItem word = wordList.get(position);
                // Releasing the previous player first means a new tap stops any clip still
                // playing, so only one clip sounds at a time.
                releaseMediaPlayer();
                mediaPlayer = MediaPlayer.create(SportsActivity.this, word.getAudioResourceId());
                mediaPlayer.start();
                // The listener is set after start; short clips still report completion through it
                // because completion is delivered later on the main thread.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        releaseMediaPlayer();
                        // Each finished clip counts once toward the score; a clip cut short by
                        // another tap or by onStop never reaches completion and is not counted.
                        recordScore();
                        if (themeHelper.isModernLayout()) {
                            defaultWordView.setTextColor(Color.parseColor("#403B3B"));
                            translationView.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player when the activity leaves the screen, so audio stops and the resource
        // is not held in the background.
        releaseMediaPlayer();
    }
}
