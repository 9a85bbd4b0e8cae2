/*
 * Shows an article's pages as a vertical list of cards with spacer rows between them. Each entry
 * in items is a map whose "type" picks a page card (0) or a spacer (1). Every row uses one holder
 * wrapping a LinearLayout that is emptied and refilled on each bind. createPageView builds a card
 * with a rounded coloured background, a title and an image read from the article's insight folder.
 * It logs a show event each time it is built with tracking on, and opens the detail screen on tap.
 */
package app.lp.insight.ui.adapter;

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

import meldero.period.tracker.cycle.ovulationcalendar.R;
import app.insight.BitmapUtil;
import app.insight.FeedbackMailer;
import app.insight.InsightUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private String sourceName;
	private float density;
	/**
	 * Resource integer divided by 360, so a value of 360 gives 1.0 and 720 gives 2.0; it is
	 * multiplied with density to size corners and margins.
	 */
	private float scaleFactor;

    private static class PageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private final LinearLayout layout;

        PageViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.parent);
        }

        public LinearLayout getLayout() {
            return layout;
        }
    }

    private Activity activity;
    private Article article;
    /**
     * Each map holds an Integer under "type" and, for type 0, a Page under "page"; the adapter
     * reads it by position and does not copy it.
     */
    private ArrayList<HashMap<String, Object>> items;

	public ArticleAdapter(Activity activity,
						  Article article,
						  ArrayList<HashMap<String, Object>> items,
						  String sourceName) {
        this.activity = activity;
        this.article = article;
        this.items = items;
        this.sourceName = sourceName;
		this.density = activity.getResources().getDisplayMetrics().density;
		this.scaleFactor = activity.getResources().getInteger(R.integer.insight_integer_1) / 360f;
	}

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
		// Unboxes the "type" entry, which onBindViewHolder also uses to choose between a page card
		// and a spacer.
		return (int) items.get(position).get("type");
	}

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
        PageViewHolder holder = (PageViewHolder) viewHolder;
        LinearLayout layout = holder.getLayout();
		if (layout == null) {
			return;
		}
        // Holders are reused across positions, so the previous child must be cleared or cards
        // would stack inside one row.
        layout.removeAllViews();

		// 0 = article page, 1 = spacer
		int type = getItemViewType(position);
		View view = null;
		switch (type) {
			case 0:
				Page page = (Page) items.get(position).get("page");
				// Tracking is on here, so every bind, including rebinding after scrolling back,
				// sends another show event.
				view = createPageView(activity, article, page, sourceName, density, scaleFactor, true);
				break;
			case 1:
				view = createSpaceView(activity);
				break;
		}

		// Both create methods return null when inflation or setup throws, which leaves the row
		// empty instead of failing the bind.
		if (view != null) {
			layout.addView(view);
		}
    }

	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view type is ignored here: every row inflates the same root layout, and its content
		// is chosen later in onBindViewHolder.
		View itemView = LayoutInflater.from(activity).inflate(R.layout.insight_adapter_root, null);
        return new PageViewHolder(itemView);
    }

	/**
	 * Static so the same card can be built outside this adapter; any Exception or Error during
	 * setup makes it return null.
	 */
	public static View createPageView(final Activity activity,
									  final Article article,
									  final Page page,
									  final String sourceName,
									  float density,
									  float scaleFactor,
									  boolean track) {
        try {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.insight_item_page, null);
            RelativeLayout rl_bg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            GradientDrawable gradientDrawable = new GradientDrawable();
			// With density 2 and scaleFactor 1 this gives 20 px, used for both the background
			// corners and the bitmap corners.
			float radius = 10 * density * scaleFactor;
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setColor(Color.parseColor(page.getBackgroundColor()));
            rl_bg.setBackground(gradientDrawable);

            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_title.setText(page.getTitleItem().getText());
            tv_title.setTextColor(Color.parseColor(page.getTitleItem().getColor()));

            ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);

            int source = page.getArticleId();
            String imageName = page.getFileName();

            // The image is looked up under images/ first, then directly in the article's root
            // folder.
            String rootPath = InsightUtil.getInsightDir(activity, source).getAbsolutePath();
            File imageFile = new File(rootPath + "/images/" + imageName);
            // fall back to the root folder when the image is not under images/
            if (!imageFile.exists()) {
                imageFile = new File(rootPath + "/" + imageName);
            }

            // A missing file or a directory leaves the image view empty, but the card is still
            // returned.
            if (!imageFile.isDirectory() && imageFile.exists()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                int size = page.getSizeType();
                // Size types 5, 6 and 7 keep the layout's own margins; others get a bottom margin
                // of 20 × density × scaleFactor, e.g. 40 px at density 2.
                if (size != 5 && size != 6 && size != 7) {
                    params.setMargins(0, 0, 0, (int) (20 * density * scaleFactor));
                    iv_img.setLayoutParams(params);
                }
                // Both streams are closed by try-with-resources, and a decode failure is caught
                // here so the card survives without an image.
                try (FileInputStream fileInputStream = new FileInputStream(imageFile);
                     ZoeInputStream inputStream = new ZoeInputStream(fileInputStream)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    bitmap = BitmapUtil.roundCorners(bitmap, radius);
                    iv_img.setImageBitmap(bitmap);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }

            if (track) {
                // Label is articleId_sourceName_random_N or _manual_N, with N = pageIndex + 1, or
                // + 2 when a cover page exists; article 7 from "home", manual, pageIndex 0 with a
                // cover gives "7_home_manual_2".
                FeedbackMailer.notifyStatus(activity, "insight_show", article.getArticleId() + "_" + sourceName +
                        (article.isRandom() ? "_random_" : "_manual_") +
                        (page.getPageIndex() + (article.getCoverPage() == null ? 1 : 2)));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedbackMailer.notifyStatus(activity, "insight_click", article.getArticleId() + "_" + sourceName +
                            (article.isRandom() ? "_random_" : "_manual_") +
                            (page.getPageIndex() + (article.getCoverPage() == null ? 1 : 2)));
                    ArrayList<Article> articles = new ArrayList<>();
                    articles.add(article);
                    // The detail screen gets a one-article list at index 0, and the page index is
                    // shifted by one when the article has a cover page.
                    ArticleDetailActivity.start2(activity, articles, 0,
                            article.getCoverPage() != null ? page.getPageIndex() + 1 : page.getPageIndex());
                }
            });
            return itemView;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static View createSpaceView(Activity activity) {
        try {
			return LayoutInflater.from(activity).inflate(R.layout.insight_item_page_space, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
}
