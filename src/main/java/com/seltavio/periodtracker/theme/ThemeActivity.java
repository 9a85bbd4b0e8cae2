/*
 * Lets the user pick a background theme and a pet from two horizontal lists, and unlocks locked
 * entries, some through a rewarded full-screen ad. Tapping a locked item unlocks it directly
 * unless the pet unlock period has expired. In that case loadThemeAd or loadPetAd show a loading
 * dialog and hand a ThemeRewardCallback or PetRewardCallback to the ad manager. Those callbacks
 * call back into unlockTheme, unlockPet and the dialog methods here. Every dialog reuses one
 * overlay in the layout, filled by showUnlockDialog, and the pending item and adRewarded are saved
 * so a recreated page can show the unlock result again.
 */
package com.seltavio.periodtracker.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.ads.fullscreen.PetFullScreenAd;
import com.seltavio.periodtracker.ads.interstitial.FullScreenAdManager;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class ThemeActivity extends ToolbarActivity {

    private RecyclerView themeRecycler;
    private RecyclerView petRecycler;

    private KonfettiView confettiView;
    private TextView titleText;
    private ImageView petImage;
    private View closeButton;
    private View unlockButton;
    private View unlockImage;
    private TextView unlockText;

    /**
     * In-page overlay that serves as the only dialog; showUnlockDialog fills and shows it, and the
     * back key hides it before it leaves the page.
     */
    private View fakeDialog;

    /**
     * Lists behind the two adapters; unlockPet and unlockTheme clear the locked flag of their
     * entries in place, so the adapters show the change after a notify.
     */
    private ArrayList<PetItem> pets;
    private ArrayList<Theme> themes;

    private ThemeAdapter themeAdapter;
    private PetAdapter petAdapter;

    /**
     * Pet selected for the current locale, read in onCreate only on a first start (no saved
     * state).
     */
    private int currentPetIndex;

    /**
     * Values from the launching Intent, used to scroll both lists to those entries and to pick
     * which new-item dialog to offer.
     */
    private String themePkgName;
    private int petIndex;

    /**
     * Set by a reward callback's onRewarded and consumed by its onClosed, which shows confetti and
     * resets it.
     */
    boolean confettiPending = false;
    /**
     * True once a reward ad has appeared; saved as ad_reward so a recreated page shows the unlock
     * dialog again.
     */
    boolean adRewarded = false;

    /**
     * Item for which an ad was last requested: loadPetAd sets the pet and empties the theme, and
     * loadThemeAd sets the theme and puts -1 here, so at most one is set; both go into the saved
     * state.
     */
    private int pendingPetIndex = -1;
    private String pendingThemePkg = "";
    /**
     * Loading dialog created anew by each ad request and dismissed by the callbacks and unlock
     * methods; it is null before the first request, so every dismiss checks it.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_theme);
        // Preloads the fallback full-screen ad that the reward callbacks try when their own ad
        // fails to load.
        PetFullScreenAd.getInstance().loadAd(this, !PeriodPrefs.isShowAgeAd(this));

        // Views must be found before initLists sets adapters on them, and readIntent must run
        // before initLists, which scrolls to the requested entries.
        setupViews();
        readIntent();
        initLists();

        // On recreation only the saved reward result is handled; the new-item dialogs further down
        // are offered only on a first start.
        if (savedInstanceState != null) {
            boolean needShow = (boolean) savedInstanceState.get("ad_reward");
            // The reward ad was shown before the activity got recreated: show the unlock result now
            if (needShow) {
                // needShow is true here, so this clears adRewarded, and a further save will not
                // replay the result.
                adRewarded = !needShow;
                Object petIndexObj = savedInstanceState.get("pet_index");
                Object themePkgObj = savedInstanceState.get("theme_pkg_name");
                // A saved pet index other than -1 wins over the theme package; loadPetAd saves an
                // empty package and loadThemeAd saves -1, so normally only one is set.
                if (petIndexObj != null && ((Integer) petIndexObj) != -1) {
                    int petIndex = (int) petIndexObj;
                    for (int i = 0; i < pets.size(); i++) {
                        if (pets.get(i).getIndex() == petIndex) {
                            int index = i;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    petRecycler.smoothScrollToPosition(index);
                                }
                            }, 500);
                            break;
                        }
                    }
                    // Only shows the congratulations dialog and confetti; unlockPet is not called
                    // here.
                    showPetUnlockDialog(petIndex);
                    showConfetti();
                } else if (themePkgObj != null && !themePkgObj.equals("")) {
                    String themePkg = (String) themePkgObj;
                    for (int i = 0; i < themes.size(); i++) {
                        if (themes.get(i).getPkgName().equals(themePkg)) {
                            int index = i;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    themeRecycler.smoothScrollToPosition(index);
                                }
                            }, 500);
                            break;
                        }
                    }
                    showThemeUnlockDialog(themePkg);
                    showConfetti();
                }
            }
        } else {
            // First start: compares the requested pet and theme with the current ones to choose
            // which offer, if any, to show.
            String currentTheme = ThemeResources.getThemePackageName(this);
            currentPetIndex = PeriodPrefs.getPetIndexForLocale(this, locale);

            // Example: launched with pet 3 while pet 3 is current, only the theme is checked. A
            // different pet, say 5, offers the new-pet dialog unless pet 5 is already unlocked.
            if (currentPetIndex == petIndex) {
                if (currentTheme.equals(themePkgName)) {
                    // Same pet and same theme: nothing new was requested, so no dialog is offered
                    // and destroy is called on the ad manager.
                    FullScreenAdManager.getInstance().destroy(this);
                } else {
                    if (!PeriodPrefs.getUnlockedThemeIds(this).contains(themePkgName)) {
                        showNewThemeDialog(themePkgName);
                    }
                }
            } else {
                if (!PeriodPrefs.getUnlockedPetIds(this).contains(petIndex)) {
                    showNewPetDialog(petIndex);
                }
            }
        }
    }

    public void initLists() {
        setTitle(getString(R.string.theme));

        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(RecyclerView.HORIZONTAL);
        themeRecycler.setLayoutManager(layout);
        themeRecycler.setItemAnimator(null);

        // Read once when the lists are built; the click handlers keep this value for as long as
        // the page is open.
        final boolean adsRemoved = GlobalPrefs.isAdsRemoved(this);

        themes = new ArrayList<>(PetThemeUtils.getThemeList(this));
        themeAdapter = new ThemeAdapter(this,
                themes,
                new ThemeAdapter.OnThemeClickListener() {
                    @Override
                    public void onThemeClick(Theme theme, int position) {
                        // RESULT_OK is set on any theme tap, even one on the theme already in use;
                        // pet taps do not set it.
                        setResult(Activity.RESULT_OK);
                        if (!ThemeResources.getThemePackageName(ThemeActivity.this).equals(theme.getPkgName())) {
                            // A theme is applied directly when all items are unlocked by settings,
                            // ads are removed or the theme is not locked. Otherwise a new theme
                            // opens the free offer, and an older one is unlocked and applied at
                            // once unless the unlock period has expired, which requires an ad.
                            if (AppSettings.getInstance().unlockAll || adsRemoved || !theme.isLocked()) {
                                ThemeResources.setThemePackageName(ThemeActivity.this, theme.getPkgName());
                                if (petAdapter != null) {
                                    petAdapter.notifyDataSetChanged();
                                }
                                if (themeAdapter != null) {
                                    themeAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (theme.isNew()) {
                                    showNewThemeDialog(theme.getPkgName());
                                } else {
                                    // Themes use the same pet unlock expiry as pets to decide
                                    // whether an ad is needed.
                                    boolean isExpired = GlobalPrefs.isPetUnlockExpired(ThemeActivity.this);
                                    if (isExpired) {
                                        loadThemeAd(theme.getPkgName(), true);
                                    } else {
                                        unlockTheme(theme.getPkgName(), true);
                                    }
                                }
                            }
                            EventLogger.logEvent(ThemeActivity.this, pageName, "选择主题-" + theme.getPkgName());
                        }
                        // Every tap scrolls the tapped item into view, even when nothing changes.
                        themeRecycler.smoothScrollToPosition(position);
                    }
                });
        themeRecycler.setAdapter(themeAdapter);

        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).getPkgName().equals(themePkgName)) {
                int index = i;
                // Posted with a 500 ms delay instead of scrolling at once, after the adapter has
                // just been set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        themeRecycler.smoothScrollToPosition(index);
                    }
                }, 500);
                break;
            }
        }

        LinearLayoutManager layout2 = new LinearLayoutManager(this);
        layout2.setOrientation(RecyclerView.HORIZONTAL);
        petRecycler.setLayoutManager(layout2);
        petRecycler.setItemAnimator(null);

        pets = new ArrayList<>(PetThemeUtils.getPetList(this));
        petAdapter = new PetAdapter(this,
                pets,
                new PetAdapter.PetClickListener() {
                    @Override
                    public void onPetClick(PetItem petItem, int position) {
                        // The current pet is read for the activity's locale, while setPetIndex
                        // below takes no locale.
                        if (PeriodPrefs.getPetIndexForLocale(ThemeActivity.this, locale) != petItem.getIndex()) {
                            // Same rule as for themes: all items unlocked by settings, ads removed
                            // or an unlocked pet means it is selected at once.
                            if (AppSettings.getInstance().unlockAll || adsRemoved || !petItem.isLocked()) {
                                PeriodPrefs.setPetIndex(ThemeActivity.this, petItem.getIndex());
                                if (petAdapter != null) {
                                    petAdapter.notifyDataSetChanged();
                                }
                                if (themeAdapter != null) {
                                    themeAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (petItem.isNew()) {
                                    showNewPetDialog(petItem.getIndex());
                                } else {
                                    boolean isExpired = GlobalPrefs.isPetUnlockExpired(ThemeActivity.this);
                                    if (isExpired) {
                                        loadPetAd(petItem.getIndex(), true);
                                    } else {
                                        unlockPet(petItem.getIndex(), true);
                                    }
                                }
                            }
                            // Logged for any tap on a pet other than the current one, locked or
                            // not.
                            EventLogger.logEvent(ThemeActivity.this, pageName, "选择宠物-" + petItem.getIndex());
                        }
                        petRecycler.smoothScrollToPosition(position);
                    }
                });
        petRecycler.setAdapter(petAdapter);

        for (int i = 0; i < pets.size(); i++) {
            if (pets.get(i).getIndex() == petIndex) {
                int index = i;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        petRecycler.smoothScrollToPosition(index);
                    }
                }, 500);
                break;
            }
        }
    }

    public void readIntent() {
        Intent intent = this.getIntent();
        themePkgName = intent.getStringExtra("theme_pkg_name");
        // The fallback is used only when the extra is absent; launch always puts pet_index.
        petIndex = intent.getIntExtra("pet_index", currentPetIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the overlay if it is visible and only otherwise leaves through goBack;
        // the key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fakeDialog.getVisibility() == View.VISIBLE) {
                fakeDialog.setVisibility(View.GONE);
            } else {
                goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate; a pet_index of -1 and an empty theme_pkg_name mean no item was
        // pending.
        outState.putBoolean("ad_reward", adRewarded);
        outState.putString("theme_pkg_name", pendingThemePkg);
        outState.putInt("pet_index", pendingPetIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setPageName() {

        pageName = "主题设置页面_23";

    }

    @Override
    public void setupViews() {
        // Finds every view used by showUnlockDialog, showConfetti and initLists, so it must run
        // before any of them.
        super.setupViews();

        fakeDialog = findViewById(R.id.rl_fake_dialog);
        closeButton = findViewById(R.id.btn_close);
        titleText = findViewById(R.id.title);

        petImage = findViewById(R.id.img_pet);
        unlockButton = findViewById(R.id.btn_unlock);
        unlockImage = findViewById(R.id.unlock_img);
        unlockText = findViewById(R.id.unlock_text);
        confettiView = findViewById(R.id.kv_robbin);
        themeRecycler = findViewById(R.id.rv_bg);
        petRecycler = findViewById(R.id.rv_pet);
    }

    /**
     * Unlocks the pet in preferences and in the list, optionally selects it, and refreshes both
     * lists. It is called by the reward callbacks and show listeners, and directly by a list tap
     * when the unlock period has not expired. Any exception stops the remaining steps and is only
     * printed.
     */
    final void unlockPet(int petIndex, boolean apply) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PeriodPrefs.unlockPet(this, petIndex);
            // Stores the current promote version on every pet unlock, just as unlockTheme does.
            GlobalPrefs.setClickPromotePetPatch(this, PetThemeUtils.getPromoteVersion(this));
            if (apply) {
                PeriodPrefs.setPetIndex(ThemeActivity.this, petIndex);
            }

            // Matches by pet index, not list position; only the first match is changed, and an
            // index not in the list leaves the list unchanged.
            for (int i = 0; i < pets.size(); i++) {
                if (pets.get(i).getIndex() == petIndex) {
                    pets.get(i).setLocked(false);
                    break;
                }
            }
            if (petAdapter != null) {
                petAdapter.notifyDataSetChanged();
            }
            if (themeAdapter != null) {
                themeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Congratulations overlay with the theme's image. OK applies the theme even when the unlock
     * itself left it unapplied, then logs the use. The two success events are logged as soon as
     * the overlay appears.
     */
    final void showThemeUnlockDialog(final String themePkgName) {
        showUnlockDialog(getString(R.string.congratulations), PetThemeUtils.getThemeImages(this).get(themePkgName), getString(R.string.ok).toUpperCase(),
                false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThemeResources.setThemePackageName(ThemeActivity.this, themePkgName);
                        if (petAdapter != null) {
                            petAdapter.notifyDataSetChanged();
                        }
                        if (themeAdapter != null) {
                            themeAdapter.notifyDataSetChanged();
                        }
                        EventLogger.logEvent(ThemeActivity.this, pageName, "主题引导-解锁-" + themePkgName + "-成功-使用");
                        EventLogger.logEvent(ThemeActivity.this, pageName, "主题引导-解锁-主题总计-成功-使用");
                    }
                });
        EventLogger.logEvent(this, pageName, "主题引导-解锁-" + themePkgName + "-成功");
        EventLogger.logEvent(this, pageName, "主题引导-解锁-主题总计-成功");
    }

    /**
     * Failure overlay with the broken-egg image; its OK button only calls destroy on the ad
     * manager.
     */
    void showThemeLoadFailure(final String themePkgName) {
        showUnlockDialog(getString(R.string.get_pet_failed), PetThemeUtils.getBrokenEggImage(this), getString(R.string.ok).toUpperCase(),
                false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FullScreenAdManager.getInstance().destroy(ThemeActivity.this);
                    }
                });
        EventLogger.logEvent(this, pageName, "宠物引导-解锁-" + themePkgName + "-失败");
        EventLogger.logEvent(this, pageName, "宠物引导-解锁-主题总计-失败");
    }

    /**
     * Congratulations overlay with the image looked up by pet index; OK selects the pet and
     * refreshes both lists.
     */
    final void showPetUnlockDialog(final int petIndex) {
        showUnlockDialog(getString(R.string.congratulations), PetThemeUtils.getPetImages(this).get(petIndex), getString(R.string.ok).toUpperCase(),
                false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PeriodPrefs.setPetIndex(ThemeActivity.this, petIndex);
                        if (petAdapter != null) {
                            petAdapter.notifyDataSetChanged();
                        }
                        if (themeAdapter != null) {
                            themeAdapter.notifyDataSetChanged();
                        }
                        EventLogger.logEvent(ThemeActivity.this, pageName, "宠物引导-解锁-" + petIndex + "-成功-使用");
                        EventLogger.logEvent(ThemeActivity.this, pageName, "宠物引导-解锁-宠物总计-成功-使用");
                    }
                });
        EventLogger.logEvent(this, pageName, "宠物引导-解锁-" + petIndex + "-成功");
        EventLogger.logEvent(this, pageName, "宠物引导-解锁-宠物总计-成功");
    }

    /**
     * Starts this page for a result. Both extras are always put, though themePkgName may be null.
     */
    public static void launch(BaseActivity activity, int petIndex, String themePkgName, int requestCode) {
        Intent intent = new Intent(activity, ThemeActivity.class);
        intent.putExtra("pet_index", petIndex);
        intent.putExtra("theme_pkg_name", themePkgName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Free offer for a new theme: the button shows the unlock icon and starts a theme ad with
     * update false. The theme is then unlocked but only applied by OK in the congratulations
     * dialog.
     */
    private void showNewThemeDialog(final String themePkgName) {
        showUnlockDialog(getString(R.string.new_theme_for_you), PetThemeUtils.getThemeCoverImage(this), getString(R.string.free).toUpperCase(),
                true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadThemeAd(themePkgName, false);
                        EventLogger.logEvent(ThemeActivity.this, pageName, "主题引导-弹引导框-点击解锁");
                    }
                });
        EventLogger.logEvent(this, pageName, "主题引导-弹引导框");
    }

    /**
     * Same offer flow for a pet, except that confetti starts as the offer appears.
     */
    private void showNewPetDialog(final int index) {
        showConfetti();
        showUnlockDialog(getString(R.string.new_pet_for_you), PetThemeUtils.getEggImage(this), getString(R.string.free).toUpperCase(),
                true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPetAd(index, false);
                        EventLogger.logEvent(ThemeActivity.this, pageName, "宠物引导-弹引导框-点击解锁");
                    }
                });
        EventLogger.logEvent(this, pageName, "宠物引导-弹引导框");
    }

    /**
     * Failure overlay for a pet that could not be unlocked; OK only calls destroy on the ad
     * manager.
     */
    void showPetLoadFailure(final int index) {
        showUnlockDialog(getString(R.string.get_pet_failed), PetThemeUtils.getBrokenEggImage(this), getString(R.string.ok).toUpperCase(),
                false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FullScreenAdManager.getInstance().destroy(ThemeActivity.this);
                    }
                });
        EventLogger.logEvent(this, pageName, "宠物引导-解锁-" + index + "-失败");
        EventLogger.logEvent(this, pageName, "宠物引导-解锁-宠物总计-失败");
    }

    // The image is either a drawable resource id or a file path
    private void showUnlockDialog(String title, Object image, String buttonText, boolean showUnlockIcon,
                                  final View.OnClickListener onUnlock) {
        // Tapping the backdrop or the close button only hides the overlay, and only the unlock
        // button runs onUnlock. All listeners are replaced on each call, so each dialog keeps just
        // its own action.
        fakeDialog.setVisibility(View.VISIBLE);
        fakeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fakeDialog.setVisibility(View.GONE);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fakeDialog.setVisibility(View.GONE);
            }
        });
        titleText.setText(title);
        // A resource id is set directly, and any exception or error, such as running out of
        // memory, is logged instead of crashing. A path is loaded only if the file exists, and a
        // null image keeps whatever the view showed before.
        if (image instanceof Integer) {
            try {
                petImage.setImageResource((Integer) image);
            } catch (Exception | Error e) {
                EventLogger.logEvent(this, "OOM", "主题选择页解锁");
            }
        } else if (image != null) {
            File file = new File((String) image);
            if (file.exists()) {
                BitmapUtils.loadImage(this, file, petImage);
            }
        }
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is hidden before the action runs, so an action may open it again
                // with new content.
                fakeDialog.setVisibility(View.GONE);
                if (onUnlock != null) {
                    onUnlock.onClick(v);
                }
            }
        });
        unlockImage.setVisibility(showUnlockIcon ? View.VISIBLE : View.GONE);
        unlockText.setText(buttonText);
    }

    /**
     * Marks the pet as pending for the saved state, shows a loading dialog that outside taps
     * cannot close, and asks the ad manager to show a ready ad or load one. The result is reported
     * to a PetRewardCallback, with update passed as its applyNow.
     */
    private void loadPetAd(int index, boolean update) {
        pendingPetIndex = index;
        pendingThemePkg = "";
        // Each request replaces this field, and the callbacks dismiss whatever dialog it holds
        // when they run.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        EventLogger.logEvent(this, pageName, "视频广告-加载-开始-宠物-" + index);
        EventLogger.logEvent(this, pageName, "视频广告-加载-开始-宠物总计");
        FullScreenAdManager.getInstance().showOrLoad(this, new PetRewardCallback(this, index, update));
    }

    /**
     * Theme counterpart of unlockPet: unlocks in preferences and in the list, optionally applies
     * the theme, and refreshes both lists, printing and ignoring any exception.
     */
    void unlockTheme(String themePkgName, boolean shouldSetNow) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PeriodPrefs.unlockTheme(this, themePkgName);
            GlobalPrefs.setClickPromotePetPatch(this, PetThemeUtils.getPromoteVersion(this));
            if (shouldSetNow) {
                ThemeResources.setThemePackageName(ThemeActivity.this, themePkgName);
            }

            // Matches by package name; only the first match is changed, and an unknown package
            // leaves the list unchanged.
            for (int i = 0; i < themes.size(); i++) {
                if (themes.get(i).getPkgName().equals(themePkgName)) {
                    themes.get(i).setLocked(false);
                    break;
                }
            }

            if (petAdapter != null) {
                petAdapter.notifyDataSetChanged();
            }
            if (themeAdapter != null) {
                themeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadThemeAd(String themePkgName, boolean update) {
        // Clears the pending pet with -1 so onCreate restores the theme rather than a pet after
        // recreation.
        pendingPetIndex = -1;
        pendingThemePkg = themePkgName;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        EventLogger.logEvent(this, pageName, "视频广告-加载-开始-主题-" + themePkgName);
        EventLogger.logEvent(this, pageName, "视频广告-加载-开始-主题总计");
        // The result is reported to a ThemeRewardCallback, with update passed as its applyNow.
        FullScreenAdManager.getInstance().showOrLoad(this, new ThemeRewardCallback(this, themePkgName, update));
    }

    /**
     * Streams confetti in four colours in any direction from a band just above the top edge that
     * reaches 50 px past each side. Example: on a screen 1080 px wide the band spans -50 to 1130
     * and 200 pieces per second are emitted for 2000 ms; at 720 px or less the rate is 100. Each
     * piece lives 1800 ms and fades out.
     */
    final void showConfetti() {
        int confettiNumber;
        ParticleSystem party = confettiView.build();

        party.addColors(new int[]{getResources().getColor(R.color.lt_yellow), getResources().getColor(R.color.lt_orange),
                getResources().getColor(R.color.lt_purple), getResources().getColor(R.color.lt_pink)});
        party.setDirection(0.0, 359.0);
        party.setSpeed(4.f, 9.f);
        party.setFadeOutEnabled(true);
        party.setTimeToLive(1800L);
        party.addShapes(Shape.RECT, Shape.CIRCLE);
        party.addSizes(new Size(12, 6f));
        party.setPosition(-50f, ScreenUtils.getScreenWidth(this) + 50f, -50f, -50f);

        confettiNumber = 100;
        if (ScreenUtils.getScreenWidth(this) > 720) {
            confettiNumber = 200;
        }
        party.streamFor(confettiNumber, 2000L);
    }

}
