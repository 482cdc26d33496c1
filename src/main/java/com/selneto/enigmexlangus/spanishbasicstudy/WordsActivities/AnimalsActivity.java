/*
 * Shows the animals vocabulary list and plays each word's audio when its row is tapped; a stored
 * preference picks the masculine or the feminine word set. Every fourth finished playback adds one
 * point to a total score kept in the default SharedPreferences. The same activity sells upgrades
 * through a BillingClient. While the upgrade flag is missing, tapping the last row opens a premium
 * dialog whose price fields are filled by asynchronous SKU queries and shared with a pricing
 * bottom sheet. A completed purchase is acknowledged, the flag is written and the app relaunches.
 * The extra words are added only when the flag reads "GoldVersion".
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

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

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetailsResponseListener;
import wordlist.LayoutModeChecker;
import wordlist.WordItem;
import wordlist.WordListAdapter;

/**
 * Receives purchase results through onPurchasesUpdated because the billing client is built with
 * setListener(this), and receives toolbar button clicks through onClick because the buttons
 * register this activity as their listener.
 */
public class AnimalsActivity extends WordsLearningActivity {

    /**
     * Handles playback of all the sound files
     */
    private MediaPlayer mediaPlayer;
    /**
     * Reassigned to the default SharedPreferences in several methods. It holds the "animals_male"
     * gender choice, the upgrade flag stored under R.string.checkifgoldversion, and the total
     * score.
     */
    public SharedPreferences preferences;
    /**
     * Chooses between the modern and the classic layout. It is created before setContentView and
     * created again after any preference change that should be read afresh.
     */
    public LayoutModeChecker themeHelper;
    /**
     * Only ever dismissed in this activity. onPurchasesUpdated checks it for null before
     * dismissing it, and the purchase and close listeners call dismiss on it directly.
     */
    private PopupWindow pricePopup;
    /**
     * Created and connected in initBilling. Every query and purchase path checks isReady() first,
     * so taps made before the connection reports back do nothing.
     */
    private BillingClient billingClient2;
    TextView closePopupButton;
    ConstraintLayout yearlyPlanLayout2;
    ConstraintLayout sixMonthsPlanLayout2;
    RelativeLayout monthlyPlanLayout2;
    /**
     * The three price strings stay null until the SKU query in showPremiumDialog returns. The
     * dialog and the bottom sheet copy them into their text views at the moment they are built.
     */
    String monthlyPrice2;
    String yearlyPrice2;
    String sixMonthsPrice;
    /**
     * Filled with seven SKU ids in onCreate, before initBilling, and passed as the SKU list to
     * every query that starts a purchase flow.
     */
    private ArrayList<String> productIds = new ArrayList<>();
    TextView titleView;
    TextView yearlyPriceText2;
    TextView sixMonthsPriceText2;
    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;
    String presentHalfYearlyPrice;
    String presentYearlyPrice;
    /**
     * Static, so the value set on a tap stays in place when the gender toggle replaces this
     * activity with a new instance.
     */
    private static int soundStarted = 0;
    ImageView genderButton;

