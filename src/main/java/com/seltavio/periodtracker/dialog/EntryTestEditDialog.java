/*
 * Lets the user pick at most one result per group for ovulation, pregnancy and fertility tests on
 * a Note, and hands that Note to a callback when Save is tapped. The dialog and its views are
 * built once, on the first show call. buildView loads the three pending int selections from the
 * note and calls each group's update method. Each update method restyles the group's labels,
 * rebinds its click listeners and sets each item's state. A click toggles that group's value, with
 * a second tap on the chosen option clearing it to 0, and then reruns that group's update. The
 * activity's dialogShowing flag blocks show while it is true, and the dismiss listener clears it.
 */
package com.seltavio.periodtracker.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.anmi.clickanimation.EntryItemView;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class EntryTestEditDialog extends ThemedAlertDialog2 {

    private BaseActivity activity;
    private AlertDialog dialog;
    /**
     * Built in the constructor from the caller's note. Save writes the pending selections into
     * this instance, and this instance is what the callback receives.
     */
    private Note note = null;
    /**
     * Called only from the Save click. A null value makes that click throw.
     */
    private NoteCallback listener = null;

    /**
     * Pending ovulation choice: 1 selects the positive option, -1 the negative option, and any
     * other value selects neither. It reaches the note only on Save.
     */
    private int ovulationTest;
    private View ovulationPositiveLayout;
    private EntryItemView ovulationPositiveItem;
    private TextView ovulationPositiveText;
    private View ovulationNegativeLayout;
    private EntryItemView ovulationNegativeItem;
    private TextView ovulationNegativeText;

    /**
     * Pending pregnancy choice: 1 selects positive, 2 faint line, -1 negative, and any other value
     * selects none of them.
     */
    private int pregnancyTest;
    private View pregnancyPositiveLayout;
    private EntryItemView pregnancyPositiveItem;
    private TextView pregnancyPositiveText;
    private View pregnancyFalseLayout;
    private EntryItemView pregnancyFalseItem;
    private TextView pregnancyFalseText;
    private View pregnancyNegativeLayout;
    private EntryItemView pregnancyNegativeItem;
    private TextView pregnancyNegativeText;

    /**
     * Pending fertility choice: 1 selects low, 2 high, 3 peak, and any other value selects none of
     * them.
     */
    private int fertilityTest;
    private View fertileLowLayout;
    private EntryItemView fertileLowItem;
    private TextView fertileLowText;
    private View fertileHighLayout;
    private EntryItemView fertileHighItem;
    private TextView fertileHighText;
    private View fertilePeakLayout;
    private EntryItemView fertilePeakItem;
    private TextView fertilePeakText;

    /**
     * Does no view work. Views are inflated lazily in buildView, so constructing the dialog is
     * cheap until show is called.
     */
    public EntryTestEditDialog(BaseActivity context,
                               Note note, NoteCallback listener) {
        super(context);
        this.activity = context;
        this.note = new Note(note);
        this.listener = listener;
    }

    /**
     * Shows the dialog only when the activity reports no other dialog open. Because dialog is
     * cached, a later call on the same instance skips buildView. The pending selections are then
     * not reloaded from the note, so choices left after a Cancel are still shown.
     */
    @Override
    public void show() {
        try {
            if (!activity.dialogShowing) {
                activity.beforeShowDialog();

                // The first call builds the view and creates dialog. Later calls reuse that
                // dialog.
                if (dialog == null) {
                    buildView();
                }
                dialog.show();
            }
        }
        catch (Exception e) {
            // Any failure while showing is printed and swallowed, so the caller never sees an
            // exception from show.
            e.printStackTrace();
        }

    }

    /**
     * Inflates the layout, binds views, seeds the pending values from the note and renders all
     * three groups. It then wires Cancel and Save and creates the AlertDialog. It must finish
     * before dialog is used.
     */
    @SuppressLint("NewApi")
    private void buildView() {
        View content;
        // Both layout variants must define every id looked up below, because each result is
        // dereferenced without a null check.
        if (AppUtils.isSmallScreen(activity)) {
            content = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_entry_test_edit_s, null);
        }
        else {
            content = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_entry_test_edit, null);
        }

        ovulationPositiveLayout = content.findViewById(R.id.ovulaiton_p_layout);
        ovulationPositiveItem = content.findViewById(R.id.ovulaiton_p_item);
        ovulationPositiveText = content.findViewById(R.id.ovulaiton_p_text);
        ovulationNegativeLayout = content.findViewById(R.id.ovulaiton_n_layout);
        ovulationNegativeItem = content.findViewById(R.id.ovulaiton_n_item);
        ovulationNegativeText = content.findViewById(R.id.ovulaiton_n_text);

        pregnancyPositiveLayout = content.findViewById(R.id.pregnancy_p_layout);
        pregnancyPositiveItem = content.findViewById(R.id.pregnancy_p_item);
        pregnancyPositiveText = content.findViewById(R.id.pregnancy_p_text);
        pregnancyFalseLayout = content.findViewById(R.id.pregnancy_f_layout);
        pregnancyFalseItem = content.findViewById(R.id.pregnancy_f_item);
        pregnancyFalseText = content.findViewById(R.id.pregnancy_f_text);
        pregnancyNegativeLayout = content.findViewById(R.id.pregnancy_n_layout);
        pregnancyNegativeItem = content.findViewById(R.id.pregnancy_n_item);
        pregnancyNegativeText = content.findViewById(R.id.pregnancy_n_text);

        fertileLowLayout = content.findViewById(R.id.fertile_l_layout);
        fertileLowItem = content.findViewById(R.id.fertile_l_item);
        fertileLowText = content.findViewById(R.id.fertile_l_text);
        fertileHighLayout = content.findViewById(R.id.fertile_h_layout);
        fertileHighItem = content.findViewById(R.id.fertile_h_item);
        fertileHighText = content.findViewById(R.id.fertile_h_text);
        fertilePeakLayout = content.findViewById(R.id.fertile_p_layout);
        fertilePeakItem = content.findViewById(R.id.fertile_p_item);
        fertilePeakText = content.findViewById(R.id.fertile_p_text);

        View cancel = content.findViewById(R.id.cancle_layout);
        TextView cancelBtn = content.findViewById(R.id.cancle);
        View save = content.findViewById(R.id.save_layout);
        TextView saveBtn = content.findViewById(R.id.save);

        // The pending fields start from the note's stored values. They must be set before the
        // update calls below, which style labels from these values.
        ovulationTest = note.getOvulation_test();
        pregnancyTest = note.getPregnancy_test();
        fertilityTest = note.getFertility_test();

        ovulationPositiveText.setText(activity.getString(R.string.result_positive));
        ovulationNegativeText.setText(activity.getString(R.string.result_negative));

        pregnancyPositiveText.setText(activity.getString(R.string.result_positive));
        pregnancyFalseText.setText(activity.getString(R.string.faint_line));
        pregnancyNegativeText.setText(activity.getString(R.string.result_negative));

        fertileLowText.setText(activity.getString(R.string.low));
        fertileHighText.setText(activity.getString(R.string.high));
        fertilePeakText.setText(activity.getString(R.string.ovulation_peak));

        // The first render passes false for every item's last setItemState argument. Only a click
        // passes true, and only for the item that was clicked.
        updateOvulation(false, false);
        updatePregnancy(false, false, false);
        updateFertility(false, false, false);

        // Cancel only dismisses. The pending values are not written to the note and the callback
        // is not called.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelBtn.setText(activity.getString(R.string.cancel).toUpperCase());

        // Copies the three pending values into the note, then calls the callback, then dismisses.
        // This is the only path that reports changes.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                note.setOvulation_test(ovulationTest);
                note.setPregnancy_test(pregnancyTest);
                note.setFertility_test(fertilityTest);

                listener.onNoteSelected(note);
                dialog.dismiss();
            }
        });
        saveBtn.setText(activity.getString(R.string.save).toUpperCase());

        ThemedBuilder builder = new ThemedBuilder(activity);
        // The content view is attached after create and before the first show.
        dialog = builder.create();

        dialog.setView(content);

        // Runs on every dismissal, including Cancel, Save and closes from outside the buttons, so
        // the activity can show a dialog again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.dialogShowing = false;
            }
        });

    }

    /**
     * Renders the two-option ovulation group from ovulationTest. The option matching the value
     * gets the medium typeface and the "on" colour, and the other gets the light typeface and the
     * "off" colour. With a value other than 1 or -1, both options are styled off. Each call also
     * replaces both click listeners. Example: with ovulationTest = 0, tapping positive sets it to
     * 1 and calls updateOvulation(true, false). Tapping positive again sets it back to 0, and
     * tapping negative instead sets it to -1.
     */
    private void updateOvulation(boolean pfi, boolean nfi) {

        // ovulation
        if (ovulationTest == 1) {
            ovulationPositiveText
                    .setTypeface(TypefaceCache.getInstance().getMediumTypeface());
            ovulationPositiveText
                    .setTextColor(activity.getResources().getColor(
                            R.color.npc_entry_text_test_on));
            ovulationNegativeText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            ovulationNegativeText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
        }
        else if (ovulationTest == -1) {
            ovulationPositiveText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            ovulationPositiveText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            ovulationNegativeText
                    .setTypeface(TypefaceCache.getInstance().getMediumTypeface());
            ovulationNegativeText
                    .setTextColor(activity.getResources().getColor(
                            R.color.npc_entry_text_test_on));

        }
        else {
            ovulationPositiveText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            ovulationPositiveText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            ovulationNegativeText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            ovulationNegativeText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));

        }

        ovulationPositiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "EntryTestEditDialog", "click-ovulation-P");
                // Toggle: 1 goes to 0, and any other value goes to 1. Choosing positive therefore
                // also drops a negative choice.
                ovulationTest = ovulationTest == 1 ? 0 : 1;
                updateOvulation(true, false);
            }

        });

        // The selected argument is ovulationTest == 1. The last argument is true only when this
        // item was just clicked.
        ovulationPositiveItem.setItemState(
                activity.getResources().getColor(R.color.npc_entry_text_test_on),
                R.drawable.shape_round_test_on, R.drawable.shape_round_test,
                R.drawable.ic_entry_test_o_p, R.drawable.ic_entry_test_o_p,
                R.drawable.ic_circle_check_entry, ovulationTest == 1, true, pfi);

        ovulationNegativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "EntryTestEditDialog", "click-ovulation-N");
                // Toggle: -1 goes to 0, and any other value goes to -1.
                ovulationTest = ovulationTest == -1 ? 0 : -1;
                updateOvulation(false, true);
            }
        });

        // The selected argument is ovulationTest == -1. The last argument comes from the negative
        // click.
        ovulationNegativeItem.setItemState(
                activity.getResources().getColor(R.color.npc_entry_text_test_on),
                R.drawable.shape_round_test_on, R.drawable.shape_round_test,
                R.drawable.ic_entry_test_o_n, R.drawable.ic_entry_test_o_n,
                R.drawable.ic_circle_check_entry, ovulationTest == -1, true, nfi);
    }

    /**
     * Renders the three-option fertility group from fertilityTest (1 low, 2 high, 3 peak). The
     * chosen label gets the medium typeface and the "on" colour, and the others get the light
     * typeface and the "off" colour. Any other value, including 0, styles all three off. The three
     * boolean arguments go, in order, to the low, high and peak items. Example: with fertilityTest
     * = 2, tapping peak sets it to 3 and calls updateFertility(false, false, true). Tapping peak
     * again sets it to 0.
     */
    private void updateFertility(boolean pfi, boolean nfi, boolean nnfi) {

        // fertility
        if (fertilityTest == 1) {
            fertileLowText
                    .setTypeface(TypefaceCache.getInstance().getMediumTypeface());
            fertileLowText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_test_on));
            fertileHighText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
            fertileHighText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            fertilePeakText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
            fertilePeakText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
        }
        else if (fertilityTest == 2) {
            fertileLowText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
            fertileLowText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            fertileHighText
                    .setTypeface(TypefaceCache.getInstance().getMediumTypeface());
            fertileHighText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_test_on));
            fertilePeakText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
            fertilePeakText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
        }
        else if (fertilityTest == 3) {
            fertileLowText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
            fertileLowText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            fertileHighText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
            fertileHighText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            fertilePeakText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
            fertilePeakText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_test_on));
        }
        else {
            fertileLowText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
            fertileLowText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            fertileHighText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
            fertileHighText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            fertilePeakText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
            fertilePeakText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));

        }

        // Listeners are set again on every update. Each call replaces the previous listener, so
        // clicks do not stack up.
        fertileLowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "EntryTestEditDialog", "click-fertile-L");
                // Toggle: 1 goes to 0, and anything else goes to 1. This replaces a high or peak
                // choice.
                fertilityTest = fertilityTest == 1 ? 0 : 1;
                updateFertility(true, false, false);
            }
        });

        // The last argument is true only when this update came from a click on low.
        fertileLowItem.setItemState(
                activity.getResources().getColor(R.color.npc_entry_text_test_on),
                R.drawable.shape_round_test_on, R.drawable.shape_round_test,
                R.drawable.ic_entry_test_f_l, R.drawable.ic_entry_test_f_l,
                R.drawable.ic_circle_check_entry, fertilityTest == 1, true, pfi);

        fertileHighLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "EntryTestEditDialog", "click-fertile-H");
                // Toggle: 2 goes to 0, and anything else goes to 2.
                fertilityTest = fertilityTest == 2 ? 0 : 2;
                updateFertility(false, true, false);
            }
        });

        fertileHighItem.setItemState(
                activity.getResources().getColor(R.color.npc_entry_text_test_on),
                R.drawable.shape_round_test_on, R.drawable.shape_round_test,
                R.drawable.ic_entry_test_f_h, R.drawable.ic_entry_test_f_h,
                R.drawable.ic_circle_check_entry, fertilityTest == 2, true, nfi);

        fertilePeakLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "EntryTestEditDialog", "click-fertile-P");
                // Toggle: 3 goes to 0, and anything else goes to 3.
                fertilityTest = fertilityTest == 3 ? 0 : 3;
                updateFertility(false, false, true);
            }
        });

        // The peak item takes the third flag, which only the peak click sets.
        fertilePeakItem.setItemState(
                activity.getResources().getColor(R.color.npc_entry_text_test_on),
                R.drawable.shape_round_test_on, R.drawable.shape_round_test,
                R.drawable.ic_entry_test_f_p, R.drawable.ic_entry_test_f_p,
                R.drawable.ic_circle_check_entry, fertilityTest == 3, true, nnfi);
    }

    /**
     * Renders the three-option pregnancy group from pregnancyTest (1 positive, 2 faint line, -1
     * negative), styling labels the same way as the other groups. Any other value styles all three
     * off. The boolean arguments go, in order, to the positive, faint-line and negative items.
     * Example: with pregnancyTest = 1, tapping negative sets it to -1. A second tap on negative
     * sets it to 0.
     */
    private void updatePregnancy(boolean pfi, boolean nfi,
                                 boolean nnfi) {

        // pregnancy
        if (pregnancyTest == 1) {
            pregnancyPositiveText
                    .setTypeface(TypefaceCache.getInstance().getMediumTypeface());
            pregnancyPositiveText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_test_on));
            pregnancyFalseText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            pregnancyFalseText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            pregnancyNegativeText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            pregnancyNegativeText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
        }
        else if (pregnancyTest == 2) {
            pregnancyPositiveText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            pregnancyPositiveText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            pregnancyFalseText
                    .setTypeface(TypefaceCache.getInstance().getMediumTypeface());
            pregnancyFalseText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_test_on));
            pregnancyNegativeText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            pregnancyNegativeText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
        }
        else if (pregnancyTest == -1) {
            pregnancyPositiveText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            pregnancyPositiveText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            pregnancyFalseText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            pregnancyFalseText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            pregnancyNegativeText
                    .setTypeface(TypefaceCache.getInstance().getMediumTypeface());
            pregnancyNegativeText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_test_on));
        }
        else {
            pregnancyPositiveText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            pregnancyPositiveText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            pregnancyFalseText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            pregnancyFalseText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
            pregnancyNegativeText
                    .setTypeface(TypefaceCache.getInstance().getLightTypeface());
            pregnancyNegativeText.setTextColor(activity.getResources().getColor(
                    R.color.npc_entry_text_off));
        }

        pregnancyPositiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "EntryTestEditDialog", "click-pregnancy-P");
                // Toggle: 1 goes to 0, and anything else goes to 1.
                pregnancyTest = pregnancyTest == 1 ? 0 : 1;
                updatePregnancy(true, false, false);
            }
        });

        pregnancyPositiveItem.setItemState(
                activity.getResources().getColor(R.color.npc_entry_text_test_on),
                R.drawable.shape_round_test_on, R.drawable.shape_round_test,
                R.drawable.ic_entry_test_p_p, R.drawable.ic_entry_test_p_p,
                R.drawable.ic_circle_check_entry, pregnancyTest == 1, true, pfi);

        pregnancyFalseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "EntryTestEditDialog", "click-pregnancy-F");
                // Toggle: 2 goes to 0, and anything else goes to 2. This is the faint-line option.
                pregnancyTest = pregnancyTest == 2 ? 0 : 2;
                updatePregnancy(false, true, false);
            }
        });

        pregnancyFalseItem.setItemState(
                activity.getResources().getColor(R.color.npc_entry_text_test_on),
                R.drawable.shape_round_test_on, R.drawable.shape_round_test,
                R.drawable.ic_entry_test_p_f, R.drawable.ic_entry_test_p_f,
                R.drawable.ic_circle_check_entry, pregnancyTest == 2, true, nfi);

        pregnancyNegativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "EntryTestEditDialog", "click-pregnancy-N");
                // Toggle: -1 goes to 0, and anything else goes to -1.
                pregnancyTest = pregnancyTest == -1 ? 0 : -1;
                updatePregnancy(false, false, true);
            }
        });

        // The negative item takes the third flag, set only by the negative click.
        pregnancyNegativeItem.setItemState(
                activity.getResources().getColor(R.color.npc_entry_text_test_on),
                R.drawable.shape_round_test_on, R.drawable.shape_round_test,
                R.drawable.ic_entry_test_p_n, R.drawable.ic_entry_test_p_n,
                R.drawable.ic_circle_check_entry, pregnancyTest == -1, true, nnfi);
    }

}
