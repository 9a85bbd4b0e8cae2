/*
 * Drives the daily entry screen: a RecyclerView adapter that turns each row descriptor in items
 * into either a card or a four-slot checkable row, all drawn from one Cell's Note. A tap on a slot
 * toggles one Note field and writes it back as that field's string or JSON form. saveCellAndNotify
 * then persists the note and fires the OnChangeListener, and only the tapped slot or row is
 * restyled instead of the whole list. Screen launches share the activity's navigating guard and
 * use distinct request codes. medicineType is the one mutable choice here: the bind step may
 * derive it, the medicine dialog overwrites and persists it, and notifyDataSetChanged redraws the
 * contraception cards.
 */
package com.seltavio.periodtracker.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.EntryActivity;
import com.seltavio.periodtracker.anmi.clickanimation.EntryItemView;
import com.seltavio.periodtracker.click.CardClickEffect;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.PregnancyDialog;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.IntercourseItem;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.NoteMoods;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.SymptomParser;
import com.seltavio.periodtracker.period.PeriodStartCalendarActivity;
import com.seltavio.periodtracker.pill.Pill;
import com.seltavio.periodtracker.subnote.CustomOrdertActivity;
import com.seltavio.periodtracker.subnote.NoteAddNoteActivity;
import com.seltavio.periodtracker.subnote.NoteTempActivity;
import com.seltavio.periodtracker.subnote.NoteWeightActivity;
import com.seltavio.periodtracker.subnote.sleep.NoteSleepListActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.util.UnitConverter;
import com.seltavio.periodtracker.summary.NoteIconMaps;
import com.seltavio.periodtracker.summary.MoodMaps;
import com.seltavio.periodtracker.summary.SymptomDayCalculator;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the current Cell and rebinds everything from it. setCell and setPills replace data and
 * trigger a full rebind, while the save methods change cell.getNote() in place and restyle only
 * what was tapped. Card builders inflate new child views on every bind, so container cards carry
 * no state over from earlier binds beyond the cleared container.
 */
