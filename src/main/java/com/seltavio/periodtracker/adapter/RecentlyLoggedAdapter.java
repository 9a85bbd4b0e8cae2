/*
 * Builds the rows of a recently-logged report list in a RecyclerView from a list of maps, where
 * each map's "type" value picks one of six row kinds: logged item, prediction strip, insight
 * articles, group title, show-more link or period tabs. Every holder wraps the same card, and
 * onBindViewHolder empties its container and adds a view made fresh by the matching create method.
 * updateData swaps in new rows and rebuilds the article list that the insight row reads when it is
 * bound. Row clicks go back into the activity: tabs store a period and call loadData, show-more
 * raises a per-group limit and calls refreshList, and item taps open SympDetailActivity under the
 * activity's click lock.
 */
package com.seltavio.periodtracker.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.insight.InsightPrefs;
import app.insight.InsightUtil;
import app.lp.insight.model.Article;
import app.lp.insight.ui.adapter.ArticleListBinder;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.LoggedItem;
import com.seltavio.periodtracker.report.RecentlyLoggedActivity;
import com.seltavio.periodtracker.report.SympDetailActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.summary.SymptomMaps;
import com.seltavio.periodtracker.view.PCRecyclerView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Adapter whose rows are plain maps rather than model objects, so the keys each row type reads
 * must be present with the right value types.
 */
