/*
 * Draws a wide intercourse chart on one canvas, with a dayWidth column per day, from the scores,
 * cycle types and notes of a ChartIntercourseData. The constructor calls setData, fixes the width
 * from it and loads colours and icons. onMeasure reports that width with the parent's height.
 * onDraw lays out, in order, grid, cycle bar, day and month labels, the chance curve and the
 * intercourse icons, so later layers cover earlier ones. Every horizontal position derives from
 * startX plus a day index times dayWidth, and every vertical one from the two guides and
 * levelHeight.
 */
package com.seltavio.periodtracker.view.chart.intercourse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Scrollable intercourse chart: one column per day, a grid line per chance level, the cycle bar
 * along the bottom axis, a curve through each day's chance of pregnancy, and an intercourse icon
 * on the curve for every day with intercourse. Its width is fixed by the data; its height comes
 * from the layout.
 */
public class ChartIntercourseContentView extends View {

	private BaseActivity activity;
	private Paint paint = new Paint();

	private int viewWidth;
	private int viewHeight;
	private float topPadding;
	private float bottomPadding;
	private float labelOffset;

	/**
	 * Column width in pixels, supplied by the data rather than measured.
	 */
	private int dayWidth;
	private int pageDays;
	private int dayCount;
	private int todayIndex;
	private long startMillis;
	private float density;
	private float maxLevel;
	private float minLevel;

	/**
	 * Keyed by day number from 1; read by both the curve and the icons.
	 */
	private LinkedHashMap<Integer, Float> scores;
	/**
	 * Day number to cycle segment code, for the bar along the bottom guide.
	 */
	private LinkedHashMap<Integer, Integer> typeByDay;
	private LinkedHashMap<Integer, Note> notes;

	private boolean isDark;
	private Typeface regularTypeface;
	private Typeface boldTypeface;
	private int gridColor;
	private int lineColor;
	private int faintGridColor;
	private int dataColor;
	private int periodColor;
	private int fertileColor;
	private int mensesColor;
	private int periodPreColor;
	private int fertilePreColor;

	private Bitmap ovulationIcon;
	private Bitmap sexNoCondomIcon;
	private Bitmap sexCondomIcon;
	private Bitmap masturbationIcon;

