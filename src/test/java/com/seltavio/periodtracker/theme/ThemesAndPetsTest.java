/*
 * Drives the theme screen and its pet list from the main screen and from More. It checks what is
 * locked, what a tap grants when no ad can be shown, and what outlives a restart. newInstall
 * empties the app's cached settings and PetThemeUtils' static pet and theme caches, builds a new
 * AppHost, skips the new-user start and points FirebaseStorage at an empty temporary folder;
 * endProcess undoes the folder setting and empties the caches again. A restart within a test is
 * newProcess followed by startLauncher. Helpers find a theme or pet in PetThemeUtils' lists,
 * scroll the matching RecyclerView there, and read through Robolectric shadows which drawable
 * resource a view was built from.
 */
package com.seltavio.periodtracker.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.MoreActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import app.ads.config.AdDisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Themes and pets, from the main screen and More.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemesAndPetsTest {

    /**
     * Replaced by every newProcess, so after a restart the rest of the test uses the new host.
     */
    private AppHost host;
    /**
     * Temporary folder handed to FirebaseStorage through a system property; the download test puts
     * its packages under it.
     */
    private File storage;

    @Before
    public void newInstall() throws Exception {
        // newProcess comes first because it builds host, whose app the next line needs.
        newProcess();
        // Marked as not new, so startLauncher lands straight on MainActivity.
        GlobalPrefs.setNewUser(host.app, false);
        storage = Files.createTempDirectory("firebase-storage").toFile();
        System.setProperty(FirebaseStorage.DIR_PROPERTY, storage.getPath());
    }

    @After
    public void endProcess() throws Exception {
        // The property is process-wide, so it is cleared before the next test.
        System.clearProperty(FirebaseStorage.DIR_PROPERTY);
        newProcess();
    }

    /** A new process: the app's process-wide caches start empty (the skin name, the pet and theme lists). */
    private void newProcess() throws Exception {
        AppSettings.reset();
        // These five static fields of PetThemeUtils hold the pet and theme order and images;
        // nulling them drops what an earlier start built, and a renamed field throws
        // NoSuchFieldException here.
        for (String cache : new String[] {"petImages", "petOrder", "themeImages", "themeBlurImages", "themeOrder"}) {
            Field field = PetThemeUtils.class.getDeclaredField(cache);
            field.setAccessible(true);
            field.set(null, null);
        }
        // A new host only once the caches are empty, as a fresh process would start.
        host = new AppHost();
    }

    @Test
    public void aFreeThemeAndPetPickedFromMoreColourTheScreensAtOnceAndAfterARestart() throws Exception {
        host.startLauncher();
        openThemesFromMore();

        // A free theme and pet 4 are applied by one tap each, and back then leaves the theme
        // screen.
        host.tap(themeItem("skin.white.pink"));
        host.tap(petItem(4));
        host.back();
        // ThemeActivity answered RESULT_OK, so More closed as well, and the main screen is rebuilt.
        assertTrue(host.front() instanceof MainActivity);
        assertEquals(R.drawable.bg_main_white_pink, background(host.front(), R.id.root));
        assertEquals(R.drawable.img_pet_4, shadowOf(((ImageView) host.front().findViewById(R.id.pet_img))
                .getDrawable()).getCreatedFromResId());

        // Restart: caches and host are new, so what follows reads only what was saved.
        newProcess();
        Activity main = host.startLauncher();

        assertTrue(main instanceof MainActivity);
        assertEquals(R.drawable.bg_main_white_pink, background(main, R.id.root));
        assertEquals(R.drawable.img_pet_4, shadowOf(((ImageView) main.findViewById(R.id.pet_img))
                .getDrawable()).getCreatedFromResId());
        openMore();
        // More draws the same theme background as the main screen.
        assertEquals(R.drawable.bg_main_white_pink, background(host.front(), R.id.root));
    }

    @Test
    public void aLockedThemeTappedWithNoAdToBeHadIsGrantedAndApplied() {
        host.startLauncher();
        // The main screen's pet opens the theme screen for the current pet and theme.
        host.tap(R.id.pet_img);
        assertTrue(host.front() instanceof ThemeActivity);
        View light2 = themeItem("skin.light2");
        // A locked theme's item shows bg_theme_cover, not its own picture, until it is unlocked.
        assertEquals(R.drawable.bg_theme_cover, themeImage(light2));

        host.tap(light2);

        // An ad was asked for; none filled and none could be shown, so the code grants the theme
        // (a tap on a list item is unlocked even when no ad can be had).
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && !loading.isShowing());
        assertTrue(PeriodPrefs.getUnlockedThemeIds(host.app).contains("skin.light2"));
        assertEquals("skin.light2", ThemeResources.getThemePackageName(host.app));
        assertEquals(R.drawable.bg_main_light2, themeImage(themeItem("skin.light2")));
        // No reward was earned: the day without ads does not start.
        assertTrue(GlobalPrefs.isPetUnlockExpired(host.app));

        // The main screen is told to rebuild itself in the new theme.
        assertEquals(Activity.RESULT_OK, shadowOf(host.front()).getResultCode());
        host.back();
        // Back returns to the main screen, which now draws light2.
        assertEquals(R.drawable.bg_main_light2, background(host.front(), R.id.root));
    }

    @Test
    public void theMainScreensNewPetOfferWithNoAdLeavesThePetLocked() {
        Activity main = host.startLauncher();
        // The new-pet offer shows on the first start.
        View promote = main.findViewById(R.id.ll_pet_promote);
        assertEquals(View.VISIBLE, promote.getVisibility());

        host.tap(promote);

        ThemeActivity themes = (ThemeActivity) host.front();
        // The offer opens as a panel inside the theme screen, rl_fake_dialog, titled
        // new_pet_for_you.
        assertEquals(View.VISIBLE, themes.findViewById(R.id.rl_fake_dialog).getVisibility());
        assertEquals(host.app.getString(R.string.new_pet_for_you), text(themes, R.id.title));
        host.tap(R.id.btn_unlock);
        // The first unlock tap finds no ad and keeps the panel open, retitled get_pet_failed.
        assertEquals(View.VISIBLE, themes.findViewById(R.id.rl_fake_dialog).getVisibility());
        assertEquals(host.app.getString(R.string.get_pet_failed), text(themes, R.id.title));
        host.tap(R.id.btn_unlock);
        // The second tap only closes the panel.
        assertEquals(View.GONE, themes.findViewById(R.id.rl_fake_dialog).getVisibility());

        // Pet 13 stays locked, the chosen pet stays index 0 and its item still shows the egg.
        assertFalse(PeriodPrefs.getUnlockedPetIds(host.app).contains(13));
        assertEquals(0, PeriodPrefs.getPetIndexForLocale(host.app, themes.locale));
        assertEquals(R.drawable.img_pet_egg, petImage(petItem(13)));
        host.back();
        // The offer was taken up for this version: the main screen shows it no more.
        assertEquals(View.INVISIBLE, host.front().findViewById(R.id.ll_pet_promote).getVisibility());
    }

    @Test
    public void withinADayOfARewardedUnlockALockedPetIsGrantedWithoutAnAd() {
        // A rewarded video unlocked something a moment ago.
        GlobalPrefs.markRewardUnlocked(host.app);
        host.startLauncher();
        host.tap(R.id.pet_img);
        View egg = petItem(10);
        // A locked pet shows as an egg.
        assertEquals(R.drawable.img_pet_egg, petImage(egg));
        // The FREE tag goes once an unlock was earned.
        assertEquals(View.GONE, egg.findViewById(R.id.tv_free).getVisibility());

        // The latest dialog before the tap, to show afterwards that the tap made no new one,
        // unlike the ProgressDialog a locked theme's tap makes.
        Dialog before = ShadowDialog.getLatestDialog();

        host.tap(egg);

        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(PeriodPrefs.getUnlockedPetIds(host.app).contains(10));
        // Pet 10 is unlocked and chosen at once.
        assertEquals(10, PeriodPrefs.getPetIndexForLocale(host.app, ((ThemeActivity) host.front()).locale));
    }

    @Test
    public void onlyTheSecondLightThemeAndTheLaterPetsAreLocked() {
        // skin.white.yellow is the theme of a fresh install.
        assertEquals("skin.white.yellow", ThemeResources.getThemePackageName(host.app));
        for (Theme theme : PetThemeUtils.getThemeList(host.app)) {
            // Each theme is locked exactly when it is skin.light2; the failure message names the
            // theme.
            assertEquals(theme.getPkgName(), theme.getPkgName().equals("skin.light2"), theme.isLocked());
        }
        List<Integer> locked = new ArrayList<>();
        for (PetItem pet : PetThemeUtils.getPetList(host.app)) {
            if (pet.isLocked()) {
                locked.add(pet.getIndex());
            }
        }
        Collections.sort(locked);
        // Sorted because only which pets are locked is checked, not their order in the list.
        assertEquals(Arrays.asList(10, 11, 12, 13, 14, 17), locked);

        // An unlocked one stays marked as one to unlock, but is locked no more.
        PeriodPrefs.unlockPet(host.app, 12);
        PeriodPrefs.unlockTheme(host.app, "skin.light2");
        for (PetItem pet : PetThemeUtils.getPetList(host.app)) {
            if (pet.getIndex() == 12) {
                assertTrue(pet.isNeedUnlock() && !pet.isLocked());
            }
        }
        // unlockTheme likewise clears light2's lock, so no theme is locked any more.
        for (Theme theme : PetThemeUtils.getThemeList(host.app)) {
            assertFalse(theme.isLocked());
        }
    }

    @Test
    public void noSkinMakesTheScreensDarkAndAnUnknownSkinFallsBackToPurple() {
        for (Theme theme : PetThemeUtils.getThemeList(host.app)) {
            // Each theme is saved as the current one before the screen starts, so the screen is
            // built in it.
            ThemeResources.setThemePackageName(host.app, theme.getPkgName());
            // Started as More starts it, for the current pet and theme.
            Activity screen = host.start(new Intent(host.app, ThemeActivity.class)
                    .putExtra("pet_index", 0).putExtra("theme_pkg_name", theme.getPkgName()));
            // textColorPrimary of the started screen's theme must resolve to main_text_1 for every
            // skin, and the message names the skin that differs.
            TypedValue textColor = new TypedValue();
            screen.getTheme().resolveAttribute(android.R.attr.textColorPrimary, textColor, true);
            assertEquals(theme.getPkgName(), host.app.getColor(R.color.main_text_1), textColor.data);
            assertEquals(host.app.getColor(R.color.main_text_1), ThemeResources.getPrimaryTextColor(screen));
            // back closes this screen before the next skin is tried.
            host.back();
        }

        // A skin with no image (a downloaded one whose files are gone) gives way to the first one.
        ThemeResources.setThemePackageName(host.app, "skin.gone");
        Activity main = host.startLauncher();
        // The main screen draws the purple background as the fallback.
        assertEquals(R.drawable.bg_main_white_purple, background(main, R.id.root));
        // reset drops the cached name, so the next read gives what was saved: the fallback was
        // written back, not only drawn.
        AppSettings.reset();
        assertEquals("skin.white.purple", ThemeResources.getThemePackageName(host.app));
    }

    @Test
    public void aNewerPetsPackageIsFetchedAtTheStartAndAddsLockedThemesAndPets() throws Exception {
        File folder = new File(storage, "0000000000_pubic_data_fpc");
        folder.mkdirs();
        // Two packages named 2 and 3, each holding a theme image, its blurred image and a pet
        // image.
        zip(new File(folder, "2.zip"), "skin.old_theme.jpg", "skin.old_themeblur.jpg", "20_pet.png");
        zip(new File(folder, "3.zip"), "skin.star_theme.jpg", "skin.star_themeblur.jpg", "21_pet.png");
        // The theme order sent by the version 3 config; skin.star is the theme its package adds.
        String themes = "[\"skin.white.purple\",\"skin.white.pink\",\"skin.white.yellow\",\"skin.light1\","
                + "\"skin.light2\",\"skin.star\"]";
        // The remote config names version 2: the bundled pets and themes, not fetched.
        AdDisplayUtils.saveLocalString(host.app, "pets_config_fpc", "{\"version\":2}");
        host.startLauncher();
        // Two settles give a fetch time to finish; the empty pets config then shows none was taken
        // for version 2.
        host.settle();
        host.settle();
        assertEquals("", GlobalPrefs.getPetsConfig(host.app));

        // Version 3 names pet 21 as its target and orders the pets 3, 0, 1 and 21.
        AdDisplayUtils.saveLocalString(host.app, "pets_config_fpc",
                "{\"version\":3,\"target_type\":0,\"target_pet\":21,\"order_pet\":[3,0,1,21],\"order_theme\":" + themes + "}");
        // Restart so the new config is read at start-up.
        newProcess();
        host.startLauncher();
        // Settles up to 20 times until the fetched config is saved; if it never is, the checks
        // below fail.
        for (int i = 0; i < 20 && GlobalPrefs.getPetsConfig(host.app).isEmpty(); i++) {
            host.settle();
        }

        // Version 3 is now the promoted one, and only its package was unpacked: the star image is
        // there and the old one is not.
        assertEquals(3, PetThemeUtils.getPromoteVersion(host.app));
        File pets = new File(host.app.getFilesDir(), "pets");
        assertTrue(new File(pets, "skin.star_theme.jpg").isFile());
        assertFalse(new File(pets, "skin.old_theme.jpg").exists());
        List<Integer> petOrder = new ArrayList<>();
        for (PetItem pet : PetThemeUtils.getPetList(host.app)) {
            petOrder.add(pet.getIndex());
            // Only the new pet 21 is locked.
            assertEquals(pet.getIndex() == 21, pet.isLocked());
        }
        // The order is shuffled once per package, with the empty place (pet 3) kept last.
        assertEquals(Arrays.asList(0, 1, 3, 21), sorted(petOrder));
        assertEquals(3, (int) petOrder.get(3));
        Theme star = null;
        for (Theme theme : PetThemeUtils.getThemeList(host.app)) {
            if (theme.getPkgName().equals("skin.star")) {
                star = theme;
            }
        }
        // The added theme is locked, and its image is the unpacked file's absolute path, not a
        // resource.
        assertTrue(star.isLocked());
        assertEquals(new File(pets, "skin.star_theme.jpg").getAbsolutePath(), star.getImage());

        // Picked (no ad to be had), the downloaded skin is the screens' background after a restart.
        host.tap(R.id.pet_img);
        host.tap(themeItem("skin.star"));
        newProcess();
        Activity main = host.startLauncher();
        Drawable background = main.findViewById(R.id.root).getBackground();
        // A downloaded skin is drawn from a bitmap rather than a resource, so only a non-null
        // bitmap is checked.
        assertTrue(background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() != null);
    }

    private void openThemesFromMore() {
        openMore();
        // The theme row is found by its title among More's visible rows, scrolling half a screen
        // at a time.
        ListView list = host.front().findViewById(R.id.setting_list);
        String title = host.app.getString(R.string.theme);
        for (int swipe = 0; swipe < 20; swipe++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (hasText(row, title)) {
                    // The row's adapter position is the first visible position plus its index
                    // among the list's children.
                    list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                    host.settle();
                    assertTrue(host.front() instanceof ThemeActivity);
                    return;
                }
            }
            // At least 1 pixel, so the list still moves when its height is 0; after 20 swipes
            // without the row the test fails.
            list.scrollListBy(Math.max(list.getHeight() / 2, 1));
            host.settle();
        }
        throw new AssertionError("no theme row on More");
    }

    private View themeItem(String pkgName) {
        // -1 stays when no theme has that name, and item then fails on the missing holder; with a
        // repeated name the last place wins.
        int position = -1;
        for (int i = 0; i < PetThemeUtils.getThemeList(host.app).size(); i++) {
            if (PetThemeUtils.getThemeList(host.app).get(i).getPkgName().equals(pkgName)) {
                position = i;
            }
        }
        return item(R.id.rv_bg, position);
    }

    private View petItem(int index) {
        // Same lookup as themeItem, by pet index in rv_pet.
        int position = -1;
        for (int i = 0; i < PetThemeUtils.getPetList(host.app).size(); i++) {
            if (PetThemeUtils.getPetList(host.app).get(i).getIndex() == index) {
                position = i;
            }
        }
        return item(R.id.rv_pet, position);
    }

    /** Swipes the main screen's cards up to the bottom bar and taps More. */
    private void openMore() {
        RecyclerView cards = host.front().findViewById(R.id.main_list);
        // Stops as soon as nav_setting is in the view tree, after at most 20 half-height scrolls
        // of at least 1 pixel each.
        for (int i = 0; i < 20 && host.front().findViewById(R.id.nav_setting) == null; i++) {
            cards.scrollBy(0, Math.max(cards.getHeight() / 2, 1));
            host.settle();
        }
        host.tap(R.id.nav_setting);
        assertTrue(host.front() instanceof MoreActivity);
    }

    /** The item at that position of a list on the theme screen, scrolled into view as a swipe does. */
    private View item(int listId, int position) {
        RecyclerView list = host.front().findViewById(listId);
        // Scrolling first makes the recycler bind a holder for that position, and settle lets
        // layout run.
        list.scrollToPosition(position);
        host.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        // The first child of the item's R.id.parent is the view that is tapped and whose images
        // are read.
        return ((ViewGroup) holder.itemView.findViewById(R.id.parent)).getChildAt(0);
    }

    private static List<Integer> sorted(List<Integer> list) {
        // A sorted copy, so the list keeps its shown order for later checks.
        List<Integer> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    /** A package of the pets and themes server: each file a small image. */
    private static void zip(File zip, String... names) throws Exception {
        // The same 8×8 magenta bitmap is written as PNG into every entry, whether the entry is
        // named .jpg or .png.
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.MAGENTA);
        // try-with-resources closes the stream, which finishes the zip file.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.closeEntry();
            }
        }
    }

    private static int themeImage(View item) {
        // Which drawable resource the bitmap behind rl_bg was decoded from.
        return shadowOf(((BitmapDrawable) item.findViewById(R.id.rl_bg).getBackground()).getBitmap())
                .getCreatedFromResId();
    }

    private static int petImage(View item) {
        // Which resource the pet image's drawable was made from; img_pet_egg for a locked pet.
        return shadowOf(((ImageView) item.findViewById(R.id.iv_pet)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(Activity activity, int id) {
        // Which resource the view's background was made from.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares characters whatever kind of CharSequence the TextView holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches the children depth-first and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
