/*
 * Fills a RecyclerView with article cover cards and empty spacer cells. A list of maps drives it,
 * and each map's "type" entry picks the kind of cell. Every holder wraps one inflated root whose
 * container is cleared and refilled on each bind. Cover cards come from the static
 * createCoverView. It reads the article's cover page (or its first page), styles a rounded
 * background, sets the title and a lock or crown icon, then loads and places the page image by
 * size type. Both static builders catch every exception and error and return null, so callers must
 * skip a null view.
 */
package app.insight.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lp.insight.model.Article;
import app.lp.insight.model.Page;
import app.lp.insight.ui.detail.ArticleDetailActivity;

import com.zj.lib.zoe.ZoeInputStream;

import lib.insight.core.IdRes;
import lib.insight.core.IntegerRes;
import lib.insight.core.LayoutRes;
import app.insight.lib.DrawableRes;
import app.feedback.hook.FeedbackHandler;
import app.feedback.hook.FeedbackHolder;
import app.insight.BitmapUtil;
import app.insight.DisplayUtil;
import app.insight.FeedbackMailer;
import app.insight.InsightPrefs;
import app.insight.InsightUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Each map must hold an Integer under "type". Type 0 rows also need an Integer "articleIndex"
     * into articles. A missing entry fails when it is unboxed to int.
     */
    private ArrayList<HashMap<String, Object>> items;
    /**
     * Used as the middle part of the show and click report labels. The constructor receives it
     * under the name position.
     */
    private String source;
    private ArrayList<Article> articles;
    private float density;
    private float itemScale;

    public CoverAdapter(Activity activity, ArrayList<HashMap<String, Object>> items, ArrayList<Article> articles, String position) {
        this.activity = activity;
        this.items = items;
        this.articles = articles;
        this.source = position;
        this.density = activity.getResources().getDisplayMetrics().density;
        // The resource integer is divided by 360, so a value of 360 gives a scale of 1.0 and 720
        // gives 2.0. This scale multiplies every radius, margin and image size below.
        this.itemScale = activity.getResources().getInteger(IntegerRes.insight_integer_1) / 360.0f;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;


        ViewHolder(View itemView) {
            super(itemView);
            // The inflated root must contain a LinearLayout with this id, or the cast throws here.
            // If the id is absent, container stays null and binding adds nothing.
            container = (LinearLayout) itemView.findViewById(IdRes.parent);

        }

        public LinearLayout getContainer() {
            return container;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the map value, so a missing or non-Integer "type" throws instead of returning a
        // default.
        return (int) items.get(position).get("type");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout layout = ((ViewHolder) holder).getContainer();

        if (layout != null) {
            // Recycled holders still carry the previous row's card, so the container is emptied
            // before the new child is added.
            layout.removeAllViews();

            int type = getItemViewType(position);

            // Rows of any type other than 0 or 1 leave the container empty.
            if (type == 0) {
                int index = (int) items.get(position).get("articleIndex");
                // Reporting is on, so every bind logs a show event, including rebinds when a row
                // scrolls back into view.
                View view = createCoverView(activity, articles, index, source, density, itemScale, true);
                if (view != null) {
                    layout.addView(view);
                }
            } else if (type == 1) {
                View spaceView = createSpaceView(activity);
                if (spaceView != null) {
                    layout.addView(spaceView);
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        rootView = LayoutInflater.from(activity).inflate(LayoutRes.insight_adapter_root, null);
        return new ViewHolder(rootView);
    }


    /**
     * 创建封面的View
     */
    public static View createCoverView(final Activity activity, final ArrayList<Article> articles, final int position, final String source, float density, float itemScale, boolean report) {
        try {
            // An index outside the list throws here, and the outer catch turns that into a null
            // view.
            final Article article = articles.get(position);
            final Page page;
            if (article.getCoverPage() != null) {
                page = article.getCoverPage();
            } else {
                // With no cover page set, the first page is used. An article with no pages throws
                // and yields null.
                page = article.getPages().get(0);
            }

            View insightItem = LayoutInflater.from(activity).inflate(LayoutRes.insight_item_cover, null);
            RelativeLayout insightBg = (RelativeLayout) insightItem.findViewById(IdRes.rl_bg);

            GradientDrawable gradientDrawable = new GradientDrawable();
            // For example, density 2.0 and itemScale 1.0 give a 20 px radius. The image corners
            // below reuse this value.
            float corner_radius = 10f * density * itemScale;
            gradientDrawable.setCornerRadius(corner_radius);
            // The page background must be a string Color.parseColor accepts, or the whole card
            // fails and null is returned.
            gradientDrawable.setColor(Color.parseColor(page.getBackgroundColor()));
            insightBg.setBackground(gradientDrawable);

            TextView tvId = (TextView) insightItem.findViewById(IdRes.tv_id);
            // The article id is shown on the card only in debug mode.
            if (InsightPrefs.getInstance().isDebugMode(activity)) {
                tvId.setVisibility(View.VISIBLE);
                tvId.setText(String.valueOf(article.getArticleId()));
            } else {
                tvId.setVisibility(View.GONE);
            }

            TextView tvTitle = (TextView) insightItem.findViewById(IdRes.tv_title);
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();

            tvTitle.setText(page.getTitleItem().getText());
            tvTitle.setTextColor(Color.parseColor(page.getTitleItem().getColor()));

            ImageView ivLock = (ImageView) insightItem.findViewById(IdRes.iv_lock);

            FeedbackHandler handler = FeedbackHolder.getInstance().getHandler();
            // The crown replaces the lock when a feedback handler exists and reports itself
            // enabled. Either icon is visible only for access level 1.
            boolean isPurchased = handler != null && handler.isEnabled(activity);
            ivLock.setImageResource(isPurchased ? DrawableRes.insight_vector_crown : DrawableRes.insight_vector_lock);

            ivLock.setVisibility(article.getAccessLevel() == 1 ? View.VISIBLE : View.GONE);


            ImageView ivImage = (ImageView) insightItem.findViewById(IdRes.iv_img);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();


            int topMargin;

            // The image is looked up in the directory of the page's own article id.
            String dirName = InsightUtil.getInsightDir(activity, page.getArticleId()).getAbsolutePath();

            // size types 1-3 push the title down, all others center it
            int sizeType = page.getSizeType();
            if (sizeType == 1 || sizeType == 2 || sizeType == 3) {
                // For example, density 2.0 and itemScale 1.0 push the title 240 px down.
                topMargin = (int) (120 * density * itemScale);
                textParams.setMargins(0, topMargin, 0, 0);
            } else {
                textParams.setMargins(0, 0, 0, 0);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }


            // The images subfolder is tried first, then the article directory itself. Nothing is
            // loaded if neither is a regular file.
            File imgFile = new File(dirName + "/images/" + page.getFileName());
            if (!imgFile.exists()) {
                imgFile = new File(dirName + "/" + page.getFileName());
            }

            if (!imgFile.isDirectory() && imgFile.exists()) {
                try {
                    Bitmap bitmap;
                    try (FileInputStream fis = new FileInputStream(imgFile)) {
                        // The file stream is wrapped in ZoeInputStream before decoding. The
                        // try-with-resources closes the file even when decoding throws.
                        bitmap = BitmapFactory.decodeStream(new ZoeInputStream(fis));
                    }
                    // The base image edge in pixels, for example 132 dp at scale 1.0.
                    int size = DisplayUtil.dpToPx(activity, 132.0f * itemScale);
                    // This is the height-to-width ratio. A 400x200 bitmap gives 0.5.
                    float ratio = 1.0f * bitmap.getHeight() / bitmap.getWidth();

                    switch (page.getSizeType()) {
                        case 0:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            break;
                        case 1:
                            topMargin = (int) (30 * density * itemScale);
                            lp.setMargins(0, topMargin, 0, 0);
                            ivImage.setScaleType(ImageView.ScaleType.FIT_START);
                            break;
                        case 2:
                            lp.setMargins(0, 0, 0, 0);
                            lp.width = size;
                            // With size 264 and ratio 0.5, the image is 264 px wide and 132 px
                            // tall, which keeps the bitmap's proportions.
                            lp.height = (int) (size * ratio);
                            ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            break;
                        case 3:
                            topMargin = (int) (30 * density * itemScale);
                            lp.setMargins(0, topMargin, 0, 0);
                            ivImage.setScaleType(ImageView.ScaleType.FIT_END);
                            break;
                        case 5:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            ivImage.setScaleType(ImageView.ScaleType.FIT_START);
                            break;
                        case 6:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            break;
                        case 7:
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            ivImage.setScaleType(ImageView.ScaleType.FIT_END);
                            break;
                        // Size types not listed, such as 4, get a centered square image size by
                        // size.
                        default:
                            lp.width = size;
                            lp.height = size;
                            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            break;
                    }
                    // The rules and margins above change lp in place, and this call reapplies it
                    // so the view lays out again.
                    ivImage.setLayoutParams(lp);

                    // wide images of size type 6 are aligned to the end
                    if (page.getSizeType() == 6) {
                        float imgRatio = 1.0f * bitmap.getWidth() / bitmap.getHeight();
                        // For example, an 800x500 image has a ratio of 1.6, which is above 1.55,
                        // so it switches from FIT_CENTER to FIT_END.
                        if (imgRatio > 1.55f) {
                            ivImage.setScaleType(ImageView.ScaleType.FIT_END);
                        }
                    }

                    bitmap = BitmapUtil.roundCorners(bitmap, corner_radius);
                    ivImage.setImageBitmap(bitmap);

                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
            if (report) {
                // For article 42 with source "home" and a random pick, the label is
                // "42_home_random_1".
                FeedbackMailer.notifyStatus(activity, "insight_show", article.getArticleId() + "_" + source + (article.isRandom() ? "_random_1" : "_manual_1"));
            }
            insightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedbackMailer.notifyStatus(activity, "insight_click", article.getArticleId() + "_" + source + (article.isRandom() ? "_random_1" : "_manual_1"));
                    // The whole article list and the tapped index go to the detail screen, so it
                    // can move between articles.
                    ArticleDetailActivity.start2(activity, articles, position, 0);
                }
            });
            return insightItem;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 创建空格子View
     */
    public static View createSpaceView(final Activity activity) {
        try {
            // Returns null if inflation fails, which onBindViewHolder skips.
            View insightTabSpace = LayoutInflater.from(activity).inflate(LayoutRes.insight_item_cover_space, null);
            return insightTabSpace;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }
}
