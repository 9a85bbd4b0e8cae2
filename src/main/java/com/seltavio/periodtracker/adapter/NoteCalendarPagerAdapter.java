/*
 * Pages a ViewPager through dates, seven day cells per page, centred on baseDate plus seven days
 * per position. Page views are pooled in the pages list. instantiateItem takes a free DatePage or
 * inflates a new one and tags its view with the position; destroyItem finds the page by that tag,
 * detaches it and frees it for reuse. Each bind loads cells and notes for an eleven-day window
 * around the page date and styles the selected day. It also wires taps that update selectedDate,
 * rebind that page and notify the listener.
 */
package com.seltavio.periodtracker.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class NoteCalendarPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    /**
     * Pool entry: available is true while its view is not attached to the pager and may be handed
     * out again by obtainPage.
     */
    public class DatePage {
        public View view;

        public boolean available = true;
    }

    /**
     * Receives the millisecond value of the day that was tapped.
     */
    public interface OnDateSelectedListener {
        public void onDateSelected(long mills);
    }

    private BaseActivity activity;

    private ArrayList<DatePage> pages;

    /**
     * Date of position 0; position n is bound to n*7 days later via noteStore.addDays.
     */
    private long baseDate;

    /**
     * Compared with each day's millisecond value by exact equality in bindDay, so a match needs
     * the same time of day as the dates derived from baseDate.
     */
    private long selectedDate;

    private OnDateSelectedListener listener;

    /**
     * Added to 280 in getCount, e.g. 100 gives 380 pages, positions 0 to 379.
     */
    private int centerOffset;

    public NoteCalendarPagerAdapter(BaseActivity a, long today, long selected, int page, OnDateSelectedListener lis) {
        activity = a;
        baseDate = today;
        selectedDate = selected;
        listener = lis;
        centerOffset = page;
        pages = new ArrayList<>();
    }

    /**
     * Linear scan of the pool for a view whose tag, cast to int, equals the position. Returns null
     * when no view carries that tag, as after destroyItem clears it.
     */
    public DatePage findPageByTag(int tag) {
        for (DatePage p : pages) {
            if (p.view != null) {
                if (p.view.getTag() != null && ((int) p.view.getTag()) == tag) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Only stores the value; pages already bound keep their old highlight until they are bound
     * again.
     */
    public void setSelectedDate(long mills) {
        selectedDate = mills;
    }


    /**
     * Returns the first free page in the pool, otherwise inflates item_entry_date_sub into a new
     * page and appends it. Pages are never removed from the list, so the pool only grows. The
     * caller marks the page unavailable.
     */
    private DatePage obtainPage() {
        for (DatePage p : pages) {
            if (p.available) {
                return p;
            }
        }

        DatePage datePage = new DatePage();
        View dateView = LayoutInflater.from(activity).inflate(R.layout.item_entry_date_sub, null);
        datePage.view = dateView;
        datePage.available = true;
        pages.add(datePage);
        return datePage;
    }

    @Override
    public int getCount() {
        return centerOffset + 280;
    }

    @Override
    public synchronized void destroyItem(ViewGroup container, int position, Object object) {
        DatePage p = findPageByTag(position);
        container.removeView(p.view);
        p.view.setTag(null);
        p.available = true;
    }

    @Override
    public synchronized Object instantiateItem(ViewGroup container, final int position) {

        DatePage datePage = obtainPage();

        final View view = datePage.view;
        // Marked in use and tagged before binding, so destroyItem can later find this page by its
        // position.
        datePage.available = false;
        datePage.view.setTag(position);

        if (view != null) {
            // The view id is also set to the position.
            view.setId(position);

            // each page shows one week
            long date = PeriodPrefs.noteStore.addDays(baseDate, position * 7);
            // Example: position 3 binds the page centred on baseDate plus 21 days.
            bindPage(view, date);

            container.addView(view);
        }

        // The view itself is the key object, which isViewFromObject matches by identity.
        return view;
    }

    /**
     * Fills item_1 to item_7 with the days from three before to three after pageSunday, with
     * item_4 being pageSunday itself. Any exception while loading or binding is printed, and the
     * cells bound before it keep their new state.
     */
    public void bindPage(final View view, final long pageSunday) {
        try {
            // Data is loaded for five days on each side, wider than the three shown on each side.
            final long start = PeriodPrefs.noteStore.addDays(pageSunday, -5);
            final long end = PeriodPrefs.noteStore.addDays(pageSunday, 5);
            CellBuilder builder = new CellBuilder();
            // Both maps are keyed by the date string that bindDay builds with
            // noteStore.formatDate.
            LinkedHashMap<String, Cell> hashMap = builder.buildCellMap(activity, PeriodPrefs.noteStore,
                    PeriodPrefs.periodStore, start, end);

            LinkedHashMap<String, Note> noteMap = PeriodPrefs.periodStore.getNotesByDateRange(activity, start, end);

            LinearLayout itemLayout1 = (LinearLayout) view.findViewById(R.id.item_1);
            TextView dateTv = (TextView) view.findViewById(R.id.card_item_date_1);
            ImageView noteIv = (ImageView) view.findViewById(R.id.card_item_note_1);
            ImageView todayIv = (ImageView) view.findViewById(R.id.card_item_today_1);

            Calendar c = Calendar.getInstance();
            // The Calendar is reset to pageSunday before every offset, so the offsets do not
            // accumulate. For example, the -2 day is not computed from the -3 day.
            c.setTimeInMillis(pageSunday);
            c.add(Calendar.DATE, -3);
            bindDay(view, pageSunday, hashMap, noteMap, c.getTimeInMillis(), itemLayout1,
                    dateTv, noteIv, todayIv);

            LinearLayout itemLayout2 = (LinearLayout) view.findViewById(R.id.item_2);
            TextView dateTv2 = (TextView) view.findViewById(R.id.card_item_date_2);
            ImageView noteIv2 = (ImageView) view.findViewById(R.id.card_item_note_2);
            ImageView todayIv2 = (ImageView) view.findViewById(R.id.card_item_today_2);

            c.setTimeInMillis(pageSunday);
            c.add(Calendar.DATE, -2);
            bindDay(view, pageSunday, hashMap, noteMap, c.getTimeInMillis(), itemLayout2,
                    dateTv2, noteIv2, todayIv2);

            LinearLayout itemLayout3 = (LinearLayout) view.findViewById(R.id.item_3);
            TextView dateTv3 = (TextView) view.findViewById(R.id.card_item_date_3);
            ImageView noteIv3 = (ImageView) view.findViewById(R.id.card_item_note_3);
            ImageView todayIv3 = (ImageView) view.findViewById(R.id.card_item_today_3);

            c.setTimeInMillis(pageSunday);
            c.add(Calendar.DATE, -1);
            bindDay(view, pageSunday, hashMap, noteMap, c.getTimeInMillis(), itemLayout3,
                    dateTv3, noteIv3, todayIv3);


            LinearLayout itemLayout4 = (LinearLayout) view.findViewById(R.id.item_4);
            TextView dateTv4 = (TextView) view.findViewById(R.id.card_item_date_4);
            ImageView noteIv4 = (ImageView) view.findViewById(R.id.card_item_note_4);
            ImageView todayIv4 = (ImageView) view.findViewById(R.id.card_item_today_4);
            // The middle cell uses pageSunday directly, with no Calendar step.
            bindDay(view, pageSunday, hashMap, noteMap, pageSunday, itemLayout4,
                    dateTv4, noteIv4, todayIv4);

            LinearLayout itemLayout5 = (LinearLayout) view.findViewById(R.id.item_5);
            TextView dateTv5 = (TextView) view.findViewById(R.id.card_item_date_5);
            ImageView noteIv5 = (ImageView) view.findViewById(R.id.card_item_note_5);
            ImageView todayIv5 = (ImageView) view.findViewById(R.id.card_item_today_5);

            c.setTimeInMillis(pageSunday);
            c.add(Calendar.DATE, 1);
            bindDay(view, pageSunday, hashMap, noteMap, c.getTimeInMillis(), itemLayout5,
                    dateTv5, noteIv5, todayIv5);

            LinearLayout itemLayout6 = (LinearLayout) view.findViewById(R.id.item_6);
            TextView dateTv6 = (TextView) view.findViewById(R.id.card_item_date_6);
            ImageView noteIv6 = (ImageView) view.findViewById(R.id.card_item_note_6);
            ImageView todayIv6 = (ImageView) view.findViewById(R.id.card_item_today_6);

            c.setTimeInMillis(pageSunday);
            c.add(Calendar.DATE, 2);
            bindDay(view, pageSunday, hashMap, noteMap, c.getTimeInMillis(), itemLayout6,
                    dateTv6, noteIv6, todayIv6);

            LinearLayout itemLayout7 = (LinearLayout) view.findViewById(R.id.item_7);
            TextView dateTv7 = (TextView) view.findViewById(R.id.card_item_date_7);
            ImageView noteIv7 = (ImageView) view.findViewById(R.id.card_item_note_7);
            ImageView todayIv7 = (ImageView) view.findViewById(R.id.card_item_today_7);

            c.setTimeInMillis(pageSunday);
            c.add(Calendar.DATE, 3);
            bindDay(view, pageSunday, hashMap, noteMap, c.getTimeInMillis(), itemLayout7,
                    dateTv7, noteIv7, todayIv7);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles one day cell from its cell and note, then installs the tap handler that selects the
     * day.
     */
    private void bindDay(final View pageView, final long pageDate, HashMap<String, Cell> hashMap,
                         HashMap<String, Note> noteMap, final long date, LinearLayout itemLayout, TextView textView,
                         ImageView noteImageView, ImageView todayView) {


        // A day missing from either map gives null there and keeps the default styling.
        String dateString = PeriodPrefs.noteStore.formatDate(date);
        Cell cell = hashMap.get(dateString);
        Note note = noteMap.get(dateString);

        // Icons, text size, typeface and colour are reset first because pooled views carry state
        // from earlier binds.
        noteImageView.setVisibility(View.INVISIBLE);
        todayView.setVisibility(View.INVISIBLE);
        noteImageView.setImageResource(ThemeResources.getTodayEntryBackground(activity));
        // Prints only the day of the month, e.g. 7 for the seventh.
        SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        Date thisD = new Date();
        thisD.setTime(date);

        textView.setText(dayFormat.format(thisD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
        textView.setTextColor(ThemeResources.getBackgroundColor(activity));

        // An excluded cell without mood gets theme_color text and the flow background on the note
        // icon. The icon still shows only if the note has data.
        if (cell != null && cell.isExcluded() && !cell.hasMood()) {
            textView.setTextColor(activity.getResources().getColor(R.color.theme_color));
            noteImageView.setImageResource(R.drawable.shape_round_entry_flow);
        }

        // The selected day gets 21sp medium text. Its colour is reset to the background colour,
        // overriding the excluded colour set above.
        if (date == selectedDate) {
            textView.setTextColor(ThemeResources.getBackgroundColor(activity));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            textView.setTypeface(TypefaceCache.getInstance().getMediumTypeface());

        }

        // The note icon becomes visible only when a note exists and hasData(activity, true) holds
        // for it.
        boolean hasData = note != null && note.hasData(activity, true);
        if (hasData) {
            noteImageView.setVisibility(View.VISIBLE);
        }


        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the tapped day and rebinds only this page, so other live pages keep their
                // old highlight until rebound. The listener is then notified if one is set.
                selectedDate = date;
                bindPage(pageView, pageDate);
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            }
        });
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
