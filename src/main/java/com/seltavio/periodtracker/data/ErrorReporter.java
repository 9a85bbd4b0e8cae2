/*
 * Keeps snapshots of period edits so that one snackbar tap can undo them. Callers store a pending
 * add, a pending replace or a deleted id through the setters, then call showUndoSnackbar. Its undo
 * action runs restoreAll, which replays each pending item through PeriodPrefs.noteStore, clears it
 * so it cannot be replayed, and logs the undo. Only after that does the action run the caller's
 * callback.
 */
package com.seltavio.periodtracker.data;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.seltavio.periodtracker.CalendarMonthActivity;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class ErrorReporter {

    private PeriodCompat pendingAdd;
    private PeriodCompat pendingUpdate;
    private PeriodCompat pendingReplace;
    private long pendingDeleteId=-1;
    private long pendingUndoId=-1;

    private void restorePendingReplace(Context context) {
        if(pendingReplace!=null){
            // temp is built before the first save, so the second save works from the fields as
            // they stood before savePeriod received pendingReplace.
            PeriodCompat temp = new PeriodCompat(pendingReplace);
            PeriodPrefs.noteStore.savePeriod(context, PeriodPrefs.periodStore, pendingReplace,true,false);
            PeriodPrefs.noteStore.savePeriod(context, temp);
            PeriodPrefs.reloadPeriods(context);
            PeriodPrefs.ensurePeriodsLoaded(context);
            pendingReplace = null;
        }
    }

    private void restorePendingUpdate(Context context) {
        if(pendingUpdate !=null){
            PeriodPrefs.noteStore.savePeriod(context, pendingUpdate);
            pendingUpdate = null;
        }
    }

    public void setPendingReplace(PeriodCompat pendingReplace) {
        // Stores a new PeriodCompat built from the argument, not the argument itself; a later call
        // replaces the pending one.
        this.pendingReplace = new PeriodCompat(pendingReplace);
    }

    private void restorePendingAdd(Context context) {
        if(pendingAdd!=null){
            PeriodPrefs.noteStore.insertPeriod(context, PeriodPrefs.periodStore, pendingAdd);
            pendingAdd = null;
        }
    }

    public void setPendingAdd(PeriodCompat pendingAdd) {
        this.pendingAdd = new PeriodCompat(pendingAdd);
    }

    public void setPendingDeleteId(long pendingDeleteId) {
        this.pendingDeleteId = pendingDeleteId;
    }

    private void restoreAll(Context context) {
        // Order: pending add, update and replace first, then the deleted id is restored and the
        // undo id deleted; each is reset to null or -1 afterwards, so a second call restores
        // nothing again, though it still logs an undo.
        restorePendingAdd(context);
        restorePendingUpdate(context);
        restorePendingReplace(context);
        if(pendingDeleteId!=-1){
            PeriodPrefs.noteStore.restorePeriod(context, PeriodPrefs.periodStore, pendingDeleteId);
            pendingDeleteId = -1;
        }
        if(pendingUndoId!=-1){
            PeriodPrefs.noteStore.deletePeriod(context, PeriodPrefs.periodStore, pendingUndoId);
            pendingUndoId = -1;
        }
        TrackLogger.getInstance().logUndo(context);
    }


    public Snackbar showUndoSnackbar(final Activity activity, int viewId, int snackbarText,final UndoCallback undoCallback) {
        try{
            // Any exception while building or showing the snackbar, such as a view id that is not
            // found, is caught and null is returned, so callers must allow for a null Snackbar.
            final Snackbar snackbar = Snackbar.make(activity.findViewById(viewId), snackbarText, Snackbar.LENGTH_LONG);

            snackbar.setAction(activity.getString(R.string.undo).toUpperCase(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // restoreAll runs before the callback, so the callback sees the restored data.
                    restoreAll(activity);
                    if(undoCallback!=null){
                        undoCallback.onUndo();
                    }
                    snackbar.dismiss();
                }
            });
            snackbar.setActionTextColor(activity.getResources().getColor(R.color.snack_bar_action_text_color));
            View sbView = snackbar.getView();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) sbView.getLayoutParams();
            // Density is truncated to an int before multiplying; for example, 2.625 gives 2, so
            // the margin is 20 px rather than 26.
            int margin = (int) (activity.getResources().getDisplayMetrics().density) * 10;
            if(activity instanceof CalendarMonthActivity){
                LinearLayout bottomBarLayout = ((CalendarMonthActivity) activity).bottomBarLayout;
                if(bottomBarLayout!=null&&bottomBarLayout.getVisibility() == View.VISIBLE){
                    // Above a visible bottom bar the bottom margin adds the bar's height, for
                    // example 168 + 20 = 188 px, so the snackbar sits above the bar.
                    marginLayoutParams.setMargins(margin, margin, margin, bottomBarLayout.getLayoutParams().height+margin);
                }else{
                    marginLayoutParams.setMargins(margin, margin, margin, margin);
                }
            }else{
                marginLayoutParams.setMargins(margin, margin, margin, margin);
            }

            sbView.setLayoutParams(marginLayoutParams);

            snackbar.show();
            return snackbar;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public interface UndoCallback{
        void onUndo();
    }
}