public class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row descriptors. Every map must hold a "root" key because getItemViewType unboxes it, so a
     * missing key throws NullPointerException. Rows whose root is 98 also need a "type" key, which
     * onBindViewHolder unboxes the same way.
     */
    private ArrayList<HashMap<String, Integer>> items;
    /**
     * Package-private so listener classes built with this adapter can reach it. It supplies the
     * Context, the locale used for language checks, the navigating flag and
     * startActivityForResult, so each request code below returns to this activity.
     */
    EntryActivity activity;
    /**
     * The day being edited. Every save method mutates cell.getNote() directly and then persists
     * that same Note object.
     */
    Cell cell;
    /**
     * Static because the static CheckableViewHolder reads it and cannot see instance fields. Each
     * constructor overwrites it, so the adapter built last decides text sizes for all holders.
     */
    private static boolean smallLayout = false;
    /**
     * Only the first element's pill type is read, and only while medicineType is still -1 during a
     * medicine-card bind.
     */
    private ArrayList<Pill> pills;
    /**
     * Read once in the constructor from PeriodPrefs. It decides whether an unset medicineType may
     * stay -1 and whether the switch card can appear.
     */
    private boolean medicineEnabled;
    /**
     * -1 means no method chosen. 3, 5, 6, 7, 8 and 9 select the pill, injection, ring, patch, IUD
     * and implant cards in addPillViews, and any other value adds no card.
     */
    private int medicineType;
    /**
     * Only used as the suffix of the symptom-click analytics event in saveSymptom.
     */
    private String sourcePage;
    /**
     * Chooses, for view type 7, between the extended card that counts each intercourse item and
     * the simple card built from the note's single intercourse fields.
     */
    private boolean useAltLayout;
    /**
     * Fired after every saveCellAndNotify and after pregnancy mode is switched on, so the host can
     * refresh whatever depends on the note.
     */
    public interface OnChangeListener{
        void onClick();
    }

    private OnChangeListener changeListener;

    /**
     * Optional; both places that fire the listener check for null first, so passing null just
     * silences notifications.
     */
    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Reads the screen size and three preferences once; later preference changes are only picked
     * up by a new adapter, except medicineType, which the dialog updates in place. The items and
     * pills lists are stored by reference, so the caller must call notifyDataSetChanged or
     * setPills after changing them.
     */
    public EntryAdapter(EntryActivity activity, ArrayList<HashMap<String, Integer>> items, Cell cell, ArrayList<Pill> pills, String sourcePage){
        this.activity =  activity;
        this.items = items;
        this.cell = cell;
        this.pills = pills;
        smallLayout = AppUtils.isSmallScreen(activity);
        this.medicineEnabled = PeriodPrefs.isEntryMed58(activity);
        this.medicineType = PeriodPrefs.getEntryMedType(activity);
        this.sourcePage = sourcePage;
        this.useAltLayout = AdConfig.isMutiIntercourseType(activity);

    }

    /**
     * The "root" value doubles as the RecyclerView view type, so rows with the same root share
     * recycled holders.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).get("root");
    }

    /**
     * Type 98 gets the four-slot checkable row; every other type shares the generic container,
     * whose content is rebuilt on each bind. Inflating with a null parent drops the XML root's
     * layout params, which is why each holder or card sets its own width explicitly.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 98){
            return new CheckableViewHolder(activity,LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout_checkable, null));
        }else{
            return new ContainerViewHolder(LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null));
        }

    }

    /**
     * Dispatches on the row's view type; types with no matching case bind nothing. Container cases
     * rebuild their content from the current cell each time, so a rebind always reflects the
     * latest Note.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case 0:
                // Header card with the period edit button.
                addTopCard((ContainerViewHolder) holder);
                break;
            case 9:
                // A recycled container may still hold medicine cards from an earlier bind, so it
                // is emptied before the cards are re-added.
                LinearLayout parent = ((ContainerViewHolder) holder).getContainer();
                parent.removeAllViews();
                boolean pill = false;
                // The pill-status list is grouped by method: 0–1 pill, 2 injection, 3–4 ring, 5–8
                // patch, 9–11 IUD, 12–13 implant, matching the arguments addPillViews passes to
                // each card builder. A method counts as logged when any of its flags is true.
                if(cell.getNote().getPillStatus().get(0) || cell.getNote().getPillStatus().get(1)){
                    pill = true;
                }
                boolean injection = cell.getNote().getPillStatus().get(2);
                boolean vring = false;
                if(cell.getNote().getPillStatus().get(3) || cell.getNote().getPillStatus().get(4)){
                    vring = true;
                }

                boolean patch = false;
                if(cell.getNote().getPillStatus().get(5) || cell.getNote().getPillStatus().get(6)  || cell.getNote().getPillStatus().get(7)
                        || cell.getNote().getPillStatus().get(8) ){
                    patch = true;
                }
                boolean iud = false;
                if (cell.getNote().getPillStatus().get(9) || cell.getNote().getPillStatus().get(10) || cell.getNote().getPillStatus().get(11)) {
                    iud = true;
                }
                boolean implant = false;
                if (cell.getNote().getPillStatus().get(12) || cell.getNote().getPillStatus().get(13)) {
                    implant = true;
                }
                // Derives a method only when none is chosen yet and either the feature is off or
                // something is already logged. The result is kept in the field but not written to
                // preferences. Example: medicineType -1, medicineEnabled true, status index 2
                // true, pills empty; injection is true, so medicineType becomes 3.
                if(medicineType == -1 && (!medicineEnabled || pill || injection || vring || patch || iud||implant)){

                    if(pills.size() != 0){
                        medicineType = pills.get(0).getPillType();
                    }else {
                        medicineType = 3;
                    }
                }

                // One descriptor per method, holding its card type and whether anything is logged;
                // the list order sets the on-screen order of the extra cards.
                ArrayList<HashMap<String, Object>> medItems = new ArrayList<>();

                HashMap<String, Object> pillItem = new HashMap<>();
                pillItem.put("type", 3);
                pillItem.put("show", pill);
                medItems.add(pillItem);

                HashMap<String, Object> injectionItem = new HashMap<>();
                injectionItem.put("type", 5);
                injectionItem.put("show", injection);
                medItems.add(injectionItem);

                HashMap<String, Object> vringItem = new HashMap<>();
                vringItem.put("type", 6);
                vringItem.put("show", vring);
                medItems.add(vringItem);

                HashMap<String, Object> patchItem = new HashMap<>();
                patchItem.put("type", 7);
                patchItem.put("show", patch);
                medItems.add(patchItem);

                HashMap<String, Object> iudItem = new HashMap<>();
                iudItem.put("type", 8);
                iudItem.put("show", iud);
                medItems.add(iudItem);

                HashMap<String, Object> implantItem = new HashMap<>();
                implantItem.put("type", 9);
                implantItem.put("show", implant);
                medItems.add(implantItem);

                for(int i=0;i<medItems.size();i++) {
                    HashMap<String, Object> item = medItems.get(i);
                    int type = (int) item.get("type");
                    boolean show = (boolean) item.get("show");
                    if (type != medicineType && show) {
                        addPillViews(parent,type);
                    }
                }

                // When medicineType is still -1, addPillViews falls to its default branch and adds
                // nothing.
                addPillViews(parent,medicineType);
                if(medicineEnabled && medicineType == -1 && !pill && !injection && !vring && !patch && !iud && !implant){
                    View view = buildMedSwitchCard();
                    if(view != null){
                        parent.addView(view);
                    }
                }

                break;
            case 6:
                // Excluded days get no test card, and the container is not touched in that case.
                if(!cell.isExcluded()){
                    addTestCard((ContainerViewHolder) holder);
                }
                break;
            case 5:
                addLifeCard((ContainerViewHolder) holder);
                break;
            case 7:
                // Both intercourse builders clear the container and attach a card-wide click
                // listener that receives the slot views.
                if(useAltLayout){
                    addIntercourseCard((ContainerViewHolder) holder);
                }else {
                    addIntercourseSimpleCard((ContainerViewHolder) holder);
                }

                break;
            case 82:
                addCervixCard((ContainerViewHolder)holder);
                break;
            case 2:
                addNoteCard((ContainerViewHolder)holder);
                break;
            case 99:
                addOrderCard((ContainerViewHolder)holder);
                break;

            case 98:
                CheckableViewHolder checkableViewHolder = (CheckableViewHolder) holder;
                // Holders are recycled between checkable rows, so the row is made visible again
                // (the flow case may have hidden it) and the divider is hidden. Row binders that
                // start a section turn the divider back on.
                checkableViewHolder.parent.setVisibility(View.VISIBLE);
                checkableViewHolder.divider.setVisibility(View.GONE);
                // "type" selects which fixed set of items the row shows; a type with no case
                // leaves the row as just reset.
                int type = items.get(position).get("type");
                switch (type){
                    case 1:
                        // Hidden when no flow is logged and the day is either not excluded or has
                        // a mood. Example: flow 0 on a normal day hides the row; flow 0 on an
                        // excluded day without a mood still shows it; any flow above 0 shows it.
                        if(cell.getNote().getFlow()==0 && (!cell.isExcluded() || cell.hasMood())){
                            checkableViewHolder.parent.setVisibility(View.GONE);
                        }else {
                            // The four false values mean no slot animates on a plain bind; only
                            // saveFlow passes true for the tapped slot.
                            bindFlowRow(checkableViewHolder, false, false, false,false);
                        }
                        break;
                    case 31:
                        bindSymptomRow(checkableViewHolder);
                        break;
                    case 12:
                        bindLochiaRow(checkableViewHolder, false, false, false,false);
                        break;
                    case 43:
                        bindSingleItemRow(checkableViewHolder);
                        break;
                    case 41:
                        bindMoodRow(checkableViewHolder);
                        break;
                    case 32:
                        bindGeneralRow(checkableViewHolder);
                        break;
                    case 34:
                        bindTwoItemRow(checkableViewHolder);
                        break;
                    case 33:
                        bindFourItemRowB(checkableViewHolder);
                        break;
                    case 42:
                        bindSecondMoodRow(checkableViewHolder);
                        break;
                    case 81:
                        bindCervixRow(checkableViewHolder);
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds the header card with an edit button. The button opens PeriodStartCalendarActivity
     * with edit_type 2 and the note's date under request code 12. When pregnancy mode is on,
     * PregnancyDialog is shown first, and the screen only opens from its onPregnancyOff callback.
     */
    private void addTopCard(ContainerViewHolder holder){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_top, null);
            view.setLayoutParams(twoThirdWidthParams());
            TextView tvTitle = view.findViewById(R.id.title);
            // Dark theme uses a fixed title color; other themes use the color resource.
            if(ThemeResources.isDarkTheme(activity)){
                tvTitle.setTextColor(Color.parseColor("#FF688E"));
            }else {
                tvTitle.setTextColor(activity.getResources().getColor(R.color.npc_white_purple));
            }

            View editLayout = view.findViewById(R.id.entry_edit_layout);
            editLayout.setBackgroundResource(R.drawable.shape_bg_entry_period_edit);
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean is_pregnancy_on = PeriodPrefs.isPregnant(activity);
                    if (is_pregnancy_on) {
                        PregnancyDialog pregnancyDialog = new PregnancyDialog();
                        pregnancyDialog.setCallback(new PregnancyDialog.Callback() {
                            @Override
                            public void onPregnancyOff() {
                                // Returns early while activity.navigating is set. Every screen
                                // launch in this adapter uses the same check followed by
                                // beginNavigation before starting the activity.
                                if (activity.navigating) {
                                    return;
                                }
                                activity.beginNavigation();
                                EventLogger.logEvent(activity, "新Entry", "edit_period-entry_button");

                                Intent intent = new Intent(activity, PeriodStartCalendarActivity.class);
                                intent.putExtra("edit_type", 2);
                                intent.putExtra("edit_time",cell.getNote().getDate());
                                activity.startActivityForResult(intent, 12);

                            }
                        });
                        // The 0 is passed through unchanged to PregnancyDialog, which decides what
                        // it means.
                        pregnancyDialog.showPregnancyDialog(activity, 0);
                    }else {
                        if (activity.navigating) {
                            return;
                        }
                        activity.beginNavigation();
                        EventLogger.logEvent(activity, "新Entry", "edit_period-entry_button");

                        Intent intent = new Intent(activity, PeriodStartCalendarActivity.class);
                        intent.putExtra("edit_type", 2);
                        intent.putExtra("edit_time",cell.getNote().getDate());
                        activity.startActivityForResult(intent, 12);
                    }
                }
            });
            // Clearing before adding keeps exactly one card in a recycled container.
            holder.parent.removeAllViews();
            holder.parent.addView(view);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Lifestyle card with four equal slots (weight, temperature, sleep, water) filled by
     * bindLifeRow; small screens inflate the compact slot layout.
     */
    private void addLifeCard(ContainerViewHolder holder){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout, null);
            view.setLayoutParams(twoThirdWidthParams());
            TextView title = view.findViewById(R.id.title);
            LinearLayout scrollview = view.findViewById(R.id.horizontalscrollview);
            title.setText(activity.getString(R.string.lifestyle));
            scrollview.removeAllViews();

            View scrollview1 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_life_s:R.layout.item_entry_scrollview_sub_life, null);
            scrollview1.setLayoutParams(quarterWidthParams());

            View scrollview2 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_life_s:R.layout.item_entry_scrollview_sub_life, null);
            scrollview2.setLayoutParams(quarterWidthParams());

            View scrollview3 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_life_s:R.layout.item_entry_scrollview_sub_life, null);
            scrollview3.setLayoutParams(quarterWidthParams());

            View scrollview4 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_life_s:R.layout.item_entry_scrollview_sub_life, null);
            scrollview4.setLayoutParams(quarterWidthParams());

            scrollview.addView(scrollview1);
            scrollview.addView(scrollview2);
            scrollview.addView(scrollview3);
            scrollview.addView(scrollview4);

            bindLifeRow(scrollview1, scrollview2, scrollview3, scrollview4);

            holder.parent.removeAllViews();
            holder.parent.addView(view);
        }catch (Exception ex){
            ex.printStackTrace();;
        }
    }

    /**
     * The simple intercourse card. Slots are added in the order 1, 4, 2, 3, so the screen shows
     * intercourse, morning-after pill, orgasm, then the times counter, matching the slot roles
     * noted on bindIntercourseSubviews.
     */
    private void addIntercourseSimpleCard(ContainerViewHolder holder){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout, null);
            view.setLayoutParams(twoThirdWidthParams());
            TextView title = view.findViewById(R.id.title);
            title.setTextColor(ThemeResources.getTitleColor(activity));
            LinearLayout scrollview = view.findViewById(R.id.horizontalscrollview);
            title.setText(activity.getString(R.string.notelist_intercourse));
            scrollview.removeAllViews();

            View scrollview1 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            scrollview1.setLayoutParams(quarterWidthParams());

            View scrollview2 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            scrollview2.setLayoutParams(quarterWidthParams());

            View scrollview3 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_sex_times_s:R.layout.item_entry_scrollview_sub_sex_times, null);
            scrollview3.setLayoutParams(quarterWidthParams());

            View scrollview4 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            scrollview4.setLayoutParams(quarterWidthParams());
            scrollview.addView(scrollview1);
            scrollview.addView(scrollview4);
            scrollview.addView(scrollview2);
            scrollview.addView(scrollview3);

            bindIntercourseSubviews(scrollview1, scrollview2, scrollview3, scrollview4);

            // The card-wide listener gets all four slots, so it can restyle them itself rather
            // than going through a rebind.
            View.OnClickListener subListener = new IntercourseClickListener(this, scrollview1, scrollview2, scrollview3, scrollview4);
            view.setOnClickListener(subListener);
            holder.parent.removeAllViews();
            holder.parent.addView(view);
        }catch (Exception ex){
            ex.printStackTrace();;
        }
    }

    /**
     * Card with a single control that opens the custom ordering screen under request code 13; the
     * result comes back to the activity, not to this adapter.
     */
    private void addOrderCard(ContainerViewHolder holder) {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_order, null);
            view.setLayoutParams(twoThirdWidthParams());

            View order = view.findViewById(R.id.order);
            order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity.navigating) {
                        return;
                    }
                    activity.beginNavigation();
                    EventLogger.logEvent(activity, "新Entry", "order_click");

                    Intent intent = new Intent(activity, CustomOrdertActivity.class);
                    activity.startActivityForResult(intent, 13);
                }
            });

            holder.parent.removeAllViews();
            holder.parent.addView(view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cervix card with no title. Slots 1 and 2 use the plain slot layout for egg-white and the
     * unusual option; slots 3 and 4 use the test layout so position and texture can show two
     * labels.
     */
    private void addCervixCard(ContainerViewHolder holder){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout_no_title, null);
            view.setLayoutParams(twoThirdWidthParams());

            LinearLayout scrollview = view.findViewById(R.id.horizontalscrollview);
            scrollview.removeAllViews();

            View sub1 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            sub1.setLayoutParams(quarterWidthParams());

            View sub2 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            sub2.setLayoutParams(quarterWidthParams());

            View sub3 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_test_s:R.layout.item_entry_scrollview_sub_test, null);
            sub3.setLayoutParams(quarterWidthParams());

            View sub4 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_test_s:R.layout.item_entry_scrollview_sub_test, null);
            sub4.setLayoutParams(quarterWidthParams());

            scrollview.addView(sub1);
            scrollview.addView(sub2);
            scrollview.addView(sub3);
            scrollview.addView(sub4);

            bindCervixSubviews(sub1, sub2, sub3, sub4);

            holder.parent.removeAllViews();
            holder.parent.addView(view);
        }catch (Exception ex){
            ex.printStackTrace();;
        }
    }

    /**
     * Extended intercourse card: the first row has three items and the times counter, and the
     * second row has three more items that bindExtendedIntercourseRow reveals only when the counts
     * call for them.
     */
    private void addIntercourseCard(ContainerViewHolder holder){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout_sex, null);
            view.setLayoutParams(twoThirdWidthParams());
            TextView title = view.findViewById(R.id.title);
            title.setTextColor(ThemeResources.getTitleColor(activity));
            LinearLayout subParent1 = view.findViewById(R.id.horizontalscrollview1);
            LinearLayout subParent2 = view.findViewById(R.id.horizontalscrollview2);
            title.setText(activity.getString(R.string.notelist_intercourse));
            subParent1.removeAllViews();
            subParent2.removeAllViews();

            View scrollview1 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_sex_s:R.layout.item_entry_scrollview_sub_sex, null);
            scrollview1.setLayoutParams(quarterWidthParams());

            View scrollview2 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_sex_s:R.layout.item_entry_scrollview_sub_sex, null);
            scrollview2.setLayoutParams(quarterWidthParams());

            View scrollview3 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_sex_s:R.layout.item_entry_scrollview_sub_sex, null);
            scrollview3.setLayoutParams(quarterWidthParams());

            View scrollview4 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_sex_times_s:R.layout.item_entry_scrollview_sub_sex_times, null);
            scrollview4.setLayoutParams(quarterWidthParams());

            View scrollview5 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_sex_s:R.layout.item_entry_scrollview_sub_sex, null);
            scrollview5.setLayoutParams(quarterWidthParams());

            View scrollview6 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_sex_s:R.layout.item_entry_scrollview_sub_sex, null);
            scrollview6.setLayoutParams(quarterWidthParams());

            View scrollview7 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_sex_s:R.layout.item_entry_scrollview_sub_sex, null);
            scrollview7.setLayoutParams(quarterWidthParams());

            subParent1.addView(scrollview1);
            subParent1.addView(scrollview2);
            subParent1.addView(scrollview3);
            subParent1.addView(scrollview4);

            subParent2.addView(scrollview5);
            subParent2.addView(scrollview6);
            subParent2.addView(scrollview7);

            bindExtendedIntercourseRow(scrollview1, scrollview2, scrollview3, scrollview4, subParent2, scrollview5, scrollview6, scrollview7);
            View.OnClickListener subListener = new ExtendedIntercourseClickListener(this, scrollview1, scrollview2, scrollview3, scrollview4, subParent2, scrollview5, scrollview6, scrollview7);
            view.setOnClickListener(subListener);
            holder.parent.removeAllViews();
            holder.parent.addView(view);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Test card with three slots: ovulation, pregnancy and monitor. Each slot's width depends on
     * the UI language so longer labels fit, and the same version numbers are passed on so the
     * labels get matching widths.
     */
    private void addTestCard(ContainerViewHolder holder){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout, null);
            view.setLayoutParams(twoThirdWidthParams());

            TextView title = view.findViewById(R.id.title);
            LinearLayout scrollview = view.findViewById(R.id.horizontalscrollview);
            title.setText(activity.getString(R.string.tests_monitors));
            scrollview.removeAllViews();

            int versionOvulation = 1;
            int versionPregnancy = 1;
            int versionMonitor = 1;

            // Reads the activity's locale field, lowercased so the comparisons below match
            // regardless of case.
            String language = activity.locale.getLanguage().toLowerCase();

            // Versions map to widths: 1 is a quarter, 2 a third and 3 the width divided by 2.8.
            // Example: "de" gives ovulation 1, pregnancy 3, monitor 3; "ru" gives 2 for all three;
            // "nl" widens only pregnancy.
            if(language.equals("ru")){
                versionOvulation = 2;
            }

            if(language.equals("ru") || language.equals("nl")){
                versionPregnancy = 2;
            }else if(language.equals("de")){
                versionPregnancy = 3;
            }

            if(language.equals("ru")){
                versionMonitor = 2;
            }else if(language.equals("de") || language.equals("ja")){
                versionMonitor = 3;
            }

            View scrollview1 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_test_s:R.layout.item_entry_scrollview_sub_test, null);
            if(versionOvulation == 2){
                scrollview1.setLayoutParams(thirdWidthParams());
            }else {
                scrollview1.setLayoutParams(quarterWidthParams());
            }

            View scrollview2 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_test_s:R.layout.item_entry_scrollview_sub_test, null);
            switch (versionPregnancy){
                case 1:
                    scrollview2.setLayoutParams(quarterWidthParams());
                    break;
                case 2:
                    scrollview2.setLayoutParams(thirdWidthParams());
                    break;
                case 3:
                    scrollview2.setLayoutParams(twoPointEightWidthParams());
                    break;
            }

            View scrollview3 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_test_s:R.layout.item_entry_scrollview_sub_test, null);
            switch (versionMonitor){
                case 1:
                    scrollview3.setLayoutParams(quarterWidthParams());
                    break;
                case 2:
                    scrollview3.setLayoutParams(thirdWidthParams());
                    break;
                case 3:
                    scrollview3.setLayoutParams(twoPointEightWidthParams());
                    break;
            }

            scrollview.addView(scrollview1);
            scrollview.addView(scrollview2);
            scrollview.addView(scrollview3);

            // The version values reach styleTestItem so each slot's text labels take the same
            // width as their slot.
            bindTestRow(scrollview1, scrollview2, scrollview3,versionOvulation,versionPregnancy,versionMonitor);

            holder.parent.removeAllViews();
            holder.parent.addView(view);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Diary card: an empty note shows the icon and a writing prompt, otherwise the note text. A
     * tap plays CardClickEffect in the note color and only opens NoteAddNoteActivity (request code
     * 3, cell passed as extra) once the effect finishes.
     */
    private void addNoteCard(ContainerViewHolder holder){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_note, null);
            TextView title = view.findViewById(R.id.title);
            title.setTextColor(ThemeResources.getTitleColor(activity));
            view.setLayoutParams(twoThirdWidthParams());
            ImageView ivNote = view.findViewById(R.id.card_note_img);
            TextView cardNote = view.findViewById(R.id.card_note);
            String noteString = cell.getNote().getNote();
            // Calling equals on the note string throws if getNote() returns null; the catch below
            // then leaves the container unchanged.
            if(noteString.equals("")){
                ivNote.setVisibility(View.VISIBLE);
                cardNote.setText(activity.getString(R.string.write_diary));
            }else{
                cardNote.setText(noteString);
                ivNote.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardClickEffect.Effect tip = CardClickEffect.with(activity,view);
                    tip.setColor(R.color.npc_entry_text_note);
                    tip.setOnFinishListener(new CardClickEffect.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            if (activity.navigating) {
                                return;
                            }
                            activity.beginNavigation();
                            EventLogger.logEvent(activity, "新Entry", "add_note");
                            // An extra analytics event marks notes opened for a date later than
                            // the current time.
                            if(cell.getNote().getDate()>System.currentTimeMillis()){
                                EventLogger.logEvent(activity, "新Entry", "add_note-future");
                            }

                            Intent intent = new Intent(activity, NoteAddNoteActivity.class);
                            intent.putExtra("cell", cell);
                            activity.startActivityForResult(intent, 3);

                        }
                    });
                }
            });
            holder.parent.removeAllViews();
            holder.parent.addView(view);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Four-slot row holder. It is sized to the full screen width itself because it was inflated
     * without a parent, and it picks 11sp or 13sp labels from the static smallLayout flag.
     */
    private static class CheckableViewHolder extends RecyclerView.ViewHolder{
        View parent;
        TextView title;
        ImageView divider;
        EntryItemView img1;
        TextView text1;
        EntryItemView img2;
        TextView text2;
        EntryItemView img3;
        TextView text3;
        EntryItemView img4;
        TextView text4;


        CheckableViewHolder(Context context, View view){
            super(view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
            parent = view.findViewById(R.id.parent);
            title = view.findViewById(R.id.title);
            title.setTextColor(ThemeResources.getTitleColor(context));
            divider = view.findViewById(R.id.divider);
            img1 = view.findViewById(R.id.item_img1);
            text1 = view.findViewById(R.id.item_text1);
            img2 = view.findViewById(R.id.item_img2);
            text2 = view.findViewById(R.id.item_text2);
            img3 = view.findViewById(R.id.item_img3);
            text3 = view.findViewById(R.id.item_text3);
            img4 = view.findViewById(R.id.item_img4);
            text4 = view.findViewById(R.id.item_text4);

            if(smallLayout){
                text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }else{
                text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        }
    }

    /**
     * Generic card holder; every container case empties parent and adds one freshly built card.
     */
    static class ContainerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent;

        ContainerViewHolder(View v){
            super(v);
            parent = v.findViewById(R.id.parent);
        }
        public LinearLayout getContainer(){
            return parent;
        }
    }

    /**
     * Usable width is the screen width minus 16dp. The int cast applies to that difference before
     * the integer division. Example: 1080px wide with 16dp = 48px gives 1032 / 3 = 344px, and the
     * quarter version gives 258px.
     */
    private ViewGroup.LayoutParams thirdWidthParams(){
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 16))/3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return param;
    }

    private ViewGroup.LayoutParams quarterWidthParams(){
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 16))/4,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return param;
    }

    /**
     * Full screen width with wrap-content height; all cards use it.
     */
    private ViewGroup.LayoutParams twoThirdWidthParams(){
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return param;
    }

    /**
     * Here the division by 2.8 happens in floating point and the result is truncated. Example:
     * 1032 / 2.8 = 368.57, giving 368px.
     */
    private ViewGroup.LayoutParams twoPointEightWidthParams(){
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams((int) ((ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 16)) / 2.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return param;
    }

    /**
     * These overloads change the view's existing params in place and return the same object. The
     * view must already carry LinearLayout.LayoutParams, otherwise the cast throws
     * ClassCastException; a view with no params throws NullPointerException.
     */
    private LinearLayout.LayoutParams thirdWidthParams(View view){
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
        param.width = (int) (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 16))/3;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return param;
    }
    private LinearLayout.LayoutParams quarterWidthParams(View view){
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
        param.width = (int) (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 16))/4;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return param;
    }
    private LinearLayout.LayoutParams twoPointEightWidthParams(View view){
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
        param.width = (int) ((ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 16)) / 2.8);
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return param;
    }

    // Moods
    private void bindMoodRow(CheckableViewHolder holder){
        // First mood row: it shows the title and divider and binds four fixed mood ids from
        // MoodMaps. Each id must be a key in the options map, or the lookup in styleMoodItem
        // throws and the catch leaves the remaining slots unstyled.
        try{
            holder.divider.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(activity.getString(R.string.notelist_mood));

            List<Integer> moodIds = new ArrayList<>();
            moodIds.add(43);
            moodIds.add(35);
            moodIds.add(2);
            moodIds.add(30);

            LinkedHashMap<Integer, HashMap<String, Integer>> moodOptions = MoodMaps.getMoodOptions();

            NoteMoods noteMoods = new NoteMoods(cell.getNote());

            // Each listener passes itself as this, so saveMood can reattach the same listener
            // after restyling the slot.
            styleMoodItem(noteMoods, holder.img1, holder.text1, moodOptions, moodIds.get(0), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMood(moodIds.get(0), holder.img1, holder.text1, moodOptions, this);
                }
            });
            styleMoodItem(noteMoods, holder.img2, holder.text2, moodOptions, moodIds.get(1), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMood(moodIds.get(1), holder.img2, holder.text2, moodOptions, this);
                }
            });
            styleMoodItem(noteMoods, holder.img3, holder.text3, moodOptions, moodIds.get(2), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMood(moodIds.get(2), holder.img3, holder.text3, moodOptions, this);
                }
            });
            styleMoodItem(noteMoods, holder.img4, holder.text4, moodOptions, moodIds.get(3), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMood(moodIds.get(3), holder.img4, holder.text4, moodOptions, this);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();;
        }
    }

    private void bindSecondMoodRow(CheckableViewHolder holder){
        // Continuation mood row: no title or divider, so it reads as part of the row above it.
        try{
            holder.divider.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);

            List<Integer> moodIds = new ArrayList<>();

            moodIds.add(18);
            moodIds.add(24);
            moodIds.add(10);
            moodIds.add(15);

            LinkedHashMap<Integer, HashMap<String, Integer>> moodOptions = MoodMaps.getMoodOptions();

            NoteMoods noteMoods = new NoteMoods(cell.getNote());

            styleMoodItem(noteMoods, holder.img1, holder.text1, moodOptions, moodIds.get(0), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMood(moodIds.get(0), holder.img1, holder.text1, moodOptions, this);
                }
            });
            styleMoodItem(noteMoods, holder.img2, holder.text2, moodOptions, moodIds.get(1), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMood(moodIds.get(1), holder.img2, holder.text2, moodOptions, this);
                }
            });
            styleMoodItem(noteMoods, holder.img3, holder.text3, moodOptions, moodIds.get(2), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMood(moodIds.get(2), holder.img3, holder.text3, moodOptions, this);
                }
            });
            styleMoodItem(noteMoods, holder.img4, holder.text4, moodOptions, moodIds.get(3), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMood(moodIds.get(3), holder.img4, holder.text4, moodOptions, this);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();;
        }
    }

    private void bindGeneralRow(CheckableViewHolder holder){
        // Continuation symptom row with four fixed ids from the symptom config. A click toggles
        // one symptom through saveSymptom, which restyles just that slot.
        try{
            holder.divider.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);

            List<Integer> symptomIds = new ArrayList<>();
            symptomIds.add(7);
            symptomIds.add(26);
            symptomIds.add(2);
            symptomIds.add(39);

            LinkedHashMap<Integer, HashMap<String, Integer>> symptomOptions = SymptomDayCalculator.getSymptomConfig();

            SymptomParser parser = new SymptomParser(cell.getNote());

            styleSymptomItem(parser, holder.img1,holder.text1, symptomOptions, symptomIds.get(0),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(0), holder.img1,holder.text1, symptomOptions, this);
                }
            });
            styleSymptomItem(parser, holder.img2,holder.text2, symptomOptions, symptomIds.get(1),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(1), holder.img2,holder.text2, symptomOptions, this);
                }
            });
            styleSymptomItem(parser, holder.img3,holder.text3, symptomOptions, symptomIds.get(2),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(2), holder.img3,holder.text3, symptomOptions, this);
                }
            });
            styleSymptomItem(parser, holder.img4,holder.text4, symptomOptions, symptomIds.get(3),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(3), holder.img4,holder.text4, symptomOptions, this);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void bindTwoItemRow(CheckableViewHolder holder){
        // Two-item continuation row. Slots 3 and 4 are made INVISIBLE so the first two keep their
        // quarter-width positions; styleMedItem sets slots VISIBLE again, which restores them when
        // this holder is recycled into a four-item row.
        try{
            holder.divider.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);

            holder.img3.setVisibility(View.INVISIBLE);
            holder.text3.setVisibility(View.INVISIBLE);
            holder.img4.setVisibility(View.INVISIBLE);
            holder.text4.setVisibility(View.INVISIBLE);
            List<Integer> symptomIds = new ArrayList<>();
            symptomIds.add(25);
            symptomIds.add(42);

            LinkedHashMap<Integer, HashMap<String, Integer>> symptomOptions = SymptomDayCalculator.getSymptomConfig();
            SymptomParser parser = new SymptomParser(cell.getNote());

            styleSymptomItem(parser, holder.img1, holder.text1, symptomOptions, symptomIds.get(0), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(0), holder.img1, holder.text1, symptomOptions, this);
                }
            });
            styleSymptomItem(parser, holder.img2, holder.text2, symptomOptions, symptomIds.get(1), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(1), holder.img2, holder.text2, symptomOptions, this);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void bindFourItemRowB(CheckableViewHolder holder){
        // Another four-id continuation symptom row, bound the same way as bindGeneralRow.
        try{
            holder.divider.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);

            List<Integer> symptomIds = new ArrayList<>();
            symptomIds.add(23);
            symptomIds.add(30);
            symptomIds.add(5);
            symptomIds.add(20);

            LinkedHashMap<Integer, HashMap<String, Integer>> symptomOptions = SymptomDayCalculator.getSymptomConfig();

            SymptomParser parser = new SymptomParser(cell.getNote());

            styleSymptomItem(parser, holder.img1,holder.text1, symptomOptions, symptomIds.get(0),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(0), holder.img1,holder.text1, symptomOptions, this);
                }
            });
            styleSymptomItem(parser, holder.img2,holder.text2, symptomOptions, symptomIds.get(1),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(1), holder.img2,holder.text2, symptomOptions, this);
                }
            });
            styleSymptomItem(parser, holder.img3,holder.text3, symptomOptions, symptomIds.get(2),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(2), holder.img3,holder.text3, symptomOptions, this);
                }
            });
            styleSymptomItem(parser, holder.img4,holder.text4, symptomOptions, symptomIds.get(3),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(3), holder.img4,holder.text4, symptomOptions, this);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();;
        }
    }

    private void bindFlowRow(CheckableViewHolder holder, boolean first, boolean second,boolean third,boolean four){
        // Flow row. The four booleans are the per-slot animation flags passed on to styleFlowItem.
        try{
            holder.divider.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(activity.getString(R.string.symp_flow));
            int flow = cell.getNote().getFlow();

            // Flow is 0 for none or 1–4 for the levels. A slot is drawn enabled when nothing is
            // chosen or it is the chosen level. A tap sends 0 to clear the chosen level or sets
            // the new level. Example: flow 2, a tap on slot 2 saves 0 and a tap on slot 3 saves 3.
            // The lambdas capture flow at bind time, so saveFlow rebinds the row to refresh them.
            styleFlowItem(holder.img1, holder.text1, R.drawable.ic_entry_flow_1, flow==1, flow==0 || flow == 1, activity.getString(R.string.symp_light),first, v->saveFlow(flow==1?0:1, holder, true,false,false,false));
            String language = activity.locale.getLanguage().toLowerCase();

            // Spanish uses the literal "Normal" instead of the string resource for the middle
            // level.
            styleFlowItem(holder.img2, holder.text2, R.drawable.ic_entry_flow_2, flow==2, flow==0 || flow == 2, language.equals("es") ? "Normal" : activity.getString(R.string.cervical_medium),second,v->saveFlow(flow==2?0:2, holder,false,true,false,false));
            styleFlowItem(holder.img3, holder.text3, R.drawable.ic_entry_flow_3, flow==3, flow==0 || flow == 3, activity.getString(R.string.cervical_heavy),third,v->saveFlow(flow==3?0:3, holder,false,false,true,false));
            styleFlowItem(holder.img4, holder.text4, R.drawable.ic_entry_flow_4, flow==4, flow==0 || flow == 4, activity.getString(R.string.symp_disaster),four,v->saveFlow(flow==4?0:4, holder,false,false,false,true));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void bindLochiaRow(CheckableViewHolder holder, boolean first, boolean second,boolean third,boolean four){
        // Lochia row using the color-explicit styleFlowItem overload. -1 means nothing chosen, and
        // the slots hold values 3, 2, 1 and 0 in that order. A tap on the chosen slot sends -1,
        // otherwise the slot's value. Example: lochia 0 puts slot 4 on; tapping it again saves -1.
        try{
            holder.divider.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(activity.getString(R.string.lochia));

            int lochia = cell.getNote().getLochia();

            styleFlowItem(holder.img1, holder.text1, R.color.npc_entry_text_lochia_red, R.drawable.shape_round_lochia_dark_red_on, R.drawable.shape_round_lochia_dark_red,
                    R.drawable.ic_entry_lochia_dark_red, lochia==3, lochia == -1 || lochia==3, activity.getString(R.string.lochia_dark_red),first, v->saveLochia(lochia==3?-1:3, holder, true,false,false,false));
            styleFlowItem(holder.img2, holder.text2, R.color.npc_entry_text_lochia_pink, R.drawable.shape_round_lochia_pinkish_brown_on, R.drawable.shape_round_lochia_pinkish_brown,
                    R.drawable.ic_entry_lochia_pinkish_brown, lochia==2, lochia == -1 || lochia==2, activity.getString(R.string.lochia_pinkish_brown),second,v->saveLochia(lochia==2?-1:2, holder,false,true,false,false));
            styleFlowItem(holder.img3, holder.text3, R.color.npc_entry_text_lochia_yellow, R.drawable.shape_round_lochia_whitish_yellow_on, R.drawable.shape_round_lochia_whitish_yellow,
                    R.drawable.ic_entry_lochia_whitish_yellow, lochia==1, lochia == -1 || lochia==1, activity.getString(R.string.lochia_whitish_yellow),third,v->saveLochia(lochia==1?-1:1, holder,false,false,true,false));
            styleFlowItem(holder.img4, holder.text4, R.color.npc_white_purple, R.drawable.shape_round_med_on, R.drawable.shape_round_lochia_none,
                    R.drawable.ic_entry_lochia_none, lochia==0, lochia == -1 || lochia==0, activity.getString(R.string.lochia_none),four,v->saveLochia(lochia==0?-1:0, holder,false,false,false,true));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void bindSingleItemRow(CheckableViewHolder holder){
        // Single-slot row: slots 2–4 are hidden, keeping slot 1 at quarter width, and slot 1
        // toggles mood id 3.
        try{
            holder.divider.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.img2.setVisibility(View.INVISIBLE);
            holder.text2.setVisibility(View.INVISIBLE);

            holder.img3.setVisibility(View.INVISIBLE);
            holder.text3.setVisibility(View.INVISIBLE);
            holder.img4.setVisibility(View.INVISIBLE);
            holder.text4.setVisibility(View.INVISIBLE);

            List<Integer> moodIds = new ArrayList<>();
            moodIds.add(3);

            LinkedHashMap<Integer, HashMap<String, Integer>> moodOptions = MoodMaps.getMoodOptions();

            NoteMoods noteMoods = new NoteMoods(cell.getNote());
            styleMoodItem(noteMoods, holder.img1, holder.text1, moodOptions, moodIds.get(0), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMood(moodIds.get(0), holder.img1, holder.text1, moodOptions, this);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void bindSymptomRow(CheckableViewHolder holder){
        // Symptom section header row with title and divider, followed by the first four fixed
        // symptom ids.
        try{
            holder.divider.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(activity.getString(R.string.notelist_symptom));


            List<Integer> symptomIds = new ArrayList<>();
            symptomIds.add(62);
            symptomIds.add(1);
            symptomIds.add(10);
            symptomIds.add(61);

            LinkedHashMap<Integer, HashMap<String, Integer>> symptomOptions = SymptomDayCalculator.getSymptomConfig();
            SymptomParser parser = new SymptomParser(cell.getNote());

            styleSymptomItem(parser, holder.img1,holder.text1, symptomOptions, symptomIds.get(0),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(0), holder.img1,holder.text1, symptomOptions, this);
                }
            });
            styleSymptomItem(parser, holder.img2,holder.text2, symptomOptions, symptomIds.get(1),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(1), holder.img2,holder.text2, symptomOptions, this);
                }
            });
            styleSymptomItem(parser, holder.img3,holder.text3, symptomOptions, symptomIds.get(2),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(2), holder.img3,holder.text3, symptomOptions, this);
                }
            });
            styleSymptomItem(parser, holder.img4,holder.text4, symptomOptions, symptomIds.get(3),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSymptom(symptomIds.get(3), holder.img4,holder.text4, symptomOptions, this);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();;
        }
    }

    // view1..view3: first row items, view4: times, layout2: second row, view5..view7: second row items
    void bindExtendedIntercourseRow(View view1, View view2, View view3, View view4, View layout2, View view5,View view6, View view7){
        // Draws the extended intercourse card from the per-item list. It counts masturbation,
        // morning-after pill, condom (1), unprotected (0) and orgasm yes (2) or no (1) across all
        // items. The condom option then decides between check-mark slots and count badges. All
        // slots share one listener that receives every slot view.
        View.OnClickListener listener = new ExtendedIntercourseSecondaryClickListener(this, view1, view2, view3, view4, layout2, view5,view6,view7);
        boolean eeEnable = PeriodPrefs.isCondomAllowed(activity);
        Note note = cell.getNote();
        // The count comes from the item list here, while the simple card uses the note's stored
        // sextimes.
        int intercourseTimes = note.getIntercourseFPCItems().size();
        int masturbationNum = 0;
        int pillNum = 0;
        int condomNum = 0;
        int unprotectedNum = 0;
        int orgasmYesNum = 0;
        int orgasmNoNum = 0;
        for (int i = 0; i < intercourseTimes; i++) {
            IntercourseItem item = note.getIntercourseFPCItems().get(i);
            if (item.isMasturbation()) {
                masturbationNum++;
            }
            if (item.isPillAfter()) {
                pillNum++;
            }
            // Condom values other than 1 and 0 are counted in neither group.
            if (item.getCondom() == 1) {
                condomNum++;
            }
            if (item.getCondom() == 0) {
                unprotectedNum++;
            }
            if (item.getOrganism() == 2) {
                orgasmYesNum++;
            }
            if (item.getOrganism() == 1) {
                orgasmNoNum++;
            }
        }

        // Counts how many of the masturbation, condom and unprotected categories occur, from 0 to
        // 3. Example: two items, one with condom 1 and one with condom 0, give 2.
        int excepPregnancySexSymp=0;
        if (masturbationNum != 0) {
            excepPregnancySexSymp++;
        }
        if (condomNum != 0) {
            excepPregnancySexSymp++;
        }
        if (unprotectedNum != 0) {
            excepPregnancySexSymp++;
        }

        // The times slot shows the item count in the "on" color even at zero; only the label's
        // typeface and color switch between off and on.
        TextView times = view4.findViewById(R.id.item_value);
        TextView text = view4.findViewById(R.id.item_text);
        times.setText(String.valueOf(intercourseTimes));
        times.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_sex_on));

        text.setLayoutParams(quarterWidthParams(text));
        text.setText(activity.getString(R.string.times));
        TypefaceCache tp = TypefaceCache.getInstance();
        text.setTypeface(intercourseTimes == 0 ? tp.getNormalTypeface(): tp.getSelectedTypeface());
        text.setTextColor(activity.getResources().getColor(intercourseTimes == 0 ? R.color.npc_entry_text_off : R.color.npc_entry_text_sex_on));

        // Each call starts with the second row and its extra slots hidden, and the branches below
        // reveal only what they fill.
        layout2.setVisibility(View.GONE);
        view6.setVisibility(View.GONE);
        view7.setVisibility(View.GONE);

        if (eeEnable) {
            // With at most one item, slots show check marks instead of counts, and view1 shows the
            // first match in the order masturbation, condom, unprotected, intimate flag. With
            // nothing logged it falls back to an unchecked condom slot.
            if (intercourseTimes <= 1) {
                if (masturbationNum == 1) {
                    styleSexItemCounted(view1, R.drawable.ic_entry_sex_masturbation,1,  activity.getString(R.string.entry_intercourse_masturbation),false, listener);
                }else if (condomNum == 1) {
                    styleSexItemCounted(view1, R.drawable.ic_entry_sex_protected,1,  activity.getString(R.string.condom),false, listener);
                } else if (unprotectedNum == 1) {
                    styleSexItemCounted(view1, R.drawable.ic_entry_sex_unprotected,1,  activity.getString(R.string.unprotected),false, listener);
                }else if(note.isIntimate()){
                    styleSexItemCounted(view1, R.drawable.ic_entry_sex_yes,1,  activity.getString(R.string.notelist_intercourse),false, listener);
                }else {
                    styleSexItemCounted(view1, R.drawable.ic_entry_sex_protected,0, activity.getString(R.string.condom),false,listener);
                }

                styleSexItemCounted(view2, R.drawable.ic_entry_sex_pill, pillNum,  activity.getString(R.string.morning_after_pill),false, listener);

                // A single "no orgasm" answer replaces the orgasm slot; otherwise the orgasm slot
                // shows the yes count, which is 0 or 1 here.
                if (orgasmNoNum == 1) {
                    styleSexItemCounted(view3, R.drawable.ic_entry_sex_orgasm_off, 1, activity.getString(R.string.no_orgasm),false,listener);
                } else {
                    styleSexItemCounted(view3, R.drawable.ic_entry_sex_orgasm_on, orgasmYesNum, activity.getString(R.string.orgasm),false, listener);
                }

            } else {
                // All three categories present: condom goes in view1, unprotected in view5,
                // masturbation in view6, and view7 holds the no-orgasm count only when both yes
                // and no answers exist.
                if (excepPregnancySexSymp == 3) {
                    styleSexItemCounted(view1, R.drawable.ic_entry_sex_protected, condomNum,  activity.getString(R.string.condom), true, listener);
                    layout2.setVisibility(View.VISIBLE);
                    styleSexItemCounted(view5, R.drawable.ic_entry_sex_unprotected, unprotectedNum, activity.getString(R.string.unprotected),true, listener);
                    view6.setVisibility(View.VISIBLE);
                    styleSexItemCounted(view6, R.drawable.ic_entry_sex_masturbation, masturbationNum,  activity.getString(R.string.entry_intercourse_masturbation), true, listener);
                    if (orgasmYesNum != 0 && orgasmNoNum != 0) {
                        view7.setVisibility(View.VISIBLE);
                        styleSexItemCounted(view7, R.drawable.ic_entry_sex_orgasm_off, orgasmNoNum, activity.getString(R.string.no_orgasm),true, listener);
                    }
                } else if (excepPregnancySexSymp <= 1) {
                    if(masturbationNum != 0){
                        styleSexItemCounted(view1, R.drawable.ic_entry_sex_masturbation, masturbationNum, activity.getString(R.string.entry_intercourse_masturbation), true, listener);
                    }else if(condomNum != 0){
                        styleSexItemCounted(view1, R.drawable.ic_entry_sex_protected, condomNum, activity.getString(R.string.condom), true, listener);
                    } else if(unprotectedNum != 0){
                        styleSexItemCounted(view1, R.drawable.ic_entry_sex_unprotected, unprotectedNum, activity.getString(R.string.unprotected), true, listener);
                    }else{
                        styleSexItemCounted(view1, R.drawable.ic_entry_sex_yes, intercourseTimes,  activity.getString(R.string.notelist_intercourse),true, listener);

                    }

                    if (orgasmYesNum != 0 && orgasmNoNum != 0) {
                        layout2.setVisibility(View.VISIBLE);
                        styleSexItemCounted(view5, R.drawable.ic_entry_sex_orgasm_off, orgasmNoNum, activity.getString(R.string.no_orgasm), true, listener);
                    }
                } else {
                    layout2.setVisibility(View.VISIBLE);
                    if (condomNum != 0) {
                        styleSexItemCounted(view1, R.drawable.ic_entry_sex_protected, condomNum, activity.getString(R.string.condom), true, listener);
                        if (unprotectedNum != 0) {
                            styleSexItemCounted(view5, R.drawable.ic_entry_sex_unprotected, unprotectedNum, activity.getString(R.string.unprotected), true, listener);
                        }else {
                            styleSexItemCounted(view5, R.drawable.ic_entry_sex_masturbation, masturbationNum,  activity.getString(R.string.entry_intercourse_masturbation), true, listener);
                        }
                    } else {
                        styleSexItemCounted(view1, R.drawable.ic_entry_sex_unprotected, unprotectedNum, activity.getString(R.string.unprotected), true, listener);
                        styleSexItemCounted(view5, R.drawable.ic_entry_sex_masturbation, masturbationNum,  activity.getString(R.string.entry_intercourse_masturbation), true, listener);
                    }
                    if (orgasmYesNum != 0 && orgasmNoNum != 0) {
                        view6.setVisibility(View.VISIBLE);
                        styleSexItemCounted(view6, R.drawable.ic_entry_sex_orgasm_off, orgasmNoNum,  activity.getString(R.string.no_orgasm), true, listener);
                    }

                }
                styleSexItemCounted(view2, R.drawable.ic_entry_sex_pill, pillNum,  activity.getString(R.string.morning_after_pill), true, listener);
                // view3 shows the no-orgasm count only when every answer is no; otherwise it shows
                // the yes count, which can be 0 and then draws as off.
                if (orgasmYesNum == 0 && orgasmNoNum != 0) {
                    styleSexItemCounted(view3, R.drawable.ic_entry_sex_orgasm_off, orgasmNoNum, activity.getString(R.string.no_orgasm), true, listener);
                }else {
                    styleSexItemCounted(view3, R.drawable.ic_entry_sex_orgasm_on, orgasmYesNum, activity.getString(R.string.orgasm), true, listener);
                }

            }

        } else {
            // Without the condom option there is no pill slot. view1 shows masturbation or
            // intercourse, view2 and view3 carry the orgasm counts, and count badges replace check
            // marks once there is more than one item.
            if (masturbationNum != 0) {
                styleSexItemCounted(view1, R.drawable.ic_entry_sex_masturbation, masturbationNum,  activity.getString(R.string.entry_intercourse_masturbation),
                        intercourseTimes > 1,listener);
            } else {

                styleSexItemCounted(view1, R.drawable.ic_entry_sex_yes, intercourseTimes, activity.getString(R.string.notelist_intercourse), intercourseTimes > 1,listener);
            }
            view3.setVisibility(View.GONE);

            if (orgasmNoNum != 0 && orgasmYesNum != 0) {
                styleSexItemCounted(view2, R.drawable.ic_entry_sex_orgasm_on, orgasmYesNum, activity.getString(R.string.orgasm), intercourseTimes > 1,listener);
                view3.setVisibility(View.VISIBLE);
                styleSexItemCounted(view3, R.drawable.ic_entry_sex_orgasm_off, orgasmNoNum,  activity.getString(R.string.no_orgasm), intercourseTimes > 1,listener);

            }else if (orgasmNoNum != 0) {
                styleSexItemCounted(view2, R.drawable.ic_entry_sex_orgasm_off, orgasmNoNum,  activity.getString(R.string.no_orgasm), intercourseTimes > 1,listener);
            }else {
                styleSexItemCounted(view2, R.drawable.ic_entry_sex_orgasm_on, orgasmYesNum, activity.getString(R.string.orgasm), intercourseTimes > 1,listener);
            }
        }

    }

    /**
     * Cervical mucus row. English and Spanish use one combined title string, while other languages
     * join two strings with " & ". Each slot is on when its Note field is non-zero, and a tap
     * toggles it through saveCm1 with codes 51–54.
     */
    private void bindCervixRow(CheckableViewHolder holder){
        try{
            holder.divider.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            String language = activity.locale.getLanguage().toLowerCase();
            if(language.equals("en") || language.equals("es")){
                holder.title.setText(activity.getString(R.string.entry_cm_title));
            }else {
                holder.title.setText(activity.getString(R.string.cervix)+" & "+activity.getString(R.string.cervical_mucus));
            }

            styleCmItemSimple(cell.getNote().getDry()!=0, holder.img1, holder.text1 , R.drawable.icon_symp_dry, activity.getString(R.string.symp_dry),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCm1(51, holder.img1,holder.text1 , R.drawable.icon_symp_dry, activity.getString(R.string.symp_dry),this);
                }
            });
            styleCmItemSimple(cell.getNote().getSticky()!=0, holder.img2, holder.text2 , R.drawable.icon_symp_sticky, activity.getString(R.string.symp_sticky),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCm1(52, holder.img2,holder.text2 , R.drawable.icon_symp_sticky, activity.getString(R.string.symp_sticky),this);
                }
            });
            styleCmItemSimple(cell.getNote().getCreamy()!=0, holder.img3, holder.text3 , R.drawable.icon_symp_creamy, activity.getString(R.string.symp_creamy),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCm1(53, holder.img3,holder.text3 , R.drawable.icon_symp_creamy, activity.getString(R.string.symp_creamy),this);
                }
            });
            styleCmItemSimple(cell.getNote().getWatery()!=0, holder.img4, holder.text4 , R.drawable.icon_symp_watery, activity.getString(R.string.symp_watery),false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCm1(54, holder.img4,holder.text4 , R.drawable.icon_symp_watery, activity.getString(R.string.symp_watery),this);
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    void bindCervixSubviews(View view1, View view2, View view3, View view4){
        // Egg-white slot, toggled with code 55 in saveCm1, like the four mucus slots.
        styleCmItemSimple(cell.getNote().getEgg() != 0, (EntryItemView) view1.findViewById(R.id.item_img), (TextView) view1.findViewById(R.id.item_text),
                R.drawable.icon_symp_egg_white, activity.getString(R.string.symp_egg_white), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCm1(55, (EntryItemView) view1.findViewById(R.id.item_img), (TextView) view1.findViewById(R.id.item_text),
                        R.drawable.icon_symp_egg_white, activity.getString(R.string.symp_egg_white), this);
            }
        });

        // Option 0 must exist in NoteIconMaps.getUnusualOptions, or the get chain throws
        // NullPointerException.
        List<Integer> cmIds = new ArrayList<>();
        cmIds.add(0);
        // The unusual option's state lives in the cmFpc string instead of its own field, so
        // styleCmItem and saveCm2 parse that string for id 0.
        LinkedHashMap<Integer, HashMap<String, Integer>> cmOptions = NoteIconMaps.getUnusualOptions();
        styleCmItem(cmIds.get(0), (EntryItemView) view2.findViewById(R.id.item_img), (TextView) view2.findViewById(R.id.item_text),
                cmOptions.get(cmIds.get(0)).get("img"), cmOptions.get(cmIds.get(0)).get("name"), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCm2(cmIds.get(0), (EntryItemView) view2.findViewById(R.id.item_img), (TextView) view2.findViewById(R.id.item_text),
                        cmOptions.get(cmIds.get(0)).get("img"), cmOptions.get(cmIds.get(0)).get("name"), this);
            }
        });

        // The position slot counts as on when either the cervical position or the cervix value is
        // non-zero. The same icon is used for both states, and version 1 gives its labels quarter
        // width.
        boolean positionOn = cell.getNote().getCervicalPosition() != 0 || cell.getNote().getCervix() != 0;
        styleTestItem(view3, R.color.npc_entry_text_cm_on, R.drawable.shape_round_cm_on, R.drawable.shape_round_cm,
                NoteIconMaps.getCervixIcon(cell.getNote()), NoteIconMaps.getCervixIcon(cell.getNote()), positionOn,
                activity.getString(R.string.cervix_position), activity.getString(R.string.cervix),
                new CervicalMucusClickListener(this, view1, view2, view3, view4), 1);

        // Texture uses the test layout, but it is styled through styleMedItem with a single label.
        boolean textureOn = cell.getNote().getCervicalTexture() != 0;
        styleMedItem((EntryItemView) view4.findViewById(R.id.item_img), (TextView) view4.findViewById(R.id.item_text),
                R.color.npc_entry_text_cm_on, R.drawable.shape_round_cm_on, R.drawable.shape_round_cm,
                NoteIconMaps.getCervicalTextureIcon(cell.getNote()), NoteIconMaps.getCervicalTextureIcon(cell.getNote()), textureOn, true,
                activity.getString(R.string.cervix_texture), false, new CervicalTextureClickListener(this, view1, view2, view3, view4));
    }

    /**
     * Fills the three test slots from encoded results and gives all of them one shared listener.
     * When a result exists the label ends in a colon and the second label holds the result text;
     * with no result the colon is dropped and the second label is empty.
     */
    void bindTestRow(View view1, View view2, View view3, int versionOvulation, int versionPregnancy, int versionMonitor){
        int ovulationTest = cell.getNote().getOvulation_test();
        int pregnancyTest = cell.getNote().getPregnancy_test();
        int fertilityTest = cell.getNote().getFertility_test();

        PregnancyTestClickListener l4 = new PregnancyTestClickListener(this, view1, view2, view3, versionOvulation, versionPregnancy, versionMonitor);

        String textString = activity.getString(R.string.legend_ovulation)+":";
        int drawableId = R.drawable.ic_entry_test_o_p;
        String resultString ="";

        // Ovulation: -1 shows the negative icon and text, 1 the positive text with the default
        // icon, and anything else shows no result. The slot is on for any non-zero value. Example:
        // 1 gives the text with a colon plus the positive result.
        switch (ovulationTest){
            case -1:
                drawableId = R.drawable.ic_entry_test_o_n;
                resultString = activity.getString(R.string.result_negative);
                break;
            case 1:
                resultString = activity.getString(R.string.result_positive);
                break;
            default:
                resultString = "";
                textString = activity.getString(R.string.legend_ovulation);
                break;
        }

        styleTestItem(view1,R.color.npc_entry_text_test_on,R.drawable.shape_round_test_on, R.drawable.shape_round_test,drawableId,
                drawableId,ovulationTest!=0,textString,resultString,l4,versionOvulation);

        textString = activity.getString(R.string.pregnancy)+":";
        drawableId = R.drawable.ic_entry_test_p_p;
        resultString ="";

        // Pregnancy adds 2 for a faint line, with its own icon.
        switch (pregnancyTest){
            case -1:
                drawableId = R.drawable.ic_entry_test_p_n;
                resultString = activity.getString(R.string.result_negative);
                break;
            case 1:
                resultString = activity.getString(R.string.result_positive);
                break;
            case 2:
                drawableId = R.drawable.ic_entry_test_p_f;
                resultString = activity.getString(R.string.faint_line);
                break;
            default:
                resultString = "";
                textString = activity.getString(R.string.pregnancy);
                break;
        }

        styleTestItem(view2,R.color.npc_entry_text_test_on,R.drawable.shape_round_test_on, R.drawable.shape_round_test,drawableId,
                drawableId,pregnancyTest!=0,textString,resultString,l4,versionPregnancy);

        textString = activity.getString(R.string.legend_fertile)+":";
        drawableId = R.drawable.ic_entry_test_f_l;
        resultString ="";

        // Monitor values 1, 2 and 3 choose low, high and peak icons and texts; 0 and any other
        // value show no result.
        switch (fertilityTest){
            case 1:
                drawableId= R.drawable.ic_entry_test_f_l;
                resultString = activity.getString(R.string.low);
                break;
            case 2:
                drawableId= R.drawable.ic_entry_test_f_h;
                resultString = activity.getString(R.string.high);
                break;
            case 3:
                drawableId= R.drawable.ic_entry_test_f_p;
                resultString = activity.getString(R.string.ovulation_peak);
                break;
            default:
                resultString = "";
                textString = activity.getString(R.string.legend_fertile);
                break;
        }

        styleTestItem(view3,R.color.npc_entry_text_test_on,R.drawable.shape_round_test_on, R.drawable.shape_round_test,drawableId,
                drawableId,fertilityTest!=0,textString,resultString,l4,versionMonitor);
    }

    /**
     * Lifestyle slots. Each value is shown in the "on" style when non-zero, otherwise the slot
     * shows its plain name. Weight, temperature and sleep open their own screens under request
     * codes 7, 8 and 14 with the cell as an extra; water goes through WaterEntryClickListener.
     */
    void bindLifeRow(View view1, View view2, View view3, View view4){
        double weight = cell.getNote().getWeight();
        View.OnClickListener weightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.navigating) {
                    return;
                }
                activity.beginNavigation();
                EventLogger.logEvent(activity, "新Entry", "Weight_click-add");
                Intent intent = new Intent(activity, NoteWeightActivity.class);
                intent.putExtra("cell", cell);
                activity.startActivityForResult(intent, 7);
            }
        };
        if (weight != 0.0) {
            int weightUnit = PeriodPrefs.getWeightUnit(activity);
            int weightPrecision = PeriodPrefs.getWeightFormat(activity);
            // Locale.ENGLISH keeps a dot as the decimal separator on every device locale.
            // Precision 1 gives one decimal, any other value two, and unit 1 labels kg while
            // anything else labels lb. Example: a converted 58.26 with precision 1 shows "58.3".
            String weightText = String.format(Locale.ENGLISH, weightPrecision == 1 ? "%.1f" : "%.2f",
                    UnitConverter.toMetric(weight, weightUnit, weightPrecision)) + " "
                    + activity.getString(weightUnit == 1 ? R.string.kg : R.string.lb);
            styleLifeItemView(view1, R.drawable.shape_round_life_on, R.drawable.ic_entry_life_weight, true, weightText, weightListener);
        } else {
            styleLifeItemView(view1, R.drawable.shape_round_life, R.drawable.ic_entry_life_weight, false,
                    activity.getString(R.string.notelist_weight), weightListener);
        }

        double temperature = cell.getNote().getTemperature();
        View.OnClickListener tempListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.navigating) {
                    return;
                }
                activity.beginNavigation();
                EventLogger.logEvent(activity, "新Entry", "Temp_click-add");
                Intent intent = new Intent(activity, NoteTempActivity.class);
                intent.putExtra("cell", cell);
                activity.startActivityForResult(intent, 8);
            }
        };
        if (temperature != 0.0) {
            int tempUnit = PeriodPrefs.getTemperatureUnit(activity);
            int tempPrecision = PeriodPrefs.getTempFormat(activity);
            // Here a precision other than 1 gives two decimals, and unit 0 labels C while any
            // other unit labels F.
            String tempText = String.format(Locale.ENGLISH, tempPrecision != 1 ? "%.2f" : "%.1f",
                    UnitConverter.convertTemperature(temperature, tempUnit, tempPrecision)) + " "
                    + activity.getString(tempUnit == 0 ? R.string.C : R.string.F);
            styleLifeItemView(view2, R.drawable.shape_round_life_on, R.drawable.ic_entry_life_temp, true, tempText, tempListener);
        } else {
            styleLifeItemView(view2, R.drawable.shape_round_life, R.drawable.ic_entry_life_temp, false,
                    activity.getString(R.string.notelist_temp), tempListener);
        }

        int totalSleepMinutes = cell.getNote().getTotalSleepMinutes();
        styleLifeItemView(view3, totalSleepMinutes != 0 ? R.drawable.shape_round_life_on : R.drawable.shape_round_life,
                R.drawable.ic_entry_life_sleep, totalSleepMinutes != 0,
                totalSleepMinutes != 0 ? LanguageUtils.getSleepDuration((Context) activity, (float) totalSleepMinutes)
                        : activity.getString(R.string.sleep), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.navigating) {
                    return;
                }
                activity.beginNavigation();
                EventLogger.logEvent(activity, "新Entry", "Sleep_click");
                // Opening the sleep list also resets the sleep tip preference to 0.
                PeriodPrefs.setSleepTip(activity, 0);
                Intent intent = new Intent(activity, NoteSleepListActivity.class);
                intent.putExtra("cell", cell);
                intent.putExtra("from", 0);
                activity.startActivityForResult(intent, 14);
            }
        });

        int totalWater = cell.getNote().getTotalWater(activity);
        // A zero total shows the "water" label; otherwise the amount is formatted as ml when the
        // water unit is 0, and as fl oz for any other unit.
        styleLifeItemView(view4, totalWater == 0 ? R.drawable.shape_round_life : R.drawable.shape_round_life_on,
                R.drawable.ic_entry_life_water, totalWater != 0,
                totalWater != 0
                        ? PeriodPrefs.getWaterUnit(activity) == 0 ? LanguageUtils.formatMl(activity, totalWater)
                        : LanguageUtils.formatFlOz(activity, totalWater) : activity.getString(R.string.water),
                new WaterEntryClickListener(this, view1, view2, view3, view4));
    }

    /**
     * A mood is on when its id is in the note's parsed moodIds. The options map supplies the icon
     * under "img" and a string resource id under "name", which is resolved here.
     */
    private void styleMoodItem(NoteMoods moods, EntryItemView img, TextView text, HashMap<Integer, HashMap<String, Integer>> symptomOptions, int symptom, boolean willAnim, View.OnClickListener listener){
        boolean on = moods.moodIds.contains(symptom);
        int resId = symptomOptions.get(symptom).get("img");
        String textStr = activity.getString(symptomOptions.get(symptom).get("name"));
        styleMedItem(img,text,R.color.npc_entry_text_mood_on,R.drawable.shape_round_mood_on,R.drawable.shape_round_mood,resId,resId, on,true,textStr,willAnim,listener);
    }

    /**
     * A symptom is on when the parser found it in the note's symptom string, whatever its stored
     * count.
     */
    private void styleSymptomItem(SymptomParser parser, EntryItemView img, TextView text, HashMap<Integer, HashMap<String, Integer>> symptomOptions, int symptom, boolean willAnim, View.OnClickListener listener){
        int resId = symptomOptions.get(symptom).get("img");
        String textStr = activity.getString(symptomOptions.get(symptom).get("name"));
        boolean on = parser.symptomCounts.containsKey(symptom);
        styleMedItem(img,text, R.color.npc_entry_text_symp_on, R.drawable.shape_round_symp_on, R.drawable.shape_round_symp, resId, resId,on,true,textStr,willAnim,listener);
    }

    /**
     * Flow styling with the shared period colors; the enabled value becomes styleMedItem's showBg.
     */
    private void styleFlowItem(EntryItemView img, TextView text, int resId,boolean clicked, boolean enabled, String textStr, boolean willAnim, View.OnClickListener listener){
        styleMedItem(img, text,R.color.npc_entry_text_period_on,R.drawable.shape_round_flow_on, R.drawable.shape_round_flow, resId,resId, clicked, enabled,textStr,willAnim,listener);
    }

    private void styleFlowItem(EntryItemView img, TextView text, int colorId, int bgId, int bgOffId, int imgId, boolean clicked, boolean enabled, String textStr, boolean willAnim, View.OnClickListener listener){
        styleMedItem(img, text,colorId,bgId, bgOffId, imgId,imgId, clicked, enabled,textStr,willAnim,listener);
    }

    /**
     * Two-state intercourse slot with the sex colors, always drawn with its background and never
     * animated. The same icon is used on and off.
     */
    private void styleSexItem(View view, int id, boolean clicked, String textStr, View.OnClickListener listener) {
        EntryItemView imgView = (EntryItemView) view.findViewById(R.id.item_img);
        TextView textView = (TextView) view.findViewById(R.id.item_text);

        int colorId = R.color.npc_entry_text_sex_on;
        int bgId = R.drawable.shape_round_sex_1;
        int bgOnId = R.drawable.shape_round_sex_on;
        int resId = clicked ? id : id;

        styleMedItem(imgView, textView, colorId, bgOnId, bgId, resId, resId, clicked, true, textStr, false, listener);
    }

    /**
     * Counted intercourse slot. Zero draws the off background and hides both badges. Otherwise
     * showTimes picks a numeric badge or a check mark. The listener goes on the background view,
     * not the icon.
     */
    private void styleSexItemCounted(View view, int id, int amount, String textStr, boolean showTimes, View.OnClickListener listener) {
        View vBg = view.findViewById(R.id.vBg);
        ImageView ivImg = view.findViewById(R.id.ivImg);
        ImageView ivCheck = view.findViewById(R.id.iv_check);
        TextView tvTimes = view.findViewById(R.id.tv_times);
        TextView text = view.findViewById(R.id.item_text);
        text.setLayoutParams(quarterWidthParams(text));
        // amount alone decides on or off, so a count of 0 in a multi-item card looks the same as
        // an unselected slot.
        vBg.setBackgroundResource(amount == 0 ? R.drawable.shape_round_sex_1: R.drawable.shape_round_sex_on);
        ivImg.setImageResource(id);
        if(showTimes){
            ivCheck.setVisibility(View.GONE);

            tvTimes.setVisibility(amount == 0?View.GONE:View.VISIBLE);
            tvTimes.setText(String.valueOf(amount));
        }else {
            tvTimes.setVisibility(View.GONE);
            ivCheck.setVisibility(amount == 0?View.GONE:View.VISIBLE);
        }

        TypefaceCache tp = TypefaceCache.getInstance();
        text.setTypeface(amount == 0 ? tp.getNormalTypeface(): tp.getSelectedTypeface());
        text.setText(textStr);
        text.setTextColor(amount == 0 ? ThemeResources.getEntryTextOffColor(activity) : activity.getResources().getColor(R.color.npc_entry_text_sex_on));
        vBg.setOnClickListener(listener);
    }

    /**
     * Styles a lifestyle slot and returns it, or null if any lookup fails; the callers ignore the
     * return value. Only the icon receives the click listener.
     */
    private View styleLifeItemView(View view, int id, int resId, boolean clicked, String textStr, View.OnClickListener listener){
        try {
            RelativeLayout relativeLayout = view.findViewById(R.id.life_bg);
            ImageView ivImg = view.findViewById(R.id.life_img);
            TextView text = view.findViewById(R.id.life_text);

            relativeLayout.setBackgroundResource(id);
            ivImg.setImageResource(resId);

            if(clicked){
                TypefaceCache tp = TypefaceCache.getInstance();
                text.setTypeface(tp.getSelectedTypeface());
                text.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_life_on));
            }else {
                TypefaceCache tp = TypefaceCache.getInstance();
                text.setTypeface(tp.getNormalTypeface());
                text.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
            }

            text.setText(textStr);

            text.setLayoutParams(quarterWidthParams(text));

            ivImg.setOnClickListener(listener);
            return view;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Test-layout slot with two labels. It is made visible first because callers may reuse hidden
     * views. version picks the label width to match the slot: 2 is a third, 3 is width divided by
     * 2.8, and anything else a quarter. Both labels switch color and typeface together.
     */
    private void styleTestItem(View view, int colorId, int bgId, int bgOffId, int imgId, int imgOffId, boolean clicked,String textStr1, String textStr2,  View.OnClickListener listener, int version){
        try {
            view.setVisibility(View.VISIBLE);
            EntryItemView img = (EntryItemView) view.findViewById(R.id.item_img);
            img.setItemState(activity.getResources().getColor(colorId), bgId, bgOffId, imgId, imgOffId, R.drawable.ic_circle_check_entry, clicked, true, false);

            TextView text = (TextView) view.findViewById(R.id.item_text);
            text.setText(textStr1);

            TextView text2 = (TextView) view.findViewById(R.id.item_text_2);
            text2.setText(textStr2);
            switch (version){
                case 2:
                    text.setLayoutParams(thirdWidthParams(text));
                    // The width is computed on text's own params, and that same params object is
                    // then given to text2.
                    text2.setLayoutParams(thirdWidthParams(text));
                    break;
                case 3:
                    text.setLayoutParams(twoPointEightWidthParams(text));
                    text2.setLayoutParams(twoPointEightWidthParams(text));
                    break;
                default:
                    text.setLayoutParams(quarterWidthParams(text));
                    text2.setLayoutParams(quarterWidthParams(text));
                    break;
            }

            if (clicked) {
                TypefaceCache tp = TypefaceCache.getInstance();
                text.setTypeface(tp.getSelectedTypeface());
                text.setTextColor(activity.getResources().getColor(colorId));
                text2.setTypeface(tp.getSelectedTypeface());
                text2.setTextColor(activity.getResources().getColor(colorId));
            } else {
                TypefaceCache tp = TypefaceCache.getInstance();
                text.setTypeface(tp.getNormalTypeface());
                text.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
                text2.setTypeface(tp.getNormalTypeface());
                text2.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
            }
            img.setOnClickListener(listener);
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    /**
     * Cervical mucus styling; the on state comes from the caller, usually a Note field tested for
     * non-zero.
     */
    private void styleCmItemSimple(boolean on , EntryItemView img, TextView text, int resId, String textString, boolean willAnim, View.OnClickListener listener){
        styleMedItem(img,text,R.color.npc_entry_text_cm_on,R.drawable.shape_round_cm_on,R.drawable.shape_round_cm,resId,resId,on,true,textString,willAnim,listener);
    }

    /**
     * Rebuilds an id-to-count map from cmFpc, stored as "id:count#" tokens, and marks the slot on
     * when id is a key. Tokens without a colon are skipped; a non-numeric part throws
     * NumberFormatException, which this method does not catch. Example: "0:2#3:1#" gives {0=2,
     * 3=1}, so id 0 is on.
     */
    private void styleCmItem(int id,EntryItemView img, TextView text, int resId, int textId, boolean willAnim,View.OnClickListener listener){
        boolean on = false;
        String cmFpc = cell.getNote().getCmFpc();
        HashMap<Integer, Integer> map = new HashMap<>();
        StringTokenizer stringTokenizer = new StringTokenizer(cmFpc, "#");
        while (stringTokenizer.hasMoreElements()) {
            String str = stringTokenizer.nextElement().toString();
            if (str.contains(":")) {
                int calendar = Integer.valueOf(str.substring(0, str.lastIndexOf(":")));
                int numOfTimes = Integer.valueOf(str.substring(str.lastIndexOf(":") + 1));
                map.put(calendar, numOfTimes);
            }
        }

        on = map.containsKey(id);
        styleMedItem(img,text,R.color.npc_entry_text_cm_on,R.drawable.shape_round_cm_on,R.drawable.shape_round_cm,resId,resId,on,true,activity.getString(textId),willAnim,listener);
    }

    /**
     * Styler behind most slots: it makes the icon and label visible, passes both states and the
     * animation flag to EntryItemView, sets the label to quarter width, and picks the on color or
     * the off color. Setting VISIBLE here undoes the INVISIBLE slots of a recycled one- or
     * two-item row.
     */
    private void styleMedItem(EntryItemView img, TextView text,int colorId,int bgId, int bgOffId, int imgId, int imgOffId, boolean clicked,boolean showBg,  String textStr, boolean willAnim, View.OnClickListener listener) {
        try {
            img.setVisibility(View.VISIBLE);
            img.setItemState(activity.getResources().getColor(colorId), bgId, bgOffId, imgId, imgOffId, R.drawable.ic_circle_check_entry, clicked, showBg, willAnim);
            text.setVisibility(View.VISIBLE);
            text.setLayoutParams(quarterWidthParams(text));
            text.setText(textStr);
            if (clicked) {
                TypefaceCache tp = TypefaceCache.getInstance();
                text.setTypeface(tp.getSelectedTypeface());
                text.setTextColor(activity.getResources().getColor(colorId));
            } else {
                TypefaceCache tp = TypefaceCache.getInstance();
                text.setTypeface(tp.getNormalTypeface());
                text.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
            }
            img.setOnClickListener(listener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Swaps in a new day and rebinds every row, including rebuilding all container cards.
     */
    public void setCell(Cell cell) {
        this.cell = cell;
        notifyDataSetChanged();
    }

    public Cell getCell() {
        return cell;
    }

    // view1: intercourse, view2: orgasm, view3: times, view4: morning-after pill
    final void bindIntercourseSubviews(View view1, View view2, View view3, View view4){
        // Draws the simple intercourse card from the note's single-value fields. The pill slot
        // appears when the condom option is on, and the times slot reads the stored sextimes
        // value.
        View.OnClickListener listener = new IntercourseSecondaryClickListener(this, view1, view2, view3, view4);
        boolean eeEnable = PeriodPrefs.isCondomAllowed(activity);

        Note note = cell.getNote();
        int intercourseTimes = note.getSextimes();

        TextView times = view3.findViewById(R.id.item_value);
        TextView text = view3.findViewById(R.id.item_text);
        text.setLayoutParams(quarterWidthParams(text));
        text.setText(activity.getString(R.string.times));
        text.setTextColor(ThemeResources.getEntryTextOffColor(activity));

        times.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_sex_on));

        // With intimacy logged, view1 shows masturbation first, then condom 1 or unprotected 0
        // when the condom option is on, and plain intercourse otherwise. The pill slot is shown
        // and reflects isPillAfter only in the condom-option branch; after masturbation it is
        // shown unchecked.
        if (note.isIntimate()) {
            if (note.isMasturbation()) {
                styleSexItem(view1, R.drawable.ic_entry_sex_masturbation,true, activity.getString(R.string.entry_intercourse_masturbation), listener);
                if (eeEnable) {
                    view4.setVisibility(View.VISIBLE);
                    styleSexItem(view4, R.drawable.ic_entry_sex_pill,false,  activity.getString(R.string.morning_after_pill), listener);
                } else {
                    view4.setVisibility(View.GONE);
                }
            } else if (eeEnable) {
                if (note.getCondom() == 1) {
                    styleSexItem(view1, R.drawable.ic_entry_sex_protected,true,  activity.getString(R.string.condom), listener);
                } else if (note.getCondom() == 0) {
                    styleSexItem(view1, R.drawable.ic_entry_sex_unprotected,true,  activity.getString(R.string.unprotected), listener);
                } else {
                    styleSexItem(view1, R.drawable.ic_entry_sex_yes,true, activity.getString(R.string.notelist_intercourse), listener);
                }
                view4.setVisibility(View.VISIBLE);
                styleSexItem(view4, R.drawable.ic_entry_sex_pill, note.isPillAfter(), activity.getString(R.string.morning_after_pill), listener);

            } else {
                styleSexItem(view1, R.drawable.ic_entry_sex_yes,true, activity.getString(R.string.notelist_intercourse), listener);
                view4.setVisibility(View.GONE);

            }
            // 1 shows the checked no-orgasm slot, 2 the checked orgasm slot, and any other value
            // an unchecked orgasm slot.
            int orgasm = note.getOrgansm();
            if (orgasm == 1) {
                styleSexItem(view2, R.drawable.ic_entry_sex_orgasm_off,true, activity.getString(R.string.no_orgasm), listener);
            } else if (orgasm == 2) {
                styleSexItem(view2, R.drawable.ic_entry_sex_orgasm_on,true, activity.getString(R.string.orgasm), listener);
            } else {
                styleSexItem(view2, R.drawable.ic_entry_sex_orgasm_on,false, activity.getString(R.string.orgasm), listener);
            }
            // A count below 1 is shown as 0.
            if (intercourseTimes < 1) {
                times.setText(String.valueOf(0));
                text.setTypeface(TypefaceCache.getInstance().getNormalTypeface());
            } else {
                times.setText(String.valueOf(intercourseTimes));
                text.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
            }
            text.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
            text.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_sex_on));
        } else {
            // With nothing logged, every slot is off. With the condom option on, view1 becomes a
            // prompt to set the condom option instead of a plain intercourse slot.
            styleSexItem(view1, eeEnable ? R.drawable.ic_entry_sex_protected : R.drawable.ic_entry_sex_yes,false, eeEnable ?  activity.getString(R.string.set_condom_option) : activity.getString(R.string.notelist_intercourse), listener);
            styleSexItem(view2, R.drawable.ic_entry_sex_orgasm_on,false, activity.getString(R.string.orgasm), listener);
            times.setText(String.valueOf(0));
            text.setTypeface(TypefaceCache.getInstance().getNormalTypeface());

            if (eeEnable) {
                view4.setVisibility(View.VISIBLE);
                styleSexItem(view4, R.drawable.ic_entry_sex_pill,false,  activity.getString(R.string.morning_after_pill), listener);
            } else {
                view4.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Replaces the pill list and rebinds, so a medicineType still at -1 is derived again from the
     * new first pill.
     */
    public void setPills(ArrayList<Pill> items){
        this.pills = items;
        notifyDataSetChanged();

    }

    /**
     * Saves the lochia value, then rebinds the whole row with only the tapped slot animating,
     * which also refreshes the values captured by the slot lambdas. Any value other than 0 sets
     * the input flag and a last-entry code of 1009 minus the value. Example: 3 gives 1006 and -1
     * gives 1010. Only values above 0 are saved as a real change.
     */
    private void saveLochia(int lochiaType, CheckableViewHolder holder, boolean first, boolean second, boolean third, boolean four){
        EventLogger.logEvent(activity, "新Entry", "saveLochia-总计");
        EventLogger.logEvent(activity, "新Entry", "saveLochia-" + lochiaType);
        cell.getNote().setLochia(lochiaType);
        if(lochiaType != 0) {
            PeriodPrefs.setInputLochia(activity, true);
            PeriodPrefs.setLastEntryItem(activity, 1009 - lochiaType);
        }

        if(lochiaType != 0){
            GlobalPrefs.setLastEditType(activity, 2);
        }
        saveCellAndNotify(lochiaType>0);
        bindLochiaRow(holder, first, second, third, four);
    }

    /**
     * The input-flow flag is set even when clearing. A non-zero level records the last-entry code
     * 1001 plus the level (3 gives 1004) and saves as a real change; clearing saves as unmodified.
     */
    private void saveFlow(int flowType, CheckableViewHolder holder, boolean first, boolean second, boolean third, boolean four){
        EventLogger.logEvent(activity, "新Entry", "saveFlow-总计");
        EventLogger.logEvent(activity, "新Entry", "saveFlow-" + flowType);
        cell.getNote().setFlow(flowType);
        PeriodPrefs.setInputFlow(activity,true);
        if(flowType != 0){
            GlobalPrefs.setLastEditType(activity, 2);
            PeriodPrefs.setLastEntryItem(activity, 1001 + flowType);
            saveCellAndNotify(true);
        } else {
            saveCellAndNotify(false);
        }
        bindFlowRow(holder, first, second, third, four);
    }

    /**
     * Toggles one mood and rewrites the list as comma-terminated ids. An unlisted mood is
     * appended; a listed one is removed along with any duplicates. Example: stored 43 and 2 with 2
     * tapped gives "43,"; tapping 35 instead gives "43,2,35,". Mood saves are always flagged as
     * unmodified, and the slot is restyled from a fresh parse with animation.
     */
    private void saveMood(int moodType, EntryItemView img, TextView text, HashMap<Integer, HashMap<String, Integer>> moodOptions, View.OnClickListener listener){
        EventLogger.logEvent(activity, "新Entry", "saveMood-总计");
        EventLogger.logEvent(activity, "新Entry", "saveMood-" + String.valueOf(moodType));
        boolean contains = false;
        NoteMoods noteMoods = new NoteMoods(cell.getNote());
        contains = noteMoods.moodIds.contains(moodType);
        if(!contains){
            noteMoods.moodIds.add(moodType);
        }

        String result = "";
        for(int i=0; i<noteMoods.moodIds.size(); i++) {
            int moodId = noteMoods.moodIds.get(i);
            if(!contains || moodId != moodType){
                result+=(moodId+",");
            }
        }

        cell.getNote().setMoods(result);
        saveCellAndNotify(false);
        styleMoodItem(new NoteMoods(cell.getNote()), img, text, moodOptions, moodType, true, listener);
    }

    /**
     * Toggles one symptom in the "id:count#" string. It parses the existing tokens, drops ids that
     * isTrackedSymptom rejects (so a rewrite removes them), and removes the tapped id or adds it
     * with count 2. Example: "1:2#10:3#" with 10 tapped gives "1:2#". The output follows HashMap
     * order, not the stored order. Only additions record a last-entry item and save as a real
     * change.
     */
    private void saveSymptom(int symType, EntryItemView img, TextView text, HashMap<Integer, HashMap<String, Integer>> symptomOptions, View.OnClickListener listener){
        GlobalPrefs.recordSympSaved(activity);
        EventLogger.logEvent(activity, "entry_click_symptoms", "source_" + sourcePage);
        EventLogger.logEvent(activity, "新Entry", "saveSymp-总计");
        EventLogger.logEvent(activity, "新Entry", "saveSymp-" + symType);
        String language = activity.locale.getLanguage().toLowerCase();
        if(language.equals("en")){
            // The English-only event carries the symptom id alone as its value.
            EventLogger.logEvent(activity, "entry_click_symptoms_en", String.valueOf(symType));
        }
        String symptoms = cell.getNote().getSymptoms();

        HashMap<Integer, Integer> map = new HashMap<>();
        StringTokenizer stringTokenizer = new StringTokenizer(symptoms, "#");
        while (stringTokenizer.hasMoreElements()) {
            String str = stringTokenizer.nextElement().toString();
            if (str.contains(":")) {
                int id = Integer.valueOf(str.substring(0, str.lastIndexOf(":")));
                if(!SymptomDayCalculator.isTrackedSymptom(id)){
                    continue;
                }
                int numOfTimes = Integer.valueOf(str.substring(str.lastIndexOf(":") + 1));
                map.put(id, numOfTimes);
            }
        }

        boolean contains = map.containsKey(symType);
        if(contains){
            map.remove(symType);
        }else {
            map.put(symType, 2);
        }

        String result = "";
        for(Integer id : map.keySet()) {
            int value = map.get(id);
            result+=(id+":"+value+"#");
        }
        cell.getNote().setSymptoms(result);
        if(!contains){
            GlobalPrefs.setLastEditType(activity, 2);
            PeriodPrefs.setLastEntryItem(activity, symType);
            saveCellAndNotify(true);
        } else {
            saveCellAndNotify(false);
        }
        styleSymptomItem(new SymptomParser(cell.getNote()), img, text, symptomOptions, symType, true, listener);
    }

    /**
     * Toggles one mucus field by code: 51–55 map to dry, sticky, creamy, watery and egg-white.
     * Adding sets the field to 2 and records "n:2" as the last mucus inputs, with n from 1 to 5.
     * Removing sets it to 0 and resets the last symptom input. The slot is then restyled with
     * isAdd as its new state, not by re-reading the Note.
     */
    private void saveCm1(int type, EntryItemView img,TextView textView, int resId, String s, View.OnClickListener listener){
        EventLogger.logEvent(activity, "新Entry", "saveCm1-总计");
        EventLogger.logEvent(activity, "新Entry", "saveCm1-" + String.valueOf(type));
        boolean isAdd = true;
            switch (type) {
                case 51:
                    if(cell.getNote().getDry() ==0){
                        cell.getNote().setDry(2);
                        cell.getNote().setLastCMSympInput("1:2");
                        cell.getNote().setLastCMInput("1:2");
                    }else {
                        isAdd = false;
                        cell.getNote().setDry(0);
                        cell.getNote().resetLastCMSympInput("1:2");

                    }
                    break;

                case 52:
                    if(cell.getNote().getSticky() ==0){
                        cell.getNote().setSticky(2);
                        cell.getNote().setLastCMSympInput("2:2");
                        cell.getNote().setLastCMInput("2:2");
                    }else {
                        isAdd = false;
                        cell.getNote().setSticky(0);
                        cell.getNote().resetLastCMSympInput("2:2");
                    }
                    break;


                case 53:
                    if(cell.getNote().getCreamy() ==0){
                        cell.getNote().setCreamy(2);
                        cell.getNote().setLastCMSympInput("3:2");
                        cell.getNote().setLastCMInput("3:2");
                    }else {
                        isAdd = false;
                        cell.getNote().setCreamy(0);
                        cell.getNote().resetLastCMSympInput("3:2");
                    }
                    break;

                case 54:
                    if(cell.getNote().getWatery() ==0){
                        cell.getNote().setWatery(2);
                        cell.getNote().setLastCMSympInput("4:2");
                        cell.getNote().setLastCMInput("4:2");

                    }else {
                        isAdd = false;
                        cell.getNote().setWatery(0);
                        cell.getNote().resetLastCMSympInput("4:2");

                    }
                    break;

                case 55:
                    if(cell.getNote().getEgg() ==0){
                        cell.getNote().setEgg(2);
                        cell.getNote().setLastCMSympInput("5:2");
                        cell.getNote().setLastCMInput("5:2");
                    }else {
                        isAdd = false;
                        cell.getNote().setEgg(0);
                        cell.getNote().resetLastCMSympInput("5:2");
                    }
                    break;
        }

            // The mucus input flag is set on both add and remove; only an add records the
            // last-entry code and saves as a real change.
            PeriodPrefs.setInputCm(activity, true);
            if (isAdd) {
                GlobalPrefs.setLastEditType(activity, 2);
                PeriodPrefs.setLastEntryItem(activity, type);
                saveCellAndNotify(true);
            } else {
                saveCellAndNotify(false);
            }
            styleCmItemSimple(isAdd, img,textView, resId, s, true,listener);


    }

    /**
     * Same toggle as saveSymptom, but on the cmFpc string and without filtering ids or recording a
     * last-entry item. The slot is restyled by styleCmItem, which parses the string again, so the
     * drawn state matches what was stored.
     */
    private void saveCm2(int type, EntryItemView img,TextView textView, int resId, int textId, View.OnClickListener listener){
        EventLogger.logEvent(activity, "新Entry", "saveCm2-总计");
        EventLogger.logEvent(activity, "新Entry", "saveCm2-" + String.valueOf(type));
        String cmFpc = cell.getNote().getCmFpc();

        HashMap<Integer, Integer> map = new HashMap<>();
        StringTokenizer stringTokenizer = new StringTokenizer(cmFpc, "#");
        while (stringTokenizer.hasMoreElements()) {
            String str = stringTokenizer.nextElement().toString();
            if (str.contains(":")) {
                int calendar = Integer.valueOf(str.substring(0, str.lastIndexOf(":")));
                int numOfTimes = Integer.valueOf(str.substring(str.lastIndexOf(":") + 1));
                map.put(calendar, numOfTimes);
            }
        }
        boolean contains = map.containsKey(type);
        if(contains){
            map.remove(type);
        }else {
            map.put(type, 2);
        }

        String result = "";
        for(Integer id : map.keySet()) {
            int value = map.get(id);
            result+=(id+":"+value+"#");
        }
        cell.getNote().setCmFpc(result);

        PeriodPrefs.setInputCm(activity, true);
        if(!contains){
            GlobalPrefs.setLastEditType(activity, 2);
            saveCellAndNotify(true);
        } else {
            saveCellAndNotify(false);
        }
        styleCmItem(type,img,textView, resId, textId, true,listener);
    }

    /**
     * Every save goes through here: the note is written with PeriodPrefs.DateUtils.saveNote to
     * periodStore, tagged as a real change or not, and the change listener fires afterwards.
     */
    void saveCellAndNotify(boolean actuallyModified) {
        PeriodPrefs.DateUtils.saveNote(activity, PeriodPrefs.periodStore, cell.getNote() , actuallyModified);

        if (changeListener != null) {
            changeListener.onClick();
        }
    }

    /**
     * Pill status is one JSON object keyed by method code, so other methods' entries survive. Each
     * method's flags are stored as a JSON string, not a nested object. Example: today true and
     * yesterday false store "3" as the string {"0":true,"1":false}. An empty pill field starts a
     * new object, and malformed JSON is printed and nothing is saved.
     */
    private void savePillStatus3(boolean today, boolean yesterday){
        try{
            JSONObject root;
            if(!cell.getNote().getPill().equals("")){
                root = new JSONObject(cell.getNote().getPill());
            }else {
                root = new JSONObject();
            }
            JSONObject child = new JSONObject();
            child.put("0",today);
            child.put("1",yesterday);
            root.put(String.valueOf(3), child.toString());
            cell.getNote().setPill(root.toString());
            saveCellAndNotify(false);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Injection entry under key "5" with one flag, built the same way as savePillStatus3.
     */
    private void savePillStatus5(boolean today){
        try{
            JSONObject root;
            if(!cell.getNote().getPill().equals("")){
                root = new JSONObject(cell.getNote().getPill());
            }else {
                root = new JSONObject();
            }
            JSONObject child = new JSONObject();
            child.put("0",today);
            root.put(String.valueOf(5), child.toString());
            cell.getNote().setPill(root.toString());
            saveCellAndNotify(false);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Ring entry under key "6" with inserted and removed flags; the row binder always sends one of
     * them as false.
     */
    private void savePillStatus6(boolean todayInserted, boolean todayRemoved){
        try{
            JSONObject root;
            if(!cell.getNote().getPill().equals("")){
                root = new JSONObject(cell.getNote().getPill());
            }else {
                root = new JSONObject();
            }
            JSONObject child = new JSONObject();
            child.put("0",todayInserted);
            child.put("1",todayRemoved);
            root.put(String.valueOf(6), child.toString());
            cell.getNote().setPill(root.toString());
            saveCellAndNotify(false);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Patch entry under key "7" with three patch flags and a removed flag; each tap writes one
     * true value at most.
     */
    private void savePillStatus7(boolean patch1, boolean patch2, boolean patch3, boolean removed){
        try{
            JSONObject root;
            if(!cell.getNote().getPill().equals("")){
                root = new JSONObject(cell.getNote().getPill());
            }else {
                root = new JSONObject();
            }
            JSONObject child = new JSONObject();
            child.put("0",patch1);
            child.put("1",patch2);
            child.put("2",patch3);
            child.put("3",removed);
            root.put(String.valueOf(7), child.toString());
            cell.getNote().setPill(root.toString());
            saveCellAndNotify(false);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Implant entry under key "9" with inserted and removed flags.
     */
    private void savePillStatus9(boolean todayInserted, boolean todayRemoved){
        try{
            JSONObject root;
            if(!cell.getNote().getPill().equals("")){
                root = new JSONObject(cell.getNote().getPill());
            }else {
                root = new JSONObject();
            }
            JSONObject child = new JSONObject();
            child.put("0",todayInserted);
            child.put("1",todayRemoved);
            root.put(String.valueOf(9), child.toString());
            cell.getNote().setPill(root.toString());
            saveCellAndNotify(false);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * IUD entry under key "8" with check, inserted and removed flags.
     */
    private void savePillStatus8(boolean checked, boolean todayInserted, boolean todayRemoved){
        try{
            JSONObject root;
            if(!cell.getNote().getPill().equals("")){
                root = new JSONObject(cell.getNote().getPill());
            }else {
                root = new JSONObject();
            }
            JSONObject child = new JSONObject();
            child.put("0",checked);
            child.put("1",todayInserted);
            child.put("2",todayRemoved);
            root.put(String.valueOf(8), child.toString());
            cell.getNote().setPill(root.toString());
            saveCellAndNotify(false);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Maps a method code to its card builder and the matching pill-status indexes. A builder
     * returns null when building fails, and that card is skipped so the other cards still show.
     */
    private void addPillViews(LinearLayout parent, int pillType){
        switch (pillType){
            case 3:
                {
                    View viewDuaration = buildPillCard(cell.getNote().getPillStatus().get(0),cell.getNote().getPillStatus().get(1));
                    if(viewDuaration != null){
                        parent.addView(viewDuaration);
                    }
                }
                break;
            case 5:
                {
                    View viewInjection = buildInjectionCard(cell.getNote().getPillStatus().get(2));
                    if(viewInjection != null){
                        parent.addView(viewInjection);
                    }
                }
                break;
            case 6:
                {
                    View vringView = buildVringCard(cell.getNote().getPillStatus().get(3),cell.getNote().getPillStatus().get(4));
                    if(vringView != null){
                        parent.addView(vringView);
                    }
                }
                break;
            case 7:
                {
                    View patchView = buildPatchCard(cell.getNote().getPillStatus().get(5),cell.getNote().getPillStatus().get(6),cell.getNote().getPillStatus().get(7),cell.getNote().getPillStatus().get(8));
                    if(patchView != null){
                        parent.addView(patchView);
                    }

                }
                break;
            case 8:
                {
                    View iudViews = buildIudCard(cell.getNote().getPillStatus().get(9),cell.getNote().getPillStatus().get(10),cell.getNote().getPillStatus().get(11));
                    if(iudViews != null){
                        parent.addView(iudViews);
                    }

                }
                break;
            case 9:
                {
                    View implantView = buildImplantCard(cell.getNote().getPillStatus().get(12), cell.getNote().getPillStatus().get(13));
                    if (implantView != null) {
                        parent.addView(implantView);
                    }
                }
                break;
            default:
                break;

        }
    }

    private View buildPillCard(boolean today, boolean yesterday){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout_med, null);
            view.setLayoutParams(twoThirdWidthParams());

            TextView title = view.findViewById(R.id.title);

            ImageView ivSwitch = view.findViewById(R.id.iv_switch);
            // The switch icon appears only on the card of the selected method, so the extra cards
            // for other logged methods cannot open the method dialog.
            ivSwitch.setVisibility(medicineType == 3 ? View.VISIBLE : View.GONE);
            ivSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMedicineDialog();
                }
            });
            LinearLayout scrollview = view.findViewById(R.id.horizontalscrollview);
            title.setText(activity.getString(R.string.contracptive_pill));
            scrollview.removeAllViews();

            View scrollview1 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            scrollview1.setLayoutParams(quarterWidthParams());

            View scrollview2 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            scrollview2.setLayoutParams(quarterWidthParams());


            scrollview.addView(scrollview1);
            scrollview.addView(scrollview2);

            bindPillRow(scrollview1, false, today, scrollview2, false, yesterday);
            return view;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Binds the today and yesterday pill slots. A tap flips only its own flag, saves both flags,
     * and rebinds with only that slot animating. The lambdas capture the flag values, so this
     * rebind is what lets the next tap flip them back. Example: both off, tapping today saves
     * (true, false).
     */
    private void bindPillRow(View subParent1, boolean anim1, boolean today, View subParent2, boolean anim2, boolean yesterday){
        styleMedItem(subParent1.findViewById(R.id.item_img), subParent1.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_contraceptive,R.drawable.ic_contraceptive,today,true, activity.getString(R.string.take_pill),anim1, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Med_click-today");
                    savePillStatus3(!today, yesterday);
                    bindPillRow(subParent1, true, !today, subParent2, false, yesterday);
                });

        styleMedItem(subParent2.findViewById(R.id.item_img), subParent2.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_contraceptive,R.drawable.ic_contraceptive,yesterday,true, activity.getString(R.string.yesterday_pill),anim2, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Med_click-yesterday");
                    savePillStatus3(today, !yesterday);
                    bindPillRow(subParent1, false, today, subParent2, true, !yesterday);
                });
    }

    private View buildInjectionCard(boolean today){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout_med, null);
            view.setLayoutParams(twoThirdWidthParams());

            TextView title = view.findViewById(R.id.title);
            ImageView ivSwitch = view.findViewById(R.id.iv_switch);
            ivSwitch.setVisibility(medicineType == 5 ? View.VISIBLE : View.GONE);
            ivSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMedicineDialog();
                }
            });
            LinearLayout scrollview = view.findViewById(R.id.horizontalscrollview);
            title.setText(activity.getString(R.string.contracptive_injection));
            scrollview.removeAllViews();

            View scrollview1 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            scrollview1.setLayoutParams(quarterWidthParams());

            scrollview.addView(scrollview1);

            bindInjectionRow(scrollview1, false, today);
            return view;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * subSelect1 is the animation flag and subSelect2 the taken state; a tap saves the inverted
     * state and rebinds with animation.
     */
    private void bindInjectionRow(View subParent1,boolean subSelect1, boolean subSelect2){
        styleMedItem(subParent1.findViewById(R.id.item_img), subParent1.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_injection,R.drawable.ic_injection,subSelect2,true, activity.getString(R.string.take_injeciton),subSelect1, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Injection_click-today");
                    savePillStatus5(!subSelect2);
                    bindInjectionRow(subParent1, true, !subSelect2);
                });
    }

    private View buildVringCard(boolean today, boolean allweek){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout_med, null);
            view.setLayoutParams(twoThirdWidthParams());

            TextView title = view.findViewById(R.id.title);
            ImageView ivSwitch = view.findViewById(R.id.iv_switch);
            ivSwitch.setVisibility(medicineType == 6 ? View.VISIBLE : View.GONE);
            ivSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMedicineDialog();
                }
            });
            LinearLayout scrollview = view.findViewById(R.id.horizontalscrollview);
            title.setText(activity.getString(R.string.contracptive_vring));
            scrollview.removeAllViews();

            View scrollview1 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            scrollview1.setLayoutParams(quarterWidthParams());

            View scrollview2 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            scrollview2.setLayoutParams(quarterWidthParams());

            scrollview.addView(scrollview1);
            scrollview.addView(scrollview2);

            bindVringRow(scrollview1, false, today, scrollview2, false, allweek);
            return view;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Insert and remove rule each other out: a tap saves its own inverted flag with the other as
     * false, and rebinds with the other slot off. Example: remove on and insert off, tapping
     * insert saves (true, false).
     */
    private void bindVringRow(View i1, boolean s1, boolean s2, View i2, boolean s3, boolean s4){
        styleMedItem(i1.findViewById(R.id.item_img), i1.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_ring,R.drawable.ic_ring,s2,true, activity.getString(R.string.insert)+" "+activity.getString(R.string.contracptive_vring),s1, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Vring_click-insert");
                    savePillStatus6(!s2, false);
                    bindVringRow(i1, true, !s2, i2, false, false);
                });

        styleMedItem(i2.findViewById(R.id.item_img), i2.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_pill_remove,R.drawable.ic_pill_remove,s4,true, activity.getString(R.string.remove)+" "+activity.getString(R.string.contracptive_vring),s3, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Med_click-remove");
                    savePillStatus6(false, !s4);
                    bindVringRow(i1, false, false, i2, true, !s4);
                });
    }

    private View buildPatchCard(boolean patch1, boolean patch2, boolean patch3, boolean removed){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout_med, null);
            view.setLayoutParams(twoThirdWidthParams());

            TextView title = view.findViewById(R.id.title);

            ImageView ivSwitch = view.findViewById(R.id.iv_switch);
            ivSwitch.setVisibility(medicineType == 7 ? View.VISIBLE : View.GONE);
            ivSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMedicineDialog();
                }
            });
            LinearLayout srollview = view.findViewById(R.id.horizontalscrollview);
            title.setText(activity.getString(R.string.contracptive_patch));
            srollview.removeAllViews();

            View subParent1 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            subParent1.setLayoutParams(quarterWidthParams());

            View subParent2 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            subParent2.setLayoutParams(quarterWidthParams());

            View subParent3 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            subParent3.setLayoutParams(quarterWidthParams());

            View subParent4 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            subParent4.setLayoutParams(quarterWidthParams());


            srollview.addView(subParent1);
            srollview.addView(subParent2);
            srollview.addView(subParent3);
            srollview.addView(subParent4);

            bindPatchRow(subParent1, false, patch1, subParent2, false, patch2, subParent3, false, patch3, subParent4, false, removed);
            return view;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Four slots that rule each other out: a tap saves its own inverted flag with the other three
     * false, so at most one slot is on after any tap. Example: patch-2 on, tapping patch-3 saves
     * (false, false, true, false).
     */
    private void bindPatchRow(View ii, boolean s1, boolean s2, View j, boolean s3, boolean s4, View k, boolean s5, boolean s6, View l, boolean s7, boolean s8){
        styleMedItem(ii.findViewById(R.id.item_img), ii.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_patch,R.drawable.ic_patch,s2,true, activity.getString(R.string.contracptive_patch)+"-1",s1, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Patch_click-Patch-1");
                    savePillStatus7(!s2,false,false,false);
                    bindPatchRow(ii, true, !s2, j, false, false, k, false, false, l, false, false);
                });

        styleMedItem(j.findViewById(R.id.item_img), j.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_patch,R.drawable.ic_patch,s4,true, activity.getString(R.string.contracptive_patch)+"-2",s3, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Patch_click-Patch-2");
                    savePillStatus7(false,!s4,false,false);
                    bindPatchRow(ii, false, false, j, true, !s4, k, false, false, l, false, false);
                });

        styleMedItem(k.findViewById(R.id.item_img), k.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_patch,R.drawable.ic_patch,s6,true, activity.getString(R.string.contracptive_patch)+"-3",s5, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Patch_click-Patch-3");
                    savePillStatus7(false,false,!s6,false);
                    bindPatchRow(ii, false, false, j, false, false, k, true, !s6, l, false, false);
                });

        styleMedItem(l.findViewById(R.id.item_img), l.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_pill_remove,R.drawable.ic_pill_remove,s8,true, activity.getString(R.string.remove)+" "+activity.getString(R.string.contracptive_patch),s7, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Patch_click-remove");
                    savePillStatus7(false,false,false,!s8);
                    bindPatchRow(ii, false, false, j, false, false, k, false, false, l, true, !s8);
                });
    }

    private View buildIudCard(boolean checked, boolean inserted, boolean removed){
        try{
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout_med, null);
            view.setLayoutParams(twoThirdWidthParams());

            TextView title = view.findViewById(R.id.title);
            ImageView ivSwitch = view.findViewById(R.id.iv_switch);
            ivSwitch.setVisibility(medicineType == 8 ? View.VISIBLE : View.GONE);
            ivSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMedicineDialog();
                }
            });
            LinearLayout srollview = view.findViewById(R.id.horizontalscrollview);
            title.setText(activity.getString(R.string.contracptive_iud));
            srollview.removeAllViews();

            View subParent1 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            subParent1.setLayoutParams(quarterWidthParams());

            View subParent2 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            subParent2.setLayoutParams(quarterWidthParams());

            View subParent3 = LayoutInflater.from(activity).inflate(smallLayout?R.layout.item_entry_scrollview_sub_s:R.layout.item_entry_scrollview_sub, null);
            subParent3.setLayoutParams(quarterWidthParams());

            srollview.addView(subParent1);
            srollview.addView(subParent2);
            srollview.addView(subParent3);
            bindIudRow(subParent1, false, checked, subParent2, false, inserted, subParent3, false, removed);
            return view;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Check, insert and remove rule each other out in the same way: each tap saves one inverted
     * flag and clears the other two.
     */
    private void bindIudRow(View i, boolean s1, boolean s2, View j, boolean s3, boolean s4, View k, boolean s5, boolean s6){
        styleMedItem(i.findViewById(R.id.item_img), i.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_iud_check,R.drawable.ic_iud_check,s2,true, activity.getString(R.string.check_string),s1, v -> {
                    EventLogger.logEvent(activity, "新Entry", "IUD_click-check");
                    savePillStatus8(!s2,false,false);
                    bindIudRow(i, true, !s2, j, false, false, k, false, false);
                });

        styleMedItem(j.findViewById(R.id.item_img), j.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_iud,R.drawable.ic_iud,s4,true, activity.getString(R.string.insert)+" "+activity.getString(R.string.contracptive_iud),s3, v -> {
                    EventLogger.logEvent(activity, "新Entry", "IUD_click-insert");
                    savePillStatus8(false,!s4,false);
                    bindIudRow(i, false, false, j, true, !s4, k, false, false);
                });

        styleMedItem(k.findViewById(R.id.item_img), k.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on,R.drawable.shape_round_med_on,R.drawable.shape_round_med,
                R.drawable.ic_pill_remove,R.drawable.ic_pill_remove,s6,true, activity.getString(R.string.remove)+" "+activity.getString(R.string.contracptive_iud),s5, v -> {
                    EventLogger.logEvent(activity, "新Entry", "IUD_click-remove");
                    savePillStatus8(false,false,!s6);
                    bindIudRow(i, false, false, j, false, false, k, true, !s6);
                });
    }

    private View buildImplantCard(boolean todayInserted, boolean todayRemoved) {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout_med, null);
            view.setLayoutParams(twoThirdWidthParams());
            TextView title = view.findViewById(R.id.title);
            ImageView ivSwitch = view.findViewById(R.id.iv_switch);
            ivSwitch.setVisibility(medicineType == 9 ? View.VISIBLE : View.GONE);
            ivSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMedicineDialog();
                }
            });
            LinearLayout scrollview = view.findViewById(R.id.horizontalscrollview);
            title.setText(activity.getString(R.string.contracptive_implant));
            scrollview.removeAllViews();

            View subParent1 = LayoutInflater.from(activity).inflate(smallLayout ? R.layout.item_entry_scrollview_sub_s : R.layout.item_entry_scrollview_sub, null);
            subParent1.setLayoutParams(quarterWidthParams());

            View subParent2 = LayoutInflater.from(activity).inflate(smallLayout ? R.layout.item_entry_scrollview_sub_s : R.layout.item_entry_scrollview_sub, null);
            subParent2.setLayoutParams(quarterWidthParams());

            scrollview.addView(subParent1);
            scrollview.addView(subParent2);
            bindImplantRow(subParent1, false, todayInserted, subParent2, false, todayRemoved);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Insert and remove implant, exclusive like the ring slots: a tap saves one inverted flag and
     * clears the other.
     */
    private void bindImplantRow(View j, boolean s1, boolean s2, View k, boolean s3, boolean s4) {
        styleMedItem(j.findViewById(R.id.item_img), j.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on, R.drawable.shape_round_med_on, R.drawable.shape_round_med,
                R.drawable.ic_implant, R.drawable.ic_implant, s2, true, activity.getString(R.string.insert) + " " + activity.getString(R.string.contracptive_implant), s1, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Implant_click-insert");
                    savePillStatus9(!s2, false);
                    bindImplantRow(j, true, !s2, k, false, false);
                });

        styleMedItem(k.findViewById(R.id.item_img), k.findViewById(R.id.item_text),
                R.color.npc_entry_text_med_on, R.drawable.shape_round_med_on, R.drawable.shape_round_med,
                R.drawable.ic_pill_remove, R.drawable.ic_pill_remove, s4, true,activity.getString(R.string.remove)+" "+activity.getString(R.string.contracptive_implant), s3, v -> {
                    EventLogger.logEvent(activity, "新Entry", "Implant_click-remove");
                    savePillStatus9(false, !s4);
                    bindImplantRow(j, false, false, k, true, !s4);
                });
    }

    /**
     * Prompt card listing all six method names; a tap opens the method chooser. It returns null if
     * building fails, in which case the case-9 branch adds nothing.
     */
    private View buildMedSwitchCard(){
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_entry_linearlayout_med_switch, null);
            view.setLayoutParams(twoThirdWidthParams());
            TextView describe = view.findViewById(R.id.tv_describe);
            describe.setText(activity.getString(R.string.contracptive_pill) + ", " + activity.getString(R.string.contracptive_vring) + ", " + activity.getString(R.string.contracptive_patch) + ", "
                    + activity.getString(R.string.contracptive_injection) + ", " + activity.getString(R.string.contracptive_iud) + ", " + activity.getString(R.string.contracptive_implant));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMedicineDialog();
                }
            });
            return view;
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Confirms switching pregnancy mode on. With no stored periods it saves a new period starting
     * on the current date, and if that save fails it returns before any preference changes.
     * Otherwise it updates the first period returned by getPeriods. Both paths set period_length
     * to 280 and the pregnancy flag, then update the pregnancy preferences and notify the
     * listener.
     */
    final void showTurnOnPregnancyDialog(){
        try {
            AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(activity);
            builder.setMessage(activity.getString(R.string.pregnancy_text_on));
            builder.setPositiveButton(activity.getString(R.string.turn_on), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PeriodPrefs.getPeriods(activity).size() <= 0) {
                        Calendar calendar = Calendar.getInstance();
                        PeriodCompat compat = new PeriodCompat();
                        // Calendar.MONTH is zero-based and is passed to toMillis unchanged,
                        // together with the year and day of the current date.
                        compat.setMenses_start(PeriodPrefs.DateUtils.toMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH)));
                        compat.setPeriod_length(280);
                        compat.setPregnancy(true);
                        if (!PeriodPrefs.DateUtils.savePeriod(activity, PeriodPrefs.periodStore, compat, true, true)) {
                            return;
                        }
                    } else {
                        // The cast assumes getPeriods returns PeriodCompat elements; any other
                        // type throws ClassCastException, which the outer catch only reaches if it
                        // happens while the dialog is being built.
                        PeriodCompat compat = (PeriodCompat) PeriodPrefs.getPeriods(activity).get(0);
                        compat.setPeriod_length(280);
                        compat.setPregnancy(true);
                        PeriodPrefs.DateUtils.updatePeriod(activity, compat);
                    }
                    PeriodPrefs.setPregnant(activity, true);
                    PeriodPrefs.setPregnancyEnded(activity, false);
                    if (changeListener != null) {
                        changeListener.onClick();
                    }
                    EventLogger.logEvent(activity, "新Entry", "turnOnPDialog-turnOn");
                }
            });
            builder.show();
            EventLogger.logEvent(activity, "新Entry", "turnOnPDialog-show");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Method chooser with six options. Each one dismisses the dialog, sets medicineType to its
     * code, saves that code to preferences and rebinds the whole list, so the case-9 bind draws
     * the chosen card last and with the switch icon.
     */
    private void showMedicineDialog(){
        EventLogger.logEvent(activity, "新Entry", "switch_med_show");
        AlertDialog dialog = new ThemedAlertDialog2.ThemedBuilder(activity).create();
        View medicineView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_med, null);
        dialog.setTitle(activity.getString(R.string.pill_set_choose));
        View ll2 = medicineView.findViewById(R.id.contraceptive_layout);
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "新Entry", "switch_med_pill");
                medicineType = 3;
                PeriodPrefs.setEntryMedType(activity, medicineType);
                notifyDataSetChanged();

            }
        });

        View ll3 = medicineView.findViewById(R.id.injection_layout);
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "新Entry", "switch_med_injection");
                medicineType = 5;
                PeriodPrefs.setEntryMedType(activity, medicineType);
                notifyDataSetChanged();
            }
        });

        View ll4 = medicineView.findViewById(R.id.vring_layout);
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "新Entry", "switch_med_ring");
                medicineType = 6;
                PeriodPrefs.setEntryMedType(activity, medicineType);
                notifyDataSetChanged();
            }
        });

        View ll5 = medicineView.findViewById(R.id.patch_layout);
        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "新Entry", "switch_med_patch");
                medicineType = 7;
                PeriodPrefs.setEntryMedType(activity, medicineType);
                notifyDataSetChanged();
            }
        });

        View ll6 = medicineView.findViewById(R.id.iud_layout);
        ll6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "新Entry", "switch_med_iud");
                medicineType = 8;
                PeriodPrefs.setEntryMedType(activity, medicineType);
                notifyDataSetChanged();
            }
        });

        View ll7 = medicineView.findViewById(R.id.implant_layout);
        ll7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "新Entry", "switch_med_implant");
                medicineType = 9;
                PeriodPrefs.setEntryMedType(activity, medicineType);
                notifyDataSetChanged();
            }
        });

        dialog.setView(medicineView);
        dialog.show();
    }
}