    /**
     * This listener gets triggered when the {@link MediaPlayer} has completed
     * playing the audio file.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        // Releases the player and counts the playback toward the score. List taps attach their own
        // completion listener, which does the same and also resets the highlighted text colours.
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Now that the sound file has finished playing, release the media player resources.
            releaseMediaPlayer();
            updateTotalScore();
        }
    };
    /**
     * Uses a static counter on AdjectivesActivity, so finished playbacks add up across every
     * screen that shares it, not just this one. For example, with the counter at 3 and the saved
     * score at 7, one more finished sound moves the counter to 4, resets it to 0 and saves 8.
     */
    private void updateTotalScore() {



        // Counted before the threshold test, so the 4th, 8th, 12th and later completions are the
        // ones that award a point.
        AdjectivesActivity.sessionCounter++;

        if(AdjectivesActivity.sessionCounter >= 4) {

            //checks if score is saved in preferences and store this value in variable
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Returns 0 when no score has been saved yet, so the first award saves 1.
            int curr = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            //every fourth finished sound adds one point to the total score
            AdjectivesActivity.sessionCounter = 0;
            // The counter is reset before the score is written, so a failed write still starts a
            // new run of four.
            curr = curr + 1;


            //defines preference editor to be ready to store data
            SharedPreferences.Editor editor = preferences.edit();
            //sets saved score to current one from variable
            editor.putInt(getString(R.string.saved_total_score_key), curr);
            // commit writes to disk synchronously on the calling thread, and its boolean result is
            // not checked.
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
     * Acknowledges the purchase with its token; it does not consume it. The listener reads the
     * response code and the debug message, and no branch depends on them.
     */
    private void consumePurchase(String purchaseToken) {
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        // Runs asynchronously, so the flag write and the relaunch in onPurchasesUpdated go ahead
        // without waiting for this response.
        billingClient2.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                billingResult.getResponseCode();
                billingResult.getDebugMessage();
            }
        });
    }

    /**
     * Dismisses the popup before anything else. Only when the client is ready does it query the
     * product ids as subscriptions and start the purchase flow for "premium_vers".
     */
    private View.OnClickListener purchaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            pricePopup.dismiss();

            if (billingClient2.isReady()) {
                SkuDetailsParams queryProductDetailsParams = SkuDetailsParams.newBuilder().setSkusList(productIds)
                        .setType("subs").build();

                billingClient2.querySkuDetailsAsync(
                        queryProductDetailsParams, new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> list) {
                                // A failed response or an empty list ends the click silently.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                                    for (SkuDetails skuDetails : list) {
                                        Log.e("inapp","step2");
                                        // Every returned SKU is checked, but only the one with
                                        // this exact id starts a purchase. If it is not in the
                                        // response, nothing launches.
                                        if(skuDetails.getSku().equals("premium_vers")) {

                                            Log.e("inapp","step3");
                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetails).build();

                                            billingClient2.launchBillingFlow(AnimalsActivity.this,billingFlowParams);

                                        }

                                    }

                                }
                            }
                        }
                );

            }

        }};

    /**
     * Only closes the popup and starts no billing work.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){

        pricePopup.dismiss();

    }};

    /**
     * Relaunches the app at its launcher activity. The new activities then read the upgrade flag
     * that was just saved.
     */
    private void restartApp() {
        // Asks the package manager for this package's own launch intent, so the launcher activity
        // never has to be named here.
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        // CLEAR_TOP removes any activities stacked above an existing launcher instance in the
        // task, so the app restarts from its entry screen.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(mStartActivity);

    }
    /**
     * Marks the app as upgraded and schedules a relaunch. Both onCreate and the row-click check
     * compare against this exact string.
     */
    private void activateGoldVersion() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // Any other stored value, or a missing key, counts as not upgraded wherever the flag is
        // read.
        editor.putString((getString(R.string.checkifgoldversion)), "GoldVersion");
        editor.apply();

       // The relaunch runs 2000 ms later. Until then the current screen and any toast already
       // queued stay visible.
       Handler h2 = new Handler();
        h2.postDelayed(new Runnable() {

            @Override
            public void run() {

               restartApp();
            }
        }, 2000);


    }

    /**
     * Called only after the billing setup reports OK. It queries the same product ids as one-time
     * ("inapp") products instead of subscriptions.
     */
    private void loadInAppDetails() {
        if (billingClient2.isReady()) {
            SkuDetailsParams queryProductDetailsParams = SkuDetailsParams.newBuilder().setSkusList(productIds)
                    .setType("inapp").build();

            billingClient2.querySkuDetailsAsync(
                    queryProductDetailsParams, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> list) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {

                                for (SkuDetails skuDetails : list) {
                                }
                            }
                        }
                    }
            );
        }

    }

    /**
     * Applies to the yearly plan in the bottom sheet. The click shrinks the tile first, then 300
     * ms later queries subscriptions and opens the purchase flow for the yearly SKU.
     */
    private View.OnClickListener yearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){

        // When the client is not ready, the click does nothing, not even the animation.
        if (billingClient2.isReady()) {


            animateClick(yearlyPlanLayout2);

            // The 300 ms wait is longer than the 100 ms shrink, so the press animation runs before
            // the Play purchase screen covers the app.
            Handler h2 = new Handler();
            h2.postDelayed(new Runnable() {

                @Override
                public void run() {

            Log.e("inapp","step1");

            SkuDetailsParams queryProductDetailsParams = SkuDetailsParams.newBuilder().setSkusList(productIds)
                    .setType("subs").build();

            billingClient2.querySkuDetailsAsync(
                    queryProductDetailsParams, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> list) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                                for (SkuDetails skuDetails : list) {
                                    Log.e("inapp","step2");
                                    // Only the SKU with this id opens the flow. Other entries in
                                    // the response are logged and skipped.
                                    if(skuDetails.getSku().equals("pro_vers_subscribtion_yearly")) {
                                        Log.e("inapp","step3");
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetails).build();

                                        billingClient2.launchBillingFlow(AnimalsActivity.this,billingFlowParams);
                                    }

                                }

                            }

                        }
                    }
            );
            }

        }, 300);
    }
    }};
    /**
     * Handles the six-month tile with the same order of steps as the yearly tile: readiness check,
     * press animation, 300 ms delay, subscription query, and a flow only for the matching id.
     */
    private View.OnClickListener sixMonthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){

            if (billingClient2.isReady()) {

                Log.e("inapp","step1");

                animateClick(sixMonthsPlanLayout2);

                Handler h2 = new Handler();
                h2.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        SkuDetailsParams queryProductDetailsParams = SkuDetailsParams.newBuilder().setSkusList(productIds)
                                .setType("subs").build();

                        billingClient2.querySkuDetailsAsync(
                                queryProductDetailsParams, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> list) {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                                            for (SkuDetails skuDetails : list) {
                                                Log.e("inapp","step2");
                                                // Only the half-year SKU launches. If the response
                                                // does not include it, nothing happens.
                                                if(skuDetails.getSku().equals("pro_vers_subscribtion_half_year")) {
                                                    Log.e("inapp","step3");
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails).build();

                                                    billingClient2.launchBillingFlow(AnimalsActivity.this,billingFlowParams);
                                                }

                                            }

                                        }

                                    }
                                }
                        );
                    }

                }, 300);
            }
        }};

    /**
     * Scales the view to 70% over 100 ms and then animates it back to full size with the
     * animator's default duration. The view must be effectively final because the inner Runnable
     * captures it.
     */
    private void animateClick(View view) {
        // shrink the view briefly

        view.animate()
                .scaleX(0.7f)
                .scaleY(0.7f)
                .setDuration(100)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // restore the original size
                        view.animate()
                                .scaleX(1f)
                                .scaleY(1f);
                    }
                });
    }
    /**
     * Builds and connects the billing client. Purchase results reach onPurchasesUpdated on this
     * activity. Disconnection is not handled, so after a drop isReady() returns false and the
     * purchase taps stop working.
     */
    private void initBilling() {

        // The billing library requires enablePendingPurchases before build(). Purchases that are
        // still pending arrive in onPurchasesUpdated and are skipped there by the PURCHASED check.
        billingClient2 = BillingClient.newBuilder(this)
                .enablePendingPurchases().setListener(this).build();

        billingClient2.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Product details are loaded only when setup succeeds. Any other result leaves the
                // client not ready.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadInAppDetails();
                }
            }
        });

    }



    /**
     * Opens the bottom sheet with the six-month and yearly plans. Its prices are copied from the
     * fields at call time, so a sheet opened before the SKU query returns shows empty text,
     * because setText(null) displays nothing.
     */
    private void showPricingSheet() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this );

        // The "pricing_theme_black" preference picks the dark or the bright layout here, and picks
        // the same theme for the premium dialog.
        boolean mode = settings.getBoolean("pricing_theme_black", false);


        bottomSheetDialog.setContentView(mode
                ? R.layout.bottom_sheet_price_dark_dialog
                : R.layout.bottom_sheet_price_bright_dialog);

      yearlyPriceText2 = bottomSheetDialog.findViewById(R.id.txt_price_yearly);
      sixMonthsPriceText2 = bottomSheetDialog.findViewById(R.id.txt_six_months_monthly);

        yearlyPriceText2.setText(yearlyPrice2);
        sixMonthsPriceText2.setText(sixMonthsPrice);

        sixMonthsPlanLayout2 = bottomSheetDialog.findViewById(R.id.six_months_plan_btn_rl);
        // findViewById on a dialog returns null when the layout lacks the id, so the listeners are
        // attached only if the tiles exist.
        if (sixMonthsPlanLayout2 != null) {
            sixMonthsPlanLayout2.setOnClickListener(sixMonthClickListener);
        }

        yearlyPlanLayout2 = bottomSheetDialog.findViewById(R.id.yearly_plan_btn_rl);
        if (yearlyPlanLayout2 != null) {
            yearlyPlanLayout2.setOnClickListener(yearClickListener);
        }

        // This view is looked up in premiumDialog, the dialog that opened this sheet, not in the
        // sheet. Opening the sheet therefore also refreshes the monthly line behind it.
        TextView priceTv = premiumDialog.findViewById(R.id.just_for_amouth);
        priceTv.setText(getString(R.string.only) + " " + monthlyPrice2 + " " + getString(R.string.a_month));
        bottomSheetDialog.show();
    }

    /**
     * Unless the upgrade flag is set, starts a five-SKU price query that fills the price fields.
     * Either way, it then builds the full-screen premium dialog 400 ms later and shows it 100 ms
     * after that. A second check at 1000 ms queries again if the prices are still missing.
     */
    private void showPremiumDialog() {

        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            // The fallback string ensures that a missing key never equals "GoldVersion".
            String currentSDate = settings.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
            String compareValue = "GoldVersion";


            if (!currentSDate.equals(compareValue)) {

                // The callback reads this response by position, 0 to 4. It expects the list in
                // this order (monthly, half-year, yearly and the two "present" prices) and at
                // least five entries.
                List<String> premiumPrice = new ArrayList<>();
                premiumPrice.add("premium_vers");
                premiumPrice.add("pro_vers_subscribtion_half_year");
                premiumPrice.add("pro_vers_subscribtion_yearly");
                premiumPrice.add("present_inmonth_half_yearly_price");
                premiumPrice.add("present_inmonth_yearly_price");

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(premiumPrice).setType("subs");

                // The response is not checked for an OK code before indexing. Any exception thrown
                // inside this asynchronous callback escapes the surrounding try.
                billingClient2.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> list) {


                        SkuDetails skuDetailsMonthly = list.get(0);
                        SkuDetails skuDetailsHalf = list.get(1);
                        SkuDetails skuDetailsYearly = list.get(2);
                        SkuDetails presentsHalfYearly = list.get(3);
                        SkuDetails presentsYearly = list.get(4);

                        // Prices are the formatted strings that Play supplies, currency symbol
                        // included, and they are stored without any parsing.
                        monthlyPrice2 = skuDetailsMonthly.getPrice();

                        sixMonthsPrice = skuDetailsHalf.getPrice();



                        yearlyPrice2 = skuDetailsYearly.getPrice();


                        presentHalfYearlyPrice = presentsHalfYearly.getPrice();
                        presentYearlyPrice = presentsYearly.getPrice();
                    }
                });


            } else {
                // Recolours the toast's own view. On newer Android versions getView() can return
                // null for text toasts, so the catch falls back to a plain toast with the same
                // message.
                try{
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.have_premium), Toast.LENGTH_LONG);

                    View view = toast.getView();
                    view.setBackgroundResource(R.drawable.toast_background_colored);
                    TextView text = (TextView) view.findViewById(android.R.id.message);
                    text.setTextColor(getResources().getColor(R.color.colorWhite));
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(this, R.string.have_premium, Toast.LENGTH_LONG).show();
                }

        }

        }catch (Exception ignored) {
            // Only the synchronous part is guarded: the preference read, the query call and the
            // toast. A failure is printed, and the dialog is still scheduled below.
            ignored.printStackTrace();
        }


        // Because the dialog is built 400 ms after the first query starts, prices that arrive
        // within that window already appear in its text.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Uses the custom SwipeDialog style on Lollipop and later, and a translucent
                // platform theme without a title bar on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    premiumDialog = new Dialog(AnimalsActivity.this, R.style.SwipeDialog);

                } else {
                    premiumDialog = new Dialog(AnimalsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                }

                // Must be called before setContentView, because a window feature cannot be
                // requested after the content is set.
                premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AnimalsActivity.this);

                boolean mode = settings.getBoolean("pricing_theme_black", false);

                // The same preference as the pricing sheet picks the dark or light layout and the
                // matching status bar colour. setStatusBarColor needs API 21, hence the repeated
                // version check.
                if (mode) {
                    premiumDialog.setContentView(R.layout.dialog_premium_black);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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


                Window window = premiumDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // Centres the window and clears the blur-behind flag. Together with the
                // MATCH_PARENT size below, the dialog fills the screen.
                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);

                premiumDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                // These ids must exist in both premium layouts. The listeners below are attached
                // without null checks.
                closePopupButton = premiumDialog.findViewById(R.id.close_popup);
                monthlyPlanLayout2 = premiumDialog.findViewById(R.id.monthly_plan_btn_rl);

                TextView priceTv = premiumDialog.findViewById(R.id.just_for_amouth);
                // Built by string concatenation, so a monthly price that has not arrived yet is
                // rendered as the text "null" until the refresh at 1000 ms rewrites it.
                priceTv.setText(getString(R.string.only) + " " + monthlyPrice2 + " " + getString(R.string.a_month));
                closePopupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        premiumDialog.cancel();
                    }
                });

                // The main monthly tile follows the same animate, wait 300 ms, query and launch
                // pattern, and opens the flow for "premium_vers".
                monthlyPlanLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps made before billing is connected are ignored without feedback.
                        if (billingClient2.isReady()) {

                            animateClick(monthlyPlanLayout2);

                            Handler h3 = new Handler();
                            h3.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    Log.e("inapp","step1");

                                    SkuDetailsParams queryProductDetailsParams = SkuDetailsParams.newBuilder().setSkusList(productIds)
                                            .setType("subs").build();

                                    billingClient2.querySkuDetailsAsync(
                                            queryProductDetailsParams, new SkuDetailsResponseListener() {
                                                @Override
                                                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> list) {
                                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                                                        for (SkuDetails skuDetails : list) {
                                                            Log.e("inapp","step2");
                                                            // Only the "premium_vers" SKU starts a purchase,
                                                            // even though the query asks for all seven product
                                                            // ids.
                                                            if(skuDetails.getSku().equals("premium_vers")) {
                                                                Log.e("inapp","step3");
                                                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                                        .setSkuDetails(skuDetails).build();

                                                                billingClient2.launchBillingFlow(AnimalsActivity.this,billingFlowParams);


                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                    );
                                }
                            }, 300);

                    }
                    }
                });

               // Opens the bottom sheet on top of this dialog. The sheet shows the six-month and
               // yearly prices that are already stored.
               Button seeOtherPlansButton = premiumDialog.findViewById(R.id.see_other_plans);
                seeOtherPlansButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPricingSheet();
                    }
                });


                // A transparent window background lets the rounded or coloured shapes of the
                // layout show instead of the default dialog frame.
                premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                if (yearlyPrice2 != null && !(yearlyPrice2.length() >= 10 && yearlyPrice2.length() < 12)) {
                    yearlyPrice2.length();
                }


                // The extra 100 ms wait, after the 400 ms before it, means the dialog appears
                // about half a second after the row tap.
                Handler h2 = new Handler();
                h2.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        premiumDialog.show();
                    } }, 100);

                // Runs 1000 ms after the dialog is built. If the yearly price is still null or
                // empty, or the monthly price is empty, it queries prices again and rewrites the
                // monthly line of the open dialog.
                Handler h3 = new Handler();
                h3.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // prices not loaded yet: query them again and refresh the monthly price text
                        if (yearlyPrice2 == null || yearlyPrice2.equals("") || yearlyPrice2.isEmpty() || monthlyPrice2.equals("") || monthlyPrice2.isEmpty()) {


                            // This retry queries productIds, the seven-id list, so positions 0 to
                            // 4 here index the response for that list, not the five-id list used
                            // first.
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            params.setSkusList(productIds).setType("subs");

                            billingClient2.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> list) {


                                    SkuDetails skuDetailsMonthly = list.get(0);
                                    SkuDetails skuDetailsHalf = list.get(1);
                                    SkuDetails skuDetailsYearly = list.get(2);
                                    SkuDetails presentsHalfYearly = list.get(3);
                                    SkuDetails presentsYearly = list.get(4);

                                    monthlyPrice2 = skuDetailsMonthly.getPrice();

                                    sixMonthsPrice = skuDetailsHalf.getPrice();

                                    yearlyPrice2 = skuDetailsYearly.getPrice();

                                    presentHalfYearlyPrice = presentsHalfYearly.getPrice();
                                    presentYearlyPrice = presentsYearly.getPrice();

                                    // The dialog field may by now point to a newer dialog if the
                                    // user reopened it. The text is written to whichever dialog
                                    // premiumDialog refers to when the response arrives.
                                    TextView priceTv = premiumDialog.findViewById(R.id.just_for_amouth);
                                    priceTv.setText(getString(R.string.only) + " " + monthlyPrice2 + " " + getString(R.string.a_month));
                                }
                            });
                        }
                    } }, 1000);

            }

        }, 400);

    }


    /**
     * Called by the billing client after every purchase flow. Successful purchases are
     * acknowledged and unlock the upgrade, cancellations are ignored, and an owned item or any
     * other error produces a toast.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        // purchases can be null even with an OK code, so both conditions are required before the
        // loop.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending or unspecified purchases are skipped. Only completed ones are
                // acknowledged and unlock the upgrade.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // Acknowledgement is requested first, and the flag write below does not wait for
                // its response.
                consumePurchase(purchase.getPurchaseToken());
                // The toast is posted to the UI thread so it works whichever thread delivers this
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AnimalsActivity.this, R.string.thanks_for_your_support, Toast.LENGTH_LONG).show();
                    }
                });


                // Runs once for each completed purchase in the list, so two purchases schedule two
                // relaunches 2000 ms apart from their own start times.
                activateGoldVersion();

                // Null-checked here because this activity never assigns the popup itself.
                if (pricePopup != null) {
                    pricePopup.dismiss();
                }

            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // canceled by the user: nothing to do
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // This toast text is a literal and not a string resource, so it is not translated.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AnimalsActivity.this, "Item Already Purchased", Toast.LENGTH_LONG).show();
                }
            });

            Log.e("TAG", "Item Already Purchased ${purchases?.size}");
        } else {
            // Reached for every other response code, including network and service errors, so the
            // message text does not name the actual cause.
            Toast.makeText(this, "Payments are NOT SUPPORTED" +
                    " in your Google Play account", Toast.LENGTH_LONG).show();

        }

    }


    /**
     * super.onBackPressed() finishes this activity, and then a new WordsLearningActivity is
     * started instead of returning to the existing one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No flags are set, so a new instance is stacked onto the task each time.
        Intent open_everyday_words = new Intent(this, WordsLearningActivity.class);
        startActivity(open_everyday_words);


    }


    /**
     * Every menu item, including the action bar's home-up arrow, opens WordsLearningActivity.
     * Returning true marks the selection as handled, so no default processing runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent = new Intent(AnimalsActivity.this, WordsLearningActivity.class);
            startActivity(intent);


        return true;
    }


    /**
     * Routes the settings, quiz and flash-card buttons. Each starts its screen and finishes this
     * activity, and clicks from any other view id fall through the switch.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        // Switching on R.id values with case labels requires them to be compile-time constants,
        // which holds for resource ids in an application module.
        switch(v.getId()){

            case R.id.bt_settings:
                // Open Settings Activity
                intent = new Intent(AnimalsActivity.this, SettingsActivityNew.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_quiz:
                // Open Quizzes Activity
                intent = new Intent(AnimalsActivity.this, QuizPreActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_flash:
                // Open Flash Cards Activity
                intent = new Intent(AnimalsActivity.this, FlashCardsPreActivity.class);
                startActivity(intent);
                finish();
                break;


        }


    }

    /**
     * Picks the layout and the gender icon, wires the toolbar buttons, connects billing, builds
     * the word list for the chosen gender and upgrade state, and attaches the tap-to-play and
     * gender-toggle listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView because the layout choice depends on it.
        themeHelper = new LayoutModeChecker(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Defaults to true, so on a first run the masculine set is shown and the gender button
        // shows the male icon.
        boolean c = preferences.getBoolean("animals_male", true);


            // Both layouts must contain the gender button. Only the modern branch makes it visible
            // and uses the black icon variants; the classic branch relies on the visibility set in
            // its layout.
            if(themeHelper.isModernLayout()) {
                setContentView(R.layout.word_list_layout_modern);
                genderButton = findViewById(R.id.bt_ch_gendr);
                genderButton.setVisibility(View.VISIBLE);
                if(c) {
                    genderButton.setImageResource(R.drawable.change_numb_gend_eng_men_black);
                } else {
                    genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman_black);

                }


            } else if (!themeHelper.isModernLayout()) {
                setContentView(R.layout.word_list_layout);
                genderButton = findViewById(R.id.bt_ch_gendr);
                if(c) {
                    genderButton.setImageResource(R.drawable.change_numb_gend_eng_men);
                } else {
                    genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman);

                }
            }

            // While this activity is in front, the hardware volume keys adjust the media stream
            // that the word audio plays on, not the ringer.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

        themeHelper = new LayoutModeChecker(this);

        // getSupportActionBar() returns null when the theme has no action bar. The resulting
        // exception is caught, and only its message is printed.
        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error "+e.getMessage());
        }


        titleView = findViewById(R.id.tv_name);

        settingsButton = findViewById(R.id.bt_settings);
        // The three toolbar buttons share this activity as listener, and onClick tells them apart
        // by id.
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);


        // Seven ids are added here, so every purchase query and the retry in showPremiumDialog
        // send this exact list.
        productIds.add("gold_version");
        productIds.add("buy_meal");

        productIds.add("premium_vers");


        productIds.add("pro_vers_subscribtion_half_year");
        productIds.add("pro_vers_subscribtion_yearly");

        productIds.add("present_inmonth_half_yearly_price");
        productIds.add("present_inmonth_yearly_price");


        // Connected only after productIds is filled, so the setup callback's query sees the full
        // list.
        initBilling();

        titleView.setText(getString(R.string.Animals));

        // Starts WordsLearningActivity without finishing this one, unlike the toolbar buttons.
        ImageView back_button = findViewById(R.id.bt_back);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backButtonIntent = new Intent(AnimalsActivity.this, WordsLearningActivity.class);
                startActivity(backButtonIntent);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backButtonIntent = new Intent(AnimalsActivity.this, WordsLearningActivity.class);
                startActivity(backButtonIntent);
            }
        });

        // Arraylist of {@Word Item}
        final ArrayList<WordItem> words = new ArrayList<>();


        // The masculine set has 26 base words. It then gets either one upsell row, 27 rows in all,
        // or 18 extra words when the upgrade flag is set, 44 rows in all.
        if (c) {
            words.add(new WordItem(getString(R.string.animals_cat), "gato", R.drawable.animals_cat, R.raw.animals_cat));
            words.add(new WordItem(getString(R.string.animals_dog), "perro", R.drawable.animals_dog, R.raw.animals_dog));
            words.add(new WordItem(getString(R.string.animals_horse), "caballo", R.drawable.animals_horse, R.raw.animals_horse));
            words.add(new WordItem(getString(R.string.animals_cow), "vaca", R.drawable.animals_cow, R.raw.animals_cow));
            words.add(new WordItem(getString(R.string.animals_camel), "camello", R.drawable.animals_camel, R.raw.animals_camel));
            words.add(new WordItem(getString(R.string.animals_sheep), "oveja", R.drawable.animals_sheep, R.raw.animals_sheep));
            words.add(new WordItem(getString(R.string.animals_goat), "cabra", R.drawable.animals_goat, R.raw.animals_goat));
            words.add(new WordItem(getString(R.string.animals_donkey), "burro", R.drawable.animals_donkey, R.raw.animals_donkey));
            words.add(new WordItem(getString(R.string.animals_rooster), "gallo", R.drawable.animals_rooster, R.raw.animals_rooster));
            words.add(new WordItem(getString(R.string.animals_rabbit), "conejo", R.drawable.animals_rabbit, R.raw.animals_rabbit));
            words.add(new WordItem(getString(R.string.animals_mouse), "ratón", R.drawable.animals_mouse, R.raw.animals_mouse));
            words.add(new WordItem(getString(R.string.animals_snake), "serpiente", R.drawable.animals_snake, R.raw.animals_snake));
            words.add(new WordItem(getString(R.string.animals_fox), "zorro", R.drawable.animals_fox, R.raw.animals_fox));
            words.add(new WordItem(getString(R.string.animals_hedgehog), "erizo", R.drawable.animals_hedgehog, R.raw.animals_hedgedog));
            words.add(new WordItem(getString(R.string.animals_elefant), "elefante", R.drawable.animals_elephant, R.raw.animals_elefant));
            words.add(new WordItem(getString(R.string.animals_bird), "pájaro", R.drawable.animals_bird, R.raw.animals_bird));
            words.add(new WordItem(getString(R.string.animals_peacock), "pavo real", R.drawable.animals_peacock, R.raw.animals_peacock));
            words.add(new WordItem(getString(R.string.animals_monkey), "mono", R.drawable.animals_monkey, R.raw.animals_monkey));
            words.add(new WordItem(getString(R.string.animals_turtle), "tortuga", R.drawable.animals_turtle, R.raw.animals_turtle));
            words.add(new WordItem(getString(R.string.animals_giraffe), "jirafa ", R.drawable.animals_giraffe, R.raw.animals_jirafffe));
            words.add(new WordItem(getString(R.string.animals_bear), "oso", R.drawable.animals_bear, R.raw.animals_bear));
            words.add(new WordItem(getString(R.string.animals_wolf), "lobo", R.drawable.animals_wolf, R.raw.animals_wolf));
            words.add(new WordItem(getString(R.string.animals_crocodile), "cocodrilo", R.drawable.animals_crocodile, R.raw.animals_crockodile));
            words.add(new WordItem(getString(R.string.animals_tiger), "tigre", R.drawable.animals_tiger, R.raw.animals_tiger));
            words.add(new WordItem(getString(R.string.animals_lion), "león", R.drawable.animals_lion, R.raw.animals_lion));
            words.add(new WordItem(getString(R.string.animals_shark), "tiburón", R.drawable.animals_shark, R.raw.animals_shark));

            // This branch reads the upgrade flag straight from preferences, while the feminine
            // branch below compares purchaseStatus instead.
            String currentSDate = preferences.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
            String compareValue = "GoldVersion";


            if (!currentSDate.equals(compareValue)) {
                // The upsell row is appended last so that its position equals the row count minus
                // one, which is how the click handler recognises it. Its audio resource still
                // plays when it is tapped.
                words.add(new WordItem(getString(R.string.go_gold_inside_category_txt), getString(R.string.to_add_new_words), R.drawable.new_words_add, R.raw.new_words_open));
            } else {
                words.add(new WordItem(getString(R.string.animals_jellyfish), "medusa", R.drawable.animals_jellyfish, R.raw.animals_jellyfish));
                words.add(new WordItem(getString(R.string.animals_octopus), "pulpo", R.drawable.animals_octopus, R.raw.animals_octopus));
                words.add(new WordItem(getString(R.string.animals_pinguin), "pingüino", R.drawable.animals_pinguin, R.raw.animals_pinguin));
                words.add(new WordItem(getString(R.string.animals_parrot), "loro", R.drawable.animals_parrot, R.raw.animals_parrot));
                words.add(new WordItem(getString(R.string.animals_eagle), "aguila", R.drawable.animals_eagle, R.raw.animals_eagle));
                words.add(new WordItem(getString(R.string.animals_owl), "búho", R.drawable.animals_owl, R.raw.animals_owl));
                words.add(new WordItem(getString(R.string.animals_chicken), "gallina", R.drawable.animals_chicken, R.raw.animals_chicken));
                words.add(new WordItem(getString(R.string.animals_turkey), "pavo", R.drawable.animals_turkey, R.raw.animals_turkey));
                words.add(new WordItem(getString(R.string.animals_ostrich), "avestruz", R.drawable.animals_ostrich, R.raw.animals_ostrich));
                words.add(new WordItem(getString(R.string.animals_kangoroo), "canguro", R.drawable.animals_kangoroo, R.raw.animals_kangaroo));
                words.add(new WordItem(getString(R.string.animals_bat), "murciélago", R.drawable.animals_bat, R.raw.animals_bat));
                words.add(new WordItem(getString(R.string.animals_lizard), "lagarto", R.drawable.animals_lizard, R.raw.animals_lizard));
                words.add(new WordItem(getString(R.string.animals_frog), "rana", R.drawable.animals_frog, R.raw.animals_frog));
                words.add(new WordItem(getString(R.string.animals_bee), "abeja", R.drawable.animals_bee, R.raw.animals_bee));
                words.add(new WordItem(getString(R.string.animals_butterfly), "mariposa", R.drawable.animals_butterfly, R.raw.animals_butterfly));
                words.add(new WordItem(getString(R.string.animals_ant), "hormiga", R.drawable.animals_ant, R.raw.animals_ant));
                words.add(new WordItem(getString(R.string.animals_spider), "araña", R.drawable.animals_spider, R.raw.animals_spider));
                words.add(new WordItem(getString(R.string.animals_scorpion), "escorpión", R.drawable.animals_scorpion, R.raw.animals_scorpion));
            }

        } else {

            // Mirrors the masculine set row for row with the feminine string resources and the _f
            // audio files. It reuses the same drawables, so both lists show identical pictures.
            words.add(new WordItem(getString(R.string.animals_cat_f), "gata", R.drawable.animals_cat, R.raw.animals_cat_f));
            words.add(new WordItem(getString(R.string.animals_dog_f), "perra", R.drawable.animals_dog, R.raw.animals_dog_f));
            words.add(new WordItem(getString(R.string.animals_horse_f), "caballo", R.drawable.animals_horse, R.raw.animals_horse_f));
            words.add(new WordItem(getString(R.string.animals_cow_f), "vaca", R.drawable.animals_cow, R.raw.animals_cow_f));
            words.add(new WordItem(getString(R.string.animals_camel_f), "camella", R.drawable.animals_camel, R.raw.animals_camel_f));
            words.add(new WordItem(getString(R.string.animals_sheep_f), "oveja", R.drawable.animals_sheep, R.raw.animals_sheep_f));
            words.add(new WordItem(getString(R.string.animals_goat_f), "cabra", R.drawable.animals_goat, R.raw.animals_goat_f));
            words.add(new WordItem(getString(R.string.animals_donkey_f), "burra", R.drawable.animals_donkey, R.raw.animals_donkey_f));
            words.add(new WordItem(getString(R.string.animals_rooster_f), "gallo", R.drawable.animals_rooster, R.raw.animals_rooster_f));
            words.add(new WordItem(getString(R.string.animals_rabbit_f), "coneja", R.drawable.animals_rabbit, R.raw.animals_rabbit_f));
            words.add(new WordItem(getString(R.string.animals_mouse_f), "ratón", R.drawable.animals_mouse, R.raw.animals_mouse_f));
            words.add(new WordItem(getString(R.string.animals_snake_f), "serpiente", R.drawable.animals_snake, R.raw.animals_snake_f));
            words.add(new WordItem(getString(R.string.animals_fox_f), "zorra", R.drawable.animals_fox, R.raw.animals_fox_f));
            words.add(new WordItem(getString(R.string.animals_hedgehog_f), "erizo", R.drawable.animals_hedgehog, R.raw.animals_hedgedog_f));
            words.add(new WordItem(getString(R.string.animals_elefant_f), "elefante", R.drawable.animals_elephant, R.raw.animals_elefant_f));
            words.add(new WordItem(getString(R.string.animals_bird_f), "pájaro", R.drawable.animals_bird, R.raw.animals_bird_f));
            words.add(new WordItem(getString(R.string.animals_peacock_f), "pavo real", R.drawable.animals_peacock, R.raw.animals_peacock_f));
            words.add(new WordItem(getString(R.string.animals_monkey_f), "mona", R.drawable.animals_monkey, R.raw.animals_monkey_f));
            words.add(new WordItem(getString(R.string.animals_turtle_f), "tortuga", R.drawable.animals_turtle, R.raw.animals_turtle_f));
            words.add(new WordItem(getString(R.string.animals_giraffe_f), "jirafa ", R.drawable.animals_giraffe, R.raw.animals_jirafffe_f));
            words.add(new WordItem(getString(R.string.animals_bear_f), "oso", R.drawable.animals_bear, R.raw.animals_bear_f));
            words.add(new WordItem(getString(R.string.animals_wolf_f), "loba", R.drawable.animals_wolf, R.raw.animals_wolf_f));
            words.add(new WordItem(getString(R.string.animals_crocodile_f), "cocodrilo", R.drawable.animals_crocodile, R.raw.animals_crockodile_f));
            words.add(new WordItem(getString(R.string.animals_tiger_f), "tigre", R.drawable.animals_tiger, R.raw.animals_tiger_f));
            words.add(new WordItem(getString(R.string.animals_lion_f), "león", R.drawable.animals_lion, R.raw.animals_lion_f));
            words.add(new WordItem(getString(R.string.animals_shark_f), "tiburón", R.drawable.animals_shark, R.raw.animals_shark_f));

            // The upgrade check here compares purchaseStatus, not the preference read in the
            // masculine branch. The click handler also compares purchaseStatus when deciding
            // whether the last row opens the premium dialog.
            String currentSDate = purchaseStatus;
            String compareValue = "GoldVersion";


            // As in the masculine branch, the upsell row is added last so the click handler can
            // find it at the last position.
            if (!currentSDate.equals(compareValue)) {
                words.add(new WordItem(getString(R.string.go_gold_inside_category_txt), getString(R.string.to_add_new_words), R.drawable.new_words_add, R.raw.new_words_open));
            } else {
                words.add(new WordItem(getString(R.string.animals_jellyfish_f), "medusa", R.drawable.animals_jellyfish, R.raw.animals_jellyfish_f));
                words.add(new WordItem(getString(R.string.animals_octopus_f), "pulpo", R.drawable.animals_octopus, R.raw.animals_octopus_f));
                words.add(new WordItem(getString(R.string.animals_pinguin_f), "pingüina", R.drawable.animals_pinguin, R.raw.animals_pinguin_f));
                words.add(new WordItem(getString(R.string.animals_parrot_f), "lora", R.drawable.animals_parrot, R.raw.animals_parrot_f));
                words.add(new WordItem(getString(R.string.animals_eagle_f), "aguila", R.drawable.animals_eagle, R.raw.animals_eagle_f));
                words.add(new WordItem(getString(R.string.animals_owl_f), "búho", R.drawable.animals_owl, R.raw.animals_owl_f));
                words.add(new WordItem(getString(R.string.animals_chicken_f), "gallina", R.drawable.animals_chicken, R.raw.animals_chicken_f));
                words.add(new WordItem(getString(R.string.animals_turkey_f), "pava", R.drawable.animals_turkey, R.raw.animals_turkey_f));
                words.add(new WordItem(getString(R.string.animals_ostrich_f), "avestruz", R.drawable.animals_ostrich, R.raw.animals_ostrich_f));
                words.add(new WordItem(getString(R.string.animals_kangoroo_f), "canguro", R.drawable.animals_kangoroo, R.raw.animals_kangaroo_f));
                words.add(new WordItem(getString(R.string.animals_bat_f), "murciélago", R.drawable.animals_bat, R.raw.animals_bat_f));
                words.add(new WordItem(getString(R.string.animals_lizard_f), "lagartija", R.drawable.animals_lizard, R.raw.animals_lizard_f));
                words.add(new WordItem(getString(R.string.animals_frog_f), "rana", R.drawable.animals_frog, R.raw.animals_frog_f));
                words.add(new WordItem(getString(R.string.animals_bee_f), "abeja", R.drawable.animals_bee, R.raw.animals_bee_f));
                words.add(new WordItem(getString(R.string.animals_butterfly_f), "mariposa", R.drawable.animals_butterfly, R.raw.animals_butterfly_f));
                words.add(new WordItem(getString(R.string.animals_ant_f), "hormiga", R.drawable.animals_ant, R.raw.animals_ant_f));
                words.add(new WordItem(getString(R.string.animals_spider_f), "araña", R.drawable.animals_spider, R.raw.animals_spider_f));
                words.add(new WordItem(getString(R.string.animals_scorpion_f), "escorpión", R.drawable.animals_scorpion, R.raw.animals_scorpion_f));

            }
        }


        // Make the {@link ListView} use a {@link WordListAdapter}, so that the
        // {@link ListView} will display list items for each {@link WordItem} in the list.
        ListView listView = findViewById(R.id.list);

        // The modern layout passes white as the adapter colour, and the classic layout passes the
        // animals category colour.
        WordListAdapter adapter;
        if (themeHelper.isModernLayout()) {
            adapter = new WordListAdapter(this, words, R.color.white);
            listView.setAdapter(adapter);
        } else if (!themeHelper.isModernLayout()) {
            adapter = new WordListAdapter(this, words, R.color.category_animals);
            listView.setAdapter(adapter);
        }

        // Set a click listener to play the audio when the list item is clicked on
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Highlights the tapped row in modern mode, opens the premium dialog if the tapped row
            // is the upsell row, and then plays the word's audio in a fresh MediaPlayer.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These views belong to the tapped row. Because list rows are recycled, the colour
                // reset scheduled below acts on whatever row the view shows 2400 ms later.
                final TextView defaultText = view.findViewById(R.id.default_w);
                final TextView hebrewText = view.findViewById(R.id.hebrew_w);

                if (themeHelper.isModernLayout()) {

                    // Built only to read getCount(), which equals words.size(). For the 27-row
                    // list without the upgrade, the last position is 26.
                    final ArrayAdapter<WordItem> genderChange = new WordListAdapter(AnimalsActivity.this, words, R.color.white);

                    // The highlight is cleared after 2400 ms, or earlier when the audio finishes,
                    // whichever comes first.
                    defaultText.setTextColor(Color.parseColor("#C78B2F"));
                    hebrewText.setTextColor(Color.parseColor("#C78B2F"));


                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {

                        @Override
                        public void run() {


                            defaultText.setTextColor(Color.parseColor("#403B3B"));

                            hebrewText.setTextColor(Color.parseColor("#403B3B"));


                        }
                    }, 2400);


                    // the last item opens the premium offer
                    if (!purchaseStatus.equals("GoldVersion")) {

                        // The last row counts as the upsell row only when purchaseStatus is not
                        // "GoldVersion". With the upgrade, the last row is an ordinary word.
                        if (genderChange.getCount() - 1 == position) {

                            // The dialog opens 50 ms after the tap, so the tap's audio starts
                            // playing before the dialog's own 400 ms build delay begins.
                            Handler h2 = new Handler();
                            h2.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    showPremiumDialog();
                                }
                            }, 50);
                        }
                    }

                } else if (!themeHelper.isModernLayout()) {

                    // Classic mode applies no highlight, but it uses the same last-position test
                    // to open the premium dialog.
                    final ArrayAdapter<WordItem> genderChange = new WordListAdapter(AnimalsActivity.this, words, R.color.category_animals);



                    if (!purchaseStatus.equals("GoldVersion")) {

                        if (genderChange.getCount() - 1 == position) {

                            Handler h2 = new Handler();
                            h2.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    showPremiumDialog();
                                }
                            }, 50);
                        }
                    }
                }

                // Get the {@link Word} object at the given position the user clicked on
                WordItem word = words.get(position);

                // Set before playback starts, on every tap, including taps on the upsell row.
                soundStarted = 1;
                //Release the media player if it currently exists because we are about to
                // play a different sound file
                releaseMediaPlayer();

                // Create and setup the {@link MediaPlayer} for the audio resource associated
                // with the current word
                mediaPlayer = MediaPlayer.create(AnimalsActivity.this, word.getAudioResourceId());

                // Start the audio file
                mediaPlayer.start();

                // setup a listener on the media player, so that we can stop and release the
                // media player once the sound has finished playing.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Now that the sound file has finished playing, release the media player resources.
                        releaseMediaPlayer();
                        // Each playback that reaches its end counts toward the score. A playback
                        // cut short by another tap or by onStop releases the player without
                        // counting.
                        updateTotalScore();
                        // Resets the modern-mode highlight as soon as the audio ends, before the
                        // 2400 ms fallback runs.
                        if (themeHelper.isModernLayout()) {


                            defaultText.setTextColor(Color.parseColor("#403B3B"));

                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }


                    }
                });


            }

        });

        // Flips the stored gender choice, swaps the icon, shows a confirmation toast and restarts
        // this activity so onCreate rebuilds the list for the new gender.
        genderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;

                // Reads the stored value instead of the local flag from onCreate, so repeated taps
                // always invert the current setting.
                if(preferences.getBoolean("animals_male", true)) {

                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("animals_male", false);
                    // apply updates the in-memory preferences immediately, so the activity started
                    // below already reads the new value even though the disk write is still
                    // pending.
                    editor.apply();

                    try {


                        // Created again so the icon matches the layout mode currently stored.
                        themeHelper = new LayoutModeChecker(AnimalsActivity.this);

                        if (themeHelper.isModernLayout()) {
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman_black);

                        } else if (!themeHelper.isModernLayout()) {
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_woman);
                        }

                        // The toast combines the category title with the message about switching
                        // to feminine. The catch repeats it unstyled when the toast view cannot be
                        // restyled.
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.Animals) + " " + getString(R.string.numb_b_c_to_fem), Toast.LENGTH_LONG);

                        View view = toast.getView();
                        view.setBackgroundResource(R.drawable.toast_background_colored);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(getResources().getColor(R.color.colorWhite));
                        toast.show();
                    } catch (Exception e) {
                        Toast.makeText(AnimalsActivity.this, getString(R.string.Animals) + " " + getString(R.string.numb_b_c_to_fem), Toast.LENGTH_LONG).show();
                    }
                    // A new instance is started before this one finishes, so the rebuilt list
                    // replaces the screen without going back to the previous activity.
                    intent = new Intent(AnimalsActivity.this, AnimalsActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The reverse branch stores true and switches to the masculine icon and
                    // message, and it restarts the activity the same way.
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("animals_male", true);
                    editor.apply();

                    try {

                        themeHelper = new LayoutModeChecker(AnimalsActivity.this);

                        if (themeHelper.isModernLayout()) {
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_men_black);

                        } else if (!themeHelper.isModernLayout()) {
                            genderButton.setImageResource(R.drawable.change_numb_gend_eng_men);
                        }

                        Toast toast = Toast.makeText(getApplicationContext(),  getString(R.string.Animals) + " " +getString(R.string.numb_b_c_to_masc), Toast.LENGTH_LONG);

                        View view = toast.getView();
                        view.setBackgroundResource(R.drawable.toast_background_colored);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(getResources().getColor(R.color.colorWhite));
                        toast.show();
                    } catch (Exception e) {
                        Toast.makeText(AnimalsActivity.this, getString(R.string.Animals) + " " +getString(R.string.numb_b_c_to_masc), Toast.LENGTH_LONG).show();
                    }
                    intent = new Intent(AnimalsActivity.this, AnimalsActivity.class);
                    startActivity(intent);
                    finish();
                }


            }
        });


    }

    /**
     * Releasing the player here stops any playing word when the activity leaves the screen. Its
     * completion listener then never fires, so that playback does not count toward the score.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releaseMediaPlayer();
    }


}
