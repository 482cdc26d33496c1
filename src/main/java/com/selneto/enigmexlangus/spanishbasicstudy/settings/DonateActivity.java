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

import billing.AcknowledgePurchaseParams;
import billing.AcknowledgePurchaseResponseListener;
import billing.BillingClientStateListener;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.PurchasesUpdatedListener;
import billing.SkuDetailsResponseListener;

public class DonateActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    private Button mealButton, coffeeButton;
    private BillingClient billingClient;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private ArrayList<String> productIds = new ArrayList<>();

    private void setupBillingClient() {
        billingClient = BillingClient.newBuilder(this).b().setListener(this).a();
        billingClient
                .startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                            loadProducts();
                        }
                    }


                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
    }

    private void loadProducts() {
        if (billingClient.c()) {
            SkuDetailsParams params;
            params = SkuDetailsParams.c()
                    .setSkusList(productIds)
                    .setType(BillingClient.SkuType.INAPP)
                    .a();
            billingClient
                    .querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                            if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                                if (!skuDetailsList.isEmpty()) {
                                    for (final SkuDetails details : skuDetailsList) {
                                        if (details.c().equals("buy_coffee")) {
                                            coffeeButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.a()
                                                            .setSkuDetails(details)
                                                            .a();
                                                    billingClient.launchBillingFlow(DonateActivity.this, billingFlowParams);
                                                }
                                            });
                                        }
                                        else if (details.c().equals("buy_meal")) {
                                            mealButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.a()
                                                            .setSkuDetails(details)
                                                            .a();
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

        coffeeButton = (Button) findViewById(R.id.cofee);
        mealButton = (Button) findViewById(R.id.meal);

        productIds.add("buy_coffee");
        productIds.add("buy_meal");

        setupBillingClient();

        L().s(true);

        progressBar = (ProgressBar) findViewById(R.id.pbBar);
    }

    private void consumePurchase(String purchaseToken) {
        AcknowledgePurchaseParams consumeParams= AcknowledgePurchaseParams.b().b(purchaseToken).a();
        billingClient.acknowledgePurchase(consumeParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                int code = billingResult.b();
                String msg = billingResult.a();
            }
        });
    }

    @Override
    public boolean R() {
        onBackPressed();
        Intent intent = new Intent(this, SettingsActivityNew.class);
        startActivity(intent);
        return true;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        progressBar.setVisibility(View.GONE);
        if (billingResult.b() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.d().equals("buy_coffee")) {

                    ConsumeParams consumeParams =
                            ConsumeParams.b()
                            .b(list.get(0).b())
                            .a();

                    progressBar.setVisibility(View.VISIBLE);
                    billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String s) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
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
                else if (purchase.d().equals("buy_meal")) {
                    consumePurchase(purchase.b());

                    progressBar.setVisibility(View.GONE);
                    MainChooserActivity.goldUnlocked = true;
                    preferences = PreferenceManager.getDefaultSharedPreferences(DonateActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                    editor.apply();
                    consumePurchase(purchase.b());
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
        else if (billingResult.b() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.b() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            try {
                ConsumeParams consumeParams =
                        ConsumeParams.b()
                                .b(list.get(0).b())
                                .a();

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
