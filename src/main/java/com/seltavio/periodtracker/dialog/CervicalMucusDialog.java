/*
 * Shows a dialog for editing three cervix readings of a Note: position, openness and texture, each
 * stored as 0 for none or 1 to 3. show() builds the view once through buildDialog() and then
 * reuses it, and does nothing while the activity's dialogShowing flag is set; dismissing the
 * dialog clears that flag. buildDialog() seeds three selection fields from the note and draws the
 * first state. After that, each option click toggles its field and redraws its group through
 * updatePositionAndCervix() or updateTextureViews(). Only Save writes the fields back into the
 * note and hands it to the callback.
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

public class CervicalMucusDialog extends ThemedAlertDialog2 {

	/**
	 * Save sets its values on this instance, built in the constructor from the note passed in, and
	 * passes this instance to the callback; setters are never called on the caller's note object
	 * itself.
	 */
	private Note note;

	/**
	 * Current selections for position (1 low, 2 medium, 3 high), openness (1 closed, 2 medium, 3
	 * open) and texture (1 soft, 2 medium, 3 firm), where 0 means nothing is selected.
	 * buildDialog() overwrites them from the note, and after that only the click handlers change
	 * them.
	 */
	private int selectedPosition = 0;
	private int selectedCervix = 0;
	private int selectedTexture = 0;

	/**
	 * activity supplies strings, colors and resources and holds the shared dialogShowing flag;
	 * dialog stays null until the first show() builds it.
	 */
	private BaseActivity activity;
	private AlertDialog dialog;

	/**
	 * Invoked only from the Save handler, with the edited note; Cancel and any other dismissal
	 * never reach it.
	 */
	private NoteCallback callback;

	/**
	 * Each option has three views: a tappable layout that receives the click listener, an
	 * EntryItemView that draws its icon and checked state, and a label restyled when the option is
	 * selected.
	 */
	private View positionLowLayout;
	private EntryItemView positionLowItem;
	private TextView positionLowText;
	private View positionMediumLayout;
	private EntryItemView positionMediumItem;
	private TextView positionMediumText;
	private View positionHighLayout;
	private EntryItemView positionHighItem;
	private TextView positionHighText;

	private View cervixClosedLayout;
	private EntryItemView cervixClosedItem;
	private TextView cervixClosedText;
	private View cervixMediumLayout;
	private EntryItemView cervixMediumItem;
	private TextView cervixMediumText;
	private View cervixOpenLayout;
	private EntryItemView cervixOpenItem;
	private TextView cervixOpenText;

	private View textureSoftLayout;
	private EntryItemView textureSoftItem;
	private TextView textureSoftText;
	private View textureMediumLayout;
	private EntryItemView textureMediumItem;
	private TextView textureMediumText;
	private View textureFirmLayout;
	private EntryItemView textureFirmItem;
	private TextView textureFirmText;


	/**
	 * Nothing is inflated here; views and listeners are created on the first show().
	 */
	public CervicalMucusDialog(BaseActivity activity, Note n, NoteCallback call) {
		super(activity);
		this.activity = activity;
		this.note = new Note(n);
		this.callback = call;

	}

	@Override
	public void show() {
		try {
			// While the activity flags a dialog as showing, show() returns without doing anything;
			// this dialog's own dismiss listener, set in buildDialog(), is what clears the flag
			// again.
			if (!activity.dialogShowing) {
				activity.beforeShowDialog();
				// The view is built once and later calls reuse it. The selection fields therefore
				// keep their values from the last time the dialog was open and are not reread from
				// the note, because only buildDialog() reads the note.
				if (dialog != null) {
					dialog.show();
				} else {
					buildDialog();
					dialog.show();
				}
			}
		} catch (Exception e) {
			// Any exception while building or showing is printed and swallowed, so the caller
			// never sees it and the dialog simply stays unshown.
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void buildDialog() {
		View vContent ;
		// Small screens get the _s layout variant. Both layouts must define every id looked up
		// below; a missing one leaves a null view, and the setText or setItemState calls on it
		// then fail.
		if (AppUtils.isSmallScreen(activity)) {
			vContent = LayoutInflater.from(activity).inflate(R.layout.dialog_entry_cm_edit_s, null);
		} else {
			vContent = LayoutInflater.from(activity).inflate(R.layout.dialog_entry_cm_edit, null);
		}

		positionLowLayout = vContent.findViewById(R.id.position_l_layout);
		positionLowItem = (EntryItemView) vContent.findViewById(R.id.position_l_item);
		positionLowText = (TextView) vContent.findViewById(R.id.position_l_text);
		positionMediumLayout = vContent.findViewById(R.id.position_m_layout);
		positionMediumItem = (EntryItemView) vContent.findViewById(R.id.position_m_item);
		positionMediumText = (TextView) vContent.findViewById(R.id.position_m_text);
		positionHighLayout = vContent.findViewById(R.id.position_h_layout);
		positionHighItem = (EntryItemView) vContent.findViewById(R.id.position_h_item);
		positionHighText = (TextView) vContent.findViewById(R.id.position_h_text);

		cervixClosedLayout = vContent.findViewById(R.id.cervix_c_layout);
		cervixClosedItem = (EntryItemView) vContent.findViewById(R.id.cervix_c_item);
		cervixClosedText = (TextView) vContent.findViewById(R.id.cervix_c_text);
		cervixMediumLayout = vContent.findViewById(R.id.cervix_m_layout);
		cervixMediumItem = (EntryItemView) vContent.findViewById(R.id.cervix_m_item);
		cervixMediumText = (TextView) vContent.findViewById(R.id.cervix_m_text);
		cervixOpenLayout = vContent.findViewById(R.id.cervix_o_layout);
		cervixOpenItem = (EntryItemView) vContent.findViewById(R.id.cervix_o_item);
		cervixOpenText = (TextView) vContent.findViewById(R.id.cervix_o_text);

		textureSoftLayout = vContent.findViewById(R.id.texture_s_layout);
		textureSoftItem = (EntryItemView) vContent.findViewById(R.id.texture_s_item);
		textureSoftText = (TextView) vContent.findViewById(R.id.texture_s_text);
		textureMediumLayout = vContent.findViewById(R.id.texture_m_layout);
		textureMediumItem = (EntryItemView) vContent.findViewById(R.id.texture_m_item);
		textureMediumText = (TextView) vContent.findViewById(R.id.texture_m_text);
		textureFirmLayout = vContent.findViewById(R.id.texture_f_layout);
		textureFirmItem = (EntryItemView) vContent.findViewById(R.id.texture_f_item);
		textureFirmText = (TextView) vContent.findViewById(R.id.texture_f_text);

		View vCancel = vContent.findViewById(R.id.cancle_layout);
		TextView tvCancel = (TextView) vContent.findViewById(R.id.cancle);
		
		View vSave = vContent.findViewById(R.id.save_layout);
		TextView tvSave = (TextView) vContent.findViewById(R.id.save);

        // Seeding has to happen before the two update calls below, which read these fields to
        // choose icons, label styles and checked states.
        selectedPosition =  note.getCervicalPosition();
        selectedCervix =  note.getCervix();
        selectedTexture =  note.getCervicalTexture();
		positionLowText.setText(activity.getString(R.string.cervix_low));
		positionMediumText.setText(activity.getString(R.string.cervical_medium));
		positionHighText.setText(activity.getString(R.string.cervix_high));

		cervixClosedText.setText(activity.getString(R.string.cervix_closed));
		cervixMediumText.setText(activity.getString(R.string.cervical_medium));
		cervixOpenText.setText(activity.getString(R.string.cervix_open));

		textureSoftText.setText(activity.getString(R.string.cervix_soft));
		textureMediumText.setText(activity.getString(R.string.cervical_medium));
		textureFirmText.setText(activity.getString(R.string.cervix_firm));

		// First draw, with every trailing flag false so that no item is marked as the one just
		// clicked; these calls also register the option click listeners.
		updatePositionAndCervix(false, false, false, false, false, false);
		updateTextureViews(false, false, false);

		vCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tvCancel.setText(activity.getString(R.string.cancel).toUpperCase());

		vSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three fields are copied into the note before the callback runs, so the
				// receiver sees the edited values; the dismiss that follows clears dialogShowing
				// through the listener below.
				note.setCervicalPosition(selectedPosition);
				note.setCervix(selectedCervix);
				note.setCervicalTexture(selectedTexture);
				callback.onNoteSelected(note);
				dialog.dismiss();
			}
		});

		tvSave.setText(activity.getString(R.string.save).toUpperCase());

		dialog = new ThemedBuilder(activity).create();
		dialog.setView(vContent);
		// The listener fires for Cancel, Save and any other way the dialog closes, so
		// dialogShowing is reset in every case.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				activity.dialogShowing = false;
			}
		});
	}

	// Clicking an already selected option clears it (value 0).
	private void updatePositionAndCervix(final boolean lowUp, final boolean mediumUp, final boolean highUp, final boolean closedUp, final boolean openUp ,boolean outUp) {
		// The six flags map by position to the six items: the first three to the low, medium and
		// high position items, the fourth to closed, the fifth to the cervix medium item and the
		// sixth to the open item. Each click handler passes true only in its own slot.
		int ovulationIcon = 0;
		int notOvulationIcon = 0;
		int fertileIcon = 0;
		int closedIcon = 0;
		int mediumIcon = 0;
		int openIcon = 0;


		// Position item icons follow the current openness value. For example, with selectedCervix
		// 3 the low, medium and high items show npc_ic_cm_lo, npc_ic_cm_mo and npc_ic_cm_ho. A
		// value of 0, or anything outside 1 to 3, gets the same icons as 2.
		switch (selectedCervix) {
			case 3:
				ovulationIcon = R.drawable.npc_ic_cm_lo;
				notOvulationIcon = R.drawable.npc_ic_cm_mo;
				fertileIcon = R.drawable.npc_ic_cm_ho;
				break;
			case 2:
				ovulationIcon = R.drawable.npc_ic_cm_lm;
				notOvulationIcon = R.drawable.npc_ic_cm_mm;
				fertileIcon = R.drawable.npc_ic_cm_hm;
				break;
			case 1:
				ovulationIcon = R.drawable.npc_ic_cm_lc;
				notOvulationIcon = R.drawable.npc_ic_cm_mc;
				fertileIcon = R.drawable.npc_ic_cm_hc;
				break;
			default:
				ovulationIcon = R.drawable.npc_ic_cm_lm;
				notOvulationIcon = R.drawable.npc_ic_cm_mm;
				fertileIcon = R.drawable.npc_ic_cm_hm;
				break;
		}
		// Openness item icons follow the current position in the same way. For example, with
		// selectedPosition 1 the closed, medium and open items show npc_ic_cm_lc, npc_ic_cm_lm and
		// npc_ic_cm_lo. Because a click in either group changes icons in both groups, every click
		// redraws all six items.
		switch (selectedPosition) {
			case 3:
				openIcon = R.drawable.npc_ic_cm_ho;
				closedIcon = R.drawable.npc_ic_cm_hc;
				mediumIcon = R.drawable.npc_ic_cm_hm;
				break;
			case 2:
				openIcon = R.drawable.npc_ic_cm_mo;
				closedIcon = R.drawable.npc_ic_cm_mc;
				mediumIcon = R.drawable.npc_ic_cm_mm;
				break;
			case 1:
				openIcon = R.drawable.npc_ic_cm_lo;
				closedIcon = R.drawable.npc_ic_cm_lc;
				mediumIcon = R.drawable.npc_ic_cm_lm;
				break;
			default:
				openIcon = R.drawable.npc_ic_cm_mo;
				closedIcon = R.drawable.npc_ic_cm_mc;
				mediumIcon = R.drawable.npc_ic_cm_mm;
				break;
		}

		// The selected label gets the medium typeface and the npc_entry_text_cm_on color, and the
		// other two get the light typeface and npc_entry_text_off. With 0 (nothing selected) all
		// three labels are drawn off.
		switch (selectedPosition) {
			case 3:
				positionLowText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				positionLowText.setTextColor(
						activity.getResources().getColor(R.color.npc_entry_text_off));
				positionMediumText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				positionMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				positionHighText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				positionHighText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_cm_on));
				break;
			case 2:
				positionLowText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				positionLowText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				positionMediumText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				positionMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_cm_on));
				positionHighText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				positionHighText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				break;
			case 1:
				positionLowText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				positionLowText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_cm_on));
				positionMediumText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				positionMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				positionHighText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				positionHighText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				break;

			default:
				positionLowText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				positionLowText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				positionMediumText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				positionMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				positionHighText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				positionHighText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				break;
		}

		// Listeners are created again on every redraw, and setOnClickListener replaces the
		// previous one on the same layout, so each option keeps exactly one handler.
		positionLowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryCmEditDialog", "click-position-L");
				selectedPosition = selectedPosition == 1 ? 0 : 1;
				// Passing true only in the first slot marks the low position item as the one whose
				// click caused this redraw.
				updatePositionAndCervix(true, false, false, false, false, false);
			}
		});
		// The checked state comes from the field, not from the click, so after a toggle back to 0
		// all three position items draw unchecked.
		positionLowItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_cm_on), R.drawable.shape_round_cm_on,
				R.drawable.shape_round_cm, ovulationIcon, ovulationIcon, R.drawable.ic_circle_check_entry,
				selectedPosition == 1, true, lowUp);
		positionMediumLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryCmEditDialog", "click-position-M");
					selectedPosition = selectedPosition == 2 ? 0 : 2;

				updatePositionAndCervix(false, true, false, false, false, false);
			}
		});
		positionMediumItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_cm_on),
				R.drawable.shape_round_cm_on, R.drawable.shape_round_cm, notOvulationIcon,
				notOvulationIcon, R.drawable.ic_circle_check_entry, selectedPosition == 2, true,
				mediumUp);
		positionHighLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryCmEditDialog", "click-plsition-H");
				selectedPosition = selectedPosition == 3 ? 0 : 3;

				updatePositionAndCervix(false, false, true, false, false, false);
			}
		});
		positionHighItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_cm_on), R.drawable.shape_round_cm_on,
				R.drawable.shape_round_cm, fertileIcon, fertileIcon, R.drawable.ic_circle_check_entry,
				selectedPosition == 3, true, highUp);

		// Openness labels follow the same styling rule as position, keyed on selectedCervix.
		switch (selectedCervix) {
			case 3:
				cervixClosedText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				cervixClosedText.setTextColor(
						activity.getResources().getColor(R.color.npc_entry_text_off));
				cervixMediumText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				cervixMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				cervixOpenText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				cervixOpenText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_cm_on));
				break;
			case 2:
				cervixClosedText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				cervixClosedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				cervixMediumText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				cervixMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_cm_on));
				cervixOpenText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				cervixOpenText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				break;
			case 1:
				cervixClosedText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				cervixClosedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_cm_on));
				cervixMediumText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				cervixMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				cervixOpenText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				cervixOpenText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				break;
			default:
				cervixClosedText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				cervixClosedText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				cervixMediumText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				cervixMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				cervixOpenText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				cervixOpenText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				break;
		}

		cervixClosedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryCmEditDialog", "click-cervix-C");
				// Changing openness also changes the position icons on this redraw; for example,
				// going from 1 to 3 switches the low position icon from npc_ic_cm_lc to
				// npc_ic_cm_lo.
				selectedCervix = selectedCervix == 1 ? 0 : 1;
				updatePositionAndCervix(false, false, false, true, false, false);
			}
		});
		cervixClosedItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_cm_on), R.drawable.shape_round_cm_on,
				R.drawable.shape_round_cm, closedIcon, closedIcon, R.drawable.ic_circle_check_entry, selectedCervix == 1,
				true, closedUp);
		cervixMediumLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryCmEditDialog", "click-cervix-M");
				selectedCervix = selectedCervix == 2 ? 0 : 2;
				updatePositionAndCervix(false, false, false, false, true, false);
			}
		});
		// This item takes the fifth flag, which only the cervix medium click sets to true.
		cervixMediumItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_cm_on), R.drawable.shape_round_cm_on,
				R.drawable.shape_round_cm, mediumIcon, mediumIcon, R.drawable.ic_circle_check_entry, selectedCervix == 2,
				true, openUp);
		cervixOpenLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryCmEditDialog", "click-cervix-O");
				selectedCervix = selectedCervix == 3 ? 0 : 3;
				updatePositionAndCervix(false, false, false, false, false, true);
			}
		});
		// The open item takes the sixth flag, set only by the cervix open click above.
		cervixOpenItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_cm_on), R.drawable.shape_round_cm_on,
				R.drawable.shape_round_cm, openIcon, openIcon, R.drawable.ic_circle_check_entry, selectedCervix == 3, true,
				outUp);
	}

	/**
	 * Texture is redrawn on its own because its icons are fixed per option and depend on neither
	 * position nor openness, so a texture click restyles only the three texture items.
	 */
	private void updateTextureViews(final boolean sUp, final boolean mUp, final boolean fUp) {
		// As in the other groups, 0 or any out-of-range value falls to default and draws all three
		// labels off.
		switch (selectedTexture) {
			case 3:
				//firm
				textureSoftText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				textureSoftText.setTextColor(
						activity.getResources().getColor(R.color.npc_entry_text_off));
				textureMediumText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				textureMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				textureFirmText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				textureFirmText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_cm_on));
				break;
			case 2:
				//medium
				textureSoftText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				textureSoftText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				textureMediumText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				textureMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_cm_on));
				textureFirmText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				textureFirmText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				break;
			case 1:
				//soft
				textureSoftText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				textureSoftText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_cm_on));
				textureMediumText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				textureMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				textureFirmText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				textureFirmText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				break;
			default:
				textureSoftText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				textureSoftText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				textureMediumText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				textureMediumText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				textureFirmText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
				textureFirmText.setTextColor(activity.getResources().getColor(R.color.npc_entry_text_off));
				break;
		}

		textureSoftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryCmEditDialog", "click-texture-S");
				// With texture 1, tapping Soft again clears it to 0 and leaves no texture
				// selected; tapping Firm instead moves straight to 3 and unchecks Soft on the same
				// redraw.
				selectedTexture = selectedTexture == 1 ? 0 : 1;
				updateTextureViews(true, false, false);
			}
		});
		// The checked state follows selectedTexture == 1, and the trailing sUp is true only when
		// this redraw came from the Soft click.
		textureSoftItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_cm_on), R.drawable.shape_round_cm_on,
				R.drawable.shape_round_cm, R.drawable.npc_ic_texture_soft, R.drawable.npc_ic_texture_soft, R.drawable.ic_circle_check_entry,
				selectedTexture == 1, true, sUp);
		textureMediumLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryCmEditDialog", "click-texture-M");
				selectedTexture = selectedTexture == 2 ? 0 : 2;
				updateTextureViews(false, true, false);
			}
		});
		textureMediumItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_cm_on),
				R.drawable.shape_round_cm_on, R.drawable.shape_round_cm, R.drawable.npc_ic_texture_medium,
				R.drawable.npc_ic_texture_medium, R.drawable.ic_circle_check_entry, selectedTexture == 2, true,
				mUp);
		textureFirmLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventLogger.logEvent(activity, "EntryCmEditDialog", "click-texture-F");
				selectedTexture = selectedTexture == 3 ? 0 : 3;
				updateTextureViews(false, false, true);
			}
		});
		// The firm item is checked only for value 3, and fUp is true only after the Firm click.
		textureFirmItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_cm_on), R.drawable.shape_round_cm_on,
				R.drawable.shape_round_cm, R.drawable.npc_ic_texture_firm, R.drawable.npc_ic_texture_firm, R.drawable.ic_circle_check_entry,
				selectedTexture == 3, true, fUp);
	}
}
