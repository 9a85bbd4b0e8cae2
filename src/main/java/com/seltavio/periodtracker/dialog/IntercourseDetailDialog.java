/*
 * Lets the user edit a day's list of intercourse entries in a RecyclerView and write them back
 * into a Note. buildDialog inflates the layout, wires the back, cancel, save and add controls, and
 * fills an EntryDialogIntercourseAdapter from buildItems, which wraps each IntercourseItem in a
 * map of type 1 and appends a type 0 footer. The add button rebuilds the note's list from the
 * adapter rows plus one new item, then rebuilds the rows. Save runs saveItems to turn the rows
 * into the note's list and summary fields before calling saveListener. The dismiss listener resets
 * activity.dialogShowing and calls deleteListener unless cancel or save cleared notifyOnDismiss
 * first.
 */
package com.seltavio.periodtracker.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.adapter.EntryDialogIntercourseAdapter;
import com.seltavio.periodtracker.model.IntercourseItem;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class IntercourseDetailDialog extends ThemedAlertDialog {

	private Note note;
	private NoteCallback saveListener;
	private BaseActivity activity;
	private androidx.appcompat.app.AlertDialog dialog;
	/**
	 * Cleared by cancel and save so the dismiss listener skips deleteListener; the back icon and
	 * other dismissals leave it true.
	 */
	private boolean notifyOnDismiss = true;
	private ActionCallback deleteListener;
	private LinearLayoutManager layoutManager;
	private EntryDialogIntercourseAdapter adapter;
	private RecyclerView recyclerView;
	private TextView tipText;

	public IntercourseDetailDialog(BaseActivity activity, Note note, NoteCallback saveListener, ActionCallback deleteListener) {
		super(activity);
		this.activity = activity;
		// All edits are applied to this Note, built from the argument, and it is the object handed
		// to saveListener on save.
		this.note = new Note(note);
		this.saveListener = saveListener;
		this.deleteListener = deleteListener;

	}

	@Override
	public void show() {
		try {
			// The dialog is built once and reused on later calls, so the adapter rows and
			// notifyOnDismiss carry over between shows.
			if(dialog != null) {
				dialog.show();
			} else {
				buildDialog();
				dialog.show();
			}
			// The width from ScreenUtils.getDialogWidth is applied after show() on every call,
			// including when the built dialog is reused.
			Window window = dialog.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = ScreenUtils.getDialogWidth(activity);
			window.setAttributes(layoutParams);
			EventLogger.logEvent(activity, "EntryIntercourseEditDialog_B", "show");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	private void buildDialog() {
		View view;
		view = LayoutInflater.from(activity).inflate(R.layout.dialog_entry_intercourse_edit_b, null);
		recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
		layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		View iv_back = view.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventLogger.logEvent(activity, "EntryIntercourseEditDialog_B", "click-back");
				dialog.dismiss();
			}
		});
		View cancle_layout = view.findViewById(R.id.cancle_layout);
		TextView cancle = (TextView) view.findViewById(R.id.cancle);

		View save_layout = view.findViewById(R.id.save_layout);
		TextView save = (TextView) view.findViewById(R.id.save);
		// tipText must be assigned before buildItems runs below, because buildItems sets its
		// visibility.
		tipText = (TextView) view.findViewById(R.id.tv_add_tip);
		View fab_add = view.findViewById(R.id.fab_add);
		fab_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryIntercourseEditDialog_B", "click-add");
				int len = adapter.getItems().size();
				ArrayList<IntercourseItem> items = new ArrayList<IntercourseItem>();
				// With 3 rows (2 items plus footer) the loop copies 2 items and a blank third is
				// appended.
				if(len > 1) {
					// the last adapter entry is the footer, not an item
					for(int i = 0; i < len - 1; i++) {
						items.add((IntercourseItem) adapter.getItems().get(i).get("model"));
					}
					items.add(new IntercourseItem());
				} else {
					IntercourseItem item = new IntercourseItem();
					item.setCondom(note.getCondom());
					item.setPillAfter(note.isPillAfter());
					item.setMasturbation(note.isMasturbation());
					item.setOrganism(note.getOrgansm());
					items.add(item);
				}
				note.setIntercourseFPCItems(items);
				// The adapter gets fresh rows built from the updated note, and the list scrolls to
				// the last position, the footer, so the new item comes into view.
				adapter.setItems(buildItems());
				int pos = adapter.getItemCount() - 1;
				recyclerView.smoothScrollToPosition(pos);
			}

		});

		cancle_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryIntercourseEditDialog_B", "click-cancle");
				// Cancel suppresses the dismiss callback, so neither listener is called and the
				// note is not saved.
				notifyOnDismiss = false;
				dialog.dismiss();
			}

		});

		cancle.setText(activity.getString(R.string.cancel).toUpperCase());

		save_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryIntercourseEditDialog_B", "click-save");
				// Items are folded into note by saveItems before saveListener sees it, then
				// dismiss runs with the callback suppressed.
				notifyOnDismiss = false;
				saveItems();
				saveListener.onNoteSelected(note);
				dialog.dismiss();
			}
		});
		save.setText(activity.getString(R.string.save).toUpperCase());
		adapter = new EntryDialogIntercourseAdapter(activity, buildItems(), new EntryDialogIntercourseAdapter.OnItemsChangedListener() {
			@Override
			public void onItemsChanged(int size) {
				// The tip stays visible while the size is 0 or 1 and hides once it is 2 or more,
				// the same rule buildItems applies.
				if(size == 0) {
					tipText.setVisibility(View.VISIBLE);
				} else if(size == 1) {
					tipText.setVisibility(View.VISIBLE);
				} else {
					tipText.setVisibility(View.GONE);
				}
			}
		});

		androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
		itemAnimator.setAddDuration(50L);
		itemAnimator.setSupportsChangeAnimations(false);
		recyclerView.setItemAnimator(itemAnimator);
		recyclerView.setAdapter(adapter);

		dialog = new ThemedAlertDialog.Builder(activity).create();
		dialog.setView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				activity.dialogShowing = false;
				// Reached by the back icon or any dismissal other than cancel and save, which both
				// clear the flag first.
				if(notifyOnDismiss) {
					deleteListener.onAction();
				}
			}
		});
	}

	/**
	 * Builds adapter rows: one map per item with type 1 and the IntercourseItem under model, then
	 * a final type 0 footer map with no model. An empty note list still yields one blank item row,
	 * so the result has at least 2 rows.
	 */
	private ArrayList<HashMap<String, Object>> buildItems() {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		ArrayList<IntercourseItem> initItems = note.getIntercourseFPCItems();
		if(initItems.size() == 0) {
			tipText.setVisibility(View.VISIBLE);
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("type", 1);
			item.put("model", new IntercourseItem());
			items.add(item);
		} else {
			if(initItems.size() == 1) {
				tipText.setVisibility(View.VISIBLE);
			} else {
				tipText.setVisibility(View.GONE);
			}

			for(int i = 0; i < initItems.size(); i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("type", 1);
				item.put("model", initItems.get(i));
				items.add(item);
			}
		}
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("type", 0);
		items.add(item);
		return items;
	}

	/**
	 * Turns the adapter rows into note fields. With rows [itemA, itemB, footer], len is 3: both
	 * items are sorted by IntercourseItem's natural order, sextimes becomes 2, and the summary
	 * fields are copied from whichever item sorts first.
	 */
	private void saveItems() {
		int len = adapter.getItems().size();
		if(len > 1) {
			ArrayList<IntercourseItem> items = new ArrayList<IntercourseItem>();
			for(int i = 0; i < len - 1; i++) {
				items.add((IntercourseItem) adapter.getItems().get(i).get("model"));
			}
			Collections.sort(items);
			note.setIntercourseFPCItems(items);
			IntercourseItem firstItem = items.get(0);
			note.setIntimate(true);
			note.setMasturbation(firstItem.isMasturbation());
			note.setPillAfter(firstItem.isPillAfter());
			note.setCondom(firstItem.getCondom());
			note.setOrgansm(firstItem.getOrganism());
			note.setSextimes(len - 1);

		} else {
			note.setIntimate(false);
			note.setMasturbation(false);
			note.setPillAfter(false);
			note.setCondom(-1);
			note.setOrgansm(0);
			note.setSextimes(0);
			note.setIntercourseFPCItems(new ArrayList<IntercourseItem>());
		}
		EventLogger.logEvent(activity, "EntryIntercourseEditDialog_B", "save times-" + note.getSextimes());
	}
}
