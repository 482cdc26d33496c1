/*
 * Shows the Countries vocabulary list and sells the premium upgrade from it. onCreate picks a
 * layout, builds WordItem rows (translated name, Spanish name, image, audio) and hands them to
 * WordListAdapter; tapping a row plays its audio, and every fourth finished playback adds one
 * point to a saved total score. Extra rows appear only when a preference holds "GoldVersion";
 * otherwise a final upsell row opens a premium dialog. initBilling must run before any purchase
 * handler, because all of them use billingClient3, and purchase results return through
 * onPurchasesUpdated, which acknowledges, stores the gold flag and restarts the app.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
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
 * The activity acts as the billing client's purchase listener (setListener(this)) and as the click
 * listener for the settings, quiz and flash buttons (setOnClickListener(this)), so
 * onPurchasesUpdated and onClick below are entry points called by the framework.
 */
public class CountriesActivity extends WordsLearningActivity {



    /**
     * Decides between the modern and classic layouts; it is read again inside the row click
     * handler, so the highlight and reset colours follow the same choice as the list.
     */
    public LayoutModeChecker themeHelper;
    /**
     * Holds at most one player; stopSound releases it before a new one is created, so two clips
     * never overlap.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Reassigned from the default preferences each time addTotalScore or activateGoldVersion runs,
     * so it has no value before one of them is called.
     */
    public SharedPreferences preferences;

    /**
     * Title view set to the category name; clicking it also goes back to WordsLearningActivity.
     */
    TextView titleView;
    ImageView settingsButton, flashButton, quizButton;

    /**
     * The dialog views below are looked up each time showPremiumDialog or showPricingSheet builds
     * its layout, so they point to the most recently shown dialog.
     */
    TextView closePopupButton;
    TextView yearlyPriceText3;
    TextView sixMonthsMonthlyPriceText;
    RelativeLayout monthlyPlanLayout3;
    ConstraintLayout sixMonthsPlanLayout3;
    ConstraintLayout yearlyPlanLayout3;
    /**
     * Price strings stay null until a subscription details query returns; the dialogs read them
     * and put them into their text.
     */
    String monthlyPrice3;
    String sixMonthsMonthlyPrice;
    String yearlyPrice3;
    String presentInMonthHalfYearlyPrice;
    String presentInMonthYearlyPrice;




