/*
 * Adds, edits or deletes one sleep interval on a day's note. loadData picks the SleepItem to work
 * on: a list entry when the "index" extra is set, or a new default. bindViews builds two
 * horizontal minute pickers, one for falling asleep and one for getting up. Finger scrolls on
 * either picker post delayed messages to messageHandler, which rewrites the item's start or
 * duration and keeps the start from passing the get-up time. It does this by zeroing the duration
 * and re-syncing the other picker, then redraws the labels through refreshTimeViews. The done
 * button saves the item, or deletes it when its duration is zero.
 */
package com.seltavio.periodtracker.subnote.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.SleepItem;
import com.seltavio.periodtracker.report.ChartSleepActivity;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.view.PCHorizontalScrollView;
import com.seltavio.periodtracker.view.picker.sleep.TimePickerConfig;
import com.seltavio.periodtracker.view.picker.sleep.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class NoteSleepAddActivity extends ToolbarActivity {

    /**
     * Boolean intent extra. When true, the delete, save and goBack paths each start
     * ChartSleepActivity with "from" set to 1 before leaving.
     */
    public static String EXTRA_GO_CHART = "go_chart";

    private Cell cell;
    /**
     * The note's sleep list; saveItem and deleteItem set it back on the note before saving.
     */
    private ArrayList<SleepItem> sleepItems;
    /**
     * Position of the edited item in sleepItems, or -1 when adding. It decides whether the delete
     * menu appears and how saving and deleting behave.
     */
    private int editIndex;
    private boolean openChartOnExit = false;

    private TextView totalView;
    private PCHorizontalScrollView sleepScrollView;
    private LinearLayout sleepLayout;
    private TimePickerView sleepPicker;
    private TimePickerConfig sleepPickerModel;
    private TextView sleepDateLabel;
    private TextView sleepDateAltLabel;
    private TextView sleepValueView;
    private PCHorizontalScrollView getUpScrollView;
    private LinearLayout getUpLayout;
    private TimePickerView getUpPicker;
    private TimePickerConfig getUpPickerModel;
    private TextView getUpDateAltLabel;
    private TextView getUpDateLabel;
    private TextView getUpTimeValue;
    private View doneLayout;

    /**
     * The item being edited. In edit mode it is the same object held in sleepItems, so picker
     * changes alter that list entry directly.
     */
    private SleepItem sleepItem;
    /**
     * True only while a finger is down or moving on the sleep picker. This lets onScrollChanged
     * post time updates for user drags but not for scrolls started in code.
     */
    private boolean sleepScrolling = false;
    private boolean getUpScrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        toolbarStyle = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_add);
        loadData();
        setupViews();
        bindViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete action appears only in edit mode, since in add mode nothing has been stored
        // yet.
        if (editIndex >= 0) {
            getMenuInflater().inflate(R.menu.menu_sleep_edit, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_delete) {
            deleteItem();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteItem(){
        if(editIndex >= 0){
            EventLogger.logEvent(NoteSleepAddActivity.this, screenName, "delete-delete");
            if(sleepItems.size() > 0){
                // Removes the stored entry; the size check skips removal when the list is empty.
                sleepItems.remove(editIndex);
            }
            cell.getNote().setSleepItems(sleepItems);
            // Saved with false as the last argument, whereas saveItem passes true.
            PeriodPrefs.noteStore.saveNote(NoteSleepAddActivity.this, PeriodPrefs.periodStore, cell.getNote(), false);
            if(openChartOnExit){
                Intent intent = new Intent(NoteSleepAddActivity.this, ChartSleepActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }

            Intent data = new Intent();
            // The caller receives the note's temp1 value along with RESULT_OK.
            data.putExtra("temp1", cell.getNote().getTemp1());
            setResult(RESULT_OK, data);
        }else{
            // In add mode nothing was stored, so deleting only discards the draft and leaves
            // without setting a result.
            if(openChartOnExit){
                Intent intent = new Intent(NoteSleepAddActivity.this, ChartSleepActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }
            EventLogger.logEvent(NoteSleepAddActivity.this, screenName, "delete-cancle add");
        }

        finish();
    }

    private void saveItem(){
        if(editIndex < 0){
            EventLogger.logEvent(NoteSleepAddActivity.this, screenName, "done-add");
        }else{
            EventLogger.logEvent(NoteSleepAddActivity.this, screenName, "done-edit");
            // The old slot is removed and the edited item is added again below, so after saving it
            // sits at the end of the list.
            if(sleepItems.size() > 0){
                sleepItems.remove(editIndex);
            }
        }
        sleepItems.add(sleepItem);
        // A single item is stored as is. With more than one, the list is passed through
        // SleepItem.mergeOverlapping and that result is stored.
        if(sleepItems.size() == 1){
            cell.getNote().setSleepItems(sleepItems);
        }else{
            cell.getNote().setSleepItems(SleepItem.mergeOverlapping(sleepItems));
        }

        GlobalPrefs.setWeeklyUpdatePosition(NoteSleepAddActivity.this, 8);

        PeriodPrefs.noteStore.saveNote(NoteSleepAddActivity.this, PeriodPrefs.periodStore, cell.getNote(), true);
        setResult(RESULT_OK);
        if(openChartOnExit){
            Intent intent = new Intent(NoteSleepAddActivity.this, ChartSleepActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Fills the total, sleep and get-up labels from sleepItem. Each date goes in the second label
     * when it falls on or after the note's day and in the first label when it is earlier; the
     * unused label is blanked.
     */
    private void refreshTimeViews(){
        totalView.setText(LanguageUtils.getSleepDuration((Context) NoteSleepAddActivity.this, (float)sleepItem.getDuration()));
        long sleepDateMillis = PeriodPrefs.noteStore.fromDbDate(sleepItem.getStartDate());
        if(sleepItem.getStartDate() >= cell.getNote().getDBDate()){
            sleepDateLabel.setText("");
            sleepDateAltLabel.setText(PeriodPrefs.noteStore.formatDate(NoteSleepAddActivity.this, sleepDateMillis, dateFormat));
        }else{
            sleepDateLabel.setText(PeriodPrefs.noteStore.formatDate(NoteSleepAddActivity.this, sleepDateMillis, dateFormat));
            sleepDateAltLabel.setText("");
        }

        // sleep time is stored as hh * 100 + mm
        int hh= (int)(sleepItem.getStartTime()/100);
        // For a start time of 2230, hh is 22 and mm is 2230 - 2200 = 30.
        int mm = (int)(sleepItem.getStartTime() - hh *100);
        sleepValueView.setText(PeriodPrefs.noteStore.formatTime(NoteSleepAddActivity.this, hh, mm));

        // The get-up time shown is start plus duration, so a 22:30 start with 480 minutes shows
        // 06:30 on the following day.
        Calendar sleepCal = Calendar.getInstance();
        sleepCal.setTimeInMillis(sleepDateMillis);
        sleepCal.set(Calendar.HOUR_OF_DAY, hh);
        sleepCal.set(Calendar.MINUTE, mm);
        sleepCal.add(Calendar.MINUTE, sleepItem.getDuration());
        long getupDateMillis = sleepCal.getTimeInMillis();
        hh = sleepCal.get(Calendar.HOUR_OF_DAY);
        mm = sleepCal.get(Calendar.MINUTE);

        if(sleepItem.getEndDate() >= cell.getNote().getDBDate()){
            getUpDateLabel.setText("");
            getUpDateAltLabel.setText(PeriodPrefs.noteStore.formatDate(NoteSleepAddActivity.this, getupDateMillis, dateFormat));
        }else{
            getUpDateLabel.setText(PeriodPrefs.noteStore.formatDate(NoteSleepAddActivity.this, getupDateMillis, dateFormat));
            getUpDateAltLabel.setText("");
        }

        getUpTimeValue.setText(PeriodPrefs.noteStore.formatTime(NoteSleepAddActivity.this, hh, mm));
    }

    @Override
    public void setPageName() {
        screenName = "睡眠添加界面";
    }

    @Override
    public void goBack() {
        if(openChartOnExit){
            Intent intent = new Intent(NoteSleepAddActivity.this, ChartSleepActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
        }
        super.goBack();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        totalView = (TextView)findViewById(R.id.total_value);
        sleepScrollView = (PCHorizontalScrollView)findViewById(R.id.sleep_scrollview);
        sleepLayout = (LinearLayout)findViewById(R.id.sleep_layout);
        sleepDateLabel = (TextView)findViewById(R.id.sleep_key1);
        sleepDateAltLabel = (TextView)findViewById(R.id.sleep_key2);
        sleepValueView = (TextView)findViewById(R.id.sleep_value);

        getUpScrollView = (PCHorizontalScrollView)findViewById(R.id.get_up_scrollview);
        getUpLayout = (LinearLayout)findViewById(R.id.get_up_layout);
        getUpDateLabel = (TextView)findViewById(R.id.get_up_key1);
        getUpDateAltLabel = (TextView)findViewById(R.id.get_up_key2);
        getUpTimeValue = (TextView)findViewById(R.id.get_up_value);

        doneLayout = findViewById(R.id.done_layout);
    }

    public void loadData() {
        Intent intent = getIntent();
        cell = (Cell)intent.getSerializableExtra("cell");
        sleepItems = cell.getNote().getSleepItems();

        Calendar cal = Calendar.getInstance();
        // tmrMillis is the day after the note's date with its hour and minute set to 0.
        cal.setTimeInMillis(cell.getNote().getDate());
        cal.add(Calendar.DATE , 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        long tmrMillis = cal.getTimeInMillis();

        editIndex = intent.getIntExtra("index" , -1);
        openChartOnExit = intent.getBooleanExtra(NoteSleepAddActivity.EXTRA_GO_CHART, false);

        if(editIndex < 0){
            if(sleepItems.size() == 0){
                // With no sleep recorded yet, the default starts at 2200 (22:00) on the day before
                // the note and lasts 480 minutes, ending at 06:00.
                sleepItem = new SleepItem(
                        PeriodPrefs.noteStore.toDbDate(PeriodPrefs.noteStore.addDays(cell.getNote().getDate(), -1))
                        , 2200L, 480);
            }else{
                // Otherwise the new item starts where the last list entry ends and runs until
                // tmrMillis, capped at 120 minutes. A last entry ending at 14:00 on the note day
                // gives 600 minutes, which is cut to 120; one ending at 23:30 gives about 30.
                SleepItem lastSleepItem = sleepItems.get(sleepItems.size() - 1);
                long lastSleepDateMillis = lastSleepItem.getEndMillis();
                int durationMinutes = PeriodPrefs.noteStore.minutesBetween(lastSleepDateMillis, tmrMillis);
                cal.setTimeInMillis(lastSleepDateMillis);
                int hh = cal.get(Calendar.HOUR_OF_DAY);
                int mm = cal.get(Calendar.MINUTE);
                // The start time is packed as hh * 100 + mm, so 23:30 becomes 2330.
                sleepItem = new SleepItem( PeriodPrefs.noteStore.toDbDate(cal), hh * 100L + mm, Math.min(120, durationMinutes));
            }
        }else{
            sleepItem = sleepItems.get(editIndex);
        }
    }

    /**
     * Finds the get-up picker index for the item's end time and scrolls there. Index i stands for
     * i minutes after the picker's start hour on the day before the note.
     */
    private void syncGetUpScroll(){
        int second = 0;
        Calendar getupCal = Calendar.getInstance();
        getupCal.setTimeInMillis(cell.getNote().getDate());
        getupCal.add(Calendar.DATE, -1);
        getupCal.set(Calendar.HOUR_OF_DAY, getUpPickerModel.getStartHour());
        getupCal.set(Calendar.MINUTE, 0);
        getupCal.set(Calendar.SECOND, 0);
        getupCal.set(Calendar.MILLISECOND, 0);
        // Starts one minute early so the first add in the loop lands on index 0.
        getupCal.add(Calendar.MINUTE, -1);
        // last picker index whose minute is not after the get-up time
        for (int i=0; i<=getUpPickerModel.getMaxIndex(); i++) {
            getupCal.add(Calendar.MINUTE, 1);
            // The loop stops at the first minute later than the end time, so second is the last
            // index at or before it. An end before the range leaves 0, and one past it leaves
            // getMaxIndex. For example, with a start hour of 12, an end at 07:30 on the note day
            // is 1170 minutes later, so the index is 1170 if that is in range.
            if (sleepItem.getEndMillis() < getupCal.getTimeInMillis()) {
                break;
            }
            second = i;
        }
        // The scroll is sent as message 3 after 100 ms instead of being done here.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = second;
        messageHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * Same search as syncGetUpScroll, but for the start time; it scrolls the sleep picker through
     * message 1.
     */
    private void syncSleepScroll(){
        int first = 0;
        Calendar sleepCal = Calendar.getInstance();
        sleepCal.setTimeInMillis(cell.getNote().getDate());
        sleepCal.add(Calendar.DATE, -1);
        sleepCal.set(Calendar.HOUR_OF_DAY, sleepPickerModel.getStartHour());
        sleepCal.set(Calendar.MINUTE, 0);
        sleepCal.set(Calendar.SECOND, 0);
        sleepCal.set(Calendar.MILLISECOND, 0);
        sleepCal.add(Calendar.MINUTE, -1);
        // last picker index whose minute is not after the sleep time
        for (int i=0; i<=sleepPickerModel.getMaxIndex(); i++) {
            sleepCal.add(Calendar.MINUTE, 1);
            if (sleepItem.getStartMillis() < sleepCal.getTimeInMillis()) {
                break;
            }
            first = i;
        }

        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = first;
        messageHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * Applies picker positions. Messages 0 and 2 turn a sleep or get-up index in arg1 into times
     * on sleepItem, and messages 1 and 3 scroll the sleep or get-up picker to the index in arg1.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // The sleep index gives a start time: the picker's start hour on the day
                    // before the note, plus arg1 minutes.
                    Calendar sleepCal = Calendar.getInstance();
                    sleepCal.setTimeInMillis(cell.getNote().getDate());
                    sleepCal.add(Calendar.DATE , -1);
                    sleepCal.set(Calendar.HOUR_OF_DAY, sleepPickerModel.getStartHour());
                    sleepCal.set(Calendar.MINUTE, 0);
                    sleepCal.set(Calendar.SECOND, 0);
                    sleepCal.set(Calendar.MILLISECOND, 0);
                    sleepCal.add(Calendar.MINUTE, msg.arg1);
                    // The end is read before the start fields change, so moving the start keeps
                    // the get-up time fixed and changes only the duration.
                    long getupMillis = sleepItem.getEndMillis();
                    sleepItem.setStartDate(PeriodPrefs.noteStore.toDbDate(sleepCal.getTimeInMillis()));
                    sleepItem.setStartTime(sleepCal.get(Calendar.HOUR_OF_DAY) * 100 + sleepCal.get(Calendar.MINUTE));
                    long sleepMillis = sleepItem.getStartMillis();

                    // A start at or after the get-up time collapses the item to zero length and
                    // moves the get-up picker to match.
                    if (getupMillis <= sleepMillis) {
                        sleepItem.setDuration(0);
                        syncGetUpScroll();
                    } else {
                        sleepItem.setDuration(PeriodPrefs.noteStore.minutesBetween(sleepMillis, getupMillis));
                    }
                    refreshTimeViews();
                    break;
                }
                case 1:{
                    sleepScrollView.smoothScrollTo((int) (msg.arg1 * sleepPickerModel.getItemWidth()) , 0);
                    break;
                }
                case 2:{
                    // The get-up index is counted from the same base as the sleep picker, giving
                    // an absolute get-up time.
                    Calendar sleepCal = Calendar.getInstance();
                    sleepCal.setTimeInMillis(cell.getNote().getDate());
                    sleepCal.add(Calendar.DATE, -1);
                    sleepCal.set(Calendar.HOUR_OF_DAY, getUpPickerModel.getStartHour());
                    sleepCal.set(Calendar.MINUTE, 0);
                    sleepCal.set(Calendar.SECOND, 0);
                    sleepCal.set(Calendar.MILLISECOND, 0);
                    sleepCal.add(Calendar.MINUTE, msg.arg1);
                    long sleepMillis = sleepItem.getStartMillis();
                    long getupMillis = sleepCal.getTimeInMillis();

                    // A get-up time at or before the start pulls the start back to it with zero
                    // length, then moves the sleep picker to match.
                    if (getupMillis <= sleepMillis) {
                        sleepItem.setStartDate(PeriodPrefs.noteStore.toDbDate(getupMillis));
                        sleepItem.setStartTime(sleepCal.get(Calendar.HOUR_OF_DAY) * 100 + sleepCal.get(Calendar.MINUTE));
                        sleepItem.setDuration(0);
                        syncSleepScroll();
                    } else {
                        // Otherwise only the duration changes, so the start stays put and the end
                        // moves.
                        sleepItem.setDuration(PeriodPrefs.noteStore.minutesBetween(sleepMillis, getupMillis));
                    }
                    refreshTimeViews();
                    break;
                }
                case 3:{
                    getUpScrollView.smoothScrollTo((int) (msg.arg1 * getUpPickerModel.getItemWidth()) , 0);
                    break;
                }
            }
        }
    };

    public void bindViews() {
        setTitle(PeriodPrefs.noteStore.formatDate(this, cell.getNote().getDate(), dateFormat));
        // Labels are drawn from loadData's item before the pickers exist.
        refreshTimeViews();

        sleepLayout.removeAllViews();
        // Both pickers are built with the same arguments, so a given index means the same minute
        // on either one.
        sleepPickerModel = new TimePickerConfig(NoteSleepAddActivity.this, 12, 36);
        sleepPicker = new TimePickerView(NoteSleepAddActivity.this, sleepPickerModel);
        sleepLayout.addView(sleepPicker);

        // Returning false leaves the event to the scroll view; the listener only records whether a
        // finger is on it.
        sleepScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch ( action ) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        sleepScrolling = true;
                        break;
                    default:
                        sleepScrolling = false;
                }
                return false;
            }
        });
        sleepScrollView.setOnScrollChangedListener(new PCHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The nearest index is round(scrollX / itemWidth), clamped to 0..getMaxIndex. With
                // an item width of 10 px, a scrollX of 437 gives 43.7 and index 44.
                int scrollX = Math.max(0, sleepScrollView.getScrollX());
                float value = scrollX * 1f / sleepPickerModel.getItemWidth();
                int leftIdx = Math.round(value);
                leftIdx = Math.min(sleepPickerModel.getMaxIndex(), leftIdx);
                // Only finger-driven scrolls change the times, each sent 100 ms later as message
                // 0; the picker redraw below runs for every scroll.
                if(sleepScrolling){
                    Message msg =Message.obtain();
                    msg.what = 0;
                    msg.arg1 = leftIdx;
                    messageHandler.sendMessageDelayed(msg, 100);
                }

                sleepPicker.updateValue(scrollX, leftIdx, sleepScrolling);
            }
        });
        // When scrolling stops, this snaps to the nearest index and applies it even with no finger
        // down, so the final position of a fling is also stored.
        sleepScrollView.setOnScrollStopListener(new PCHorizontalScrollView.OnScrollStopListener() {
            @Override
            public void onStop() {
                int scrollX = Math.max(0, sleepScrollView.getScrollX() );
                float value = scrollX * 1f / sleepPickerModel.getItemWidth();
                int leftIdx = Math.round(value);
                leftIdx = Math.min(sleepPickerModel.getMaxIndex(), leftIdx);
                sleepScrollView.smoothScrollTo((int)(leftIdx * sleepPickerModel.getItemWidth()) , 0);
                Message msg =Message.obtain();
                msg.what = 0;
                msg.arg1 = leftIdx;
                messageHandler.sendMessageDelayed(msg, 100);
            }
        });
        // Moves the sleep picker to the item's start. sleepScrolling is false at this point, so
        // the scroll events this causes do not post message 0.
        syncSleepScroll();

        getUpLayout.removeAllViews();
        getUpPickerModel = new TimePickerConfig(NoteSleepAddActivity.this, 12, 36);
        getUpPicker = new TimePickerView(NoteSleepAddActivity.this, getUpPickerModel);
        getUpLayout.addView(getUpPicker);

        getUpScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch ( action ) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        getUpScrolling = true;
                        break;
                    default:
                        getUpScrolling = false;
                }
                return false;
            }
        });
        // Same handling as the sleep picker, but it posts message 2 for the get-up time.
        getUpScrollView.setOnScrollChangedListener(new PCHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollX = Math.max(0, getUpScrollView.getScrollX());
                float value = scrollX * 1f / getUpPickerModel.getItemWidth();
                int leftIdx = Math.round(value);
                leftIdx = Math.min(getUpPickerModel.getMaxIndex(), leftIdx);
                if(getUpScrolling){
                    Message msg =Message.obtain();
                    msg.what = 2;
                    msg.arg1 = leftIdx;
                    messageHandler.sendMessageDelayed(msg, 100);
                }

                getUpPicker.updateValue(scrollX, leftIdx, getUpScrolling);
            }
        });
        getUpScrollView.setOnScrollStopListener(new PCHorizontalScrollView.OnScrollStopListener() {
            @Override
            public void onStop() {
                int scrollX = Math.max(0, getUpScrollView.getScrollX() );
                float value = scrollX * 1f / getUpPickerModel.getItemWidth();
                int leftIdx = Math.round(value);
                leftIdx = Math.min(getUpPickerModel.getMaxIndex(), leftIdx);
                getUpScrollView.smoothScrollTo((int)(leftIdx * getUpPickerModel.getItemWidth()) , 0);
                Message msg =Message.obtain();
                msg.what = 2;
                msg.arg1 = leftIdx;
                messageHandler.sendMessageDelayed(msg, 100);
            }
        });
        syncGetUpScroll();

        // A zero duration, reached when the two pickers meet, goes through deleteItem. In edit
        // mode that removes the entry; in add mode it leaves without saving.
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sleepItem.getDuration() == 0){
                    deleteItem();
                }else{
                    saveItem();
                }
            }
        });
    }
}