public class RecentlyLoggedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecentlyLoggedActivity activity;
    /**
     * Each map needs an Integer under "type"; type 0 also reads "symp", type 1 "list", type 3
     * "size" and "name", and type 4 "count_type".
     */
    private ArrayList<HashMap<String, Object>> items;
    /**
     * When true, title rows show a count of 8 and the flag is passed on to each detail screen
     * opened from here.
     */
    private boolean compact;
    /**
     * Starts empty and is filled only by updateData, so the insight row shows nothing before the
     * first update.
     */
    private ArrayList<Article> articles;

    public RecentlyLoggedAdapter(RecentlyLoggedActivity act, ArrayList<HashMap<String, Object>> logItems, boolean compact) {
        activity = act;
        items = logItems;
        articles = new ArrayList<>();
        this.compact = compact;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same card; its content is chosen at bind time. Inflating with a
        // null parent drops the root's XML layout params, which is why each create method sets
        // explicit screen-width params.
        View view = (LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null));
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        LinearLayout parentLayout = vh.getParentLayout();
        if(parentLayout != null){
            // Holders are recycled, so the views of the last bound row must be removed or they
            // would stay on top of the new content. Content is inflated anew on each bind rather
            // than reused.
            parentLayout.removeAllViews();
            // A type other than 0 to 5 leaves the card empty. Each create method returns null
            // after catching an exception, and then nothing is added.
            switch (getItemViewType(position)){
                case 0:
                    // If "symp" is missing, the null item makes createItemView throw inside its
                    // try, so it returns null and the card stays empty.
                    LoggedItem sympItem = (LoggedItem) items.get(position).get("symp");
                    View itemView = createItemView(sympItem);
                    if(itemView != null){
                        parentLayout.addView(itemView);
                    }
                    break;
                case 1:
                    // A prediction row without a "list" entry is bound as an empty card.
                    if(items.get(position).containsKey("list")){
                        ArrayList<LoggedItem> listPre = (ArrayList<LoggedItem>) items.get(position).get("list");
                        View predictionView = createPredictionView(listPre);
                        if(predictionView != null){
                            parentLayout.addView(predictionView);
                        }
                    }
                    break;
                case 2:
                    View insightView = createInsightView();
                    if(insightView != null){
                        parentLayout.addView(insightView);
                    }
                    break;
                case 3:
                    // Casting the Object to int unboxes an Integer, so a missing "size" throws
                    // here, outside any try, and stops the bind.
                    int size = (int) items.get(position).get("size");
                    String name = (String) items.get(position).get("name");
                    View titleView = createTitleView(size, name);
                    if(titleView != null){
                        parentLayout.addView(titleView);
                    }
                    break;
                case 4:
                    int countType = (int) items.get(position).get("count_type");
                    View moreView = createMoreView(countType);
                    if(moreView != null){
                        parentLayout.addView(moreView);
                    }
                    break;
                case 5:
                    View tabView = createTabView();
                    if(tabView != null){
                        parentLayout.addView(tabView);
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the row's "type"; a row without it throws, so every map handed to this adapter
        // must carry that key.
        return (int) items.get(position).get("type");
    }

    /**
     * Fills one logged-item row: getItemType gives the background resource for both the icon and
     * the arrow, getSymptomLevel gives the icon image, and the count text is "x" plus the item
     * value, so a value of 3 shows "x3". Any exception is printed and null is returned.
     */
    private View createItemView(LoggedItem logItem){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_recently_logged_list, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            ImageView iconView = view.findViewById(R.id.icon);
            TextView textView = view.findViewById(R.id.name);
            TextView countView = view.findViewById(R.id.count);
            ImageView arrowView = view.findViewById(R.id.iv_arrow);
            textView.setTextColor(ThemeResources.getPrimaryColor(activity));
            countView.setTextColor(ThemeResources.getPrimaryColor(activity));
            iconView.setBackgroundResource(logItem.getItemType());
            iconView.setImageResource(logItem.getSymptomLevel());
            arrowView.setBackgroundResource(logItem.getItemType());
            textView.setText(logItem.getItemNote());
            countView.setText("x" + logItem.getItemValue());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps the bound LoggedItem, so a tap opens the item this view
                    // was built for even if the list is replaced later.
                    openItemDetail(logItem);
                }
            });
            return view;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the event name and detail screen setup by symptom index. For indices 1, 8 and 12 the
     * item count is first replaced by the icon-code map's value for the symptom level, or by the
     * level itself when the map lacks it. Index 3 opens the detail unchanged, and other indices
     * open nothing.
     */
    private void openItemDetail(LoggedItem item){
        // Ignore repeated taps while a click is already being handled
        if(activity.clickLocked) return;
        // The lock is taken before the switch, so a second tap that arrives while this one is
        // handled returns at the check above.
        activity.lockClick();
        int type = item.getSymptomIndex();
        switch (type){
            case 1:
                EventLogger.logEvent(activity, "RecentlyLoggedAdapter", "click-item-flow");
                LinkedHashMap<Integer, Integer> mapFlow = SymptomMaps.getSymptomIconCodes();
                if(mapFlow.containsKey(item.getSymptomLevel())){
                    // This changes the LoggedItem held in the row map, so the new count stays on
                    // that item after the detail screen is opened. For example, a level found in
                    // the map with code C leaves the item count at C.
                    item.setItemCount(mapFlow.get(item.getSymptomLevel()));
                } else {
                    item.setItemCount(item.getSymptomLevel());
                }
                SympDetailActivity.start(activity, item, compact, "sympmostlog", 0);
                break;
            case 3:
                EventLogger.logEvent(activity, "RecentlyLoggedAdapter", "click-item-symp");
                SympDetailActivity.start(activity, item, compact, "sympmostlog", 0);
                break;
            case 8:
                EventLogger.logEvent(activity, "RecentlyLoggedAdapter", "click-item-cm");
                LinkedHashMap<Integer, Integer> mapCm = SymptomMaps.getSymptomIconCodes();
                if(mapCm.containsKey(item.getSymptomLevel())){
                    item.setItemCount(mapCm.get(item.getSymptomLevel()));
                } else {
                    item.setItemCount(item.getSymptomLevel());
                }
                SympDetailActivity.start(activity, item, compact, "sympmostlog", 0);
                break;
            case 12:
                EventLogger.logEvent(activity, "RecentlyLoggedAdapter", "click-item-lochia");
                LinkedHashMap<Integer, Integer> map = SymptomMaps.getSymptomIconCodes();
                if(map.containsKey(item.getSymptomLevel())){
                    item.setItemCount(map.get(item.getSymptomLevel()));
                } else {
                    item.setItemCount(item.getSymptomLevel());
                }
                SympDetailActivity.start(activity, item, compact, "sympmostlog", 0);
                break;
        }
    }

    /**
     * Builds the prediction strip with one small icon-and-name view per LoggedItem, all the same
     * width. An empty list gives a card with title and tip but no entries.
     */
    private View createPredictionView(ArrayList<LoggedItem> list){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_report_symp_predition, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            TextView titleView = view.findViewById(R.id.tv_title);
            titleView.setTextColor(ThemeResources.getPrimaryColor(activity));
            int textColor = ThemeResources.getHintColor(activity);
            TextView tipView = view.findViewById(R.id.tv_tip);
            tipView.setTextColor(textColor);
            LinearLayout dataLayout = view.findViewById(R.id.ll_data);
            dataLayout.removeAllViews();
            int size = list.size();
            // Scales the 24 dp side margin by base_screen_width_dp over 360. If that resource is
            // 360, the factor is 1, and on a 1080 px screen at density 3 the margin is 72 px,
            // leaving 1008 px and a width of 224 px per entry.
            float productWidth = activity.getResources().getInteger(R.integer.base_screen_width_dp) / 360.0f;
            float screenWidth = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 24 * productWidth);
            // Four and a half items fit across the row
            int rawWidth = (int) (screenWidth / 4.5f);
            // One params object is shared by all entries, which is fine because each view only
            // reads it.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(rawWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            for(int i = 0; i < size; i++){
                LoggedItem item = list.get(i);
                View symptomView = LayoutInflater.from(activity).inflate(R.layout.item_weekly_symp, null);
                symptomView.setLayoutParams(layoutParams);
                ImageView symptomIcon = symptomView.findViewById(R.id.iv_symp);
                TextView symptomTitle = symptomView.findViewById(R.id.tv_symp);
                symptomIcon.setImageResource(item.getSymptomLevel());
                symptomTitle.setText(item.getItemNote());
                symptomTitle.setTextColor(textColor);
                symptomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike openItemDetail, this tap takes no click lock and does not rewrite
                        // the item count. It opens the detail with the "symppre" source, and the
                        // event name ends with the item's count.
                        SympDetailActivity.start(activity, item, compact, "symppre", 0);
                        EventLogger.logEvent(activity, "RecentlyLoggedAdapter", "click-prediction-" + item.getItemCount());
                    }
                });
                dataLayout.addView(symptomView);
            }
            return view;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when no articles were collected, so the insight row then shows as an empty
     * card. The article list is bound with the "symp" tag.
     */
    private View createInsightView(){
        try{
            if(articles.size() == 0) return null;
            View view = LayoutInflater.from(activity).inflate(R.layout.item_report_symp_insight, null);
            view.setLayoutParams(createLayoutParams());
            TextView titleView = view.findViewById(R.id.tv_title);
            titleView.setTextColor(ThemeResources.getPrimaryColor(activity));
            TextView tipView = view.findViewById(R.id.tv_tip);
            tipView.setTextColor(ThemeResources.getIconColor(activity));
            PCRecyclerView reView = view.findViewById(R.id.recycleview);
            ArticleListBinder.bind(activity, reView, articles, "symp");
            // Runs each time this row is bound, including rebinds after scrolling, not only the
            // first time it appears.
            GlobalPrefs.markInsightShown(activity);
            return view;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the 1, 3 and 6 period tabs. The stored data type chooses which tab is highlighted, in
     * white text on the "on" shape, while the other two get no background and the unselected
     * color.
     */
    private View createTabView(){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_report_symp_tab, null);
            view.setLayoutParams(createLayoutParams());
            TextView tab1 = view.findViewById(R.id.tv_data1);
            TextView tab3 = view.findViewById(R.id.tv_data3);
            TextView tab6 = view.findViewById(R.id.tv_data6);
            int dataType = GlobalPrefs.getRecentLoggedDataType(activity);
            switch (dataType){
                case 1:
                    tab1.setBackgroundResource(R.drawable.shape_bg_weekly_tab_on);
                    tab3.setBackgroundResource(0);
                    tab6.setBackgroundResource(0);
                    tab1.setTextColor(Color.WHITE);
                    tab3.setTextColor(Color.parseColor("#B7B7B7"));
                    tab6.setTextColor(Color.parseColor("#B7B7B7"));
                    break;
                case 6:
                    tab1.setBackgroundResource(0);
                    tab3.setBackgroundResource(0);
                    tab6.setBackgroundResource(R.drawable.shape_bg_weekly_tab_on);
                    tab1.setTextColor(Color.parseColor("#B7B7B7"));
                    tab3.setTextColor(Color.parseColor("#B7B7B7"));
                    tab6.setTextColor(Color.WHITE);
                    break;
                case 3:
                // Any stored value other than 1 or 6 highlights the 3 tab, so an unset or
                // unexpected preference still shows one tab as selected.
                default:
                    tab1.setBackgroundResource(0);
                    tab3.setBackgroundResource(R.drawable.shape_bg_weekly_tab_on);
                    tab6.setBackgroundResource(0);
                    tab1.setTextColor(Color.parseColor("#B7B7B7"));
                    tab3.setTextColor(Color.WHITE);
                    tab6.setTextColor(Color.parseColor("#B7B7B7"));
                    break;
            }
            tab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three tabs log the same event name; only the stored value differs. The
                    // preference is written before loadData so the reload can read the new period.
                    EventLogger.logEvent(activity, "RecentlyLoggedAdapter", "click_symp-duration");
                    GlobalPrefs.setRecentLoggedDataType(activity, 1);
                    activity.loadData();
                }
            });
            tab3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(activity, "RecentlyLoggedAdapter", "click_symp-duration");
                    GlobalPrefs.setRecentLoggedDataType(activity, 3);
                    activity.loadData();
                }
            });
            tab6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(activity, "RecentlyLoggedAdapter", "click_symp-duration");
                    GlobalPrefs.setRecentLoggedDataType(activity, 6);
                    activity.loadData();
                }
            });
            return view;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The title's days figure is 30 times the stored data type, so type 6 gives "180". The count
     * shown is the row's "size", or 8 when compact.
     */
    private View createTitleView(int count, String title){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_report_symp_title, null);
            view.setLayoutParams(createLayoutParams());
            TextView countView = view.findViewById(R.id.tv_count);
            if(compact){
                count = 8;
            }
            int days = 30 * GlobalPrefs.getRecentLoggedDataType(activity);
            // The count is joined to the lowercased times label before formatting, so the string
            // resource gets two text arguments: days and count phrase.
            countView.setText(activity.getString(R.string.weekly_detail_tip, String.valueOf(days), count + " " + LanguageUtils.getTimesLabel(activity, count).toLowerCase()));
            TextView titleView = view.findViewById(R.id.tv_name);
            titleView.setText(title);
            titleView.setTextColor(ThemeResources.getPrimaryColor(activity));
            countView.setTextColor(ThemeResources.getHintColor(activity));
            return view;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * countType 1, 2 and 3 select the symptom, flow and cervical-mucus limits on the activity.
     * Each tap adds 3 and calls refreshList; any other countType only logs the event.
     */
    private View createMoreView(int countType){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_report_symp_more, null);
            ImageView moreView = view.findViewById(R.id.iv_more);
            moreView.setImageResource(R.drawable.vector_arrow_down_symp);
            TextView moreTextView = view.findViewById(R.id.tv_more);
            // The link color depends on whether the dark theme is active, so it differs from the
            // theme's primary and hint colors used elsewhere.
            moreTextView.setTextColor(Color.parseColor(ThemeResources.isDarkTheme(activity) ? "#B5B8FF" : "#6F3FBA"));
            moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(activity, "RecentlyLoggedAdapter", "click-more-" + countType);
                    // Show three more entries of the chosen group
                    if(countType == 1){
                        activity.symptomLimit += 3;
                        activity.refreshList();
                    } else if(countType == 2){
                        activity.flowLimit += 3;
                        activity.refreshList();
                    } else if(countType == 3){
                        activity.cervicalMucusLimit += 3;
                        activity.refreshList();
                    }
                }
            });
            view.setLayoutParams(createLayoutParams());
            return view;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Full screen width with wrapped height. This is needed because rows are inflated without a
     * parent and would otherwise have no usable width.
     */
    private ViewGroup.LayoutParams createLayoutParams(){
        return new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns the adapter's live list itself, so changes made by a caller reach the next bind
     * without updateData.
     */
    public ArrayList<HashMap<String, Object>> getItems(){
        return items;
    }

    /**
     * Replaces the rows and the compact flag, then rebuilds the article list. A symptom's item
     * count is used directly as an article id. For flow, cervical mucus and lochia, the count is
     * first turned into a code through the icon-code map, and only if that input type is turned
     * on. An id is used only if the saved-insight string contains it followed by "#", so with
     * "5#12#" a count of 12 loads article 12. Duplicates are not removed, so an id found in two
     * lists adds its article twice.
     */
    public void updateData(boolean compact, ArrayList<HashMap<String, Object>> data, ArrayList<LoggedItem> sympList, ArrayList<LoggedItem> flowList, ArrayList<LoggedItem> cmList, ArrayList<LoggedItem> lochiaList){
        this.compact = compact;
        items = data;
        // Clearing first keeps articles from building up across repeated reloads.
        articles.clear();
        String savedInsight = InsightPrefs.getInstance().getSavedInsight(activity);
        int sieze = sympList.size();
        for(int i = 0; i < sieze; i++){
            int itemCount = sympList.get(i).getItemCount();
            if(savedInsight.contains(itemCount + "#")){
                Article article = InsightUtil.loadArticle(activity, itemCount, activity.locale);
                if(article != null){
                    articles.add(article);
                }
            }
        }
        // One code map serves all three mapped groups. Counts that are not keys in it are skipped,
        // not looked up as raw ids.
        LinkedHashMap<Integer, Integer> map = SymptomMaps.getSymptomIconCodes();
        if(PeriodPrefs.isInputFlow(activity)){
            int flowSize = flowList.size();
            for(int i = 0; i < flowSize; i++){
                int itemCount = flowList.get(i).getItemCount();
                if(map.containsKey(itemCount)){
                    int code = map.get(itemCount);
                    if(savedInsight.contains(code + "#")){
                        Article article = InsightUtil.loadArticle(activity, code, activity.locale);
                        if(article != null){
                            articles.add(article);
                        }
                    }
                }
            }
        }
        if(PeriodPrefs.isInputCm(activity)){
            int cmSixe = cmList.size();
            for(int i = 0; i < cmSixe; i++){
                int itemCount = cmList.get(i).getItemCount();
                if(map.containsKey(itemCount)){
                    int code = map.get(itemCount);
                    if(savedInsight.contains(code + "#")){
                        Article article = InsightUtil.loadArticle(activity, code, activity.locale);
                        if(article != null){
                            articles.add(article);
                        }
                    }
                }
            }
        }
        if(PeriodPrefs.isInputLochia(activity)){
            int lochiaSize = lochiaList.size();
            for(int i = 0; i < lochiaSize; i++){
                int itemCount = lochiaList.get(i).getItemCount();
                if(map.containsKey(itemCount)){
                    int code = map.get(itemCount);
                    if(savedInsight.contains(code + "#")){
                        Article article = InsightUtil.loadArticle(activity, code, activity.locale);
                        if(article != null){
                            articles.add(article);
                        }
                    }
                }
            }
        }
        // A full refresh is needed because the whole list was replaced. It comes after the article
        // loops because the insight row reads articles only when it is bound.
        notifyDataSetChanged();
    }

    /**
     * Holds only the card's "parent" container. If the inflated card has no such view, the getter
     * returns null and binding adds nothing.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout parentLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent);
        }

        public LinearLayout getParentLayout(){
            return parentLayout;
        }
    }

}
