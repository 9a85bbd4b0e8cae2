/*
 * Edits a note's intercourse summary as single values: a masturbation switch, an unprotected or
 * protected condom choice, pill-after, orgasm no or yes, and a count. buildDialog picks a full or
 * compact layout, copies the note's fields into the dialog's own state fields, and draws them
 * through updateOptions and updateOrgasmOptions. Each tap flips one state field and calls the
 * matching update method again, with an animation flag set only for the tapped option. Save writes
 * the state back into the note with an empty item list and passes it to saveListener; delete
 * either clears the note's fields and saves, or calls deleteListener, as does any other dismissal
 * through the dismiss listener.
 */
package com.seltavio.periodtracker.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.anmi.clickanimation.EntryItemView;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.IntercourseItem;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.TypefaceCache;

import app.insight.DisplayUtil;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class IntercourseEditDialog extends ThemedAlertDialog2 {

	private TextView timesValue;
	private Note note;
	private NoteCallback saveListener;
	private int sexTimes, condom; // condom: -1 no data, 0 unprotected, 1 protected
	private int orgasm; // 0 no data, 1 no, 2 yes
	/**
	 * intimate is read once from the note and decides both what the delete button does and whether
	 * it is labelled delete or cancel.
	 */
	private boolean intimate, pillAfter, masturbation;
	private BaseActivity activity;
	private androidx.appcompat.app.AlertDialog dialog;
	/**
	 * Cleared by both buttons before they dismiss, so the dismiss listener calls deleteListener
	 * only for a dismissal not started by those buttons.
	 */
	private boolean notifyOnDismiss = true;
	private ActionCallback deleteListener;

	private View orgasmNoLayout;
	private View orgasmYesLayout;
	private View unprotectedLayout;
	private View protectedLayout;
	private View pillLayout;
	private ImageView masturbationSwitch;

	private EntryItemView orgasmNoItem;
	private EntryItemView orgasmYesItem;
	private EntryItemView unprotectedItem;
	private EntryItemView protectedItem;
	private EntryItemView pillItem;

    private TextView orgasmNoText;
	private TextView orgasmYesText;
	private TextView unprotectedText;
	private TextView protectedText;
	private TextView pillText;

	public IntercourseEditDialog(BaseActivity activity, Note note, NoteCallback saveListener, ActionCallback deleteListener) {
		super(activity);
		this.activity = activity;
		// Changes are applied to this Note, built from the argument, which is the object
		// saveListener receives.
		this.note = new Note(note);
		this.saveListener = saveListener;
		this.deleteListener = deleteListener;
	}

	@Override
	public void show() {
		try {
			// Built on first show and reused afterwards, so the state fields and notifyOnDismiss
			// keep their values across shows.
			if (dialog != null) {
				dialog.show();
			} else {
				buildDialog();
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	private void buildDialog() {
		View view;
		// The full layout is used only when AppUtils does not report a small screen and the screen
		// height, converted with DisplayUtil.pxToDp, is at least 700; otherwise the compact layout
		// is inflated.
		if (!AppUtils.isSmallScreen(activity) && DisplayUtil.pxToDp(activity, DisplayUtil.getScreenHeight(activity)) >= 700) {
			view = LayoutInflater.from(activity).inflate(R.layout.dialog_entry_intercourse_edit, null);
		} else {
			view = LayoutInflater.from(activity).inflate(R.layout.dialog_entry_intercourse_edit_s, null);
		}

		// Both layouts must define every id looked up below, since the lookups do not depend on
		// which one was inflated.
		View masturbationLayout = view.findViewById(R.id.masturbation_layout);
		masturbationSwitch = (ImageView) view.findViewById(R.id.masturbation_sc);
		View condomLayout = view.findViewById(R.id.condom_layout);
		unprotectedLayout = view.findViewById(R.id.unprotected_layout);
		unprotectedItem = (EntryItemView) view.findViewById(R.id.unprotected_item);
		unprotectedText = (TextView) view.findViewById(R.id.unprotected_text);
		protectedLayout = view.findViewById(R.id.protected_layout);
		protectedItem = (EntryItemView) view.findViewById(R.id.protected_item);
		protectedText = (TextView) view.findViewById(R.id.protected_text);
		pillLayout = view.findViewById(R.id.pill_layout);
		pillItem = (EntryItemView) view.findViewById(R.id.pill_item);
		pillText = (TextView) view.findViewById(R.id.pill_text);

		orgasmNoLayout = view.findViewById(R.id.orgasm_no_layout);
		orgasmNoItem = (EntryItemView) view.findViewById(R.id.orgasm_no_item);
		orgasmNoText = (TextView) view.findViewById(R.id.orgasm_no_text);

		orgasmYesLayout = view.findViewById(R.id.orgasm_yes_layout);
		orgasmYesItem = (EntryItemView) view.findViewById(R.id.orgasm_yes_item);
		orgasmYesText = (TextView) view.findViewById(R.id.orgasm_yes_text);

		View timesMinus = view.findViewById(R.id.times_minus);
		View timesAdd = view.findViewById(R.id.times_add);

        timesValue = (TextView) view.findViewById(R.id.times_value);


		View deleteLayout = view.findViewById(R.id.delete_layout);
		TextView delete = (TextView) view.findViewById(R.id.delete);

		View saveLayout = view.findViewById(R.id.save_layout);
		TextView save = (TextView) view.findViewById(R.id.save);

		// The state fields start as copies of the note's values; taps change only these fields
		// until save writes them back.
		intimate = note.isIntimate();
		boolean showCondom = PeriodPrefs.isCondomAllowed(activity);

		condom = note.getCondom();
		orgasm = note.getOrgansm();
		sexTimes = note.getSextimes();
		masturbation = note.isMasturbation();
		pillAfter = note.isPillAfter();

		// Hiding the condom row only affects the view; condom is still written on save with
		// whatever value it holds.
		if (showCondom) {
			condomLayout.setVisibility(View.VISIBLE);
		} else {
			condomLayout.setVisibility(View.GONE);
		}

		masturbationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryIntercourseEditDialog", "click-mas");
				masturbation = !masturbation;
				updateOptions(false, false, false);
			}
		});
		// The first draw passes false for every animation flag so nothing animates when the dialog
		// opens.
		updateOptions(false, false, false);
		updateOrgasmOptions(false, false);

		timesValue.setText(String.valueOf(sexTimes));

		timesMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This button never takes the count below 1; a note starting at 0 stays 0 on minus
				// and goes to 1 on add.
				if (sexTimes > 1) {
					--sexTimes;
					EventLogger.logEvent(activity, "EntryIntercourseEditDialog", "click-times-minus");
				}
				timesValue.setText(String.valueOf(sexTimes));
			}
		});

		timesAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				++sexTimes;
				EventLogger.logEvent(activity, "EntryIntercourseEditDialog", "click-times-add");
				timesValue.setText(String.valueOf(sexTimes));
			}
		});

		// Buttons
		deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a note already marked intimate, delete clears the intercourse fields (condom
				// -1, orgasm 0, count 1, empty list) and saves; otherwise the button reads cancel
				// and only calls deleteListener. The flag is cleared first so the dismiss listener
				// does not call deleteListener a second time.
				notifyOnDismiss = false;
				if (intimate) {
					EventLogger.logEvent(activity, "EntryIntercourseEditDialog", "click-delete");
					note.setIntimate(false);
					note.setMasturbation(false);
					note.setPillAfter(false);
					note.setCondom(-1);
					note.setOrgansm(0);
					note.setSextimes(1);
					note.setIntercourseFPCItems(new ArrayList<IntercourseItem>());
					saveListener.onNoteSelected(note);
				} else {
					deleteListener.onAction();
				}
				dialog.dismiss();
			}
		});

		delete.setText(activity.getString(intimate ? R.string.delete : R.string.cancel).toUpperCase());

		saveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyOnDismiss = false;
				// Saving always marks the note intimate and empties its item list, leaving only
				// the single summary values set in this dialog.
				note.setIntimate(true);
				note.setMasturbation(masturbation);
				note.setPillAfter(pillAfter);
				note.setCondom(condom);
				note.setOrgansm(orgasm);
				note.setSextimes(sexTimes);
				note.setIntercourseFPCItems(new ArrayList<IntercourseItem>());
				saveListener.onNoteSelected(note);
				dialog.dismiss();
			}
		});

		save.setText(activity.getString(R.string.save).toUpperCase());

		dialog = new ThemedAlertDialog2.ThemedBuilder(activity).create();
		dialog.setView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// activity.dialogShowing is reset on every dismissal, whichever path caused it.
				activity.dialogShowing = false;
				if(notifyOnDismiss) {
					deleteListener.onAction();
				}
			}
		});


	}

	/**
	 * Redraws the masturbation switch and the three contraception options from masturbation,
	 * condom and pillAfter and rebinds their click listeners; each animation flag is passed only
	 * to its own option's setItemState.
	 */
	private void updateOptions(boolean unprotectedAni, boolean protectedAni, boolean pillAni) {
		// With masturbation on, the three options are dimmed to half alpha, drawn unselected and
		// their listeners removed so they cannot be tapped; condom and pillAfter keep their values
		// and are still written on save.
		if (masturbation) {
			masturbationSwitch.setImageResource(R.drawable.icon_switch_on_pink);
			protectedText.setAlpha(0.5f);
			unprotectedText.setAlpha(0.5f);
			pillText.setAlpha(0.5f);

			// Unprotected sex
			unprotectedText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
			unprotectedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
			// Protected sex
			protectedText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
			protectedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
			// Pill after sex
			pillText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
			pillText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));

			// Unprotected sex
			unprotectedLayout.setOnClickListener(null);
			unprotectedItem.setItemState(activity.getResources()
							.getColor(R.color.npc_entry_text_sex_on), R.drawable.shape_round_sex_on,
					R.drawable.shape_round_sex_1,
					R.drawable.ic_entry_sex_unprotected, R.drawable.ic_entry_sex_unprotected,
					R.drawable.ic_circle_check_entry, false, false, unprotectedAni);
			// Protected sex
			protectedLayout.setOnClickListener(null);
			protectedItem.setItemState(activity.getResources()
							.getColor(R.color.npc_entry_text_sex_on), R.drawable.shape_round_sex_on,
					R.drawable.shape_round_sex_1,
					R.drawable.ic_entry_sex_protected, R.drawable.ic_entry_sex_protected,
					R.drawable.ic_circle_check_entry, false, false, protectedAni);
			// Pill after sex
			pillLayout.setOnClickListener(null);
			pillItem.setItemState(activity.getResources()
							.getColor(R.color.npc_entry_text_sex_on), R.drawable.shape_round_sex_on,
					R.drawable.shape_round_sex_1,
					R.drawable.ic_entry_sex_pill, R.drawable.ic_entry_sex_pill,
					R.drawable.ic_circle_check_entry, false, false, pillAni);

		} else {

			masturbationSwitch.setImageResource(R.drawable.icon_switch_off);
			protectedText.setAlpha(1f);
			unprotectedText.setAlpha(1f);
			pillText.setAlpha(1f);

			// Text
			switch (condom) {
				case 0:
					unprotectedText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
					unprotectedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_sex_on));
					protectedText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
					protectedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
					break;

				case 1:
					unprotectedText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
					unprotectedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
					protectedText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
					protectedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_sex_on));
					break;

				default:
					unprotectedText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
					unprotectedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
					protectedText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
					protectedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
					break;
			}

			if (pillAfter) {
				pillText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				pillText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_sex_on));
			} else {
				pillText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				pillText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
			}

			// Unprotected sex
			unprotectedLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EventLogger.logEvent(activity, "EntryIntercourseEditDialog", "click-condom_no");
					// Tapping unprotected toggles between 0 and -1; from protected (1) it switches
					// straight to 0, so the two choices stay mutually exclusive.
					condom = condom == 0 ? -1 : 0;
					updateOptions(true, false, false);
				}
			});
			unprotectedItem.setItemState(activity.getResources()
							.getColor(R.color.npc_entry_text_sex_on), R.drawable.shape_round_sex_on,
					R.drawable.shape_round_sex_1,
					R.drawable.ic_entry_sex_unprotected, R.drawable.ic_entry_sex_unprotected,
					R.drawable.ic_circle_check_entry, condom == 0, true, unprotectedAni);
			// Protected sex
			protectedLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EventLogger.logEvent(activity, "EntryIntercourseEditDialog", "click-condom_yes");
					// Mirror of the unprotected rule: 1 toggles back to -1, while 0 or -1 becomes
					// 1.
					condom = condom == 1 ? -1 : 1;
					updateOptions(false, true, false);
				}
			});
			protectedItem.setItemState(activity.getResources()
							.getColor(R.color.npc_entry_text_sex_on), R.drawable.shape_round_sex_on,
					R.drawable.shape_round_sex_1,
					R.drawable.ic_entry_sex_protected, R.drawable.ic_entry_sex_protected,
					R.drawable.ic_circle_check_entry, condom == 1, true, protectedAni);
			// Pill after sex
			pillLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EventLogger.logEvent(activity, "EntryIntercourseEditDialog", "click-pill_after");
					// pillAfter is independent of condom, so it can be on with either condom
					// choice or neither.
					pillAfter = !pillAfter;
					updateOptions(false, false, true);
				}
			});
			pillItem.setItemState(activity.getResources()
							.getColor(R.color.npc_entry_text_sex_on), R.drawable.shape_round_sex_on,
					R.drawable.shape_round_sex_1,
					R.drawable.ic_entry_sex_pill, R.drawable.ic_entry_sex_pill,
					R.drawable.ic_circle_check_entry, pillAfter, true, pillAni);
		}
	}

	/**
	 * Rebinds both orgasm listeners and redraws the two items and labels from orgasm; like
	 * updateOptions, it is called again after each tap with animation only for the tapped option.
	 */
	private void updateOrgasmOptions(boolean orgasmNoAni, boolean orgasmYesAni) {
		orgasmNoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventLogger.logEvent(activity, "EntryIntercourseEditDialog", "click-org_no");
				// Tapping no gives 1, or clears to 0 if it was already 1; from yes (2) it switches
				// straight to 1.
				orgasm = orgasm == 1 ? 0 : 1;
				updateOrgasmOptions(true, false);
			}
		});

		orgasmYesLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventLogger.logEvent(activity, "EntryIntercourseEditDialog", "click-org_yes");
				// Tapping yes gives 2, or clears to 0 if it was already 2; from no (1) it switches
				// straight to 2.
				orgasm = orgasm == 2 ? 0 : 2;
				updateOrgasmOptions(false, true);
			}
		});

		orgasmNoItem.setItemState(activity.getResources()
						   .getColor(R.color.npc_entry_text_sex_on), R.drawable.shape_round_sex_on,
					   R.drawable.shape_round_sex_1,
					   R.drawable.ic_entry_sex_orgasm_off, R.drawable.ic_entry_sex_orgasm_off,
					   R.drawable.ic_circle_check_entry, orgasm == 1, true, orgasmNoAni);
		// The label style follows the same selected state as the item, medium and coloured when
		// chosen, light and off otherwise.
		if(orgasm == 1){
			orgasmNoText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
			orgasmNoText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_sex_on));
		}else{
			orgasmNoText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
			orgasmNoText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
		}

		orgasmYesItem.setItemState(activity.getResources()
						   .getColor(R.color.npc_entry_text_sex_on), R.drawable.shape_round_sex_on,
					   R.drawable.shape_round_sex_1,
					   R.drawable.ic_entry_sex_orgasm_on, R.drawable.ic_entry_sex_orgasm_on,
					   R.drawable.ic_circle_check_entry, orgasm == 2, true, orgasmYesAni);
		if(orgasm == 2){
			orgasmYesText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
			orgasmYesText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_sex_on));
		}else{
			orgasmYesText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
			orgasmYesText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
		}

	}

}
