/*
 * Builds one ViewPager page per article and steps the reader through that article's pages inside
 * it, ending on a finish page that collects feedback. instantiateItem inflates the shared frame:
 * debug id, close, share, lock overlay and a strip of progress segments, one per page plus one for
 * the finish page. It then hands the inner container to showPage, which swaps story pages in
 * place. showPage and showFinishPage record the page now displayed for each pager position in
 * pageHolders, so advance can later move the current article forward. applyTheme recolours icons,
 * status bar and segments to match the page shown, reading the activity's per-article readProgress
 * for the active segment.
 */
package app.lp.insight.ui.detail;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.insight.lib.AnimRes;
import app.insight.lib.ColorRes;
import app.insight.lib.DrawableRes;
import app.insight.lib.IdRes;
import app.insight.lib.IntegerRes;
import app.insight.lib.LayoutRes;
import app.insight.lib.StringRes;
import app.feedback.hook.FeedbackHandler;
import app.feedback.hook.FeedbackHolder;
import app.insight.BitmapUtil;
import app.insight.DisplayUtil;
import app.insight.lib.util.FeedbackAnimator;
import app.insight.FeedbackMailer;
import app.insight.InsightPrefs;
import app.insight.InsightUtil;
import app.lp.insight.model.Article;
import app.lp.insight.model.Page;
import app.lp.insight.model.Source;
import app.lp.insight.model.TextItem;
import app.lp.insight.ui.feedack.InsightFeedbackDialogActivity;
import app.lp.insight.ui.view.ArticleProgressView;
import app.lp.insight.ui.view.GradientTextSpan;
import app.lp.insight.ui.view.RoundedBackgroundSpan;

