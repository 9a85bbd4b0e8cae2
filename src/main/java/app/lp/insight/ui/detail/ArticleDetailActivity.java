/*
 * Shows a swipeable list of articles in a ViewPager. A Timer counts reading ticks and moves the
 * reader through the current article's pages and then on to the next article. It can also export
 * the current article as a multi-page PDF to share. start2 passes the articles in the launch
 * Intent, and readIntentExtras puts each cover page first before initViews2 builds the pager and
 * starts the timer after a delay. ReadTimerTask, onPageSelected, onResume and refreshAdState share
 * readingEnabled, readProgress, currentArticle and the adController flags to decide when to pause,
 * advance or call the handler. shareArticle checks the storage permission, then exportPdf renders
 * pages on a worker thread and reports back through messageHandler on the main thread.
 */
package app.lp.insight.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.lp.insight.model.Article;
import app.lp.insight.ui.BaseInsightActivity;
import app.lp.insight.ui.feedack.PermissionDenyDialogActivity;
import app.lp.insight.ui.view.CubePageTransformer;
import app.lp.insight.ui.view.MyViewPager;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import app.feedback.hook.FeedbackHandler;
import app.feedback.hook.FeedbackHolder;
import app.insight.BitmapUtil;
import app.insight.DisplayUtil;
import app.insight.FeedbackMailer;
import app.insight.FileUtils;
import app.insight.PermissionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文章详情页
 */
public class ArticleDetailActivity extends BaseInsightActivity {

    // Numeric message constants
    private static final int MSG_TYPE_SUCCESS = 1;
    /**
     * What values for messageHandler: exportPdf sends SUCCESS with the PDF's absolute path as obj,
     * and ERROR with no obj.
     */
    private static final int MSG_TYPE_ERROR = 2;

    private MyViewPager viewPager;
    /**
     * readIntentExtras puts each cover page at index 0 of its article's page list, so page indices
     * used here count the cover.
     */
    private ArrayList<Article> articles;
    /**
     * onPageSelected sets this to the new pager position, and it is the key used to look up page
     * holders in the adapter.
     */
    private int currentArticleIndex;
    /**
     * Checked on every timer tick. It is false while paused, while a swipe is in progress and
     * during export, so the Timer keeps running but does nothing.
     */
    private boolean readingEnabled = false;
    private Article currentArticle;
    private ProgressDialog progressDialog;
    /**
     * One tick counter per pager item. The timer adds one every 10 ms, so reaching 800 takes about
     * 8 seconds before the timer acts on the page.
     */
    public float[] readProgress;
    /**
     * Shown while the pager is scrolling. Its empty click listener absorbs taps on the page
     * underneath.
     */
    private View coverView;
    private ArticlePagerAdapter pagerAdapter;
    private FeedbackHandler adController;
    private boolean adEnabled = false;
    /**
     * Set when checkStorageAccess reports access; the next onResume then shows the dialog and
     * finishes instead of resuming.
     */
    private boolean returnedFromAd = false;
    /**
     * Set when requestFeedback succeeds, so the next onResume restarts the timer.
     */
    private boolean pendingReload = false;
    /**
     * Allows only one showFeedbackDialog/showDialog call from the timer until a handler callback
     * sets it back to true.
     */
    private boolean adReady = true;
    /**
     * Counts articles left before reaching their finish position. At 2 or more, the next swipe
     * goes through requestFeedback, and a successful result resets it to 0.
     */
    private int skippedPages;
    private Timer readTimer;
    /**
     * Runs the delayed startup work; onDestroy removes anything still pending so it cannot touch
     * views after destroy.
     */
    private final Handler startHandler = new Handler();
    private int initialPageIndex;
    /**
     * Static, so it is shared by every instance. It maps an article id to a page index, and each
     * article is reset to 0 whenever it becomes current.
     */
    public static HashMap<Integer, Integer> pageIndexByArticle = new HashMap<>();
    /**
     * Lets start2 launch only one instance until onDestroy clears the flag.
     */
    public static boolean launched = false;
    public static long launchTimeMillis;
    /**
     * onDestroy adds the whole seconds since start2. For example, a launch at 10,000 ms and
     * destroy at 75,500 ms adds 65.
     */
    public static long totalReadSeconds;
    public int lastTargetIndex = -1;