    /**
     * Only every fourth call saves anything: with sessionCounter at 3, the call raises it to 4,
     * resets it to 0 and saves the score plus one (7 becomes 8). Calls 1 to 3 only raise the
     * counter.
     */
    private void addTotalScore() {
        // The counter is a static field on AdjectivesActivity, so its count carries over between
        // instances of this screen.
        AdjectivesActivity.sessionCounter++;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0; // сбрасываем счетчик
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int savedScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            savedScore++; // увеличиваем счет
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), savedScore);
            // commit writes to disk synchronously, so the new score is already stored when the
            // method returns.
            editor.commit();
        }
    }

    /**
     * Safe to call repeatedly: after the first call the field is null, so later calls do nothing.
     */
    private void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release(); // Освобождаем ресурсы, связанные с MediaPlayer
            mediaPlayer = null; // Обнуляем ссылку, чтобы сборщик мусора мог его удалить
        }
    }

    /**
     * Completion handler that releases the clip and credits the score; the row click handler
     * installs its own listener that does the same and also resets the highlight colours.
     */
    private MediaPlayer.OnCompletionListener soundCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            stopSound();
            addTotalScore();
        }
    };

    /**
     * Click handler with an empty body; assigning it to a view stops clicks on that view from
     * reaching anything else.
     */
    private View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ничего не делаем
        }
    };



    /**
     * Built in initBilling from onCreate; every query and purchase flow in this class goes through
     * this client.
     */
    private BillingClient billingClient3;


    // Идентификаторы продуктов
    private ArrayList<String> productIds = new ArrayList<>();

    // Подтверждение покупки
    private void consumePurchase(String purchaseToken) {
        // The purchase is acknowledged rather than consumed, so it stays owned by the user; the
        // token comes straight from the Purchase passed to onPurchasesUpdated.
        AcknowledgePurchaseParams consumeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();

        // The response listener reads the code and message without acting on them, so an
        // acknowledgement failure changes nothing in the app.
        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                billingResult.getResponseCode();
                billingResult.getDebugMessage();
            }
        };

        // Runs asynchronously; onPurchasesUpdated goes on to unlock the gold version without
        // waiting for this result.
        billingClient3.acknowledgePurchase(consumeParams, listener);
    }

    /**
     * apply writes the flag in the background; the 2000 ms delay before the restart gives that
     * write time to finish, so the restarted onCreate reads "GoldVersion" and adds the extra
     * country rows.
     */
    private void activateGoldVersion() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(getString(R.string.checkifgoldversion), "GoldVersion");
        ed.apply();

        // The Handler is bound to the calling thread's looper, so this method must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartApp();
            }
        }, 2000);
    }

    /**
     * Called by the billing client after a purchase flow ends. On OK, each purchase in the
     * PURCHASED state is acknowledged if needed, thanked with a toast and unlocks the gold
     * version. A cancel shows nothing, an already-owned item shows a notice, and any other code
     * shows the payments-not-supported toast.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // purchases can be null even when the response is OK, so the loop runs only when both
        // checks pass.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases, for example ones still waiting for payment, are skipped and
                // unlock nothing until a later update reports them as PURCHASED.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // Подтверждение покупки
                if (!purchase.isAcknowledged()) {
                    // Only purchases not yet acknowledged are sent, so a repeated update for the
                    // same purchase does not acknowledge it twice.
                    consumePurchase(purchase.getPurchaseToken());
                }
                // Здесь разблокируем функции приложения
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CountriesActivity.this, R.string.thanks_for_your_support, Toast.LENGTH_LONG).show();
                    }
                });
                // Runs once for each purchased item in the list, so several items each schedule
                // their own restart 2000 ms later.
                activateGoldVersion();
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Пользователь отменил покупку
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Уведомление пользователя о том, что он уже владеет этим продуктом
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CountriesActivity.this, "Item Already Purchased", Toast.LENGTH_LONG).show();
                }
            });
            Log.e("TAG", "Item Already Purchased ${purchases?.size}");

        } else {
            // Платежи не поддерживаются
            Toast.makeText(CountriesActivity.this, "Payments are NOT SUPPORTED in your Google Play account", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Queries the in-app product details for productIds, but only once the client reports it is
     * ready; initBilling calls it after setup succeeds.
     */
    private void loadInAppDetails() {
        if (billingClient3.isReady()) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                    .setSkusList(productIds)
                    .setType("inapp");

            billingClient3.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // Entries are looked at only when the response is OK and the list is not
                    // empty.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            // Данные о товарах здесь пока не используются
                        }
                    }
                }
            });
        }
    }

    /**
     * Shrinks the view to 70% over 100 ms and then scales it back to full size. The plan handlers
     * wait 300 ms before their billing query, so the press animation plays before the purchase
     * screen appears.
     */
    private void animateClick(View view) {
        view.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1.0f).scaleY(1.0f);
            }
        });
    }

    // Метод логики перезапуска работы приложения
    private void restartApp() {
        // Gets the launcher intent for this app's own package; with FLAG_ACTIVITY_CLEAR_TOP, any
        // activities above it in the task are cleared, so the app comes back through its start
        // screen and rebuilds its lists.
        Intent i = CountriesActivity.this.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(CountriesActivity.this.getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Builds the client with pending purchases turned on and this activity as the purchase
     * listener, then connects. Every later billing call depends on this connection, and the
     * handlers check isReady before using it.
     */
    private void initBilling() {
        billingClient3 = BillingClient.newBuilder(this)
                .enablePendingPurchases() // включение отложенных покупок
                .setListener(this)
                .build();
        // Connecting is asynchronous; the product details are loaded only when setup reports OK.
        billingClient3.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Клиент готов
                    loadInAppDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Each click queries subscription details for all productIds and launches the purchase flow
     * for the entry whose SKU is "premium_vers"; nothing happens if the client is not ready or the
     * query returns no entries.
     */
    private View.OnClickListener purchaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Проверяем, готов ли billingClient
            if (billingClient3.isReady()) {
                // Создаем запрос на получение данных о продуктах
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                        .setSkusList(productIds)
                        .setType("subs");

                billingClient3.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // Проверяем, успешно ли выполнен запрос и не пустой ли список продуктов

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                            // Проходим по всем продуктам, чтобы найти нужный
                            for (SkuDetails skuDetails : skuDetailsList) {
                                Log.e("inapp", "step2");
                                // Every returned entry is logged, but a purchase flow starts only
                                // for the matching SKU, so at most one flow starts per click
                                // unless the list holds duplicates.
                                if (skuDetails.getSku().equals("premium_vers")) {
                                    Log.e("inapp", "step3");
                                    // Запрашиваем покупку продукта
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();

                                    // Запускаем процесс покупки
                                    billingClient3.launchBillingFlow(CountriesActivity.this, billingFlowParams);
                                }
                            }
                        }
                    }
                });
            }
        }
    };


    /**
     * Opens a bottom sheet with the other plans, dark or bright according to the
     * "pricing_theme_black" preference. It fills in the yearly and six-month prices from the
     * fields and gives each plan a click handler that starts a purchase flow for its own SKU.
     */
    private void showPricingSheet() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Получение текущего значения "pricing_theme_black"
        boolean isBlackTheme = prefs.getBoolean("pricing_theme_black", false);

        // Выбор лейаута для BottomSheet в зависимости от isBlackTheme
        int layoutId = isBlackTheme ? R.layout.bottom_sheet_price_dark_dialog : R.layout.bottom_sheet_price_bright_dialog;

        // The layout must be set before the findViewById calls below, because they search the
        // sheet's content.
        bottomSheetDialog.setContentView(layoutId);

        // Инициализация TextViews с ценами
        yearlyPriceText3 = bottomSheetDialog.findViewById(R.id.txt_price_yearly);
        // The prices come from the last subscription query; if none has returned yet the fields
        // are null and TextView shows empty text.
        sixMonthsMonthlyPriceText = bottomSheetDialog.findViewById(R.id.txt_six_months_monthly);

        // Установка текста ценами
        yearlyPriceText3.setText(yearlyPrice3);
        sixMonthsMonthlyPriceText.setText(sixMonthsMonthlyPrice);

        // The layout may lack this view, so the click handler is attached only when it is found.
        sixMonthsPlanLayout3 = bottomSheetDialog.findViewById(R.id.six_months_plan_btn_rl);
        if (sixMonthsPlanLayout3 != null){
            sixMonthsPlanLayout3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Проверяем, готов ли billingClient
                    if (billingClient3.isReady()) {
                        // The click is ignored entirely while the client is not ready, so the
                        // press animation plays only for clicks that can reach the purchase step.
                        Log.e("inapp", "step1");
                        animateClick(sixMonthsPlanLayout3);
                        // The 300 ms delay lets the press animation run before the query and the
                        // purchase screen begin.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Создаем запрос на получение данных о продуктах
                                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                                        .setSkusList(productIds)
                                        .setType("subs");

                                billingClient3.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                        // Проверяем, успешно ли выполнен запрос и не пустой ли список продуктов

                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                                            // Проходим по всем продуктам, чтобы найти нужный
                                            for (SkuDetails skuDetails : skuDetailsList) {
                                                Log.e("inapp", "step2");
                                                // The half-year plan buys only the SKU
                                                // "pro_vers_subscribtion_half_year"; other returned
                                                // entries are logged and passed over.
                                                if (skuDetails.getSku().equals("pro_vers_subscribtion_half_year")) {
                                                    Log.e("inapp", "step3");
                                                    // Запрашиваем покупку продукта
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();

                                                    // Запускаем процесс покупки
                                                    billingClient3.launchBillingFlow(CountriesActivity.this, billingFlowParams);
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

        // Same null guard and flow as the six-month plan, here matching
        // "pro_vers_subscribtion_yearly".
        yearlyPlanLayout3 = bottomSheetDialog.findViewById(R.id.yearly_plan_btn_rl);
        if (yearlyPlanLayout3 != null) {
            yearlyPlanLayout3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Проверяем, готов ли billingClient

                    if (billingClient3.isReady()) {

                        animateClick(yearlyPlanLayout3);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("inapp", "step1");
                                // Создаем запрос на получение данных о продуктах
                                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                                        .setSkusList(productIds)
                                        .setType("subs");

                                billingClient3.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                        // Проверяем, успешно ли выполнен запрос и не пустой ли список продуктов

                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                                            // Проходим по всем продуктам, чтобы найти нужный
                                            for (SkuDetails skuDetails : skuDetailsList) {
                                                Log.e("inapp", "step2");
                                                if (skuDetails.getSku().equals("pro_vers_subscribtion_yearly")) {
                                                    Log.e("inapp", "step3");
                                                    // Запрашиваем покупку продукта
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();

                                                    // Запускаем процесс покупки
                                                    billingClient3.launchBillingFlow(CountriesActivity.this, billingFlowParams);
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

        // Looks up the monthly text view in premiumDialog, the dialog shown behind the sheet, and
        // rewrites its "only … a month" line with the current monthly price.
        TextView justForAmomth = premiumDialog.findViewById(R.id.just_for_amouth);
        String text = null;
        text = getString(R.string.only) + " " + monthlyPrice3 + " " + getString(R.string.a_month);
        justForAmomth.setText(text);

        // Shown last, after all handlers are attached, so no plan can be tapped before its
        // listener exists.
        bottomSheetDialog.show();

    }

    /**
     * Two stages. Right away, a user without the gold flag triggers a price query and a gold user
     * gets a "have premium" toast. Then, 400 ms later in both cases, the full-screen premium
     * dialog is built and shown 100 ms after that, and one second after the build the prices are
     * fetched again if they are still missing.
     */
    private void showPremiumDialog() {
        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key returns the default string, which never equals "GoldVersion", so a
            // fresh install is treated as not gold.
            String retrievedValue = prefs.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

            if (!retrievedValue.equals("GoldVersion")) {
                // These five SKUs are queried as subscriptions; their prices are read back by
                // position in the callback below.
                List<String> skuList = new ArrayList<>();
                skuList.add("premium_vers");
                skuList.add("pro_vers_subscribtion_half_year");
                skuList.add("pro_vers_subscribtion_yearly");
                skuList.add("present_inmonth_half_yearly_price");
                skuList.add("present_inmonth_yearly_price");

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType("subs");

                billingClient3.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                        // The prices are taken by index from the returned list: 0 to monthly, 1 to
                        // six-month, 2 to yearly, 3 and 4 to the two present-in-month fields. The
                        // callback needs at least five entries, and the surrounding try does not
                        // cover it because it runs later.
                        SkuDetails skuDetails = skuDetailsList.get(0);
                        SkuDetails skuDetails2 = skuDetailsList.get(1);
                        SkuDetails skuDetails3 = skuDetailsList.get(2);
                        SkuDetails skuDetails4 = skuDetailsList.get(3);
                        SkuDetails skuDetails5 = skuDetailsList.get(4);

                        monthlyPrice3 = skuDetails.getPrice();
                        sixMonthsMonthlyPrice = skuDetails2.getPrice();
                        yearlyPrice3 = skuDetails3.getPrice();
                        presentInMonthHalfYearlyPrice = skuDetails4.getPrice();
                        presentInMonthYearlyPrice = skuDetails5.getPrice();

                    }
                });

            } else {
                // Styles the toast through getView, which can return null on newer Android
                // versions; the resulting exception is caught and a plain toast is shown instead.
                try {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.have_premium), Toast.LENGTH_LONG);
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.toast_background_colored);
                    TextView toastMessage = toastView.findViewById(android.R.id.message);
                    toastMessage.setTextColor(getResources().getColor(R.color.colorWhite));
                    toast.show();

                } catch (Exception e) {
                    Toast.makeText(this, R.string.have_premium,
                            Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The 400 ms delay gives the price query a head start, so the monthly price may already be
        // set when the dialog text is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The swipe dialog style is used from Lollipop on, and a translucent no-title
                // theme below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    premiumDialog = new Dialog(CountriesActivity.this, R.style.SwipeDialog);
                } else {
                    premiumDialog = new Dialog(CountriesActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                }

                // Must come before setContentView; the framework rejects window features requested
                // after content is set.
                premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // Получаем значение настройки "pricing_theme_black"
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CountriesActivity.this);
                boolean isBlackTheme = prefs.getBoolean("pricing_theme_black", false);

                // В зависимости от значения настройки, выбираем соответствующий layout
                if (isBlackTheme) {
                    premiumDialog.setContentView(R.layout.dialog_premium_black);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        // This flag is required for setStatusBarColor to take effect; the status
                        // bar colour is set to match the dark or light layout.
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.color_black));
                    }
                } else {
                    premiumDialog.setContentView(R.layout.dialog_premium);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    }
                }
                // Centres the window, clears the blur-behind flag and stretches the window to the
                // full screen, so the layout's own background covers the activity.
                Window window = premiumDialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(layoutParams);
                premiumDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                closePopupButton = premiumDialog.findViewById(R.id.close_popup);
                monthlyPlanLayout3 = premiumDialog.findViewById(R.id.monthly_plan_btn_rl);

                // Built from whatever monthlyPrice3 holds now; if the query has not returned,
                // string concatenation inserts the word "null", and the one-second recheck below
                // replaces the text once prices arrive.
                TextView justForAmomth = premiumDialog.findViewById(R.id.just_for_amouth);
                String text = null;
                text = getString(R.string.only) + " " + monthlyPrice3 + " " + getString(R.string.a_month);
                justForAmomth.setText(text);

                // cancel closes the dialog; nothing else in the activity changes.
                closePopupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        premiumDialog.cancel();
                    }
                });


                //click on monhtly button
                monthlyPlanLayout3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Проверяем, готов ли billingClient

                        if (billingClient3.isReady()) {

                            animateClick(monthlyPlanLayout3);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("inapp", "step1");
                                    // Создаем запрос на получение данных о продуктах
                                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                                            .setSkusList(productIds)
                                            .setType("subs");

                                    billingClient3.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                            // Проверяем, успешно ли выполнен запрос и не пустой ли список продуктов

                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                                                // Проходим по всем продуктам, чтобы найти нужный
                                                for (SkuDetails skuDetails : skuDetailsList) {
                                                    Log.e("inapp", "step2");
                                                    if (skuDetails.getSku().equals("premium_vers")) {
                                                        Log.e("inapp", "step3");
                                                        // Запрашиваем покупку продукта
                                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetails)
                                                                .build();

                                                        // Запускаем процесс покупки
                                                        billingClient3.launchBillingFlow(CountriesActivity.this, billingFlowParams);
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


                // Opens the bottom sheet on top of this dialog without closing it, so cancelling
                // the sheet returns to the dialog.
                Button seeOtherPlans = premiumDialog.findViewById(R.id.see_other_plans);
                seeOtherPlans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPricingSheet();
                    }
                });


                // The window background is made transparent so that only the layout's own drawing
                // shows.
                premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (yearlyPrice3 != null && (yearlyPrice3.length() >= 10 & yearlyPrice3.length() <
                        12)) {

                } else if (yearlyPrice3 != null) {
                    yearlyPrice3.length();

                }

                // The dialog is shown 100 ms after it is built, once all its listeners and texts
                // are set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        premiumDialog.show();
                    }
                }, 100);
                // After one second the prices are fetched again if yearlyPrice3 is null or empty,
                // or monthlyPrice3 is empty. This query uses the seven productIds, and the
                // callback again reads the first five returned entries by position, so the mapping
                // follows the order of the returned list rather than productIds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Повторно запрашиваем цены, если они еще не загружены
                        if (yearlyPrice3 == null || yearlyPrice3.equals("") || yearlyPrice3.isEmpty() || monthlyPrice3.equals("") || monthlyPrice3.isEmpty()) {

                            // Создаем запрос на получение данных о продуктах
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                                    .setSkusList(productIds)
                                    .setType("subs");

                            billingClient3.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                                    SkuDetails skuDetails = skuDetailsList.get(0);
                                    SkuDetails skuDetails2 = skuDetailsList.get(1);
                                    SkuDetails skuDetails3 = skuDetailsList.get(2);
                                    SkuDetails skuDetails4 = skuDetailsList.get(3);
                                    SkuDetails skuDetails5 = skuDetailsList.get(4);

                                    monthlyPrice3 = skuDetails.getPrice();
                                    sixMonthsMonthlyPrice = skuDetails2.getPrice();
                                    yearlyPrice3 = skuDetails3.getPrice();
                                    presentInMonthHalfYearlyPrice = skuDetails4.getPrice();
                                    presentInMonthYearlyPrice = skuDetails5.getPrice();

                                    // Updates the monthly line in the dialog that is already on
                                    // screen once the prices have arrived.
                                    TextView justForAmomth = premiumDialog.findViewById(R.id.just_for_amouth);
                                    String text = getString(R.string.only) + " " + monthlyPrice3 + " " + getString(R.string.a_month);

                                    justForAmomth.setText(text);

                                }
                            });

                        }
                    }
                }, 1000);

            }
        }, 400);

    }






    /**
     * Order matters: the layout must be set before the findViewById calls, productIds must be
     * filled before initBilling, whose setup callback queries them, and the word list must be
     * finished before the adapter is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeHelper = new LayoutModeChecker(this);
        int contentViewLayoutId;
        // The modern and classic layouts must both contain the views looked up below (tv_name,
        // bt_back, list and the buttons), since the lookups do not depend on which one was chosen.
        if (themeHelper.isModernLayout()) {
            contentViewLayoutId = R.layout.word_list_layout_modern;
            setContentView(contentViewLayoutId);
        } else if (!themeHelper.isModernLayout()) {
            contentViewLayoutId = R.layout.word_list_layout;
            setContentView(contentViewLayoutId);
        }


        // Makes the hardware volume keys adjust the music stream, which MediaPlayer.create uses
        // for the word clips.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        themeHelper = new LayoutModeChecker(this);

        // The action bar may be absent under the current theme; the resulting exception is caught
        // and printed, and the screen carries on.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){

            System.out.println("Error " + e.getMessage());
        }
        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.Countries);

        // Opens WordsLearningActivity without finishing this one, so this screen stays in the back
        // stack below it.
        ImageView backButton = findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CountriesActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CountriesActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        // All three buttons use the activity itself as their listener; onClick below tells them
        // apart by view id.
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);


        // Seven ids queried as both in-app products and subscriptions; entries the store does not
        // recognise for a type are simply not returned.
        productIds.add("gold_version");
        productIds.add("buy_meal");
        productIds.add("premium_vers");
        productIds.add("pro_vers_subscribtion_half_year");
        productIds.add("pro_vers_subscribtion_yearly");
        productIds.add("present_inmonth_half_yearly_price");
        productIds.add("present_inmonth_yearly_price");


        // Started after productIds is filled, because the setup callback queries these ids.
        initBilling();


        // Create a list of words
        final ArrayList<WordItem> words = new ArrayList<WordItem>();
        // Each WordItem gets the translated name, the Spanish name, a flag image and an audio
        // clip; the order here is the order of the rows and of the positions used in the click
        // handler.
        words.add(new WordItem(getString(R.string.countries_usa),
                "Estados Unidos", R.drawable.countries_usa, R.raw.countries_usa));
        words.add(new WordItem(getString(R.string.countries_canada),
                "Canadá", R.drawable.countries_canada, R.raw.countries_canada));
        words.add(new WordItem(getString(R.string.countries_russia),
                "Rusia", R.drawable.countries_russia, R.raw.countries_russia));
        words.add(new WordItem(getString(R.string.countries_ukraine),
                "Ucrania", R.drawable.countries_ukraine, R.raw.countries_ukraine));
        words.add(new WordItem(getString(R.string.countries_australia),
                "Australia", R.drawable.countries_australia, R.raw.countries_australia));
        words.add(new WordItem(getString(R.string.countries_germany),
                "Alemania", R.drawable.countries_germany, R.raw.countries_germany));
        words.add(new WordItem(getString(R.string.countries_netherland),
                "Países Bajos", R.drawable.countries_netherland, R.raw.counrties_netherlands));
        words.add(new WordItem(getString(R.string.countries_spain),
                "España", R.drawable.countries_spain, R.raw.countries_spain));
        words.add(new WordItem(getString(R.string.countries_italy),
                "Italia", R.drawable.countries_italy, R.raw.counrties_italy));
        words.add(new WordItem(getString(R.string.countries_sweden),
                "Suecia", R.drawable.countries_sweden, R.raw.countries_sweden));
        words.add(new WordItem(getString(R.string.countries_greece),
                "Grecia", R.drawable.countries_greece, R.raw.counrties_greece));
        words.add(new WordItem(getString(R.string.countries_poland),
                "Polonia", R.drawable.countries_poland, R.raw.countries_poland));
        words.add(new WordItem(getString(R.string.countries_austria),
                "Austria", R.drawable.countries_austria, R.raw.counrties_austria));
        words.add(new WordItem(getString(R.string.countries_czech_republic),
                "República Checa", R.drawable.countries_czech_republic, R.raw.counrties_chezhrepub));
        words.add(new WordItem(getString(R.string.countries_england),
                "Inglaterra", R.drawable.countries_england, R.raw.countries_england));
        words.add(new WordItem(getString(R.string.countries_ireland),
                "Irlanda", R.drawable.countries_ireland, R.raw.countries_ireland));
        words.add(new WordItem(getString(R.string.countries_france),
                "Francia", R.drawable.countries_france, R.raw.countries_france));
        words.add(new WordItem(getString(R.string.countries_argentine),
                "Argentina", R.drawable.countries_argentine, R.raw.countries_argentine));
        words.add(new WordItem(getString(R.string.countries_brazil),
                "Brasil", R.drawable.countries_brazil, R.raw.countries_brasil));
        words.add(new WordItem(getString(R.string.countries_belarus),
                "Bielorrusia", R.drawable.countries_belarus, R.raw.countries_belarus));
        words.add(new WordItem(getString(R.string.countries_belgium),
                "Bélgica", R.drawable.countries_belgium, R.raw.countries_belgium));
        words.add(new WordItem(getString(R.string.countries_norway),
                "Noruega", R.drawable.countries_norway, R.raw.countries_norway));
        words.add(new WordItem(getString(R.string.countries_finland),
                "Finlandia", R.drawable.countries_finland, R.raw.countries_finland));
        words.add(new WordItem(getString(R.string.countries_portugal),
                "Portugal", R.drawable.countries_portugal, R.raw.countries_portugal));
        words.add(new WordItem(getString(R.string.countries_southkorea),
                "Corea del Sur", R.drawable.countries_southkorea, R.raw.countries_southkorea));
        words.add(new WordItem(getString(R.string.countries_turkey),
                "Turquía", R.drawable.countries_turkey, R.raw.countries_turkey));
        words.add(new WordItem(getString(R.string.countries_india),
                "India", R.drawable.countries_india, R.raw.counrties_india));
        words.add(new WordItem(getString(R.string.countries_mexico),
                "México", R.drawable.countries_mexico, R.raw.counrties_mexico));
        words.add(new WordItem(getString(R.string.countries_israel),
                "Israel", R.drawable.countries_israel, R.raw.countries_israel));
        words.add(new WordItem(getString(R.string.countries_phillipines),
                "Filipinas", R.drawable.countries_phillipines, R.raw.counrties_phillipines));
        words.add(new WordItem(getString(R.string.countries_japan),
                "Japón", R.drawable.countries_japan, R.raw.countries_japan));
        words.add(new WordItem(getString(R.string.countries_china),
                "China", R.drawable.countries_china, R.raw.countries_china));


        // The same flag that activateGoldVersion writes; it is read once here and captured by the
        // click handler, so a purchase only takes effect after the restart.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String retrievedValue = prefs.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

        // Without the gold flag, an upsell row is added as the last item instead of the extra
        // countries; the click handler recognises it by its position.
        if (!retrievedValue.equals("GoldVersion")) {
            words.add(new WordItem(getString(R.string.go_gold_inside_category_txt), getString(R.string.to_add_new_words), R.drawable.new_words_add, R.raw.new_words_open));
        }else {

        // Countries from here on are shown only to gold users.
        words.add(new WordItem(getString(R.string.countries_columbia),
                "Colombia", R.drawable.countries_columbia, R.raw.countries_columbia));
        words.add(new WordItem(getString(R.string.countries_cuba),
                "Cuba", R.drawable.countries_cuba, R.raw.countries_cuba));
        words.add(new WordItem(getString(R.string.countries_venezuela),
                "Venezuela", R.drawable.countries_venezuela, R.raw.countries_venezuela));
        words.add(new WordItem(getString(R.string.countries_peru),
                "Perú", R.drawable.countries_peru, R.raw.countries_peru));
        words.add(new WordItem(getString(R.string.countries_honduras),
                "Honduras", R.drawable.countries_honduras, R.raw.countries_honduras));
        words.add(new WordItem(getString(R.string.countries_cyprus),
                "Chipre", R.drawable.countries_cyprus, R.raw.countries_cyprus));
        words.add(new WordItem(getString(R.string.countries_denmark),
                "Dinamarca", R.drawable.countries_denmark, R.raw.countries_denmark));
        words.add(new WordItem(getString(R.string.countries_estonia),
                "Estonia", R.drawable.countries_estonia, R.raw.countries_estonia));
        words.add(new WordItem(getString(R.string.countries_hungary),
                "Hungría", R.drawable.countries_hungary, R.raw.countries_hungary));
        words.add(new WordItem(getString(R.string.countries_iceland),
                "Islandia", R.drawable.countries_iceland, R.raw.countries_iceland));
        words.add(new WordItem(getString(R.string.countries_ethiopia),
                "Etiopía", R.drawable.countries_ethiopia, R.raw.countries_ethiopia));
        words.add(new WordItem(getString(R.string.countries_emirates),
                "Emiratos Árabes Unidos", R.drawable.countries_emirates, R.raw.countries_uae));
        words.add(new WordItem(getString(R.string.countries_jordan),
                "Jordania", R.drawable.countries_jordan, R.raw.countries_jordan));
        words.add(new WordItem(getString(R.string.countries_egypt),
                "Egipto", R.drawable.countries_egypt, R.raw.countries_egypt));
        words.add(new WordItem(getString(R.string.countries_georgia),
                "Georgia", R.drawable.countries_georgia, R.raw.countries_georgia));
        words.add(new WordItem(getString(R.string.countries_bulgaria),
                "Bulgaria", R.drawable.countries_bulgaria, R.raw.countries_bulgary));
        words.add(new WordItem(getString(R.string.countries_lithuania),
                "Lituania", R.drawable.countries_lithuania, R.raw.countries_lithuania));
        words.add(new WordItem(getString(R.string.countries_latvia),
                "Latvia", R.drawable.countries_latvia, R.raw.countries_latvia));
        words.add(new WordItem(getString(R.string.countries_moldova),
                "Moldavia", R.drawable.countries_moldova, R.raw.countries_moldova));
        words.add(new WordItem(getString(R.string.countries_romania),
                "Rumanía", R.drawable.countries_romania, R.raw.countries_romania));
        words.add(new WordItem(getString(R.string.countries_kazakhstan),
                "Kazajistán", R.drawable.countries_kazakhstan, R.raw.countries_kazahstan));
        words.add(new WordItem(getString(R.string.countries_uzberistan),
                "Uzbekistán", R.drawable.countries_uzberistan, R.raw.countries_uzbekistan));

        }

        // Find the ListView object in the view hierarchy of the Activity.
        // There should be a ListView with the view ID called list, which is declared in the layout.
        int layoutColor;
        // The ListView with id list, found in whichever layout was set above.
        ListView listView = findViewById(R.id.list);
        WordListAdapter adapter;

        // The adapter gets white as its colour in the modern layout and the category colour in the
        // classic one.
        if (themeHelper.isModernLayout()) {
            layoutColor = R.color.white;
            adapter = new WordListAdapter(this, words, layoutColor);
             listView.setAdapter(adapter);

        } else if (!themeHelper.isModernLayout()) {
            layoutColor = R.color.color_countries;
            adapter = new WordListAdapter(this, words, layoutColor);
            listView.setAdapter(adapter);
        }


        // A tap highlights the row in the modern layout, opens the premium dialog if the tapped
        // row is the upsell row, and then plays that row's audio clip.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view,
                                    int position, long id) {
                // The two text views of the tapped row; the modern branch recolours them and puts
                // the colours back later.
                TextView engWord = view.findViewById(R.id.default_w);
                TextView hebWord = view.findViewById(R.id.hebrew_w);


                if (themeHelper.isModernLayout()) {
                    // The adapter is built over the same words list only to read getCount; in the
                    // non-gold list the last position is the upsell row.
                    WordListAdapter adapter = new WordListAdapter(CountriesActivity.this, words, R.color.white);
                    engWord.setTextColor(Color.parseColor("#833CE7"));
                    hebWord.setTextColor(Color.parseColor("#833CE7"));
                    // The highlight reverts after 3200 ms even if the clip is still playing; if
                    // the clip ends first, the completion listener reverts it earlier.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            engWord.setTextColor(Color.parseColor("#403B3B"));
                            hebWord.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 3200);
                        // Opens the dialog only when the user is not gold and the tapped position
                        // is the last row; the row's clip still plays below as well.
                        if (!retrievedValue.equals("GoldVersion") && adapter.getCount() - 1 == position) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPremiumDialog();
                                }
                            }, 50);
                        }
                } else if (!themeHelper.isModernLayout()) {
                    // The classic layout has no highlight; it only checks for the upsell row.
                    WordListAdapter adapter = new WordListAdapter(CountriesActivity.this, words, R.color.color_countries);
                    if (!retrievedValue.equals("GoldVersion") && adapter.getCount() - 1 == position) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showPremiumDialog();
                            }
                        }, 50);
                    }
                }

                WordItem word = words.get(position);
                // Releases any clip still playing, so a quick second tap cuts off the first clip
                // and its completion never counts toward the score.
                stopSound();
                // MediaPlayer.create returns a player that is already prepared, so start can be
                // called right away.
                mediaPlayer = MediaPlayer.create(CountriesActivity.this, word.getAudioResourceId());
                mediaPlayer.start();
                // The listener is set after start; a clip that finished before this line would not
                // trigger it.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopSound();
                        addTotalScore();

                        // In the modern layout the highlight is reset as soon as the clip ends,
                        // before the 3200 ms timer fires.
                        if (themeHelper.isModernLayout()) {
                            engWord.setTextColor(Color.parseColor("#403B3B"));
                            hebWord.setTextColor(Color.parseColor("#403B3B"));

                        }
                    }
                });
            }
        });


    }


    /**
     * Each button opens its screen and finishes this activity, so Back from there does not return
     * to the Countries list.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_settings:
                intent = new Intent(this, SettingsActivityNew.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_quiz:
                intent = new Intent(this, QuizPreActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * super finishes this activity, and WordsLearningActivity is then started fresh rather than
     * resumed from the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
    }

    /**
     * The clip is released when the activity is no longer visible, so audio does not go on in the
     * background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopSound();
    }

    /**
     * Every menu item, the home-up arrow included, opens WordsLearningActivity and reports the
     * item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
        return true;
    }
}
