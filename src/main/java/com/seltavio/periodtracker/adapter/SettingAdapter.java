/*
 * Builds the rows of a settings list from a list of PeriodSettings, choosing the row's look from
 * each item's sort order. getView inflates one layout that holds five sections, hides all of them,
 * and then shows and fills only the section that matches the sort order. Sort orders 8 and 13 use
 * the icon section, 16 uses the icon section with a right-hand value, 9 a category header, 10 and
 * 15 a divider, 11 a title and value pair, 1 and 12 text rows with a switch or a right value, and
 * any other value a plain text row. Colours come from ThemeResources on every bind, and rows with
 * sort order 8 or 13 that have reminders on can load a pet image from a drawable or a file.
 */
package com.seltavio.periodtracker.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.theme.PetThemeUtils;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {

    /**
     * Used as the Context for inflation and theme lookups, and for its locale when choosing a pet
     * image.
     */
    private BaseActivity activity;
    private ArrayList<PeriodSettings> items;
    /**
     * Screen density in pixels per dp, read once here and used to turn the icon row's minimum
     * heights from dp into pixels.
     */
    private float density;
    /**
     * Ratio of the base_screen_width_dp integer resource to 360, which scales the icon row
     * heights. A value of 360 gives 1.0; a value of 540 gives 1.5.
     */
    private float iconScale;

    public SettingAdapter(BaseActivity activity, ArrayList<PeriodSettings> items) {
        this.activity = activity;
        this.items = items;
        density = activity.getResources().getDisplayMetrics().density;
        iconScale = activity.getResources().getInteger(R.integer.base_screen_width_dp) / 360f;
    }

    /**
     * Items whose isVisible is false are reported as disabled, so the list does not treat their
     * rows as clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        return items.get(position).isVisible();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SettingViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view. The holder caches the
            // five section layouts so that later binds skip those lookups.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_setting_list, null);
            holder = new SettingViewHolder();
            holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);

            holder.textLayout = (RelativeLayout) convertView.findViewById(R.id.text_layout);
            holder.divideLayout = (LinearLayout) convertView.findViewById(R.id.divide_line);
            holder.categoryLayout = (LinearLayout) convertView.findViewById(R.id.category_layout);
            holder.tipValueLayout = (LinearLayout) convertView.findViewById(R.id.tip_value_layout);

            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }
        // A recycled row may still show the section of whatever item it last displayed. All five
        // sections are hidden first, so each branch below only has to show its own section.
        holder.textLayout.setVisibility(View.GONE);
        holder.iconLayout.setVisibility(View.GONE);
        holder.divideLayout.setVisibility(View.GONE);
        holder.categoryLayout.setVisibility(View.GONE);
        holder.tipValueLayout.setVisibility(View.GONE);

        PeriodSettings ps = items.get(position);
        TextView mainKey;

        // The title colour is read from the theme on every bind, so a theme change takes effect as
        // soon as rows are rebound.
        int titleColor = ThemeResources.getPrimaryColor(activity);

        // Sort orders 8 and 13 share the icon section. The right-hand value view is hidden because
        // a recycled sort-16 row may have left it visible.
        if (ps.getSortOrder() == 8 || ps.getSortOrder() == 13) {
            holder.iconLayout.setVisibility(View.VISIBLE);


            holder.iconLayout.findViewById(R.id.icon_right_value).setVisibility(View.GONE);
            mainKey = (TextView) holder.iconLayout.findViewById(R.id.text);
            mainKey.setTextColor(titleColor);
            TextView rightTip = (TextView) holder.iconLayout.findViewById(R.id.icon_tip_value);
            rightTip.setTextColor(ThemeResources.getAccentColor(activity));
            ImageView mainImg = (ImageView) holder.iconLayout.findViewById(R.id.icon);
            ImageView secondImg = (ImageView) holder.iconLayout.findViewById(R.id.sc_icon);

            mainKey.setText(Html.fromHtml(ps.getNickname()));
            // getLutealLength is passed as a drawable resource id for the row's main icon.
            mainImg.setImageResource(ps.getLutealLength());
            // A non-empty display name adds a tip line, so the row gets a taller minimum height.
            // With density 2 and a scale of 1, that is 64 × 2 × 1 = 128 px instead of 50 × 2 × 1 =
            // 100 px.
            if (!ps.getDisplayName().equals("")) {
                holder.iconLayout.setMinimumHeight((int)(64 * density * iconScale));
                rightTip.setVisibility(View.VISIBLE);
                rightTip.setText(Html.fromHtml(ps.getDisplayName()));
            }
            else {
                holder.iconLayout.setMinimumHeight((int)(50 * density* iconScale));
                rightTip.setVisibility(View.GONE);
            }
            // Sort order 13 shows a switch icon that follows isLocked. For sort order 8, the
            // second image shows a pet only when reminders are enabled, and is hidden otherwise.
            if (ps.getSortOrder() == 13) {
                secondImg.setVisibility(View.VISIBLE);
                secondImg.setImageResource(ps.isLocked() ? ThemeResources.getSwitchOnIcon(activity)
                        : ThemeResources.getSwitchOffIcon(activity));
            }
            else if (ps.isReminderEnabled()) {
                secondImg.setVisibility(View.VISIBLE);
                try {
                    // The pet index is looked up for the activity's locale and then used as an
                    // index into the list of pet images.
                    int petIndex = PeriodPrefs.getPetIndexForLocale(activity, activity.locale);
                    Object path = PetThemeUtils.getPetImages(activity).get(petIndex);
                    // When no image is stored at that index, a fallback index is chosen by
                    // language and saved with setPetIndex, so later binds read the saved index.
                    // The lookup is then repeated with it.
                    if (path == null) {
                        // 显示默认图片，若为日语则为日语狗，其他狗
                        if(activity.locale.getLanguage().toLowerCase().equals("ja"))
                            petIndex = 9;
                        else
                            petIndex = 0;
                        PeriodPrefs.setPetIndex(activity, petIndex);
                        path = PetThemeUtils.getPetImages(activity).get(petIndex);
                    }
                    // Each pet image entry is either an Integer drawable id or a String file path.
                    // The img_pet_no drawable is replaced by img_pet_none when shown here.
                    if (path instanceof Integer) {
                        int resource = (int) path;
                        if (resource == R.drawable.img_pet_no)
                            secondImg.setImageResource(R.drawable.img_pet_none);
                        else
                            secondImg.setImageResource(resource);
                    }
                    else {
                        File imgFile = new File((String) path);
                        // A file path that no longer exists falls back to the img_pet_0 drawable,
                        // and the missing index is logged.
                        if (imgFile.exists()) {
                            BitmapUtils.loadImage(activity, imgFile, secondImg);
                        } else {
                            secondImg.setImageResource(R.drawable.img_pet_0);
                            EventLogger.logEvent(activity, "Pets", "SettingAdapter load-Img" + petIndex + " not found");
                        }
                    }
                } catch (Exception | Error e) {
                    EventLogger.logEvent(activity, "OOM", "SettingAdapter宠物");
                    secondImg.setImageResource(0);
                }
            }
            else {
                secondImg.setVisibility(View.GONE);
            }
        }
        else if (ps.getSortOrder() == 16){
            holder.iconLayout.setVisibility(View.VISIBLE);

            mainKey = (TextView) holder.iconLayout.findViewById(R.id.text);
            mainKey.setTextColor(titleColor);
            TextView rightTip = (TextView) holder.iconLayout.findViewById(R.id.icon_tip_value);
            rightTip.setTextColor(ThemeResources.getAccentColor(activity));
            ImageView mainImg = (ImageView) holder.iconLayout.findViewById(R.id.icon);
            TextView rightValue = (TextView) holder.iconLayout.findViewById(R.id.icon_right_value);
            rightValue.setTextColor(ThemeResources.getAccentColor(activity));

            mainKey.setText(ps.getCycleLength());
            mainImg.setImageResource(ps.getLutealLength());
            rightTip.setVisibility(View.GONE);
            holder.iconLayout.findViewById(R.id.sc_icon).setVisibility(View.GONE);
            rightValue.setVisibility(View.VISIBLE);
            rightValue.setText(Html.fromHtml(ps.getDisplayName()));
        }
        else if (ps.getSortOrder() == 9) {
            holder.categoryLayout.setVisibility(View.VISIBLE);
            TextView text = (TextView) holder.categoryLayout.findViewById(R.id.category_text);
            text.setText(ps.getCycleLength());
        }
        else if (ps.getSortOrder() == 10) {
            holder.divideLayout.setVisibility(View.VISIBLE);
        }
        else if (ps.getSortOrder() == 15) {
            holder.divideLayout.setVisibility(View.INVISIBLE);
        }
        else if (ps.getSortOrder() == 11) {
            holder.tipValueLayout.setVisibility(View.VISIBLE);
            TextView itemText = (TextView) holder.tipValueLayout.findViewById(R.id.tip_title);
            itemText.setTextColor(titleColor);
            TextView dayText = (TextView) holder.tipValueLayout.findViewById(R.id.tip_value);
            dayText.setTextColor(ThemeResources.getAccentColor(activity));
            itemText.setText(Html.fromHtml(ps.getNickname()));
            // An empty display name hides the value text, so the title stands alone.
            if (ps.getDisplayName().equals("")) {
                dayText.setVisibility(View.GONE);
            }
            else {
                dayText.setVisibility(View.VISIBLE);
                dayText.setText(Html.fromHtml(ps.getDisplayName()));
            }
        }
        else if (ps.getSortOrder() == 1) {
            holder.textLayout.setVisibility(View.VISIBLE);
            ImageView sc = (ImageView) holder.textLayout.findViewById(R.id.sc_checkbox);
            mainKey = (TextView) holder.textLayout.findViewById(R.id.item_text);
            mainKey.setTextColor(titleColor);
            TextView textTip = (TextView) holder.textLayout.findViewById(R.id.item_tip);
            holder.textLayout.findViewById(R.id.item_button_layout).setVisibility(View.VISIBLE);
            LinearLayout year = (LinearLayout) holder.textLayout.findViewById(R.id.right_value_layout);
            year.setVisibility(View.GONE);

            sc.setVisibility(View.VISIBLE);
            sc.setImageResource(ps.isLocked() ? ThemeResources.getSwitchOnIcon(activity)
                    : ThemeResources.getSwitchOffIcon(activity));


            if (!ps.getNickname().equals("")) {
                mainKey.setText(ps.getNickname());
            }
            else {
                mainKey.setText(ps.getCycleLength());
            }
            if (!ps.getDisplayName().equals("")) {
                textTip.setVisibility(View.VISIBLE);
                textTip.setText(ps.getDisplayName());
            }
            else {
                textTip = (TextView) holder.textLayout.findViewById(R.id.item_tip);
                textTip.setVisibility(View.GONE);
            }
        }
        else if (ps.getSortOrder() == 12) {
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.textLayout.findViewById(R.id.item_button_layout).setVisibility(View.VISIBLE);
            TextView textTip = (TextView) holder.textLayout.findViewById(R.id.item_tip);
            textTip.setVisibility(View.GONE);
            ImageView sc = (ImageView) holder.textLayout.findViewById(R.id.sc_checkbox);
            mainKey = (TextView) holder.textLayout.findViewById(R.id.item_text);
            mainKey.setTextColor(titleColor);
            LinearLayout year = (LinearLayout) holder.textLayout.findViewById(R.id.right_value_layout);
            year.setVisibility(View.VISIBLE);
            TextView rightValue = (TextView) holder.textLayout.findViewById(R.id.right_value);
            rightValue.setTextColor(ThemeResources.getAccentColor(activity));

            sc.setVisibility(View.GONE);
            sc.setImageResource(ps.isLocked() ? ThemeResources.getSwitchOnIcon(activity)
                    : ThemeResources.getSwitchOffIcon(activity));


            if (!ps.getNickname().equals("")) {
                mainKey.setText(ps.getNickname());
            }
            else {
                mainKey.setText(ps.getCycleLength());
            }
            rightValue.setText(ps.getDisplayName());
        }
        else {

            holder.textLayout.setVisibility(View.VISIBLE);
            mainKey = (TextView) holder.textLayout.findViewById(R.id.item_text);
            mainKey.setTextColor(titleColor);
            TextView textTip = (TextView) holder.textLayout.findViewById(R.id.item_tip);
            textTip.setVisibility(View.GONE);
            View sc = holder.textLayout.findViewById(R.id.sc_checkbox);
            sc.setVisibility(View.GONE);
            View year = holder.textLayout.findViewById(R.id.right_value_layout);
            year.setVisibility(View.GONE);

            mainKey.setText(Html.fromHtml(ps.getNickname()));
        }
        return convertView;
    }

    /**
     * Holds only the five section roots. The child views inside each section are still looked up
     * on every bind.
     */
    class SettingViewHolder {
        private LinearLayout categoryLayout, divideLayout, tipValueLayout;
        private RelativeLayout iconLayout, textLayout;
    }

}