import com.airbnb.lottie.LottieAnimationView;
import com.zj.lib.zoe.ZoeInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ArticlePagerAdapter extends PagerAdapter {

    /**
     * Stays 0 below API 21, so every padding and spacer height derived from it collapses to
     * nothing on older devices.
     */
    private int statusBarHeight = 0;
    private ArticleDetailActivity activity;
    private float density;
    /**
     * Resource integer divided by 360; it multiplies every dp margin and sp text size below, so 1
     * leaves them unscaled.
     */
    private float textScale;
    private ArrayList<Article> articles;
    /**
     * Page index used for the first showPage of every article the adapter instantiates, not only
     * the one opened first.
     */
    private int startIndex;
    private ViewPager viewPager;

    /**
     * Shrinks title and paragraph text on short screens; it never exceeds 1.
     */
    private float scale = 1f;

    /**
     * Keyed by pager position; each showPage or showFinishPage call replaces the entry for its
     * position, so it always names the page now displayed there.
     */
    private HashMap<Integer, PageHolder> pageHolders = new HashMap<>();

    /**
     * Returns the live map itself, so callers see later updates and their changes reach advance.
     */
    public HashMap<Integer, PageHolder> getPageHolders() {
        return pageHolders;
    }

    public ArticlePagerAdapter(ArticleDetailActivity activity, ArrayList<Article> articles, int startIndex, ViewPager viewPager) {
        this.activity = activity;
        this.articles = articles;
        this.startIndex = startIndex;
        this.viewPager = viewPager;
        density = activity.getResources().getDisplayMetrics().density;
        // Same factor that createPageView receives as textScale.
        textScale = activity.getResources().getInteger(IntegerRes.insight_integer_1) / 360f;
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarHeight = DisplayUtil.getStatusBarHeight(this.activity);
        }

        // Example: a usable height of 560 gives scale 560 / 700 = 0.8; anything from 700 up keeps
        // 1.
        int usableHeight = DisplayUtil.getUsableHeight(activity, DisplayUtil.getScreenHeight(activity));
        if (usableHeight < 700) {
            scale = usableHeight / 700f;
        }
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each item object is the inflated root view itself, as returned by instantiateItem.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Called for neighbours as well as the visible item, which is why page_show logging and
        // status-bar changes later check the current item.
        Article article = articles.get(position);
        View convertView = View.inflate(activity, LayoutRes.insight_item_article, null);

        // Any failure while binding leaves a partly filled view, but it is still added to the
        // container below so the pager always receives a view.
        try {
            TextView tv_id = convertView.findViewById(IdRes.tv_id);
            // The article id label appears only in debug mode.
            if (InsightPrefs.getInstance().isDebugMode(activity)) {
                tv_id.setVisibility(View.VISIBLE);
                tv_id.setText(String.valueOf(article.getArticleId()));
            } else {
                tv_id.setVisibility(View.GONE);
            }

            // Pushes the whole frame below the status bar on API 21 and up, where statusBarHeight
            // is known.
            if (Build.VERSION.SDK_INT >= 21) {
                convertView.findViewById(IdRes.root_layout).setPadding(0, statusBarHeight, 0, 0);
            }

            ImageView ivClose = convertView.findViewById(IdRes.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finishWithAnimation(AnimRes.insight_bottom_out);
                }
            });

            ImageView ivShare = convertView.findViewById(IdRes.iv_share);
            // When sharing is off the icon stays INVISIBLE rather than GONE, keeping the header
            // layout in place.
            if (InsightPrefs.getInstance().isShowShare(activity)) {
                ivShare.setVisibility(View.VISIBLE);
                ivShare.findViewById(IdRes.iv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.shareArticle();
                    }
                });
            } else {
                ivShare.setVisibility(View.INVISIBLE);
            }

            View vLock = convertView.findViewById(IdRes.v_lock);
            FeedbackHandler feedbackHandler = FeedbackHolder.getInstance().getHandler();
            // The lock covers the page only when the article's access level is 1 and no enabled
            // feedback handler exists; createPageView applies the same test to ignore page taps
            // under the lock.
            vLock.setVisibility(((feedbackHandler != null && feedbackHandler.isEnabled(activity)) || article.getAccessLevel() != 1) ? View.GONE : View.VISIBLE);
            vLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showInterstitialAd();
                }
            });

            LinearLayout llIndicator = convertView.findViewById(IdRes.ll_indicatior);
            // One segment per story page plus one for the finish page, whose index equals the page
            // count.
            int length = article.getPages().size() + 1;
            ArticleProgressView[] progressViews = new ArticleProgressView[length];
            llIndicator.removeAllViews();


            // This equals textScale × 32 dp, the horizontal space kept free beside the strip.
            float indicatorDefaultWidth = activity.getResources().getInteger(IntegerRes.insight_integer_1) / 360f * 16f * 2;
            // Example: a 1080 px screen, density 3 and textScale 1 leave 1080 − 96 = 984 px; with
            // 4 pages length is 5, so each piece is 196 px, the integer remainder being dropped.
            int pieceWidth = (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, indicatorDefaultWidth)) / length;
            // One params instance is shared by all pieces, so every segment gets the same width.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(pieceWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < length; i++) {
                View indicatorView = View.inflate(activity, LayoutRes.insight_item_article_detail_indicator, null);
                indicatorView.setLayoutParams(params);

                LinearLayout llRoot = indicatorView.findViewById(IdRes.ll_root);
                ArticleProgressView progressView = new ArticleProgressView(activity);
                llRoot.removeAllViews();
                llRoot.addView(progressView);
                progressViews[i] = progressView;
                llIndicator.addView(indicatorView);
            }

            LinearLayout llPage = convertView.findViewById(IdRes.ll_page);
            // The same startIndex is used here for every article; an index past a shorter
            // article's last page throws inside showPage and is caught below, leaving the
            // container empty.
            showPage(position, llPage, article, startIndex, ivClose, ivShare, vLock, progressViews);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        // Adding the view here is what makes isViewFromObject match the returned object.
        container.addView(convertView);

        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pageHolders entry for this position is not removed; it is replaced when showPage or
        // showFinishPage next runs for the position.
        container.removeView((View) object);
    }

    /**
     * Returns false when the current item has no recorded page yet or when an automatic advance is
     * already on the finish page; otherwise queues work on the UI thread and returns true before
     * that work runs.
     */
    public boolean advance(boolean isAuto) {
        int currentItem = viewPager.getCurrentItem();
        PageHolder holder = pageHolders.get(currentItem);
        if (holder == null) {
            return false;
        }
        // A holder on the finish page stores pageIndex equal to the page count, which is how the
        // last state is recognised.
        boolean isLast = holder.pageIndex == articles.get(currentItem).getPages().size();
        // A manual call goes on even from the finish page; it only redraws the segments.
        if (isAuto && isLast) {
            return false;
        } else {
            final PageHolder finalHolder = holder;
            final int finalCurrentItem = currentItem;
            // Posted to the UI thread because showPage and the progress views touch views, and
            // advance may be called from another thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A manual call only resets the segments to the recorded page and current
                    // reading progress; it does not change the displayed page.
                    if (!isAuto) {
                        for (int j = 0; j < finalHolder.progressViews.length; j++) {
                            if (j < finalHolder.pageIndex) {
                                finalHolder.progressViews[j].setTargetProgress(100f);
                            } else if (j > finalHolder.pageIndex) {
                                finalHolder.progressViews[j].setTargetProgress(0f);
                            } else {
                                // readProgress counts up to 800 ticks; divided by 8 it fits the
                                // 0..100 target range used for finished segments. 400 gives 50.
                                finalHolder.progressViews[j].setTargetProgress(activity.readProgress[viewPager.getCurrentItem()] / 8f);
                            }
                        }
                        return;
                    }
                    // Automatic path: step to the next story page, or from the last story page to
                    // the finish page.
                    if (finalHolder.pageIndex < articles.get(finalCurrentItem).getPages().size() - 1) {
                        showPage(finalCurrentItem, finalHolder.container, articles.get(finalCurrentItem), finalHolder.pageIndex + 1, finalHolder.closeButton, finalHolder.shareButton, finalHolder.lockView, finalHolder.progressViews);
                    } else {
                        showFinishPage(finalCurrentItem, finalHolder.container, articles.get(finalCurrentItem), finalHolder.closeButton, finalHolder.shareButton, finalHolder.lockView, finalHolder.progressViews);
                    }
                }
            });
            // True means the step was queued, not that the page has already changed.
            return true;
        }
    }

    /**
     * Replaces the container's content with story page pageIndex of this article and records it in
     * pageHolders, so the holder must be written before any later advance reads it.
     */
    private void showPage(final int position, final ViewGroup container, final Article article, final int pageIndex, final ImageView ivClose,
                          final ImageView shareButton, final View lockView, final ArticleProgressView[] progressViews) {
        // ViewPager also builds off-screen neighbours, so only the visible position is logged as
        // shown.
        if (viewPager.getCurrentItem() == position) {
            FeedbackMailer.notifyStatus(activity, "insight_detail " + "page_show", article.getArticleId() + "_" + pageIndex);
        }

        PageHolder holder = new PageHolder();
        holder.container = container;
        holder.pageIndex = pageIndex;
        holder.closeButton = ivClose;
        holder.shareButton = shareButton;
        holder.progressViews = progressViews;
        holder.lockView = lockView;
        // Overwrites any earlier holder for this position, such as the one from the previous page.
        pageHolders.put(position, holder);

        String backgroundColor = article.getPages().get(pageIndex).getBackgroundColor();
        boolean darkColor = BitmapUtil.isDarkColor(backgroundColor);
        // Theme follows the page's own background colour string.
        applyTheme(position, pageIndex, darkColor, ivClose, shareButton, progressViews);

        // Each page replaces the previous one in the same container; pages are not stacked.
        container.removeAllViews();
        View rlPage = createPageView(activity, article, pageIndex, density, textScale, scale, statusBarHeight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left tap goes back one page and restarts reading progress; on page 0 it hands
                // control to the activity to leave this article.
                if (pageIndex > 0) {
                    activity.readProgress[viewPager.getCurrentItem()] = 0f;
                    showPage(position, container, article, pageIndex - 1, ivClose, shareButton, lockView, progressViews);
                    return;
                }
                activity.goPreviousPage();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is cleared before moving so the next page's segment starts from empty.
                activity.readProgress[viewPager.getCurrentItem()] = 0f;
                if (pageIndex < article.getPages().size() - 1) {
                    showPage(position, container, article, pageIndex + 1, ivClose, shareButton, lockView, progressViews);
                } else {
                    showFinishPage(position, container, article, ivClose, shareButton, lockView, progressViews);
                }
            }
        }, InsightPrefs.getInstance().isDebugMode(activity));

        container.addView(rlPage);
    }

    /**
     * Shows the result view after the last story page, recording pageIndex as the page count so
     * the final extra segment becomes the active one.
     */
    private void showFinishPage(final int position, final ViewGroup container, final Article article, final ImageView ivClose, final ImageView ivShare, final View lockView, final ArticleProgressView[] progressViews) {
        if (viewPager.getCurrentItem() == position) {
            FeedbackMailer.notifyStatus(activity, "insight_detail " + "page_show", article.getArticleId() + "_finish");
        }

        PageHolder holder = new PageHolder();
        holder.container = container;
        holder.pageIndex = article.getPages().size();//最后一页定义为size()
        holder.closeButton = ivClose;
        holder.shareButton = ivShare;
        holder.progressViews = progressViews;
        holder.lockView = lockView;
        pageHolders.put(position, holder);

        // The finish page uses the app theme colour, so its dark or light styling comes from that
        // colour, not from any page.
        int bgColor = activity.getResources().getColor(ColorRes.insight_theme_color);
        boolean darkColor = BitmapUtil.isDarkColor(Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
        applyTheme(position, article.getPages().size(), darkColor, ivClose, ivShare, progressViews);

        container.removeAllViews();
        // Left tap returns to the last story page; right tap lets the activity move to the next
        // article.
        View rlResult = createResultView(activity, article, darkColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.readProgress[viewPager.getCurrentItem()] = 0f;
                showPage(position, container, article, article.getPages().size() - 1, ivClose, ivShare, lockView, progressViews);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goNextPage();
            }
        });
        container.addView(rlResult);
    }

    /**
     * Sets icon variants, the status bar and every progress segment for the page at pageIndex;
     * segments before it fill completely, later ones empty, and the active one shows readProgress.
     */
    private void applyTheme(int position, int pageIndex, boolean isDarkColor, ImageView ivClose, ImageView ivShare, ArticleProgressView[] progressViews) {
        int progressMode = InsightPrefs.getInstance().getProgressMode(activity);
        // mode 0 follows the page background, 1 forces the dark style, anything else the light one
        boolean realDarkColor = progressMode == 0 ? isDarkColor : progressMode == 1;

        if (realDarkColor) {
            ivClose.setImageResource(DrawableRes.insight_vector_article_close);
            ivShare.setImageResource(DrawableRes.insight_vector_article_share);
        } else {
            ivClose.setImageResource(DrawableRes.insight_vector_article_close_dark);
            ivShare.setImageResource(DrawableRes.insight_vector_article_share_dark);
        }

        // Only the visible article may change the activity's status bar, so off-screen neighbours
        // being built do not override it.
        if (viewPager.getCurrentItem() == position) {
            activity.statusBarMode = realDarkColor ? 1 : 0;
            activity.setupStatusBar();
        }
        // Dark styling draws white segments; otherwise the insight_article_progress_on colour is
        // used.
        for (int i = 0; i < progressViews.length; i++) {
            progressViews[i].setColor(realDarkColor ? Color.WHITE : activity.getResources().getColor(ColorRes.insight_article_progress_on));
            if (i < pageIndex) {
                progressViews[i].setTargetProgress(100f);
            } else if (i > pageIndex) {
                progressViews[i].setTargetProgress(0f);
            } else {
                progressViews[i].setTargetProgress(activity.readProgress[viewPager.getCurrentItem()] / 8f);
            }
        }
    }

    /**
     * Static so it can build a page view without an adapter; inflates the page layout, sets
     * background and tap regions, loads the page image, sizes the title and builds the paragraph
     * text as styled spans. Any exception is caught and the partly built view is still returned.
     */
    public static View createPageView(final ArticleDetailActivity activity, final Article article, final int pageIndex, final float density, final float textScale, float scale, final int statusBarHeight,
                                      final View.OnClickListener onClickListenerLeft, final View.OnClickListener onClickListenerRight, boolean debug) {
        Page page = article.getPages().get(pageIndex);
        double screenRatio = DisplayUtil.getScreenRatio(activity);
        // A screen ratio below 0.8 selects the full-height image branches for size types 2 and 6.
        boolean isLandscape = screenRatio < 0.8;
        final View rlPage = View.inflate(activity, LayoutRes.insight_item_article_detail, null);
        try {
            RelativeLayout rlBg = rlPage.findViewById(IdRes.rl_bg);
            // Color.parseColor throws on an unparsable string; the outer catch then returns the
            // page with nothing else bound.
            rlBg.setBackgroundColor(Color.parseColor(page.getBackgroundColor()));

            // Left and right strips act as back and forward tap areas; while the article is
            // locked, taps are swallowed.
            rlPage.findViewById(IdRes.v_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedbackHandler feedbackHandler = FeedbackHolder.getInstance().getHandler();
                    if ((feedbackHandler != null && feedbackHandler.isEnabled(activity)) || article.getAccessLevel() != 1) {
                        if (onClickListenerLeft != null) {
                            onClickListenerLeft.onClick(v);
                        }
                    }
                }
            });

            rlPage.findViewById(IdRes.v_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedbackHandler feedbackHandler = FeedbackHolder.getInstance().getHandler();
                    if ((feedbackHandler != null && feedbackHandler.isEnabled(activity)) || article.getAccessLevel() != 1) {
                        if (onClickListenerRight != null) {
                            onClickListenerRight.onClick(v);
                        }
                    }
                }
            });

            // Wrapped separately so a missing watermark view does not stop the rest of the page
            // from binding.
            try {
                ImageView ivWatermark = rlPage.findViewById(IdRes.iv_watermark);
                ivWatermark.setImageResource(BitmapUtil.isDarkColor(page.getBackgroundColor()) ? DrawableRes.insight_ic_watermark_dark : DrawableRes.insight_ic_watermark);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }


            //水印
            rlPage.findViewById(IdRes.ll_watermark).setVisibility(debug ? View.VISIBLE : View.GONE);
            // The year view is optional in the layout, hence the null check.
            final TextView tvYear = rlPage.findViewById(IdRes.tv_year);
            if (tvYear != null) {
                final Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                tvYear.setText(String.valueOf(mCalendar.get(Calendar.YEAR)));
            }

            // The image is first looked for under the article's images folder, then directly in
            // the article folder.
            String path = InsightUtil.getInsightDir(activity, page.getArticleId()).getAbsolutePath();
            File imgTemp = new File(path + "/images/" + page.getFileName());
            if (!imgTemp.exists()) {
                imgTemp = new File(path + "/" + page.getFileName());
            }
            // A missing file or a directory leaves the image view untouched, and any read or
            // decode failure is caught here so the text still renders.
            try {
                // 检查是否是文件夹
                if (!imgTemp.isDirectory() && imgTemp.exists()) {
                    Bitmap bitmap;
                    try (FileInputStream inputStream = new FileInputStream(imgTemp);
                         InputStream is = new ZoeInputStream(inputStream)) {
                        // The file is read through ZoeInputStream before decoding; if decodeStream
                        // returns null, the size read below throws and is caught, leaving the page
                        // without an image.
                        bitmap = BitmapFactory.decodeStream(is);
                    }
                    // Height over width: a 1080 × 810 image gives 0.75.
                    float imageRatio = 1f * bitmap.getHeight() / bitmap.getWidth();
                    ImageView ivImg = rlPage.findViewById(IdRes.iv_img);
                    RelativeLayout.LayoutParams pictureParams = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
                    pictureParams.width = DisplayUtil.getScreenWidth(activity);
                    // Width is always the screen width; each size type picks the height, anchoring
                    // and scale type.
                    switch (page.getSizeType()) {
                        case 1://固定顶部
                            // Example: page scale 200, density 2 and textScale 1 give (200 − 4) ×
                            // 2 = 392 px.
                            pictureParams.height = (int) ((page.getScale() - 4) * density * textScale);
                            ivImg.setScaleType(ImageView.ScaleType.FIT_START);
                            break;
                        case 2://上下结构
                            if (isLandscape) {
                                // With a 1080 px width and ratio 0.75 this is 810 px; the other
                                // branch halves it to 405 px.
                                pictureParams.height = (int) (pictureParams.width * imageRatio);
                                ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                pictureParams.height = (int) (pictureParams.width * imageRatio * 0.5f);
                                ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            break;
                        case 3://左右结构
                            pictureParams.height = (int) ((page.getScale() - 4) * density * textScale);
                            pictureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            ivImg.setScaleType(ImageView.ScaleType.FIT_END);
                            break;
                        case 5://固定底部
                            // An image more than twice as tall as wide takes half the screen
                            // height, otherwise 36%.
                            pictureParams.height = (int) (DisplayUtil.getScreenHeight(activity) * (imageRatio > 2 ? 0.5f : 0.36f));
                            pictureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            ivImg.setScaleType(ImageView.ScaleType.FIT_START);
                            break;
                        case 6://底部
                            pictureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            if (isLandscape) {
                                pictureParams.height = (int) (pictureParams.width * imageRatio);
                                ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                pictureParams.height = (int) (pictureParams.width * imageRatio * 0.4f);
                                ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            break;
                        case 7://右侧
                            pictureParams.height = (int) (DisplayUtil.getScreenHeight(activity) * (imageRatio > 2 ? 0.5f : 0.36f));
                            pictureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            pictureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            ivImg.setScaleType(ImageView.ScaleType.FIT_END);
                            break;
                        default:
                            // Size type 4 and unknown types land here: full-ratio height, centred
                            // and cropped.
                            pictureParams.height = (int) (pictureParams.width * imageRatio);
                            pictureParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            break;
                    }
                    // Layout params are reassigned so the new height and rules take effect.
                    ivImg.setLayoutParams(pictureParams);
                    ivImg.setImageBitmap(bitmap);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

            // Spacer matches the status bar height so content starts below it.
            if (Build.VERSION.SDK_INT >= 21) {
                rlPage.findViewById(IdRes.v_statusbar).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
            }

            TextView tvTitle = rlPage.findViewById(IdRes.tv_title);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            TextView tvContent = rlPage.findViewById(IdRes.tv_content);
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            // Without a title the content takes the page's top margin itself.
            if (page.getTitleItem() != null) {
                tvTitle.setVisibility(View.VISIBLE);

                switch (page.getTitleItem().getTextAlign()) {
                    case 0://左对齐
                        tvTitle.setGravity(Gravity.START);
                        break;
                    case 1://右对齐
                        tvTitle.setGravity(Gravity.END);
                        break;
                    case 2://居中
                        tvTitle.setGravity(Gravity.CENTER);
                        break;
                    default:
                        tvTitle.setGravity(Gravity.START);
                        break;
                }
                tvTitle.setText(page.getTitleItem().getText());
                tvTitle.setTextColor(Color.parseColor(page.getTitleItem().getColor()));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, page.getTitleItem().getFontSize() * textScale * scale);

                // Size type 4 makes the title fill the screen below the status bar, centred, as a
                // title-only page.
                if (page.getSizeType() == 4) {
                    tvTitle.setGravity(Gravity.CENTER);
                    titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    titleParams.height = DisplayUtil.getScreenHeight(activity) - statusBarHeight;
                    titleParams.setMargins(0, 0, 0, 0);
                } else {
                    // The page scale value doubles as the top offset in dp, scaled by density and
                    // textScale.
                    titleParams.setMargins(0, (int) (page.getScale() * density * textScale), 0, 0);
                }
                // Fixed gap of 32 dp (times textScale) between title and paragraphs.
                contentParams.setMargins(0, (int) (32f * density * textScale), 0, 0);
            } else {//没有标题
                tvTitle.setVisibility(View.GONE);
                contentParams.setMargins(0, (int) (page.getScale() * density * textScale), 0, 0);
            }
            tvTitle.setLayoutParams(titleParams);
            tvContent.setLayoutParams(contentParams);

            // A null paragraph list counts as empty and hides the content view.
            int size = page.getParagraphs() != null ? page.getParagraphs().size() : 0;
            if (size > 0) {
                tvContent.setVisibility(View.VISIBLE);
                // Gravity is taken from the first text item of the whole page only; later items'
                // alignment is ignored.
                boolean hasSetGravity = false;
                SpannableStringBuilder spb = new SpannableStringBuilder();
                // Running length of spb; each item's spans cover lastLength to newLength.
                int spbLength = 0;
                for (int i = 0; i < size; i++) {//段落
                    ArrayList<TextItem> paragraph = page.getParagraphs().get(i);
                    for (int j = 0; j < paragraph.size(); j++) {//item
                        final TextItem item = paragraph.get(j);
                        //设置gravity
                        if (!hasSetGravity) {
                            hasSetGravity = true;
                            //设置对齐方式
                            switch (item.getTextAlign()) {
                                case 0://左对齐
                                    tvContent.setGravity(Gravity.START);
                                    break;
                                case 1://右对齐
                                    tvContent.setGravity(Gravity.END);
                                    break;
                                case 2://居中
                                    tvContent.setGravity(Gravity.CENTER);
                                    break;
                                default:
                                    tvContent.setGravity(Gravity.START);
                                    break;
                            }
                        }

                        // Example: spbLength 10 and text "abc" give a span range of 10 to 13.
                        int lastLength = spbLength;
                        int newLength = spbLength + item.getText().length();
                        // Items with no background colour string only get a foreground colour and
                        // size span.
                        if (!item.getBackgroundColor().equals("")) {
                            if (item.getBorderRadius() == 0) {
                                spb.append(item.getText());
                                // API levels below 23 and API 28 use a plain background span;
                                // other levels draw GradientTextSpan from the background and text
                                // colours.
                                if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT == 28) {
                                    BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor(item.getBackgroundColor()));
                                    spb.setSpan(span, lastLength, newLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    int color1 = Color.parseColor(item.getBackgroundColor());
                                    int color2 = Color.parseColor(item.getColor());
                                    spb.setSpan(new GradientTextSpan(color1, color2, density, textScale, (int) (4f * density * textScale)), lastLength, newLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor(item.getColor()));
                                spb.setSpan(span3, lastLength, newLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                // Below API 28 a rounded item is preceded by a blank line, and
                                // both bounds move by 2 so the span skips it: 10..13 becomes
                                // 12..15.
                                if (Build.VERSION.SDK_INT < 28) {
                                    lastLength += 2;
                                    newLength += 2;
                                    spb.append("\n\n");
                                }
                                spb.append(item.getText());
                                RoundedBackgroundSpan span2 = new RoundedBackgroundSpan(Color.parseColor(item.getBackgroundColor()), Color.parseColor(item.getColor()), DisplayUtil.spToPx(activity, item.getFontSize() * scale * textScale));
                                spb.setSpan(span2, lastLength, newLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            spb.append(item.getText());
                            ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor(item.getColor()));
                            spb.setSpan(span4, lastLength, newLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // Font size goes through scale and textScale, so short screens shrink
                        // paragraph text as well.
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtil.spToPx(activity, item.getFontSize() * scale * textScale), false);
                        spb.setSpan(sizeSpan, lastLength, newLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Paragraphs are separated by a blank line after their last item, except
                        // after the final paragraph; newLength includes it so the next item starts
                        // after it.
                        if (j == paragraph.size() - 1 && i != size - 1) {//前加换行
                            spb.append("\n\n");
                            newLength += 2;
                        }
                        // Carries the end offset into the next item; it must match spb's length or
                        // later spans would shift.
                        spbLength = newLength;
                    }
                }
                tvContent.setText(spb);
            } else {
                tvContent.setVisibility(View.GONE);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return rlPage;
    }

    /**
     * Builds the finish page: previous and next tap areas, the source name and author gathered
     * from the pages, helpful or unhelpful buttons and a feedback link. activity.lastTargetIndex
     * holds the choice (−1 none, 0 helpful, 1 unhelpful) so a rebuilt view shows it again.
     */
    public static View createResultView(final ArticleDetailActivity activity, final Article article, boolean darkColor, final View.OnClickListener onClickListenerLeft, final View.OnClickListener onClickListenerRight) {
        final View rlResult = View.inflate(activity, LayoutRes.insight_item_article_detail_result, null);
        try {
            View rlResultContent = rlResult.findViewById(IdRes.rl_result);
            // The result layout may lack this view; when present it is padded below the status bar
            // on API 21 and up.
            if (rlResultContent != null && Build.VERSION.SDK_INT >= 21) {
                rlResultContent.setPadding(0, DisplayUtil.getStatusBarHeight(activity), 0, 0);
            }
            rlResult.findViewById(IdRes.v_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerLeft != null) {
                        onClickListenerLeft.onClick(v);
                    }
                }
            });
            rlResult.findViewById(IdRes.v_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerRight != null) {
                        onClickListenerRight.onClick(v);
                    }
                }
            });
            final ImageView ivBad = rlResult.findViewById(IdRes.iv_bad);
            final ImageView ivGood = rlResult.findViewById(IdRes.iv_good);
            final LottieAnimationView heartView = rlResult.findViewById(IdRes.iv_heart);
            // The heart animation stays hidden until the helpful button is tapped and hides itself
            // when it ends.
            heartView.setVisibility(View.GONE);
            heartView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    heartView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            final TextView tvBtnTip = rlResult.findViewById(IdRes.tv_btn_tip);
            final TextView tvFeedback = rlResult.findViewById(IdRes.tv_feedback);
            final ImageView ivFeedback = rlResult.findViewById(IdRes.iv_feedback);
            final LinearLayout llSource = rlResult.findViewById(IdRes.ll_source);
            llSource.setVisibility(View.GONE);
            TextView tvReference = rlResult.findViewById(IdRes.tv_reference);
            final TextView tvAuthor = rlResult.findViewById(IdRes.tv_author);
            tvAuthor.setVisibility(View.GONE);
            final TextView tvTitle = rlResult.findViewById(IdRes.tv_title);
            tvTitle.setVisibility(View.GONE);
            int textColor = activity.getResources().getColor(darkColor ? ColorRes.insight_result_text_dark : ColorRes.insight_result_text);
            tvBtnTip.setTextColor(textColor);
            tvFeedback.setTextColor(textColor);
            ivFeedback.setColorFilter(textColor);
            tvReference.setTextColor(textColor);
            tvAuthor.setTextColor(textColor);
            tvTitle.setTextColor(textColor);
            // Each page with a source name overwrites the title, and the loop stops at the first
            // page with an author. Pages with names "A", then "B" plus author "C" show title "B"
            // and author "C".
            for (int i = 0; i < article.getPages().size(); i++) {
                Page page = article.getPages().get(i);
                Source source = page.getSource();
                if (!source.getName().equals("")) {
                    llSource.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(source.getName());
                }
                if (!source.getAuthor().equals("")) {
                    llSource.setVisibility(View.VISIBLE);
                    tvAuthor.setVisibility(View.VISIBLE);
                    tvAuthor.setText(source.getAuthor());
                    break;
                }
            }

            rlResult.setBackgroundColor(activity.getResources().getColor(ColorRes.insight_theme_color));

            // Reflects an earlier choice made in this activity, so the tip reads as thanks after
            // any choice.
            tvBtnTip.setText(activity.getString(activity.lastTargetIndex != -1 ? StringRes.insight_thanks_for_feedback : StringRes.insight_is_it_helpful));
            ivBad.setBackgroundResource(activity.lastTargetIndex == 1 ? DrawableRes.insight_shape_round_article_btn_on : DrawableRes.insight_shape_round_article_btn);
            ivGood.setBackgroundResource(activity.lastTargetIndex == 0 ? DrawableRes.insight_shape_round_article_btn_on : DrawableRes.insight_shape_round_article_btn);
            // The unhelpful tap always logs and opens the feedback dialog, even when already
            // selected.
            ivBad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedbackMailer.notifyStatus(activity, "insight_finishpage_click", article.getArticleId() + "-unhelp");

                    activity.lastTargetIndex = 1;
                    ivBad.setBackgroundResource(DrawableRes.insight_shape_round_article_btn_on);
                    ivGood.setBackgroundResource(DrawableRes.insight_shape_round_article_btn);
                    tvBtnTip.setText(activity.getString(StringRes.insight_thanks_for_feedback));

                    FeedbackAnimator.animateClick(ivBad);

                    InsightFeedbackDialogActivity.start(activity, article);
                }
            });
            ivGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated helpful taps are ignored, so the log and heart animation fire once
                    // until the other button is chosen.
                    if (activity.lastTargetIndex != 0) {
                        FeedbackMailer.notifyStatus(activity, "insight_finishpage_click", article.getArticleId() + "-help");

                        activity.lastTargetIndex = 0;
                        heartView.setVisibility(View.VISIBLE);
                        heartView.playAnimation();
                        ivBad.setBackgroundResource(DrawableRes.insight_shape_round_article_btn);
                        ivGood.setBackgroundResource(DrawableRes.insight_shape_round_article_btn_on);
                        tvBtnTip.setText(activity.getString(StringRes.insight_thanks_for_feedback));

                        FeedbackAnimator.animateClick(ivGood);
                    }
                }
            });

            // Html.fromHtml turns the underline tag into an underline span for the link look.
            tvFeedback.setText(Html.fromHtml("<u>Feedback</u>"));
            rlResult.findViewById(IdRes.ll_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedbackMailer.notifyStatus(activity, "insight_finishpage_click", article.getArticleId() + "-feedback");

                    // With no handler registered the tap is only logged.
                    if (FeedbackHolder.getInstance().getHandler() != null) {
                        FeedbackHolder.getInstance().getHandler().showFeedbackDialog(activity);
                    }
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return rlResult;
    }

    /**
     * Per-position record of what the article's container is displaying and the header views
     * themed with it, read by advance.
     */
    class PageHolder {
        ViewGroup container;
        /**
         * 0-based story page, or the page count when the finish page is shown.
         */
        int pageIndex;
        ImageView closeButton;
        ImageView shareButton;
        ArticleProgressView[] progressViews;
        View lockView;
    }

}
