/*
 * Robolectric tests for the donation screen against the billing test store. setUp clears the store
 * and all default preferences, so a null gold preference means the activity never wrote one. Each
 * test opens the screen, may arm a successful purchase flow with succeedNextFlowForTest, clicks a
 * donation button and idles the main looper so billing callbacks run. owned() then asks a separate
 * client what the store still holds.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.settings;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        BillingClient.resetStoreForTest();
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
    }

    private DonateActivity open() {
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        // Runs callbacks posted during setup before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** What the store still holds, as a fresh client asks it. */
    private List<Purchase> owned() {
        final List<Purchase> found = new ArrayList<>();
        // A fresh client reads the store itself, not the activity's view of it; the listener fires
        // only once the looper idles, so found is filled by the time owned() returns.
        BillingClient.newBuilder(context).build().queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (result, list) -> found.addAll(list));
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    private String goldPref() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.checkifgoldversion), null);
    }

    @Test
    public void coffeeIsConsumedAndThanked() {
        DonateActivity activity = open();
        // Arms the next purchase flow to succeed; without this call, as in
        // unpaidFlowChangesNothing, the flow does not complete as a purchase.
        BillingClient.succeedNextFlowForTest();
        activity.findViewById(R.id.cofee).performClick();
        // The progress bar shows right after the click, before the looper runs the billing
        // callbacks, and is hidden again once they finish.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbBar).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.thanks_for_donate), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.pbBar).getVisibility());
        // Coffee is consumed, so the store holds nothing afterwards and the gold flag stays unset.
        assertTrue(owned().isEmpty());
        assertNull(goldPref());
    }

    @Test
    public void mealIsAcknowledgedUnlocksGoldAndIsThanked() {
        DonateActivity activity = open();
        BillingClient.succeedNextFlowForTest();
        activity.findViewById(R.id.meal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.thanks_for_donate), ShadowToast.getTextOfLatestToast());
        // The meal is acknowledged rather than consumed: it stays owned under buy_meal and sets
        // the gold flag to GoldVersion.
        assertEquals("GoldVersion", goldPref());
        List<Purchase> owned = owned();
        assertEquals(1, owned.size());
        assertTrue(owned.get(0).getSkus().contains("buy_meal") && owned.get(0).isAcknowledged());
    }

    @Test
    public void unpaidFlowChangesNothing() {
        DonateActivity activity = open();
        // Neither click was armed, so no toast, preference or purchase appears and the bar ends
        // hidden.
        activity.findViewById(R.id.meal).performClick();
        activity.findViewById(R.id.cofee).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.pbBar).getVisibility());
        assertNull(ShadowToast.getLatestToast());
        assertNull(goldPref());
        assertTrue(owned().isEmpty());
    }

    @Test
    public void upReturnsToSettings() {
        DonateActivity activity = open();
        // The Up (home) menu item opens settings and finishes this screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(SettingsActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
