/*
 * Shows two donation buttons and runs their in-app purchases through the billing library. onCreate
 * records the two product ids and starts the billing connection. Once setup succeeds, loadProducts
 * queries the product details and gives each button a click handler that launches the purchase
 * flow for its product, so the buttons do nothing until that query has answered. Results come back
 * through onPurchasesUpdated. A coffee purchase is consumed so it can be bought again. A meal
 * purchase is acknowledged and unlocks the gold version, both in a static flag and in the default
 * shared preferences.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class DonateActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Both buttons are found in onCreate but get click listeners only from the product-details
     * callback in loadProducts.
     */
    private Button mealButton, coffeeButton;
    private BillingClient billingClient;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Product ids sent to the details query; onCreate fills it before setupBillingClient needs it.
     */
    private ArrayList<String> productIds = new ArrayList<>();

    private void setupBillingClient() {
        // setListener(this) sends the result of every launched purchase flow to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient
                .startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Products load only after a successful setup; any other response code
                        // leaves both buttons without listeners.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            loadProducts();
                        }
                    }


                    // Nothing happens on a disconnect, and no reconnection is attempted here.
                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
    }

    private void loadProducts() {
        // If the client is not ready, the method returns without querying, and the buttons stay
        // unwired.
        if (billingClient.isReady()) {
            SkuDetailsParams params;
            params = SkuDetailsParams.newBuilder()
                    .setSkusList(productIds)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            billingClient
                    .querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // An empty details list wires nothing. Each returned product is
                                // matched by exact id string, and any id other than the two known
                                // ones is ignored.
                                if (!skuDetailsList.isEmpty()) {
                                    for (final SkuDetails details : skuDetailsList) {
                                        if (details.getSku().equals("buy_coffee")) {
                                            // The handler captures this product's SkuDetails,
                                            // which launchBillingFlow needs to start the purchase.
                                            coffeeButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The progress bar stays visible until
                                                    // onPurchasesUpdated hides it, whether the purchase
                                                    // succeeds, is cancelled or fails.
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(details)
                                                            .build();
                                                    billingClient.launchBillingFlow(DonateActivity.this, billingFlowParams);
                                                }
                                            });
                                        }
                                        else if (details.getSku().equals("buy_meal")) {
                                            mealButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(details)
                                                            .build();
                                                    billingClient.launchBillingFlow(DonateActivity.this, billingFlowParams);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donate);

        // The ids must exist in R.layout.donate, because the casts and later setOnClickListener
        // calls depend on these lookups.
        coffeeButton = (Button) findViewById(R.id.cofee);
        mealButton = (Button) findViewById(R.id.meal);

        productIds.add("buy_coffee");
        productIds.add("buy_meal");

        // progressBar is assigned a few lines later. It is only used in click handlers and
        // purchase callbacks, which run after a button is tapped.
        setupBillingClient();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.pbBar);
    }

    /**
     * Acknowledges the purchase rather than consuming it, so the product stays owned. The response
     * is read but not acted on.
     */
    private void consumePurchase(String purchaseToken) {
        AcknowledgePurchaseParams consumeParams= AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.acknowledgePurchase(consumeParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                int code = billingResult.getResponseCode();
                String msg = billingResult.getDebugMessage();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes this screen, and the settings screen is then started explicitly.
        // Returning true marks the Up action as handled.
        onBackPressed();
        Intent intent = new Intent(this, SettingsActivityNew.class);
        startActivity(intent);
        return true;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Hidden first for every outcome, including cancellation and errors, before the code
        // branches on the response.
        progressBar.setVisibility(View.GONE);
        // The list is null-checked only on this OK path. A purchase that contains neither product
        // id falls through both branches untouched.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getSkus().contains("buy_coffee")) {

                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

                    // Shown again while the consume request runs, then hidden inside the consume
                    // callback.
                    progressBar.setVisibility(View.VISIBLE);
                    billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String s) {

                            // The progress bar and toast updates are posted to the UI thread
                            // because they happen inside the billing callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            // Tries a toast with a custom background and white
                                            // text. If that styling throws, for example because
                                            // getView returns null, the catch shows a plain toast
                                            // with the same message.
                                            try {
                                                Toast toast = Toast.makeText(getApplicationContext(),R.string.thanks_for_donate, Toast.LENGTH_LONG);
                                                View view = toast.getView();
                                                view.setBackgroundResource(R.drawable.toast_background_colored);
                                                TextView text = (TextView) view.findViewById(android.R.id.message);
                                                text.setTextColor(getResources().getColor(R.color.colorWhite));
                                                toast.show();
                                            } catch (Exception ignored) {
                                                Toast.makeText(DonateActivity.this, R.string.thanks_for_donate, Toast.LENGTH_LONG).show();

                                            }
                                        }
                                    });

                                }
                            });

                            Log.e("TAG", "Item CONSUMED Purchased ${purchases?.size}" + s);
                        }
                    });
                }
                else if (purchase.getSkus().contains("buy_meal")) {
                    // The meal product is acknowledged, not consumed, so it stays owned, unlike
                    // the coffee product.
                    consumePurchase(purchase.getPurchaseToken());

                    progressBar.setVisibility(View.GONE);
                    // The static flag takes effect for the running process. The preference value
                    // "GoldVersion", stored under the checkifgoldversion key, keeps the unlock
                    // after a restart.
                    MainChooserActivity.goldUnlocked = true;
                    preferences = PreferenceManager.getDefaultSharedPreferences(DonateActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                    // apply writes the preference in the background and does not report failure.
                    editor.apply();
                    consumePurchase(purchase.getPurchaseToken());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast toast = Toast.makeText(getApplicationContext(),R.string.thanks_for_donate, Toast.LENGTH_LONG);
                                View view = toast.getView();
                                view.setBackgroundResource(R.drawable.toast_background_colored);
                                TextView text = (TextView) view.findViewById(android.R.id.message);
                                text.setTextColor(getResources().getColor(R.color.colorWhite));
                                toast.show();
                            } catch (Exception ignored) {
                                Toast.makeText(DonateActivity.this, R.string.thanks_for_donate, Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
            }
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // A null or empty list makes list.get(0) throw. The empty catch swallows that, and
            // nothing is consumed.
            try {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(list.get(0).getPurchaseToken())
                                .build();

                billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {

                    @Override

                    public void onConsumeResponse(BillingResult billingResult, String s) {
                        Log.e("TAG", "Item CONSUMED Purchased ${purchases?.size}" + s);
                    }
                });

            } catch (Exception ignored) {}
        }
    }
}