	public ChartIntercourseContentView(BaseActivity activity, ChartIntercourseData data) {
		super(activity);
		this.activity = activity;
		isDark = ThemeResources.isDarkTheme(activity);
		// setData must run first, because the width below comes from the fields it fills. The
		// extra pageDays + 1 columns let the first and last days scroll under the centre line.
		setData(data);
		// With dayWidth 40, 90 days and 7 days a page, the width is 40 * (90 + 7 + 1) = 3920 px.
		viewWidth = dayWidth * (dayCount + pageDays + 1);
		topPadding = 16 * density;
		bottomPadding = 24 * density;
		labelOffset = 11 * density;

		regularTypeface = TypefaceCache.getInstance().getRegularTypeface();
		boldTypeface = TypefaceCache.getInstance().getMediumTypeface();
		gridColor = Color.parseColor("#339B9B9B");
		lineColor = Color.parseColor("#269B9B9B");
		faintGridColor = Color.parseColor("#0F9B9B9B");
		dataColor = activity.getResources().getColor(R.color.weight_chart_data);
		periodColor = activity.getResources().getColor(R.color.weight_chart_period);
		fertileColor = activity.getResources().getColor(R.color.weight_chart_fertile);
		mensesColor = activity.getResources().getColor(R.color.menses_color_p);
		periodPreColor = activity.getResources().getColor(R.color.weight_chart_period_pre);
		fertilePreColor = activity.getResources().getColor(R.color.weight_chart_fertile_pre);

		ovulationIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_chart_ovulation);
		sexNoCondomIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_sex_no_condom);
		sexCondomIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_sex_with_condom);
		masturbationIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_sex_masturbation);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The one Paint is reused across draws, so the shader, path effect and style left from the
		// last pass are reset first.
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		paint.setShader(null);

		// Integer division first, as in the cover view, so both put day d at the same x.
		float startX = ((pageDays + 1) / 2 - 0.5f) * dayWidth;

		paint.setTypeface(regularTypeface);
		paint.setTextSize(ScreenUtils.spToPx(activity, 10));
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Three quarters of the rounded-up line height, used as the label height throughout.
		float textHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) * 3 / 4);

		// One band per chance level between maxLevel at the top guide and minLevel at the bottom
		// guide. The title and cover views use the same paddings and text height.
		float topGuide = topPadding + textHeight / 2;
		float bottomGuide = viewHeight - textHeight - bottomPadding + textHeight / 2;
		// Between guides at 40 and 240 with levels 0 to 5, each level is 40 px, so level 3 sits at
		// 40 + (5 - 3) * 40 = 120.
		float levelHeight = (bottomGuide - topGuide) / (maxLevel - minLevel);

		paint.setStrokeWidth(density);
		paint.setColor(lineColor);
		canvas.drawLine(0, topGuide, viewWidth, topGuide, paint);
		paint.setColor(faintGridColor);
		// Only whole levels strictly between the bounds get a faint line: levels 0 to 5 give lines
		// at 1, 2, 3 and 4.
		for (int level = (int) minLevel + 1; level < maxLevel; level++) {
			float y = topGuide + (maxLevel - level) * levelHeight;
			canvas.drawLine(0, y, viewWidth, y, paint);
		}
		paint.setColor(lineColor);
		canvas.drawLine(0, bottomGuide, viewWidth, bottomGuide, paint);
		// dayCount + 1 lines bound dayCount columns.
		for (int i = 0; i <= dayCount; i++) {
			float x = startX + dayWidth * i;
			canvas.drawLine(x, bottomGuide, x, topGuide, paint);
		}

		// Cycle bar along the bottom guide. The codes follow ChartIntercourseData: 0/1/4/5/8/9
		// are period segments (8/9 pregnancy in the menses colour, 4/5 predicted), the others
		// fertile (6/7 predicted), and 3/7 also get the ovulation icon.
		paint.setStrokeWidth(4 * density);
		ArrayList<Integer> ovulationDays = new ArrayList<>();
		for (int day : typeByDay.keySet()) {
			int type = typeByDay.get(day);
			// x is the column's left edge, so each segment spans exactly its day.
			float x = startX + (day - 1) * dayWidth;
			if (type == 0 || type == 1 || type == 4 || type == 5 || type == 8 || type == 9) {
				if (type == 8 || type == 9) {
					paint.setColor(mensesColor);
				} else if (type == 4 || type == 5) {
					paint.setColor(periodPreColor);
				} else {
					paint.setColor(periodColor);
				}
			} else {
				paint.setColor(type == 6 || type == 7 ? fertilePreColor : fertileColor);
				if (type == 3 || type == 7) {
					ovulationDays.add(day);
				}
			}
			canvas.drawLine(x, bottomGuide, x + dayWidth, bottomGuide, paint);
			canvas.drawCircle(x, bottomGuide, 2 * density, paint);
			canvas.drawCircle(x + dayWidth, bottomGuide, 2 * density, paint);
		}
		// Ovulation icons come after every segment, so no later segment covers them; each sits
		// centred on its column.
		for (int day : ovulationDays) {
			float x = startX + (day - 0.5f) * dayWidth;
			canvas.drawCircle(x, bottomGuide, ovulationIcon.getWidth() / 2f, paint);
			canvas.drawBitmap(ovulationIcon, x - ovulationIcon.getWidth() / 2f, bottomGuide - ovulationIcon.getHeight() / 2f, paint);
		}

		Calendar calendar = Calendar.getInstance();
		for (int i = 1; i <= dayCount; i++) {
			// The calendar is reset from startMillis for each day, and add carries over month and
			// year ends.
			calendar.setTimeInMillis(startMillis);
			calendar.add(Calendar.DAY_OF_YEAR, i - 1);
			String label = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			// Reset each day because a month label sets 12 sp.
			paint.setTextSize(ScreenUtils.spToPx(activity, 10));
			float x = startX + (i - 0.5f) * dayWidth;
			if (todayIndex == i) {
				// Today gets a shaded column and a tag pointing up at the axis behind its label.
				paint.setShader(new LinearGradient(x, topGuide, x, bottomGuide,
						Color.parseColor("#05464AB1"), Color.parseColor("#14464AB1"), Shader.TileMode.REPEAT));
				canvas.drawRect(startX + (i - 1) * dayWidth, topGuide, startX + i * dayWidth, bottomGuide, paint);
				paint.setShader(null);
				paint.setColor(0xFF6358D6);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				Path path = new Path();
				// The tag's point rises textHeight * 0.6 above its body, which is 1.8 textHeight
				// wide and 1.4 textHeight tall under the axis.
				path.moveTo(x, bottomGuide + labelOffset - textHeight * 0.6f);
				path.lineTo(x - textHeight * 0.9f, bottomGuide + labelOffset);
				path.lineTo(x - textHeight * 0.9f, bottomGuide + labelOffset + textHeight * 1.4f);
				path.lineTo(x + textHeight * 0.9f, bottomGuide + labelOffset + textHeight * 1.4f);
				path.lineTo(x + textHeight * 0.9f, bottomGuide + labelOffset);
				path.close();
				paint.setPathEffect(new CornerPathEffect(density));
				canvas.drawPath(path, paint);
				paint.setPathEffect(null);
				// White so the label reads on the tag.
				paint.setColor(0xFFFFFFFF);
			} else {
				paint.setTypeface(boldTypeface);
				// Days after today are faint. Today before the range (-2) fades every label,
				// today after it (-1) none.
				boolean faint = todayIndex == -2 || (todayIndex > 0 && i > todayIndex);
				if (faint) {
					paint.setColor(isDark ? 0x2EFFFFFF : 0x2E000000);
				} else {
					paint.setColor(isDark ? 0x88FFFFFF : 0x88000000);
				}
			}
			// Every other day is labelled, and today always.
			if (i % 2 != 0 || todayIndex == i) {
				canvas.drawText(label, x - paint.measureText(label) / 2, bottomGuide + textHeight + labelOffset, paint);
			}
			// The first of each month gets its name above the chart and a stronger line at the
			// column's left edge.
			if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
				// The month name starts at the left edge of its first day's column.
				float monthX = startX + (i - 1) * dayWidth;
				String month = PeriodPrefs.noteStore.formatMonthYear(activity, calendar.getTimeInMillis(), activity.locale);
				paint.setTextSize(ScreenUtils.spToPx(activity, 12));
				paint.setTypeface(boldTypeface);
				paint.setColor(isDark ? 0x88FFFFFF : 0x88000000);
				canvas.drawText(month, monthX, topGuide - textHeight / 2, paint);
				paint.setColor(gridColor);
				paint.setStrokeWidth(density);
				canvas.drawLine(monthX, bottomGuide, monthX, topGuide, paint);
			}
		}

		// The chance curve joins consecutive days; a day without a score breaks it. A score's
		// size is the chance level and its sign only tells whether there was intercourse.
		Path curve = new Path();
		// Reset whenever a day has no score, so the next scored day starts a new subpath with
		// moveTo.
		boolean drawing = false;
		float lastX = 0;
		float lastY = 0;
		for (int day = 1; day <= dayCount; day++) {
			if (!scores.containsKey(day)) {
				drawing = false;
				continue;
			}
			float x = startX + (day - 0.5f) * dayWidth;
			// Same level scale as the grid: the absolute score is measured down from maxLevel.
			float y = topGuide + (maxLevel - Math.abs(scores.get(day))) * levelHeight;
			if (drawing) {
				// Both control points sit halfway across, so the curve leaves and reaches each
				// point horizontally.
				float controlX = (lastX + x) / 2;
				// For points at x 100 and 140, both control points are at x 120.
				curve.cubicTo(controlX, lastY, controlX, y, x, y);
			} else {
				curve.moveTo(x, y);
				drawing = true;
			}
			lastX = x;
			lastY = y;
		}
		paint.setStrokeWidth(2 * density);
		paint.setColor(dataColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(curve, paint);
		paint.setStyle(Paint.Style.FILL);

		// Days with intercourse get an icon on the curve: masturbation before the condom flag.
		int iconSize = (int) (14 * density);
		Rect rect = new Rect();
		for (int day : scores.keySet()) {
			// Only positive scores get an icon, and only for days inside the chart.
			if (scores.get(day) <= 0 || day < 1 || day > dayCount) {
				continue;
			}
			Note note = notes.get(day);
			Bitmap icon = sexNoCondomIcon;
			// Without a note, the icon is the no-condom one.
			if (note != null && note.isMasturbation()) {
				icon = masturbationIcon;
			} else if (note != null && note.getCondom() == 1) {
				icon = sexCondomIcon;
			}
			int x = (int) (startX + (day - 0.5f) * dayWidth);
			// The score is positive here, so this matches the curve's y without Math.abs.
			int y = (int) (topGuide + (maxLevel - scores.get(day)) * levelHeight);
			// At density 3 the icon is 42 px, set in a square reaching 21 px either side of the
			// curve point.
			rect.set(x - iconSize / 2, y - iconSize / 2, x + iconSize / 2, y + iconSize / 2);
			canvas.drawBitmap(icon, null, rect, paint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width comes from the data; only the height follows the parent.
		viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	/**
	 * Copies the data's values into fields. getMonthCount is stored as the day count, and the rest
	 * keep their names.
	 */
	public void setData(ChartIntercourseData data) {
		scores = data.getScores();
		typeByDay = data.getTypeByDay();
		notes = data.getNotes();
		dayCount = data.getMonthCount();
		startMillis = data.getStartMillis();
		todayIndex = data.getTodayIndex();
		dayWidth = data.getDayWidth();
		pageDays = data.getDaysPerPage();
		density = data.getDensity();
		maxLevel = data.getMaxLevel();
		minLevel = data.getMinLevel();
	}
}
