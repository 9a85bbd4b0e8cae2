/*
 * Checks how ads get removed and what removal opens, driving the app through AppHost and reading
 * GlobalPrefs, PeriodPrefs and the latest toast. setUp empties the process-wide caches, makes
 * InAppBillingService refuse payment and leaves the welcome screen, so each test starts from a
 * fresh install with nothing bought. Only a test that calls setPaid(true) has its purchase go
 * through, and tearDown turns that off again. No rewarded video ever plays here, so the ad-free
 * day is set by writing the no-ad date and clearing the caches with newProcess, which makes the
 * date be read again.
 */
package com.seltavio.periodtracker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.seltavio.periodtracker.MoreActivity;
import com.seltavio.periodtracker.billing.PurchaseCache;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.activity.AdReasonDialogActivity;
import com.seltavio.periodtracker.iap.v11.custom.SkuCatalog;
import com.seltavio.periodtracker.theme.PetThemeUtils;
import com.seltavio.periodtracker.theme.ThemeActivity;
import com.seltavio.periodtracker.theme.ThemeResources;

import app.ads.config.AdDisplayUtils;

import java.lang.reflect.Field;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Removing ads by a purchase (More's "Remove ads" row and the remove-ads screen) or for a
 * day by a rewarded video, and the rules it rests on. Only a test's own setPaid(true) makes the
 * billing stand-in take a payment.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000; taking it from now gives a time
     * on the day before.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Cleared before AppHost is built, so the new host starts with nothing cached.
        newProcess();
        InAppBillingService.setPaid(false);
        host = new AppHost();
        host.startLauncher();
        // A fresh install opens on the welcome screen; welcome_start leaves it for the main screen
        // and its nav_setting button.
        host.tap(R.id.welcome_start);
    }

    @After
    public void tearDown() {
        // The paid switch is static on InAppBillingService and outlives the test, so it is reset
        // after each test as well as before.
        InAppBillingService.setPaid(false);
    }

    @Test
    public void withNoPurchaseRemoveAdsOffersItAndAdsStayOn() {
        openMore();
        host.scrollToText("Remove ads");
        host.tapText("Remove ads");
        // The row opens AdReasonDialogActivity, whose rl_remove starts the purchase.
        assertTrue(host.front() instanceof AdReasonDialogActivity);
        assertTrue(host.screenText().contains("REMOVE ADS"));

        host.tap(R.id.rl_remove);

        // The purchase ran and was cancelled on the unpaid account: no failure, ads stay on.
        assertTrue(host.front() instanceof MoreActivity);
        assertNull(host.dialog());
        assertFalse(GlobalPrefs.isAdsRemoved(host.app));
        // -1 is the IAP type read when nothing was bought.
        assertEquals(-1, PeriodPrefs.getIapType(host.app));
        // Finding the row again shows More still offers the purchase.
        host.scrollToText("Remove ads");
    }

    @Test
    public void purchaseRemovesAdsAndOpensLockedThemes() {
        InAppBillingService.setPaid(true);
        openMore();
        host.scrollToText("Remove ads");
        host.tapText("Remove ads");
        host.tap(R.id.rl_remove);

        assertTrue(host.front() instanceof MoreActivity);
        assertTrue(GlobalPrefs.isAdsRemoved(host.app));
        // The row on More buys the SKU counted as TYPE_REMOVE_ADS, while layout A of the
        // remove-ads screen records TYPE_REMOVE_ADS_2 in the next test.
        assertEquals(SkuCatalog.TYPE_REMOVE_ADS, PeriodPrefs.getIapType(host.app));
        // Scrolling down to about_us brings More's lower rows into view, and the Remove ads row is
        // no longer among them.
        host.scrollToText(host.app.getString(R.string.about_us));
        assertFalse(host.screenText().contains("Remove ads"));

        // A locked theme is used at once, with no rewarded video and no unlock of its own.
        tapTheme("skin.light2");
        assertNull(host.dialog());
        assertEquals("skin.light2", ThemeResources.getThemePackageName(host.app));
        assertFalse(PeriodPrefs.getUnlockedThemeIds(host.app).contains("skin.light2"));
    }

    @Test
    public void removeAdsScreenOffersItsLayoutAndClosesOncePaid() {
        openMore();
        RemoveAdActivity.launch(host.front(), 13);
        // settle lets the launched activity finish starting before its views are read.
        host.settle();
        // Layout A by default: one purchase (type 11) at the price shown without price details.
        assertTrue(host.front() instanceof RemoveAdActivity);
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.rl_a).getVisibility());
        assertEquals(View.GONE, host.front().findViewById(R.id.ll_b).getVisibility());
        assertEquals("$2.99", ((TextView) host.front().findViewById(R.id.tv_price_a)).getText().toString());

        // Tapped while unpaid: the purchase does not go through and the screen stays open.
        host.tap(R.id.rl_a);
        assertTrue(host.front() instanceof RemoveAdActivity);
        assertFalse(GlobalPrefs.isAdsRemoved(host.app));

        InAppBillingService.setPaid(true);
        host.tap(R.id.rl_a);
        // Once paid, the same tap removes ads and closes the screen back to More.
        assertTrue(host.front() instanceof MoreActivity);
        assertTrue(GlobalPrefs.isAdsRemoved(host.app));
        assertEquals(SkuCatalog.TYPE_REMOVE_ADS_2, PeriodPrefs.getIapType(host.app));
    }

    @Test
    public void videoOptionWithNoAdToShowLeavesAdsOn() {
        // Layout B (the remote config's funny_remove_ad_type_fpc) adds the rewarded video.
        AdDisplayUtils.saveLocalString(host.app, "funny_remove_ad_type_fpc", "true");
        openMore();
        RemoveAdActivity.launch(host.front(), 13);
        host.settle();
        assertEquals(View.GONE, host.front().findViewById(R.id.rl_a).getVisibility());
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.ll_b).getVisibility());

        // rl_purchse_video asks for a rewarded video; none is filled, so a toast is shown and no
        // dialog.
        host.tap(R.id.rl_purchse_video);

        assertNull(host.dialog());
        // The toast shows get_pet_failed without its line breaks, so the expected text drops every
        // \n the same way.
        assertEquals(host.app.getString(R.string.get_pet_failed).replace("\n", ""),
                ShadowToast.getTextOfLatestToast());
        // 0 means no ad-free day was started.
        assertEquals(0, GlobalPrefs.getNoAdDate(host.app));
        assertFalse(GlobalPrefs.isAdsRemoved(host.app));
        // tv_no closes the screen without buying.
        host.tap(R.id.tv_no);
        assertTrue(host.front() instanceof MoreActivity);
    }

    @Test
    public void adFreeDayLastsTheDayItWasEarnedOnly() throws Exception {
        openMore();
        // The day a rewarded video was watched to its end (the no-fill ads here never play one).
        GlobalPrefs.setNoAdDate(host.app, System.currentTimeMillis());
        // Clears the caches so isAdsRemoved reads the date just written.
        newProcess();
        assertTrue(GlobalPrefs.isAdsRemoved(host.app));
        // Not bought: More still offers the purchase, and locked themes open that day.
        host.scrollToText("Remove ads");
        tapTheme("skin.light2");
        assertEquals("skin.light2", ThemeResources.getThemePackageName(host.app));
        assertFalse(PeriodPrefs.getUnlockedThemeIds(host.app).contains("skin.light2"));

        // The next day ads are back.
        GlobalPrefs.setNoAdDate(host.app, System.currentTimeMillis() - DAY);
        // Yesterday's date, now minus DAY, no longer counts once the caches are cleared again.
        newProcess();
        assertFalse(GlobalPrefs.isAdsRemoved(host.app));
    }

    @Test
    public void earlierPurchaseIsRestoredAndNotBoughtTwice() {
        // Bought on this account before this install.
        InAppBillingService.setPaid(true);
        // Bought directly through the billing service and PurchaseActivity, without the app's
        // screens, so only the billing side holds the purchase; 3 is the billing API version and
        // "inapp" the item type.
        Intent buy = InAppBillingService.getInstance().getBuyIntent(3, host.app.getPackageName(),
                SkuCatalog.SKU_REMOVE_ADS_2, "inapp", "").getParcelable("BUY_INTENT");
        Robolectric.buildActivity(PurchaseActivity.class, buy).setup();
        // The app has not seen the purchase yet, so ads are still on until More opens.
        assertFalse(GlobalPrefs.isAdsRemoved(host.app));

        openMore();
        // Opening More restores the earlier purchase and records it as TYPE_REMOVE_ADS_2.
        assertTrue(GlobalPrefs.isAdsRemoved(host.app));
        assertEquals(SkuCatalog.TYPE_REMOVE_ADS_2, PeriodPrefs.getIapType(host.app));

        // Buying it again is answered "already owned": taken as bought, and the screen closes.
        RemoveAdActivity.launch(host.front(), 13);
        host.settle();
        host.tap(R.id.rl_a);
        // purchased_success is shown although no second payment was taken.
        assertEquals(host.app.getString(R.string.purchased_success), ShadowToast.getTextOfLatestToast());
        assertTrue(host.front() instanceof MoreActivity);
        assertTrue(GlobalPrefs.isAdsRemoved(host.app));
    }

    /** What a new process starts with: the app's process-wide caches are empty. */
    private static void newProcess() throws Exception {
        AppSettings.reset();
        // The static field named instance is emptied by reflection; if it is renamed,
        // getDeclaredField throws and setUp fails.
        Field cache = PurchaseCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    private void openMore() {
        host.scrollTo(R.id.nav_setting);
        host.tap(R.id.nav_setting);
        assertTrue(host.front() instanceof MoreActivity);
    }

    /** Opens the theme screen from More and taps that theme in its list. */
    private void tapTheme(String pkgName) {
        host.scrollToText(host.app.getString(R.string.theme));
        host.tapText(host.app.getString(R.string.theme));
        assertTrue(host.front() instanceof ThemeActivity);
        int position = 0;
        // Finds the theme's place in the list by package name; that place must match the order of
        // the theme screen's recycler, and a name not in the list runs get past the end.
        while (!PetThemeUtils.getThemeList(host.app).get(position).getPkgName().equals(pkgName)) {
            position++;
        }
        host.tapItem(R.id.rv_bg, position);
    }
}
