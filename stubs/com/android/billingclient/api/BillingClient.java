/*
 * Only OK and USER_CANCELED are ever given back, where Play Billing also reports errors such as
 * SERVICE_DISCONNECTED or BILLING_UNAVAILABLE.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Billing client (com.android.billingclient.api.BillingClient): there is no
 * store service here. It only has the members the app calls. The store is a product list read
 * from catalogue.tsv next to this class, and it answers unpaid: no purchase is found and every
 * purchase flow ends as USER_CANCELED, unless a test called succeedNextFlowForTest() first. The
 * store state is static, shared by every client of the JVM. Callbacks run on the main looper.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final List<SkuDetails> catalogue = loadCatalogue();
    /** Purchases made through a flow a test let succeed, until consumed. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean nextFlowSucceeds;
    private static int purchaseCount;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Test hook, called by no app code: the next launchBillingFlow succeeds, so its listener gets
     * the purchase as PURCHASED and later queries return it.
     */
    public static void succeedNextFlowForTest() {
        nextFlowSucceeds = true;
    }

    /** Test hook, called by no app code: forgets every purchase and a pending succeedNextFlowForTest. */
    public static void resetStoreForTest() {
        synchronized (owned) {
            owned.clear();
        }
        nextFlowSucceeds = false;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Never fails and never reports a disconnect, unlike a real connection to the Play service.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Answers with the catalogue entries of the type asked (any type if none) in the order asked. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            for (SkuDetails details : catalogue) {
                if (details.getSku().equals(sku) && (params.type == null || details.type.equals(params.type))) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
            }
        });
    }

    /**
     * Ignores the activity and shows no purchase screen. A succeeding flow for an item already
     * owned adds it again, where Play Billing answers ITEM_ALREADY_OWNED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final boolean succeeds = nextFlowSucceeds;
        nextFlowSucceeds = false;
        final List<Purchase> purchases;
        if (succeeds) {
            purchaseCount++;
            Purchase purchase = new Purchase(params.skuDetails, "token-" + purchaseCount);
            synchronized (owned) {
                owned.add(purchase);
            }
            purchases = new ArrayList<>();
            purchases.add(purchase);
        } else {
            purchases = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPurchasesUpdated(new BillingResult(succeeds ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED), purchases);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener responseListener) {
        final List<Purchase> found = new ArrayList<>();
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.type.equals(skuType)) {
                    found.add(purchase);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = findOwned(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * Answers OK even for a token it holds no purchase for; Play Billing reports ITEM_NOT_OWNED.
     */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        Purchase purchase = findOwned(params.purchaseToken);
        synchronized (owned) {
            owned.remove(purchase);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
            }
        });
    }

    private static Purchase findOwned(String purchaseToken) {
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    private static List<SkuDetails> loadCatalogue() {
        List<SkuDetails> products = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BillingClient.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t");
                products.add(new SkuDetails(fields[0], fields[1], fields[2]));
            }
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.tsv unreadable", e);
        }
        return products;
    }
}
