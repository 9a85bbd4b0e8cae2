package com.seltavio.periodtracker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.seltavio.periodtracker.adapter.SettingAdapter;
import com.seltavio.periodtracker.ads.interstitial.FullScreenAdManager;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.PeriodDatePickerDialog;
import com.seltavio.periodtracker.googledrive.DriveSignIn;
import com.seltavio.periodtracker.googledrive.FindDataActivity;
import com.seltavio.periodtracker.iap.v11.custom.BasePremiumActivity;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.msg.Msg;
import com.seltavio.periodtracker.msg.MsgActivity;
import com.seltavio.periodtracker.permission.PowerGuideHelper;
import com.seltavio.periodtracker.setting.AboutActivity;
import com.seltavio.periodtracker.setting.MensesPredictionActivity;
import com.seltavio.periodtracker.setting.OvulationPredictionActivity;
import com.seltavio.periodtracker.setting.PasswordActivity;
import com.seltavio.periodtracker.setting.PeriodPredictionActivity;
import com.seltavio.periodtracker.setting.PregnancyActivity;
import com.seltavio.periodtracker.setting.SettingActivity;
import com.seltavio.periodtracker.theme.ThemeActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.ResultCodes;
import com.seltavio.periodtracker.util.ShareHistory;
import com.seltavio.periodtracker.util.StoragePermissions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MoreActivity extends BasePremiumActivity implements AdapterView.OnItemClickListener {

    private ArrayList<Msg> messages;
    protected ArrayList<PeriodSettings> items;
    protected SettingAdapter adapter;

    private View headerView;
    private User user;
    private Bitmap avatarBitmap;

    int loginSource;
    private int reminderState = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
        setupListView();
        checkPcFiles();
        // A nonzero "go_sign_in" extra starts sign-in as soon as the screen is built. The same
        // value later decides whether a cancelled sign-in also closes this screen.
        loginSource = getIntent().getIntExtra("go_sign_in", 0);
        if (loginSource != 0) {
            startSignIn();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The avatar bitmap is owned by this activity, so it is recycled here unless it is already
        // recycled.
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            getMenuInflater().inflate(R.menu.menu_profile_new, menu);

        } else {
            getMenuInflater().inflate(R.menu.menu_profile, menu);
        }
        // This assumes the first item in both menu layouts is the message entry. It is hidden when
        // there are no messages.
        if (messages.size() == 0) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_msg:
                // Only the first message is opened.
                if (messages.size() > 0) {
                    EventLogger.logEvent(this, pageName, "Menu-msg");
                    MsgActivity.start(this, messages.get(0), pageName);
                }
                return true;
            case R.id.menu_lose:
                EventLogger.logEvent(this, pageName, "Menu-lose data");
                startActivityForResult(new Intent(this, FindDataActivity.class), 9);
                return true;
            case R.id.menu_delete:
                EventLogger.logEvent(this, pageName, "Menu-reset");
                showResetDialog();
                return true;
            case R.id.menu_logout:
                // log out
                EventLogger.logEvent(this, pageName, "Menu-logout");
                showSignOutDialog();
                return true;
            case R.id.menu_switch:
                FirebaseAuth mAuth = FirebaseAuth.getInstance();
                FirebaseUser currentUser = mAuth.getCurrentUser();
                if (currentUser != null) {
                    // sync now
                    EventLogger.logEvent(this, pageName, "Menu-switch device-sync");
                    startCloudSync(false, "换设备同步", true, "");
                } else {
                    // login
                    EventLogger.logEvent(this, pageName, "Menu-switch device-login");
                    EventLogger.logEvent(this, "三方登录", "登陆方式选择-切换设备-成功");
                    // The flag must be set before sign-in starts. The result handler for request
                    // code 123 reads it and then clears it.
                    AppSettings.getInstance().fromMoreToSync = true;
                    List<AuthUI.IdpConfig> providers = Arrays.asList(
                            new AuthUI.IdpConfig.GoogleBuilder().build(),
                            new AuthUI.IdpConfig.FacebookBuilder().build(),
                            new AuthUI.IdpConfig.EmailBuilder().build());

                    Intent signInIntent = AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setAvailableProviders(providers)
                            .setIsSmartLockEnabled(false)
                            .setLogo(R.drawable.ic_sign_in)
                            .setCancelled(false)
                            .setLoginSource(6)
                            .setStepText(getString(R.string.new_backup_step, "1"))
                            .build();
                    startActivityForResult(signInIntent, 123);
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkPcFiles() {
        // The check for backup files runs only when write storage is already granted. It never
        // asks for the permission.
        int hasPermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            // The file check runs off the main thread. A match is reported through messageHandler
            // with message 99 instead of touching views from this thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (BackupUtils2.hasLegacyPeriodData()) {
                            EventLogger.logEvent(MoreActivity.this, pageName,
                                    "CheckPCFiles-Have");
                            messageHandler.sendEmptyMessage(99);
                        } else {
                            EventLogger.logEvent(MoreActivity.this, pageName,
                                    "CheckPCFiles-No");
                        }
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions at or beyond items.size() are ignored.
        if (position >= items.size()) {
            return;
        }
        if (position == 0) {
            startSignIn();
            return;
        }
        PeriodSettings item = items.get(position - 1);
        // The list has a header row at position 0 that starts sign-in, so every other row maps to
        // items[position - 1]. The row's string resource id, stored as its cycle length, selects
        // the screen to open.
        int type = item.getCycleLength();
        if (type == R.string.password) {
            // 密码
            if (busy) {
                return;
            }
            markBusy();
            startActivity(new Intent(this, PasswordActivity.class));
        } else if (type == R.string.cycle_length) {
            // 周期预测
            if (busy) {
                return;
            }
            markBusy();
            startActivity(new Intent(this, PeriodPredictionActivity.class));
        } else if (type == R.string.period_length) {
            // 月经预测
            if (busy) {
                return;
            }
            markBusy();
            startActivity(new Intent(this, MensesPredictionActivity.class));
        } else if (type == R.string.set_ovulation_length) {
            // 排卵期预测
            if (busy) {
                return;
            }
            markBusy();
            startActivity(new Intent(this, OvulationPredictionActivity.class));
        } else if (type == R.string.pregnancy) {
            // A locked pregnancy row opens PregnancyActivity directly, with no dialog or date
            // picker.
            if (items.get(position - 1).isLocked()) {
                if (busy) {
                    return;
                }
                markBusy();
                EventLogger.logEvent(this, pageName, "点击怀孕-已怀孕直接进入");
                Intent i = new Intent(this, PregnancyActivity.class);
                i.putExtra("from", 0);
                startActivity(i);
            } else if (PeriodPrefs.getPeriods(this).size() != 0
                    && PeriodPrefs.DateUtils.daysBetween(PeriodPrefs.getPeriods(this).get(0).getMenses_start(), PeriodPrefs.DateUtils.today()) <= 350
                    && !PeriodPrefs.getPeriods(this).get(0).isPregnancy()) {
                // The dialog shows only when the latest period started within 350 days and is not
                // itself a pregnancy. If there are no periods, the date picker opens instead.
                EventLogger.logEvent(this, pageName, "点击怀孕-恭喜");
                showPregnancyDialog();
            } else {
                EventLogger.logEvent(this, pageName, "点击怀孕-选择开始日");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(PeriodPrefs.DateUtils.today());
                // The earliest pickable date is the latest period's start plus its length. For
                // example, a start on the 10th with length 5 gives the 15th. With no periods it
                // stays 0, which puts no lower bound on the picker.
                long minTime = 0;
                if (PeriodPrefs.getPeriods(this).size() > 0) {
                    minTime = PeriodPrefs.DateUtils.addDays(PeriodPrefs.getPeriods(this).get(0).getMenses_start(), PeriodPrefs.getPeriods(this).get(0).getPeriod_length());
                }
                // The picker opens on today, but never before minTime, so the start date cannot
                // fall inside the last period.
                if (cal.getTimeInMillis() < minTime) {
                    cal.setTimeInMillis(minTime);
                }
                PeriodDatePickerDialog dialog = new PeriodDatePickerDialog(this, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), minTime, 0, ResultCodes.getSharedInstance().code90000);
                dialog.setTexts(MoreActivity.this.getString(R.string.start_date), MoreActivity.this.getString(R.string.date_time_set), MoreActivity.this
                        .getString(R.string.cancel));
                dialog.show();
            }
        } else if (type == R.string.theme) {
            if (busy) {
                return;
            }
            markBusy();
            ThemeActivity.launch(this, PeriodPrefs.unlockTheme(this, currentTheme),
                    ThemeResources.getThemePackageName(this), 0);
        } else if (type == R.string.main_setting) {
            if (busy) {
                return;
            }
            markBusy();
            startActivityForResult(new Intent(this, SettingActivity.class), 6);
        } else if (type == R.string.about_us) {
            if (busy) {
                return;
            }
            markBusy();
            startActivityForResult(new Intent(this, AboutActivity.class), 11);
        } else if (type == R.string.export_document_to_Doctor) {
            EventLogger.logEvent(this, "PDF", "导出报告-点击");
            createPdfReport();

        } else if (type == R.string.cant_receive_reminders) {
            reminderState = PowerGuideHelper.showPowerGuide(this, "setting");
            EventLogger.logEvent(this, "提醒不来", "setting");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The drive helper sees every result first. Any request code it consumes never reaches the
        // switch below.
        if (driveHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        switch (requestCode) {
            // The ad is shown whatever the result. Only RESULT_OK also closes this screen.
            case 0:
                FullScreenAdManager.getInstance().show(this);
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK from settings is passed on to this activity's caller before
                    // finishing.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 8:
                // Sharing happens only once a report path has been stored in pdfPath.
                if (resultCode == RESULT_OK && !pdfPath.equals("")) {
                    EventLogger.logEvent(this, "PDF", "导出报告-成功-预览无");
                    ShareHistory.sendHistoryEmail(this, pdfPath);
                }
                break;
            case 123:
                IdpResponse response = IdpResponse.fromResultIntent(data);
                if (resultCode == RESULT_OK) {
                    // Successfully signed in
                    if (AppSettings.getInstance().fromMoreToSync) {
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-切换设备-成功");
                    } else if (loginSource == 1) {
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-首页卡片-成功");
                    } else if (loginSource == 2) {
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-新用户自动跳转-成功");
                    } else if (loginSource == 3) {
                        // 备份提醒
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-备份提醒-成功");
                    } else if (loginSource == 4) {
                        // 恢复提醒
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-恢复数据提醒-成功");
                    } else {
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-More页面-成功");
                    }
                    EventLogger.logEventWithParam(this, "sign_in_app", "login_type", response.getProviderType());
                    FirebaseAuth mAuth = FirebaseAuth.getInstance();
                    FirebaseUser currentUser = mAuth.getCurrentUser();
                    if (currentUser != null) {
                        if (user != null) {
                            user.setUsername(currentUser.getDisplayName());
                        }
                        updateUsername();
                        if (currentUser.getPhotoUrl() != null) {
                            loadAvatar(currentUser.getPhotoUrl().toString());
                        }
                        refreshSyncView();
                        startCloudSync(true, AppSettings.getInstance().fromMoreToSync ? "换设备同步" : "登录并同步", AppSettings.getInstance().fromMoreToSync, getString(R.string.new_backup_step, "2"));
                    }
                } else if (resultCode == 1) {
                    refreshSyncView();
                    if (data != null) {
                        restoreFromUri(Uri.parse(data.getStringExtra("file")));
                    }
                } else {
                    // Cancelling a sign-in that was opened through the "go_sign_in" extra closes
                    // this screen as well. Cancelling one started from here keeps it open.
                    if (loginSource != 0) {
                        finish();
                    }
                }
                // The flag is cleared on every outcome so it cannot affect the next sign-in.
                AppSettings.getInstance().fromMoreToSync = false;
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    // The picked image is passed straight on to the oval cropper. Its result
                    // returns under request code 203.
                    Uri imageUri = CropImage.getPickImageResultUri(this, data);
                    CropImage.ActivityBuilder builder = CropImage.activity(imageUri);
                    builder.setGuidelines(CropImageView.Guidelines.ON);
                    builder.setCropShape(CropImageView.CropShape.OVAL);
                    builder.setRequestedSize(300, 300);
                    builder.setAspectRatio(5, 5);
                    builder.start(MoreActivity.this);
                }
                break;
            case 203:
                if (resultCode == RESULT_OK) {
                    try {
                        CropImageView.CropResult result = CropImage.getActivityResult(data);
                        Uri uri = result.getUri();
                        // When the cropper returns a file URI, the bitmap is decoded from that
                        // path. Otherwise the bitmap carried in the result is used. Either way it
                        // is made oval before saving.
                        if (uri != null) {
                            avatarBitmap = BitmapFactory.decodeFile(uri.getPath());
                            avatarBitmap = CropImage.toOvalBitmap(avatarBitmap);
                        } else {
                            avatarBitmap = CropImage.toOvalBitmap(result.getBitmap());
                        }
                        saveAvatar(avatarBitmap);
                        refreshSyncView();
                    } catch (Exception e) {
                    }
                }

                break;
            case 10:
                // 本地备份自定义
                if (resultCode == RESULT_OK) {
                    try {
                        String folder = data.getStringExtra("folder");
                        //文件夹可写
                        java.io.File file = new java.io.File(folder);
                        if (file.canWrite()) {
                            EventLogger.logEvent(this, pageName, "Local-backup-本地备份_自定义文件夹");
                            runLocalBackup(folder, 3);
                        } else {
                            //文件夹不可写
                            showBackupReadOnlyDialog(1112, 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 9:
                if (resultCode == RESULT_OK) {
                    String fileId = data.getExtras().getString("fileId");
                    String revisionId = data.getExtras().getString("revisionId");
                    // A Drive restore needs both the file id and the revision id. If either is
                    // missing, nothing happens.
                    if (fileId != null && revisionId != null) {
                        restoreFromGoogleDrive(fileId, revisionId);
                    }
                }
                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK from the About screen signs the user out.
                    signOut();
                }
                break;
            case 12:
                if (resultCode == RESULT_OK) {
                    refreshSyncView();
                    if (data != null) {
                        restoreFromUri(Uri.parse(data.getStringExtra("file")));
                    }
                }
                break;
            case 13:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK here starts the purchase flow.
                    launchPurchase(this, 10);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private String pdfPath = "";
    ProgressDialog progressDialog;
    DriveSignIn driveHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the write-storage entry is acted on. Each retry asks for read and write together
        // under the same request code, so the answer comes back to the same case.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];

            if (permission.equals(WRITE_EXTERNAL_STORAGE)) {
                switch (requestCode) {
                    // Request code 0 comes from the PDF export. Granting the permission resumes
                    // the export.
                    case 0:
                        if (grantResult == PERMISSION_GRANTED) {
                            EventLogger.logEvent(this, "要读写权限-More页面-生成PDF", "成功");
                            createPdfReport();
                        } else {
                            EventLogger.logEvent(this, "PDF", "导出报告-点击-失败-缺少权限");
                            StoragePermissions
                                    .showPermissionDialog(this, "要读写权限", getString(R.string.storage_permission_explained_text),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    StoragePermissions.showRetryDialog(MoreActivity.this, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            EventLogger.logEvent(MoreActivity.this, "要读写权限-More页面-生成PDF", "retry");
                                                            ActivityCompat.requestPermissions(MoreActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                                                                    0);
                                                        }
                                                    }, true);
                                                }
                                            }, null);
                        }
                        break;
                    // Request code 2 comes from backup and restore. Granting the permission starts
                    // sign-in.
                    case 2:
                        if (grantResult == PERMISSION_GRANTED) {
                            EventLogger.logEvent(this, "要读写权限-More页面-备份恢复", "成功");
                            startSignIn();
                        } else {
                            StoragePermissions.showPermissionDialog(this, "要读写权限", getString(R.string.storage_permission_explained_text),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            StoragePermissions.showRetryDialog(MoreActivity.this, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    EventLogger.logEvent(MoreActivity.this, "要读写权限-More页面-备份恢复", "retry");
                                                    ActivityCompat.requestPermissions(MoreActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                                                            2);
                                                }
                                            }, true);
                                        }
                                    }, null);
                        }
                        break;
                    case 3:
                        // Feedback goes ahead whether or not the permission was granted; the grant
                        // is only logged.
                        if (grantResult == PERMISSION_GRANTED) {
                            EventLogger.logEvent(this, "要读写权限-More页面-feedback", "成功");
                        }
                        progressDialog = new ProgressDialog(this, ThemeResources.getSpanCount(this));
                        progressDialog.setMessage(getString(R.string.loading));
                        progressDialog.setCancelable(false);
                        FeedbackHelper.requestFeedback(this, messageHandler, 8);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting rows are rebuilt on every resume, so changes made in the screens opened from
        // here show up when the user returns.
        buildSettingItems();
        // reminderState stays -1 until the power guide has been shown. Only guide results 1 and 2
        // are checked on return, and an event is logged only if the app is now allowed.
        if (reminderState == 1 || reminderState == 2) {
            if (PowerGuideHelper.isIgnoringBatteryOptimizations2(this)) {
                EventLogger.logEvent(this, "电池引导", "allow-" + reminderState);
            }
        }
    }

}
