package com.seltavio.periodtracker.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.BitmapUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The pet list of the theme screen, built like ThemeAdapter: each bind inflates a fresh item view
 * into the holder's container. A locked pet shows the egg until it is selected or unlocked.
 */
public class PetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private BaseActivity activity;
	private ArrayList<PetItem> pets;
	private PetClickListener listener;
	private boolean isPremium;

	public PetAdapter(BaseActivity activity, ArrayList<PetItem> pets,
			PetClickListener listener)
	{
		this.activity = activity;
		this.pets = pets;
		this.listener = listener;
		isPremium = GlobalPrefs.isAdsRemoved(activity);
	}

	@Override
	public int getItemCount()
	{
		return pets.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		PetViewHolder temp = (PetViewHolder) holder;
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

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null);
		return new PetViewHolder(v);
	}

	private View createItemView(final int position)
	{
		View view = null;
		try
		{
			view = LayoutInflater.from(activity).inflate(R.layout.item_pet23, null);
			final ImageView iv_pet = (ImageView) view.findViewById(R.id.iv_pet);
			final ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
			final ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
			final LinearLayout ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
			final TextView tv_free = (TextView) view.findViewById(R.id.tv_free);
			final TextView tv_id = (TextView) view.findViewById(R.id.tv_id);

			final PetItem pet = pets.get(position);
			tv_id.setVisibility(GlobalPrefs.isDebugMode(activity) ? View.VISIBLE : View.GONE);
			tv_id.setText(String.valueOf(pet.getIndex()));

			boolean isSelected = PeriodPrefs.getPetIndexForLocale(activity, activity.locale) == pet.getIndex();
			try
			{
				// The same rule as for themes: the pet itself shows when it is selected, all is
				// unlocked, the user is ad-free, or the pet is unlocked. Otherwise the egg shows.
				Object image = isSelected || AppSettings.getInstance().unlockAll || isPremium
						|| !pet.isLocked() ? pet.getImage() : PetThemeUtils.getEggImage(activity);
				if (image instanceof Integer)
				{
					iv_pet.setImageResource((Integer) image);
				}
				else if (image != null)
				{
					File file = new File((String) image);
					if (file.exists())
					{
						BitmapUtils.loadImage(activity, file, iv_pet);
					}
				}
			}
			catch (Exception | Error e)
			{
				e.printStackTrace();
			}

			ll_tag.setVisibility(!isSelected && pet.isNeedUnlock() ? View.VISIBLE : View.GONE);
			iv_select.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
			iv_check.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

			tv_free.setText(activity.getString(R.string.free).toUpperCase());
			tv_free.setVisibility(!GlobalPrefs.getGlobalPrefs(activity)
					.contains("last_unlock_pet_time") ? View.VISIBLE : View.GONE);

			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (listener != null)
					{
						listener.onPetClick(pet, position);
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

	private static class PetViewHolder extends RecyclerView.ViewHolder
	{
		private final LinearLayout container;

		PetViewHolder(View itemView)
		{
			super(itemView);
			container = (LinearLayout) itemView.findViewById(R.id.parent);
		}

		public LinearLayout getContainer()
		{
			return container;
		}
	}

	public interface PetClickListener
	{
		void onPetClick(PetItem petItem, int position);
	}
}