    // Handles the result of the PDF export
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Handle successful PDF generation
                case MSG_TYPE_SUCCESS:
                    try {
                        // The dismiss is guarded so a failure while closing the dialog does not
                        // stop the share intent below.
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // obj is a String only on exportPdf's success path. Otherwise the failure is
                    // reported and re-sent as ERROR, so the same dismiss-and-toast code runs.
                    if (message.obj instanceof String) {
                        FeedbackMailer.notifyStatus(ArticleDetailActivity.this, screenName, "screenShot-finish-" + currentArticle.getArticleId());
                        try {
                            // Shares the PDF as a list of stream URIs that FileUtils.getFileUris
                            // builds from the path.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            shareIntent.setType("application/octet-stream");
                            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, FileUtils.getFileUris(ArticleDetailActivity.this, (String) message.obj));
                            // From API 24 the read grant lets the receiving app open the shared
                            // URIs.
                            if (Build.VERSION.SDK_INT >= 24) {
                               shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            startActivity(shareIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // File path is missing, report parameter error
                        FeedbackMailer.sendAutoFeedback(ArticleDetailActivity.this, currentArticle.getArticleId() + " parameter error");
                        FeedbackMailer.notifyStatus(ArticleDetailActivity.this, screenName, "screenShot-error4-" + currentArticle.getArticleId());
                        sendEmptyMessage(MSG_TYPE_ERROR);
                    }
                    break;

                // Handle general errors
                case MSG_TYPE_ERROR:
                    try {
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.insight_share_error), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Handles the result of the permission-denied dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 matches PermissionDenyDialogActivity.start(this, 5) below. On RESULT_OK
        // the prompt is shown again and requests with code 1, which loops back into
        // onRequestPermissionsResult.
        switch (requestCode) {
            case 5:
                if (resultCode == RESULT_OK) {
                    PermissionHelper.checkStoragePermission(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FeedbackMailer.notifyStatus(ArticleDetailActivity.this, "要读写权限-Article页面-导出", "retry");
                            ActivityCompat.requestPermissions(ArticleDetailActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.insight_share_cancle), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews2, which sizes readProgress from articles and reads
        // currentArticleIndex and initialPageIndex.
        readIntentExtras();
        setContentView(R.layout.insight_activity_article_detail);
        applyStatusBarPadding();
        initViews2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        launched = false;
        totalReadSeconds = totalReadSeconds + (System.currentTimeMillis() - launchTimeMillis) / 1000;
        // Clears the pending 500 ms startup runnable and stops the tick thread so neither outlives
        // the activity.
        startHandler.removeCallbacksAndMessages(null);
        stopReadTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer stays scheduled, but its ticks do nothing until onResume sets this back to
        // true.
        readingEnabled = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only WRITE_EXTERNAL_STORAGE with request code 1 is acted on. A grant calls shareArticle
        // again, which now passes its permission check and exports. A denial opens the deny
        // dialog, whose result comes back as code 5.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            if (permission.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (requestCode == 1) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        FeedbackMailer.notifyStatus(this, "要读写权限-Article页面-导出", "成功");
                        shareArticle();
                    } else {
                        FeedbackMailer.notifyStatus(this, "要读写权限", "Article页面-permissionDeny-show");
                        PermissionDenyDialogActivity.start(this, 5);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by finishWithAnimation's callback: show the dialog and close instead of resuming
        // reading.
        if (returnedFromAd) {
            returnedFromAd = false;
            if (adController != null) {
                adController.showFeedbackDialog(this);
            }
            finish();
        } else {
            if (pendingReload) {
                pendingReload = false;
                boolean enabled = adController != null && adController.isEnabled(this);
                ArticlePagerAdapter.PageHolder pageHolder = pagerAdapter.getPageHolders().get(currentArticleIndex);
                // Same restart rule as in onPageSelected: the handler is enabled, or the article's
                // access level is not 1, or its holder is on page 0.
                if (enabled || (currentArticle.getAccessLevel() != 1) || (pageHolder != null && pageHolder.pageIndex == 0)) {
                    startReadTimer();
                }
            }
            if (!adEnabled) {
                // With the handler not enabled, reading resumes for level-0 articles or when the
                // current item has not reached 800 ticks. Otherwise refreshAdState checks again
                // whether the handler state has changed.
                if ((currentArticle.getAccessLevel() == 0) || (readProgress[viewPager.getCurrentItem()] < 800)) {
                    readingEnabled = true;
                } else {
                    refreshAdState();
                }
            } else {
                readingEnabled = true;
            }
        }
    }

    /**
     * Shows a progress dialog on the UI thread, then renders and writes the PDF on a new thread.
     * The outcome always comes back as a message to messageHandler.
     */
    private void exportPdf() {
        FeedbackMailer.notifyStatus(this, screenName, "screenShot-start-" + currentArticle.getArticleId());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.insight_loading));
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                PdfWriter writer = null;
                Document doc = null;
                File file = null;
                try {
                    int screenWidth = DisplayUtil.getScreenWidth(ArticleDetailActivity.this);
                    int screenHeight = DisplayUtil.getScreenHeight(ArticleDetailActivity.this);
                    float density = getResources().getDisplayMetrics().density;
                    float scaleFactor = getResources().getInteger(R.integer.insight_integer_1) / 360f;
                    int statusBarHeight = 0;
                    if (Build.VERSION.SDK_INT >= 21) {
                        statusBarHeight = DisplayUtil.getStatusBarHeight(ArticleDetailActivity.this);
                    }
                    int scaledHeight = DisplayUtil.pxToDp(ArticleDetailActivity.this, DisplayUtil.getScreenHeight(ArticleDetailActivity.this));
                    // Screens under 700 dp tall scale pages down in proportion. For example, 640
                    // dp gives 640/700 ≈ 0.914; 700 dp or taller gives 1.0.
                    float heightScale = scaledHeight < 700 ? ((scaledHeight * 1.0f) / 700) : 1.0f;
                    int pageCount = currentArticle.getPages().size();
                    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
                    // Each page, including the cover if there is one, is built off-screen with
                    // createPageView's final flag true. It is measured exactly to the screen size
                    // and drawn into a bitmap at twice the size. A 1080×2340 screen gives a
                    // 2160×4680 bitmap.
                    for (int i = 0; i < pageCount; i++) {
                        View pageView = ArticlePagerAdapter.createPageView(ArticleDetailActivity.this, currentArticle, i, density, scaleFactor, heightScale, statusBarHeight, null, null, true);
                        pageView.layout(0, 0, screenWidth, screenHeight);
                        pageView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY));
                        pageView.layout(0, 0, pageView.getMeasuredWidth(), pageView.getMeasuredHeight());
                        Bitmap bmp = Bitmap.createBitmap(pageView.getWidth() * 2, pageView.getHeight() * 2, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        canvas.setBitmap(bmp);
                        // Scaling the canvas by 2 makes the view, drawn in its own screen-sized
                        // coordinates, fill the doubled bitmap.
                        canvas.scale(2.0f, 2.0f);
                        pageView.draw(canvas);
                        bitmaps.add(bmp);
                    }
                    int bitmapSize = bitmaps.size();
                    // Only reached when the article has no pages; that is reported and treated as
                    // an error.
                    if (bitmapSize == 0) {
                        FeedbackMailer.sendAutoFeedback(ArticleDetailActivity.this, currentArticle.getArticleId() + " bitmapSize == 0");
                        FeedbackMailer.notifyStatus(ArticleDetailActivity.this, screenName, "screenShot-error1-" + currentArticle.getArticleId());
                        messageHandler.sendEmptyMessage(MSG_TYPE_ERROR);
                    } else {
                        // A4 with zero margins, which is 595×842 points, the numbers used for
                        // fitting below.
                        doc = new Document(PageSize.A4, 0, 0, 0, 0);
                        file = new File(FileUtils.getPdfDirectory(ArticleDetailActivity.this), currentArticle.getDisplayName() + ".pdf");
                        // A file of the same name from an earlier export is replaced.
                        if (file.exists()) {
                            file.delete();
                        }
                        fos = new FileOutputStream(file);
                        writer = PdfWriter.getInstance(doc, fos);
                        doc.open();
                        for (int i = 0; i < bitmapSize; i++) {
                            Bitmap bmp = bitmaps.get(i);
                            doc.newPage();
                            doc.setPageCount(i + 1);
                            // A 1×1 white RGB image (3 components, 8 bits) is stretched to cover
                            // the whole page as a white background under the page image.
                            Image blank = Image.getInstance(1, 1, 3, 8,
                                    new byte[]{(byte) 255, (byte) 255, (byte) 255});
                            blank.scaleAbsolute(595, 842);
                            doc.add(blank);
                            float w = bmp.getWidth();
                            float h = bmp.getHeight();
                            // A bitmap that reaches the page size on either side is fitted with
                            // its aspect ratio kept. For 2160×4680, ratio is 3.63 and ratio2 is
                            // 5.558, so height limits it: 842 tall and 2160/5.558 ≈ 388.6 wide.
                            if ((w >= 595) || (h >= 842)) {
                                float ratio = w * 1.0f / 595;
                                float ratio2 = h * 1.0f / 842;
                                float targetWidth;
                                float targetHeight;
                                if (ratio >= ratio2) {
                                    targetWidth = 595;
                                    targetHeight = h / ratio;
                                } else {
                                    targetHeight = 842;
                                    targetWidth = w / ratio2;
                                }
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                Bitmap scanBitmap = BitmapUtil.scaleBitmap(ArticleDetailActivity.this, bmp, (int) targetWidth, (int) targetHeight);
                                // If scaleBitmap returns null, this PDF page keeps only the white
                                // background.
                                if (scanBitmap != null) {
                                    scanBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    Image img = Image.getInstance(baos.toByteArray());
                                    img.setAlignment(9);
                                    // x = 297.5 − width/2 centres the image across the 595-point
                                    // width, for example 297.5 − 194.3 = 103.2. y = 0 puts it at
                                    // the bottom edge in PDF coordinates.
                                    img.setAbsolutePosition(297.5f - targetWidth / 2, 0);
                                    doc.add(img);
                                }
                                try {
                                    baos.close();
                                } catch (Exception e) {
                                }
                            } else {
                                // A bitmap smaller than the page on both sides is added at its own
                                // size, centred the same way.
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                Image img = Image.getInstance(baos.toByteArray());
                                img.setAlignment(9);
                                img.setAbsolutePosition(297.5f - w / 2, 0);
                                doc.add(img);
                                try {
                                    baos.close();
                                } catch (Exception e) {
                                }
                            }
                        }
                        // Sent only after every page has been added.
                        Message.obtain(messageHandler, MSG_TYPE_SUCCESS, file.getAbsolutePath()).sendToTarget();
                    }
                } catch (Exception | Error e) {
                    try {
                        if ((file != null) && file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e1) {
                    }
                    FeedbackMailer.sendAutoFeedback(ArticleDetailActivity.this, currentArticle.getArticleId() + " " + e.getMessage());
                    FeedbackMailer.notifyStatus(ArticleDetailActivity.this, screenName, "screenShot-error2-" + currentArticle.getArticleId());
                    messageHandler.sendEmptyMessage(MSG_TYPE_ERROR);
                    e.printStackTrace();
                }
                // These close calls run on both the success and failure paths and finish writing
                // the document.
                if (doc != null) {
                    doc.close();
                }
                if (writer != null) {
                    writer.close();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Acts only when the handler's enabled state differs from adEnabled and the article's access
     * level is 1. It hides every page holder's lockView, resumes reading and restarts the timer.
     */
    private void refreshAdState() {
        boolean enabledNow = (adController != null) && adController.isEnabled(this);
        if (adEnabled != enabledNow) {
            if (currentArticle.getAccessLevel() == 1) {
                adEnabled = enabledNow;
                for (int key : pagerAdapter.getPageHolders().keySet()) {
                    ArticlePagerAdapter.PageHolder pageHolder = pagerAdapter.getPageHolders().get(key);
                    if (pageHolder != null) {
                        pageHolder.lockView.setVisibility(View.GONE);
                    }
                }
                readingEnabled = true;
                startReadTimer();
            }
        }
    }

    /**
     * Called from the timer thread when a level-1 article reaches 800 ticks while the handler is
     * not enabled.
     */
    public void showInterstitialAd() {
        FeedbackHolder.getInstance().getHandler().logEvent(this, currentArticle.getArticleId());
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        articles = (ArrayList<Article>) intent.getSerializableExtra("articles");
        for (int i = 0; i < articles.size(); i++) {
            Article article = articles.get(i);
            // The cover is inserted in place into the page list, so page index 0 is the cover and
            // the content pages shift up by one.
            if (article.getCoverPage() != null) {
                article.getPages().add(0, article.getCoverPage());
            }
        }
        currentArticleIndex = intent.getIntExtra("article_index", 0);
        currentArticle = articles.get(currentArticleIndex);
        pageIndexByArticle.put(currentArticle.getArticleId(), 0);
        initialPageIndex = intent.getIntExtra("page_index", 0);

        // May be null; each use in this activity checks it first.
        adController = FeedbackHolder.getInstance().getHandler();
        if (adController != null) {
            adEnabled = adController.isEnabled(this);
        }
        readingEnabled = true;
    }

    public void initViews2() {
        setTitle("");

        viewPager = (MyViewPager) findViewById(R.id.vp_article);
        coverView = findViewById(R.id.v_cover);
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no-op
            }
        });
        coverView.setVisibility(View.GONE);

        readProgress = new float[articles.size()];
        for (int i = 0; i < articles.size(); i++) {
            readProgress[i] = 0;
        }

        pagerAdapter = new ArticlePagerAdapter(this, articles, initialPageIndex, viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps three pages on each side built so their page holders exist when they become
        // current.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new CubePageTransformer());
        viewPager.setCurrentItem(currentArticleIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Logs leaving the previous article, using the old currentArticleIndex before it
                // is updated.
                trackQuit(1);

                ArticlePagerAdapter.PageHolder pageHolder = pagerAdapter.getPageHolders().get(currentArticleIndex);
                // There are two paths. If the handler exists and the article being left was at its
                // finish position (pageIndex equals the page count), or two or more articles were
                // skipped, the timer waits for requestFeedback's result. Otherwise the skip is
                // counted and the timer restarts at once.
                if ((adController != null) && (pageHolder != null) && ((currentArticle.getPages().size() == pageHolder.pageIndex) || (skippedPages >= 2))) {
                    currentArticleIndex = position;
                    currentArticle = articles.get(position);
                    pageIndexByArticle.put(currentArticle.getArticleId(), 0);
                    ArticlePagerAdapter.PageHolder nextHolder = pagerAdapter.getPageHolders().get(currentArticleIndex);
                    if (nextHolder != null) {
                        if (nextHolder.pageIndex == 0) {
                            FeedbackMailer.notifyStatus(ArticleDetailActivity.this, "insight_detail page_show", currentArticle.getArticleId() + "_0");
                        }
                        // The finish check comes first with ||, so get(pageIndex) is never called
                        // with pageIndex equal to the page count. Mode 1 is used on the finish
                        // position or on a dark background.
                        statusBarMode = (nextHolder.pageIndex == currentArticle.getPages().size()) || BitmapUtil.isDarkColor(currentArticle.getPages().get(nextHolder.pageIndex).getBackgroundColor()) ? 1 : 0;
                        setupStatusBar();
                    }
                    // The timer stays stopped until requestFeedback's callback decides whether to
                    // restart it.
                    stopReadTimer();
                    adController.requestFeedback(ArticleDetailActivity.this, new FeedbackHandler.ResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            adReady = true;
                            if (success) {
                                pendingReload = true;
                                skippedPages = 0;
                            } else {
                                boolean enabled = (adController != null) && adController.isEnabled(ArticleDetailActivity.this);
                                // Same restart rule as onResume: the handler is enabled, or the
                                // article's access level is not 1, or the new article is on page
                                // 0.
                                if (enabled || (currentArticle.getAccessLevel() != 1) || (nextHolder != null && nextHolder.pageIndex == 0)) {
                                    startReadTimer();
                                }
                            }
                        }
                    });
                } else {
                    // Counted only when the article was left before its finish position.
                    if ((pageHolder != null) && (currentArticle.getPages().size() != pageHolder.pageIndex)) {
                        skippedPages++;
                    }
                    currentArticleIndex = position;
                    currentArticle = articles.get(position);
                    pageIndexByArticle.put(currentArticle.getArticleId(), 0);
                    ArticlePagerAdapter.PageHolder nextHolder = pagerAdapter.getPageHolders().get(currentArticleIndex);
                    if (nextHolder != null) {
                        if (nextHolder.pageIndex == 0) {
                            FeedbackMailer.notifyStatus(ArticleDetailActivity.this, "insight_detail page_show", currentArticle.getArticleId() + "_0");
                        }
                        statusBarMode = (nextHolder.pageIndex == currentArticle.getPages().size()) || BitmapUtil.isDarkColor(currentArticle.getPages().get(nextHolder.pageIndex).getBackgroundColor()) ? 1 : 0;
                        setupStatusBar();
                    }
                    stopReadTimer();
                    boolean enabled = (adController != null) && adController.isEnabled(ArticleDetailActivity.this);
                    if (enabled || (currentArticle.getAccessLevel() != 1) || (nextHolder != null && nextHolder.pageIndex == 0)) {
                        startReadTimer();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // State 0 is idle. During a drag or settle, reading pauses and the cover blocks
                // taps.
                readingEnabled = (position == 0);
                int visibility = readingEnabled ? View.GONE : View.VISIBLE;
                coverView.setVisibility(visibility);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no-op
            }
        });

        // After 500 ms, sets the status bar to mode 1 on a dark start-page background, otherwise
        // mode 0, and starts the first reading timer.
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                statusBarMode = BitmapUtil.isDarkColor(articles.get(currentArticleIndex).getPages().get(initialPageIndex).getBackgroundColor()) ? 1 : 0;
                setupStatusBar();
                startReadTimer();
            }
        }, 500);
    }

    public void goNextPage() {
        // Does nothing on the last article; goPreviousPage below does the same on the first.
        if (viewPager.getCurrentItem() != articles.size() - 1) {
            trackQuit(1);
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    public void goPreviousPage() {
        if (viewPager.getCurrentItem() != 0) {
            trackQuit(1);
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    public void shareArticle() {
        // Without the write permission, PermissionHelper shows a prompt whose click requests both
        // storage permissions with code 1. Export only starts once the permission is held.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.checkStoragePermission(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(ArticleDetailActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            });
        } else {
            readingEnabled = false;
            ArticlePagerAdapter.PageHolder pageHolder = pagerAdapter.getPageHolders().get(currentArticleIndex);
            if (pageHolder != null) {
                // Logs the 1-based page or "finish". For example, pageIndex 2 of 5 pages gives
                // id_3, and pageIndex 5 gives id_finish.
                FeedbackMailer.notifyStatus(this, "insight_share_click", currentArticle.getArticleId() + "_" + (pageHolder.pageIndex == currentArticle.getPages().size() ? "finish" : pageHolder.pageIndex + 1));
            }
            exportPdf();
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so each start cancels the running one and builds a
     * new one. Progress for the current item restarts from 0.
     */
    public void startReadTimer() {
        stopReadTimer();
        readTimer = new Timer();
        readProgress[viewPager.getCurrentItem()] = 0.0F;
        ReadTimerTask timerTask = new ReadTimerTask();
        // No initial delay and a 10 ms period; each tick runs on the Timer's own thread, not the
        // UI thread.
        readTimer.schedule(timerTask, 0, 10);
    }

    /**
     * Cancelling twice has no further effect, so startReadTimer can call this even when the timer
     * is already stopped.
     */
    public void stopReadTimer() {
        if (readTimer != null) {
            readTimer.cancel();
        }
    }

    /**
     * returnYes is 1 for page changes and 0 when called from finishWithAnimation.
     */
    private void trackQuit(int returnYes) {
        ArticlePagerAdapter.PageHolder pageHolder = pagerAdapter.getPageHolders().get(currentArticleIndex);
        if (pageHolder != null) {
            FeedbackMailer.notifyStatus(this, "insight_quit_click", currentArticle.getArticleId() + "_" + (pageHolder.pageIndex == currentArticle.getPages().size() ? "finish" : pageHolder.pageIndex + 1) + "_" + returnYes);
        }
    }

    @Override
    public void initViews() {
        // exportPdf and messageHandler use screenName in their status events.
        this.screenName = "ArticleDetailActivity";
    }

    public static void start2(Activity activity, ArrayList<Article> articles, int articleIndex, int pageIndex) {
        if (!launched) {
            launched = true;
            launchTimeMillis = System.currentTimeMillis();
            Intent intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra("articles", articles);
            intent.putExtra("article_index", articleIndex);
            intent.putExtra("page_index", pageIndex);
            activity.startActivity(intent);
        }
    }

    /**
     * i is the exit animation resource, and 0 means the default right-out slide. With a handler,
     * finishing waits for checkStorageAccess: access defers it to onResume through returnedFromAd,
     * otherwise the activity finishes now.
     */
    @Override
    public void finishWithAnimation(int i) {
        trackQuit(0);
        if (adController != null) {
            final int exitAnim = i;
            adController.checkStorageAccess(this, new FeedbackHandler.ResultCallback() {
                @Override
                public void onResult(boolean hasAccess) {
                    adReady = true;
                    if (hasAccess) {
                        returnedFromAd = true;
                    } else {
                        if (adController != null) {
                            adController.showFeedbackDialog(ArticleDetailActivity.this);
                        }
                        finish();
                        overridePendingTransition(0, (exitAnim == 0) ? R.anim.insight_right_out : exitAnim);
                    }
                }
            });
        } else {
            finish();
            overridePendingTransition(0, (i == 0) ? R.anim.insight_right_out : i);
        }
    }

    /**
     * On each tick while reading is enabled, progress below 800 is raised by one and
     * advance(false) is called. At exactly 800, a level-1 article with the handler not enabled
     * stops the timer. Otherwise progress resets and advance(true) decides whether the article
     * still has a next page.
     */
    class ReadTimerTask extends TimerTask {
        @Override
        public void run() {
            if (readingEnabled) {
                if (readProgress[viewPager.getCurrentItem()] < 800) {
                    readProgress[viewPager.getCurrentItem()]++;
                    if (readProgress[viewPager.getCurrentItem()] == 800) {
                        boolean enabled = (adController != null) && adController.isEnabled(ArticleDetailActivity.this);
                        if (!enabled && (currentArticle.getAccessLevel() == 1)) {
                            stopReadTimer();
                            showInterstitialAd();
                        } else {
                            readProgress[viewPager.getCurrentItem()] = 0.0F;
                            // A true result means the article moved on within itself. The dialog
                            // pair is shown at most once until adReady is set back to true.
                            if (pagerAdapter.advance(true)) {
                                if (adReady && (adController != null)) {
                                    adReady = false;
                                    // Dialogs must be made on the UI thread, not this Timer thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adController.showFeedbackDialog(ArticleDetailActivity.this);
                                            adController.showDialog(ArticleDetailActivity.this);
                                        }
                                    });
                                }
                            } else {
                                stopReadTimer();
                                // On the last article, progress is pinned at 800 so later checks
                                // see it as finished. On any other article, the pager moves to the
                                // next one, and onPageSelected restarts the timer.
                                if (viewPager.getCurrentItem() == (articles.size() - 1)) {
                                    readProgress[viewPager.getCurrentItem()] = 800.0F;
                                    pagerAdapter.advance(false);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        pagerAdapter.advance(false);
                    }
                } else {
                    stopReadTimer();
                }
            }
        }
    }
}
