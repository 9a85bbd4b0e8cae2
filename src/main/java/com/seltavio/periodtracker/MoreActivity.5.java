package com.seltavio.periodtracker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.googledrive.DriveSignIn;
import com.seltavio.periodtracker.iap.v11.custom.BasePremiumActivity;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.StoragePermissions;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreActivity extends BasePremiumActivity implements AdapterView.OnItemClickListener {

	private String pdfPath = "";

	private View contentView;
	ProgressDialog progressDialog;
	private int fileCount;

	private Bitmap avatarBitmap;
	DriveSignIn driveHelper;

	private void createPdfReport(){
		if(!StoragePermissions.checkStoragePermission(MoreActivity.this, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Request storage permission
				androidx.core.app.ActivityCompat.requestPermissions(MoreActivity.this,
						new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE
				}, 0);
			}
		}, true)){
			return;
		}


		progressDialog = new ProgressDialog(MoreActivity.this, com.seltavio.periodtracker.theme.ThemeUtils.getDialogTheme(MoreActivity.this));
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.show();
		Thread pdfThread = new Thread(new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				com.lowagie.text.Document document = null;
				PdfWriter writer = null;
				FileOutputStream fileOutputStream = null;
				java.io.File pdfFile = null;
				try {
					int notePage = PeriodPrefs.noteStore.getStoredMensesLength(MoreActivity.this) + 1;
					int periodCount = PeriodPrefs.noteStore.getCycleLength(MoreActivity.this, new PeriodCompat());
					int fileCount = PeriodPrefs.getPeriods(MoreActivity.this).size();

					List<PeriodCompat> periods = new ArrayList<PeriodCompat>();
					for (int i = 0; i < 12 && i < fileCount; i++) {
						periods.add((PeriodCompat) PeriodPrefs
								.getPeriods(MoreActivity.this).get(i));

					}
					String language = locale.getLanguage().toLowerCase();
					boolean isEnglish = language.equals("");
					boolean useNumberFont = language.equals("");
					Rectangle pageSize = PageSize.A2.rotate();
					document = new com.lowagie.text.Document(pageSize, 0f, 0f, 0f, 0f);
					String pdfFolderPath = BackupUtils2.getPdfDir(MoreActivity.this);
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(MoreActivity.this.getString(R.string.app_name));
					stringBuilder.append("-");
					stringBuilder.append(PeriodPrefs.noteStore.formatFileNameDate(System.currentTimeMillis()));
					String FileName = stringBuilder.toString();
					if(GlobalPrefs.isDebugMode(MoreActivity.this)) {
						pdfPath = pdfFolderPath + java.io.File.separator + language + "-" + FileName + ".pdf";
					}else{
						pdfPath = pdfFolderPath + java.io.File.separator + FileName + ".pdf";
					}
					int i =1;
					pdfFile = new java.io.File(pdfPath);
					while (pdfFile.exists()){

						if(GlobalPrefs.isDebugMode(MoreActivity.this)) {
							pdfPath = pdfFolderPath + java.io.File.separator + language + "-" + FileName + "("+i+")" + ".pdf";
						}else{
							pdfPath = pdfFolderPath + java.io.File.separator + FileName + "("+i+")" +".pdf";

						}
						pdfFile = new java.io.File(pdfPath);
						i++;
					}


					fileOutputStream = new FileOutputStream(pdfFile);
					writer = PdfWriter.getInstance(document, fileOutputStream);

					document.open();
					document.setPageCount(1);

					Image bc = Image.getInstance(1, 1, 3, 8, new byte[]{});
					bc.scaleAbsolute(1684f, 1191f);
					document.add((Element) bc);

					String title = MoreActivity.this.getString(R.string.report_pdf_title)
							.toUpperCase();
					float fontSize = 48f;
					if (language.equals("") || language.equals("")
							|| language.equals("") || language.equals("")
							|| language.equals("")) {
						fontSize = 33.6f;
					}

					Font t_f = createPdfFont(language, fontSize,
							Font.NORMAL, getResources().getColor(R.color.report_text_color), false);
					com.lowagie.text.Chunk title_chunk = new com.lowagie.text.Chunk(
							title,t_f);
					Paragraph title_paragraph = new Paragraph(title_chunk);
					PdfContentByte title_content = writer.getDirectContent();
					com.lowagie.text.pdf.ColumnText title_ct = new com.lowagie.text.pdf.ColumnText(
							title_content);
					title_ct.setSimpleColumn(90f, 0f, 1594f, 1081f);

					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						title_ct.setRunDirection(2);
					}
					title_ct.addElement(title_paragraph);
					title_ct.go();

					StringBuffer title_start_info = new StringBuffer();
					StringBuffer period_info = new StringBuffer();

					if (periods.size() != 0) {

						int powerNum;
						if (!periods.get(0).isPregnancy()) {
							powerNum = periods.get(0).getPeriod_length();
						}else{
							powerNum = periods.get(0).getPeriod_length();
							if(PeriodPrefs.isPregnant(MoreActivity.this)) {
								powerNum = PeriodPrefs.noteStore.daysBetween(periods.get(0)
										.getMenses_start(), System.currentTimeMillis()) + 1;
							}
						}
						if(isEnglish){
							period_info
									.append(PeriodPrefs.noteStore.formatDate(MoreActivity.this, periods
											.get(periods.size() - 1)
											.getMenses_start(), Locale.ENGLISH));
							period_info.append(" - ");

							period_info
									.append(PeriodPrefs.noteStore.formatDate(MoreActivity.this, PeriodPrefs.noteStore.addDays(periods
											.get(0).getMenses_start(), powerNum - 1), Locale.ENGLISH));
						}else{
							title_start_info
									.append(MoreActivity.this
											.getString(R.string.report_center_title));
							title_start_info.append(":  ");
							title_start_info.append(LanguageUtils
									.formatCycleCount(
											MoreActivity.this,
											periods.size()));
							title_start_info.append(", ");
							period_info
									.append(PeriodPrefs.noteStore.formatLongDate(MoreActivity.this, periods
											.get(periods.size() - 1)
											.getMenses_start(), locale));

							period_info.append(" - ");

							period_info
									.append(PeriodPrefs.noteStore.formatLongDate(MoreActivity.this, PeriodPrefs.noteStore.addDays(periods
											.get(0).getMenses_start(), powerNum - 1), locale));
						}
					}
					String header_center_info = title_start_info
							.toString();
					Font f_b = createPdfFont(language, 24,
							Font.NORMAL, getResources()
									.getColor(R.color.report_text_color),false);
					com.lowagie.text.Chunk hc_info_chunk = new com.lowagie.text.Chunk(
							header_center_info,
							f_b);

					String m_info = period_info.toString();

					Font f_b_add = createPdfFont(language, 24,
							Font.NORMAL, getResources()
									.getColor(R.color.pdf_color_5),isEnglish);
					com.lowagie.text.Chunk add_hc_info_chunk = new com.lowagie.text.Chunk(
							m_info,
							f_b_add);
					Paragraph hc_info_paragraph = new Paragraph();
					hc_info_paragraph.add(hc_info_chunk);
					hc_info_paragraph.add(add_hc_info_chunk);

					PdfContentByte hc_infochunk_content = writer
							.getDirectContent();
					com.lowagie.text.pdf.ColumnText hc_info_ct = new com.lowagie.text.pdf.ColumnText(
							hc_infochunk_content);
					hc_info_ct.setAlignment(2);
					hc_info_ct.setSimpleColumn(90f, 0f,
							1594f,
							1081f);
					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						hc_info_ct.setRunDirection(2);
					}
					hc_info_ct.addElement(hc_info_paragraph);
					hc_info_ct.go();

					PdfContentByte hc2_progress_content = writer
							.getDirectContent();
					hc2_progress_content
							.setColorStroke(new java.awt.Color(-1644826));
					hc2_progress_content.moveTo(85f, 1031f);
					hc2_progress_content.lineTo(1599f, 1031f);
					hc2_progress_content.stroke();

					if (!isEnglish) {
						String nPage = MoreActivity.this.getString(R.string.report_pdf_page, "1");

						Font fontb = createPdfFont(language, 24,
								Font.NORMAL, getResources()
										.getColor(R.color.pdf_color_5),false);
						com.lowagie.text.Chunk nearby_chunk = new com.lowagie.text.Chunk(
								nPage, fontb);
						Paragraph nearby_paragraph = new Paragraph(
								nearby_chunk);
						PdfContentByte nearby_content = writer
								.getDirectContent();
						com.lowagie.text.pdf.ColumnText nearby_info_ct = new com.lowagie.text.pdf.ColumnText(
								nearby_content);
						nearby_info_ct.setSimpleColumn(90f, 0f, 1594f, 70f);
						if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
							nearby_info_ct.setRunDirection(2);
						}
						nearby_info_ct.addElement(nearby_paragraph);
						nearby_info_ct.go();
					}

					String appName = MoreActivity.this.getString(R.string.app_name);

					Font fontb = createPdfFont(language, 24,
							Font.NORMAL, getResources()
									.getColor(R.color.pdf_color_4),false);
					com.lowagie.text.Chunk app_name_chunk = new com.lowagie.text.Chunk(
							appName, fontb);
					Paragraph app_name_paragraph = new Paragraph(
							app_name_chunk);
					PdfContentByte app_name_content = writer
							.getDirectContent();
					com.lowagie.text.pdf.ColumnText app_name_ct = new com.lowagie.text.pdf.ColumnText(
							app_name_content);
					app_name_ct.setAlignment(2);
					float icon_left = 1594f - 50;
					app_name_ct.setSimpleColumn(90f, 0f, icon_left - 20f, 70f);
					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						app_name_ct.setRunDirection(2);
					}
					app_name_ct.addElement(app_name_paragraph);
					app_name_ct.go();

					//Add app icon
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					Bitmap resizedBitmap = BitmapUtils.getResizedBitmap(MoreActivity.this, BitmapLoader.load(MoreActivity.this, R.drawable.ic_app), 50,50);
					if(resizedBitmap != null) {
						resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image appIcon = Image.getInstance(stream.toByteArray());
						appIcon.setAlignment(9);
						appIcon.setAbsolutePosition(icon_left, 70f - 25);
						document.add((Element) appIcon);
					}
					try {
						stream.close();
					}catch (Exception e){

					}


					float day_width = 448f / periodCount;
					float d_height = notePage * day_width + 670f + 6f;
					int show_note_day = (int) (64f / day_width) + notePage;
					int before_note_day = periodCount - notePage;
					int show_before_note_day = (int) (336f / day_width)
							+ before_note_day;
					float dotted_line_end = d_height - 18f;
					//横向进度条上方虚线
					PdfContentByte diaplay_dottedline_content = writer
							.getDirectContent();
					diaplay_dottedline_content
							.setColorStroke(new java.awt.Color(-3487030));
					float d_dl_start = 90f;
					while (d_dl_start <= dotted_line_end
							- Math.min(notePage, show_note_day) * day_width
							- 16f) {
						diaplay_dottedline_content.moveTo(d_dl_start, 928.3333f);
						diaplay_dottedline_content.lineTo(d_dl_start + 2f, 928.3333f);
						d_dl_start += 4f;
					}
					diaplay_dottedline_content.stroke();

					// Averages row
					String average_title = MoreActivity.this.getString(R.string.cycle_average_value)
							.toUpperCase();
					Font average_font = createPdfFont(language, 24,
							Font.BOLD, getResources()
									.getColor(R.color.report_text_color), false);
					com.lowagie.text.Chunk average_chunk = new com.lowagie.text.Chunk(
							average_title, average_font);
					average_chunk.setBackground(new java.awt.Color(-1));
					Paragraph average_paragraph = new Paragraph(average_chunk);
					PdfContentByte average_content = writer.getDirectContent();
					com.lowagie.text.pdf.ColumnText average_ct = new com.lowagie.text.pdf.ColumnText(
							average_content);
					average_ct.setSimpleColumn(90f, 0f, 1594f, 939f);
					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						average_ct.setRunDirection(2);
					}
					average_ct.addElement(average_paragraph);
					average_ct.go();

					String average_menses = " " + LanguageUtils.formatDayCount(
							MoreActivity.this, notePage).toUpperCase();
					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						average_menses = " " + LanguageUtils.getDayUnit(notePage,
								MoreActivity.this) + notePage;
					}
					Font average_menses_font = createPdfFont(language, 24,
							Font.BOLD, getResources()
									.getColor(R.color.pdf_color_3), useNumberFont);
					com.lowagie.text.Chunk average_menses_chunk = new com.lowagie.text.Chunk(
							average_menses, average_menses_font);
					average_menses_chunk.setBackground(new java.awt.Color(-1));
					Paragraph average_menses_paragraph = new Paragraph(average_menses_chunk);
					PdfContentByte average_menses_content = writer.getDirectContent();
					com.lowagie.text.pdf.ColumnText average_menses_ct = new com.lowagie.text.pdf.ColumnText(
							average_menses_content);
					average_menses_ct.setAlignment(2);
					float note_bar_end = d_height - 6f;
					average_menses_ct.setSimpleColumn(90f, 0f,
							note_bar_end - Math.min(notePage, show_note_day) * day_width - 16f,
							939f);
					average_menses_ct.addElement(average_menses_paragraph);
					average_menses_ct.go();

					String average_cycle = LanguageUtils.formatDayCount(
							MoreActivity.this, periodCount).toUpperCase();
					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						average_cycle = LanguageUtils.getDayUnit(periodCount,
								MoreActivity.this) + periodCount;
					}
					Font average_cycle_font = createPdfFont(language, 24,
							Font.BOLD, getResources()
									.getColor(R.color.report_text_color), useNumberFont);
					com.lowagie.text.Chunk average_cycle_chunk = new com.lowagie.text.Chunk(
							average_cycle, average_cycle_font);
					Paragraph average_cycle_paragraph = new Paragraph(average_cycle_chunk);
					PdfContentByte average_cycle_content = writer.getDirectContent();
					com.lowagie.text.pdf.ColumnText average_cycle_ct = new com.lowagie.text.pdf.ColumnText(
							average_cycle_content);
					float before_bar_width = before_note_day * day_width;
					average_cycle_ct.setSimpleColumn(d_height + before_bar_width + 16f, 0f, 1594f, 939f);
					average_cycle_ct.addElement(average_cycle_paragraph);
					average_cycle_ct.go();

					Image average_note_line = Image.getInstance(1, 1, 3, 8, new byte[]{});
					average_note_line.scaleAbsolute(Math.min(notePage, show_note_day) * day_width, 24f);
					average_note_line.setAbsolutePosition(note_bar_end - Math.min(notePage, show_note_day) * day_width, 919.8f);
					document.add((Element) average_note_line);

					Image average_before_line = Image.getInstance(1, 1, 3, 8, new byte[]{});
					average_before_line.scaleAbsolute(before_bar_width, 24f);
					average_before_line.setAbsolutePosition(d_height, 919.8f);
					document.add((Element) average_before_line);

					for (int m = 0; m < periods.size(); m++) {
						PeriodCompat period = (PeriodCompat) periods
								.get(m);

						int powerNum2;
						if (!period.isPregnancy()) {
							powerNum2 = period.getPeriod_length();
						}else{
							powerNum2 = period.getPeriod_length();
							if(m ==0 && PeriodPrefs.isPregnant(MoreActivity.this)) {
								powerNum2 = PeriodPrefs.noteStore.daysBetween(period.getMenses_start(), System.currentTimeMillis()) + 1;
							}
						}

						int notePeridNum = Math.abs(period
								.getMenses_length()) + 1;
						int beforePeridNum = powerNum2 - notePeridNum;
						float dk = 1191 - 342 - m * 62;
						float dl = dk - 32f / 3f;
						StringBuffer periodBf = new StringBuffer();
						if(!isEnglish) {
							periodBf.append(PeriodPrefs.noteStore.formatLongDate(MoreActivity.this, period
									.getMenses_start(), locale));
							periodBf.append(" - ");
							periodBf.append(PeriodPrefs.noteStore.formatLongDate(MoreActivity.this, PeriodPrefs.noteStore.addDays(
									period.getMenses_start(),
									powerNum2 - 1), locale));
						}else {
							periodBf.append(PeriodPrefs.noteStore.formatDate(MoreActivity.this, period
									.getMenses_start(), Locale.ENGLISH));
							periodBf.append(" - ");
							periodBf.append(PeriodPrefs.noteStore.formatDate(MoreActivity.this, PeriodPrefs.noteStore.addDays(
									period.getMenses_start(),
									powerNum2 - 1), Locale.ENGLISH));

						}

						com.lowagie.text.Chunk period_chunk;
						if (period.isPregnancy() || powerNum2 >= 15 && powerNum2 <= 90) {
							String cycleperiod = periodBf.toString();
							Font fonta = createPdfFont(language,
									24, Font.BOLD, getResources()
											.getColor(R.color.report_text_color),isEnglish);
							period_chunk = new com.lowagie.text.Chunk(
									cycleperiod, fonta);
						} else {
							// Cycle length out of range: mark it with a dot
							PdfContentByte cycledot_content = writer
									.getDirectContent();
							cycledot_content
									.setColorStroke(new java.awt.Color(getResources().getColor(
											R.color.pdf_color_3)));
							cycledot_content.setColorFill(new java.awt.Color(getResources()
									.getColor(R.color.pdf_color_3)));
							cycledot_content.circle(90f - 12, dk - 8,
									4);
							cycledot_content.fillStroke();
							String cycleperiod = periodBf.toString();
							Font fonta = createPdfFont(language,
									24, Font.BOLD, getResources()
											.getColor(R.color.pdf_color_3),isEnglish);
							period_chunk = new com.lowagie.text.Chunk(
									cycleperiod, fonta);
						}

						period_chunk
								.setBackground(java.awt.Color.WHITE);
						Paragraph cycle_paragraph = new Paragraph(
								period_chunk);
						PdfContentByte cycle_content = writer.getDirectContent();
						com.lowagie.text.pdf.ColumnText cycle_ct = new com.lowagie.text.pdf.ColumnText(
								cycle_content);
						cycle_ct.setSimpleColumn(90f, 0f, 1594f,
								dk);
						if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
							cycle_ct.setRunDirection(2);
						}
						cycle_ct.addElement(cycle_paragraph);

						if (period.isPregnancy() == false) {

							//经期前第一段虚线
							diaplay_dottedline_content = writer
									.getDirectContent();
							diaplay_dottedline_content
									.setColorStroke(new java.awt.Color(-3487030));
							for (d_dl_start = 90f; d_dl_start <= dotted_line_end
									- Math.min(notePeridNum, show_note_day) * day_width
									- 16f; d_dl_start += 4f) {
								diaplay_dottedline_content.moveTo(d_dl_start, dl);
								diaplay_dottedline_content.lineTo(d_dl_start + 2f, dl);
							}
							diaplay_dottedline_content.stroke();

							cycle_ct.go();

							// Menses length
							String note_length = " " + LanguageUtils.formatDayCount(
									MoreActivity.this,
									notePeridNum).toUpperCase();
							if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
								note_length = " "
										+ LanguageUtils.getDayUnit(notePeridNum, MoreActivity.this) + notePeridNum;
							}
							Font fontd = createPdfFont(language,
									24, Font.BOLD, getResources()
											.getColor(R.color.pdf_color_3),useNumberFont);
							com.lowagie.text.Chunk note_period_chunk = new com.lowagie.text.Chunk(
									note_length, fontd);
							note_period_chunk
									.setBackground(java.awt.Color.WHITE);
							Paragraph note_period_paragraph = new Paragraph(
									note_period_chunk);
							PdfContentByte note_period_content = writer
									.getDirectContent();
							com.lowagie.text.pdf.ColumnText note_peroid_ct = new com.lowagie.text.pdf.ColumnText(
									note_period_content);
							note_peroid_ct.setAlignment(2);
							note_peroid_ct
									.setSimpleColumn(90f,
											0f,
											note_bar_end
													- Math.min(notePeridNum, show_note_day) * day_width
													- 16f,
											dk);
							note_peroid_ct
									.addElement(note_period_paragraph);
							note_peroid_ct.go();

							// Menses bar
							Image period_line = Image.getInstance(1, 1, 3, 8,
									new byte[]{});
							period_line.scaleAbsolute(Math.min(notePeridNum, show_note_day) * day_width, 24f);
							float line_left = note_bar_end - Math.min(notePeridNum, show_note_day) * day_width;
							float line_bottom = dk - 19.2f;
							period_line.setAbsolutePosition(line_left, line_bottom);
							document.add((Element) period_line);

							if (notePeridNum >= show_note_day) {
								for(int bfn=0;bfn<5;bfn++){
									Image noteline = Image.getInstance(1, 1, 3, 8, new byte[]{});
									noteline.scaleAbsolute(4f, 24f);
									noteline.setAbsolutePosition(note_bar_end - (show_note_day - 2) * day_width + bfn * 2 * 4f,
											line_bottom);
									document.add((Element) noteline);
								}
							}

							// Bar for the rest of the cycle
							Image dotted_line_before = Image.getInstance(1, 1, 3, 8,
									new byte[]{});
							dotted_line_before.scaleAbsolute(Math.min(show_before_note_day, beforePeridNum) * day_width, 24f);
							dotted_line_before.setAbsolutePosition(d_height, line_bottom);
							document.add((Element) dotted_line_before);

							if (beforePeridNum >= show_before_note_day) {
								for(int bfn=0;bfn<5;bfn++){
									Image beforeline = Image.getInstance(1, 1, 3, 8, new byte[]{});
									beforeline.scaleAbsolute(4f, 24f);
									beforeline.setAbsolutePosition((show_before_note_day - 2) * day_width + d_height - bfn * 2 * 4f,
											line_bottom);
									document.add((Element) beforeline);
								}
							}

							// Cycle length
							String cycle_length = LanguageUtils.formatDayCount(
									MoreActivity.this,
									powerNum2).toUpperCase();
							if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
								cycle_length = LanguageUtils.getDayUnit(powerNum2, MoreActivity.this) + powerNum2;
							}

							Font fontc = createPdfFont(language,
									24, Font.NORMAL, getResources()
											.getColor(R.color.report_text_color),useNumberFont);
							com.lowagie.text.Chunk cycle_length_chunk = new com.lowagie.text.Chunk(
									cycle_length, fontc);
							Paragraph cycle_length_paragraph = new Paragraph(
									cycle_length_chunk);
							PdfContentByte cycle_length_content = writer.getDirectContent();
							com.lowagie.text.pdf.ColumnText cycle_length_ct = new com.lowagie.text.pdf.ColumnText(
									cycle_length_content);
							cycle_length_ct
									.setSimpleColumn(d_height + Math.min(show_before_note_day, beforePeridNum) * day_width + 16f,
											0f, 1684f, dk);
							cycle_length_ct
									.addElement(cycle_length_paragraph);
							cycle_length_ct.go();

						} else {

							PdfContentByte pregnant_dottedline_content =writer
									.getDirectContent();
							pregnant_dottedline_content
									.setColorStroke(new java.awt.Color(-3487030));
							 d_dl_start = 90f;
							while (d_dl_start <= dotted_line_end) {
								pregnant_dottedline_content.moveTo(d_dl_start, dl);
								pregnant_dottedline_content.lineTo(d_dl_start + 2f, dl);
								d_dl_start += 4f;
							}
							pregnant_dottedline_content.stroke();
							cycle_ct.go();


                            //怀孕文字
                            String pregnancy = " "+MoreActivity.this.getString(R.string.pregnancy).toUpperCase();
							Font fontn = createPdfFont(language,
									24, Font.BOLD, getResources()
											.getColor(R.color.pdf_color_6),false);
							com.lowagie.text.Chunk pregnancy_chunk_note = new com.lowagie.text.Chunk(
									pregnancy, fontn);
							pregnancy_chunk_note
									.setBackground(java.awt.Color.WHITE);
							Paragraph pregnancy_paragraph_note = new Paragraph(
									pregnancy_chunk_note);
							PdfContentByte pregnancy_content_note = writer
									.getDirectContent();
							com.lowagie.text.pdf.ColumnText pregnancy_ct_note = new com.lowagie.text.pdf.ColumnText(
									pregnancy_content_note);
							pregnancy_ct_note.setAlignment(2);
							pregnancy_ct_note
									.setSimpleColumn(90f,
											0f,
											note_bar_end,
											dk);
							if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
								pregnancy_ct_note
										.setRunDirection(2);
							}
							pregnancy_ct_note
									.addElement(pregnancy_paragraph_note);
							pregnancy_ct_note.go();

							if (m == 0 && PeriodPrefs.isPregnant(MoreActivity.this)) {
								Image dotted_line_pregnancy = Image
										.getInstance(1, 1, 3, 8, new byte[]{});
								float pregnancy_width = show_before_note_day * day_width;
								dotted_line_pregnancy.scaleAbsolute(pregnancy_width,
										24f);
								float line_bottom = dk - 19.2f;
								dotted_line_pregnancy.setAbsolutePosition(d_height, line_bottom);
								document.add((Element) dotted_line_pregnancy);

								for(int bfn=0;bfn<5;bfn++){
									Image dotted_line_pregnancy_sec = Image.getInstance(1, 1, 3, 8,
											new byte[]{});
									dotted_line_pregnancy_sec.scaleAbsolute(4f, 24f);
									dotted_line_pregnancy_sec.setAbsolutePosition(d_height + pregnancy_width - bfn * 2 * 4f,
											line_bottom);
									document.add((Element) dotted_line_pregnancy_sec);
								}

								String pregnancy_count_bu = LanguageUtils.formatDayCount(
										MoreActivity.this, powerNum2)
										.toUpperCase();
								if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
									pregnancy_count_bu = LanguageUtils.getDayUnit(
											powerNum2, MoreActivity.this)
											+ powerNum2;
								}
								Font f = createPdfFont(language,
										24, Font.NORMAL, getResources()
												.getColor(R.color.report_text_color),useNumberFont);
								com.lowagie.text.Chunk pregnancy_count_chunk = new com.lowagie.text.Chunk(
										pregnancy_count_bu, f);

								Paragraph pregnancy_count_paragraph = new Paragraph(
										pregnancy_count_chunk);
								PdfContentByte pregnancy_count_content = writer
										.getDirectContent();
								com.lowagie.text.pdf.ColumnText pregnancy_count_ct = new com.lowagie.text.pdf.ColumnText(
										pregnancy_count_content);
								pregnancy_count_ct
										.setSimpleColumn(d_height + pregnancy_width + 16f, 0f,
												1684f, dk);
								pregnancy_count_ct
										.addElement(pregnancy_count_paragraph);
								pregnancy_count_ct.go();
							} else {
								Image dotted_line_pregnancy = Image
										.getInstance(1, 1, 3, 8, new byte[]{});
								dotted_line_pregnancy.scaleAbsolute(Math.min(show_before_note_day, beforePeridNum) * day_width,
										24f);
								float line_bottom = dk - 19.2f;
								dotted_line_pregnancy.setAbsolutePosition(d_height, line_bottom);
								document.add((Element) dotted_line_pregnancy);

								if (beforePeridNum >= show_before_note_day) {
									for(int bfn=0;bfn<5;bfn++){
										Image dotted_line_pregnancy_sec = Image.getInstance(1, 1, 3, 8,
												new byte[]{});
										dotted_line_pregnancy_sec.scaleAbsolute(4f, 24f);
										dotted_line_pregnancy_sec.setAbsolutePosition((show_before_note_day - 2) * day_width + d_height - bfn * 2 * 4f,
												line_bottom);
										document.add((Element) dotted_line_pregnancy_sec);
									}
								}

								String number = LanguageUtils.formatDayCount(
										MoreActivity.this,
										powerNum2).toUpperCase();
								if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
									number = LanguageUtils.getDayUnit(
											powerNum2, MoreActivity.this)
											+ powerNum2;
								}
								Font fontp = createPdfFont(language,
										24, Font.NORMAL, getResources()
												.getColor(R.color.report_text_color),useNumberFont);
								com.lowagie.text.Chunk preF_chunk = new com.lowagie.text.Chunk(
										number, fontp);
								Paragraph before_paragraph = new Paragraph(
										preF_chunk);

								PdfContentByte preFcontent = writer.getDirectContent();
								com.lowagie.text.pdf.ColumnText pref_ct = new com.lowagie.text.pdf.ColumnText(
										preFcontent);
								pref_ct.setSimpleColumn(d_height + Math.min(show_before_note_day, beforePeridNum) * day_width + 16f, 0f,
										1684f, dk);
								pref_ct.addElement(before_paragraph);
								pref_ct.go();
							}

						}

					}
					EventLogger.logEvent(MoreActivity.this, "PDF", "");
					Message message = Message.obtain();
					message.what = 0;
					messageHandler.sendMessage(message);
				}catch (Exception e){

					if(pdfFile !=null) {
						try {
							if (pdfFile.exists()){
								pdfFile.delete();
							}
						} catch (Exception deleteException) {
							// Do nothing.
						}
					}
					pdfPath = "";
					e.printStackTrace();
					EventLogger.logEvent(MoreActivity.this, "PDF", "");
					try {
						EventLogger.logEvent(MoreActivity.this, "PDF", "" + e.getCause().toString());
					}
					catch (Exception ex){
						EventLogger.logEvent(MoreActivity.this, "PDF", "");
					}

					messageHandler.sendEmptyMessage(0);
				}catch (Error error){
					if(pdfFile !=null) {
						try {
							if (pdfFile.exists()) {
								pdfFile.delete();
							}
						} catch (Exception deleteException) {
							// Do nothing.
						}
					}
					pdfPath = "";
					error.printStackTrace();
					EventLogger.logEvent(MoreActivity.this, "PDF", "");
					try {
						EventLogger.logEvent(MoreActivity.this, "PDF", "" + error.getCause().toString());
					}
					catch (Exception ex){
						EventLogger.logEvent(MoreActivity.this, "PDF", "");
					}

					messageHandler.sendEmptyMessage(0);
				}
				finally {
					if (document != null) document.close();
					if(writer != null) writer.close();
					if(fileOutputStream != null){
						try {
							fileOutputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}


			}
		});
		pdfThread.start();
	}

}
