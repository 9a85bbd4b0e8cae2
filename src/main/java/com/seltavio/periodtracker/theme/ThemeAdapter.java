/*
 * Feeds a RecyclerView with theme cards: each bind clears the holder's container and inflates a
 * fresh item view for that position. The first items created measure their height after layout and
 * fix their width at 0.56 of it, and later items reuse that stored size. A card shows the theme's
 * own image when it is selected, unlocked, premium or unlock-all applies, and the cover image
 * otherwise; taps go to the listener with the theme and position.
 */
package com.seltavio.periodtracker.theme;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private Context context;
	private ArrayList<Theme> themes;
	private int itemWidth;
	private int itemHeight;
	private OnThemeClickListener listener;
	/**
	 * Read once in the constructor, so a later change to the ads-removed state shows only in a new
	 * adapter.
	 */
	private boolean isPremium;

	public ThemeAdapter(Context context, ArrayList<Theme> themes,
			OnThemeClickListener listener)
	{
		this.context = context;
		this.themes = themes;
		this.listener = listener;
		isPremium = GlobalPrefs.isAdsRemoved(context);
	}

	@Override
	public int getItemCount()
	{
		return themes.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		return 0;
	}

	/**
	 * Rebuilding the content on each bind keeps a recycled holder from showing a previous theme;
	 * when createItemView returns null the card stays empty.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ThemeViewHolder temp = (ThemeViewHolder) holder;
		LinearLayout parent = temp.getContainer();
		if (parent != null)
		{
			parent.removeAllViews();
			View view = createItemView(position);
			if (view != null)
			{
				parent.addView(view);
			}
		}
	}

	/**
	 * Inflated with no parent, so the XML root's layout params are not applied.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View v = inflater.inflate(R.layout.npc_base_cardview, null);
		return new ThemeViewHolder(v);
	}

	private View createItemView(final int position)
	{
		View view = null;
		try
		{
			view = LayoutInflater.from(this.context).inflate(
					R.layout.item_theme23, null);
			final RelativeLayout rl_bg = (RelativeLayout) view
					.findViewById(R.id.rl_bg);
			final ImageView iv_select = (ImageView) view
					.findViewById(R.id.iv_select);
			final ImageView iv_check = (ImageView) view
					.findViewById(R.id.iv_check);
			final LinearLayout ll_tag = (LinearLayout) view
					.findViewById(R.id.ll_tag);
			final TextView tv_free = (TextView) view.findViewById(R.id.tv_free);
			final TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
			final View finalView = view;

			// Until a size is known, each new item waits for its first layout, takes the measured
			// height and sets the width to 0.56 of it (height 500 gives width 280); the listener
			// removes itself after one pass.
			if (itemHeight == 0 && itemWidth == 0)
			{
				view.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener()
						{
							@Override
							public void onGlobalLayout()
							{
								itemHeight = finalView.getMeasuredHeight();
								ViewGroup.LayoutParams params = finalView
										.getLayoutParams();
								itemWidth = (int) (itemHeight * 0.56F);
								params.width = itemWidth;
								finalView.setLayoutParams(params);
								finalView.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
							}
						});
			}
			else
			{
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						itemWidth, itemHeight);
				view.setLayoutParams(params);
			}

			final Theme theme = themes.get(position);
			tv_id
					.setVisibility(GlobalPrefs.isDebugMode(context) ? View.VISIBLE
							: View.GONE);
			tv_id.setText(theme.getPkgName());

			boolean isSelected = ThemeResources.getThemePackageName(context)
					.equals(theme.getPkgName());
			try
			{
				// A sample size of 4 decodes at a quarter of the width and height, a sixteenth of
				// the pixels.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				Object bg =
						isSelected || AppSettings.getInstance().unlockAllThemes || isPremium
								|| !theme.isLocked() ? theme.getImage()
								: PetThemeUtils.getThemeCoverImage(context);
				// An Integer is a drawable id and a String a file path, matching what the
				// PetThemeUtils getters return.
				if (bg instanceof Integer)
				{
					rl_bg
							.setBackground(new BitmapDrawable(BitmapLoader.decodeResource(
									context, (int) bg, options)));
				}
				else
				{
					rl_bg
							.setBackground(new BitmapDrawable(BitmapLoader.decodeFile(
									(String) bg, options)));
				}
			}
			catch (Exception | Error e)
			{
				// Catching Error also covers OutOfMemoryError from decoding; the event is logged
				// and the card falls back to a color resource.
				EventLogger.logEvent(context, "OOM", "主题选择页主题");
				rl_bg.setBackgroundResource(ThemeResources
						.getMensesColorRes(context));
			}

			// The lock tag shows on any unselected theme that needs unlocking, even one already
			// unlocked.
			ll_tag.setVisibility(!isSelected && theme.isNeedUnlock() ? View.VISIBLE
					: View.GONE);
			if (isSelected)
			{
				iv_select.setVisibility(View.VISIBLE);
				iv_check.setVisibility(View.VISIBLE);
			}
			else
			{
				iv_select.setVisibility(View.INVISIBLE);
				iv_check.setVisibility(View.INVISIBLE);
			}

			tv_free.setText(context.getString(R.string.free).toUpperCase());
			// The free label stays visible until the global prefs hold a last_unlock_pet_time key.
			tv_free
					.setVisibility(!GlobalPrefs.getGlobalPrefs(context)
							.contains("last_unlock_pet_time") ? View.VISIBLE
							: View.GONE);

			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (listener != null)
					{
						listener.onThemeClick(theme, position);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return view;
	}

	/**
	 * Holds only the container that createItemView's output is placed in.
	 */
	private static class ThemeViewHolder extends RecyclerView.ViewHolder
	{
		private final LinearLayout container;

		ThemeViewHolder(View itemView)
		{
			super(itemView);
			container = (LinearLayout) itemView.findViewById(R.id.parent);
		}

		public LinearLayout getContainer()
		{
			return container;
		}
	}

	public interface OnThemeClickListener
	{
		void onThemeClick(Theme theme, int index);
	}
}
