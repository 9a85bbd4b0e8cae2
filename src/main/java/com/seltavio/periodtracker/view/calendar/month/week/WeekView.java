/*
 * Draws one seven-day strip of a period calendar as a row of equal cells and turns taps on those
 * cells into a date selection. The constructor loads every icon bitmap, captures today's date and
 * picks an initial selection; after that, each onDraw pass recomputes cell sizes from the current
 * width and draws every day. The pass reads display flags from PeriodPrefs and per-day state from
 * the Cell map that callers install with setCellMap. A tap is mapped back to a column, reported to
 * the listener, stored as the selection and followed by invalidate(), so the next draw shows it.
 * Months passed to and returned from the selection methods are 0-based, as in java.util.Calendar.
 */
package com.seltavio.periodtracker.view.calendar.month.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.DateKeyFormatter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.joda.time.DateTime;

/**
 * Every cell's date is derived by adding whole days to the start date given at construction, so
 * the strip always covers that date and the six days after it, whatever weekday it starts on.
 */
public class WeekView  extends View {

	/**
	 * Delegates through the AttributeSet overload to the four-argument constructor, which runs
	 * initialize; the context and layout direction it stores are available before the chained call
	 * returns.
	 */
	public WeekView(Context context, TypedArray arg,
			DateTime currentDate) {
		this(context, arg, null,currentDate);
		this.context = context;
		rtlLayout = PeriodPrefs.isRtlLayout(context);
	}

	public WeekView(Context context, TypedArray arg, AttributeSet attrs,
			DateTime currentDate) {
		this(context, arg, attrs, 0,currentDate);
		this.context = context;
		rtlLayout = PeriodPrefs.isRtlLayout(context);
	}

	/**
	 * Only this constructor calls initialize, and the other two chain into it, so every instance
	 * loads its icons and sets a selection exactly once.
	 */
	public WeekView(Context context, TypedArray arg, AttributeSet attrs,
			int defStyle,DateTime currentDate) {
		super(context, attrs, defStyle);
		this.context = context;
		rtlLayout = PeriodPrefs.isRtlLayout(context);
		initialize(currentDate);
	}

	/**
	 * Loads the icon bitmaps, sets density-based sizing, records today's date and chooses the
	 * starting selection. The icons are loaded eagerly here, but the draw code reloads any of them
	 * that later turns out null or recycled.
	 */
	private void initialize(DateTime currentDate) {

		themeName = ThemeResources.getThemePackageName(getContext());

		fertileIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_fertile);
		ovulationIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_ovulation);
		intimateIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate);
		masturbationIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_masturbation);
		condomIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate_condom);
		intimatePillIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate_pill);
		pregnancyIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_pregnancy);
		pillIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_pill);
		injectionIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_injection);
		vringIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_vring);
		patchIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_patch);
		iudIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_iud);
		implantIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_implant);

		startDate = currentDate;
		density = getResources().getDisplayMetrics().density;
		// Adjusts all dp offsets for the configured base screen width; for example, an integer
		// resource of 360 gives 1.0, and 400 gives about 1.11.
		scale = getResources().getInteger(R.integer.base_screen_width_dp)/360f;
		paint = new Paint();
		paint.setAntiAlias(true);
		// Today is captured once, when the view is built; a view that stays alive past midnight
		// keeps its old today highlight until it is recreated.
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		todayYear = now.get(Calendar.YEAR);
		todayMonth = now.get(Calendar.MONTH);
		todayDay = now.get(Calendar.DAY_OF_MONTH);

		// Chooses the initial selection. todayDay is preselected when the current time lies
		// between the getMillis() values of the start and end dates; otherwise the start date's own getDayOfMonth() is
		// used.
		DateTime endDate = currentDate.plusDays(7);
		// The window is half-open: start-of-week milliseconds inclusive, start plus seven days
		// exclusive, so today falls inside exactly one week.
		if(currentDate.getMillis() <= System.currentTimeMillis() && endDate.getMillis() > System.currentTimeMillis()) {
			// When the two dates differ in getMonthOfYear(), a todayDay smaller than the start's getDayOfMonth() means
			// today belongs to the end date's getMonthOfYear(), so that one is used as the month.
			if(currentDate.getMonthOfYear()!=endDate.getMonthOfYear()){
				// Example: the week starts on the 29th and today is the 2nd; 2 < 29, so today must
				// lie in the next month, and the end date's month is stored instead.
				if(todayDay<currentDate.getDayOfMonth())
					setSelectedDate(currentDate.getYear(), endDate.getMonthOfYear()-1, todayDay);
				else
					setSelectedDate(currentDate.getYear(), currentDate.getMonthOfYear()-1, todayDay);
			}else
				setSelectedDate(currentDate.getYear(), currentDate.getMonthOfYear()-1, todayDay);
		}else
			setSelectedDate(currentDate.getYear(), currentDate.getMonthOfYear()-1, currentDate.getDayOfMonth());

		// Single taps and long presses are both turned into the same date selection through
		// handleTap.
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
			
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown is what makes GestureDetector keep delivering the
				// rest of the gesture; returning false would mean taps are never recognized.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				handleTap((int) e.getX(), (int) e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// A long press selects the day just as a tap does, after the default listener
				// handling.
				super.onLongPress(e);
				handleTap((int) e.getX(), (int) e.getY());
			}
		
		});

	}

	/**
	 * Returns the stored selection as last set, not a value read back from the drawn cells.
	 */
	public int getSelectDay() {
		return selectedDay;
	}

	/**
	 * The month is 0-based (January is 0), matching the values passed to setSelectedDate.
	 */
	public int getSelectMonth() {
		return selectedMonth;
	}

	public int getSelectYear() {
		return selectedYear;
	}

	/**
	 * Stores the selection but does not call invalidate, so the screen changes only on the next
	 * draw; onDateSelected is the path that both stores and redraws.
	 */
	public void setSelectedDate(int year, int month, int day){
		selectedYear = year;
		selectedMonth = month;
		selectedDay = day;
	}




    /**
     * One Paint is shared by every drawing step, so each step sets style, color, stroke width,
     * typeface and text size itself; values from a previous cell or step would otherwise leak in.
     */
    private Paint paint;

    /**
     * Today's year, 0-based month and day, compared field by field against each drawn date.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * During drawing only selectedDay is compared with the cell's day of month; the stored month
     * and year are not consulted there.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Recomputed from the view size at the start of every draw; both are 0 until the first draw.
     */
    private int cellWidth, cellHeight;
    private DateTime startDate;

    private boolean rtlLayout;

    private Context context;

    /**
     * Screen density multiplied by the base-width factor gives the pixel size of one design dp
     * throughout the drawing code.
     */
    private float density, scale;

    // Theme
    private String themeName;

	/**
	 * Keyed by the string DateKeyFormatter produces for a date; days with no entry are drawn as
	 * plain numbered cells.
	 */
	private HashMap<String, Cell> cellMap;
	public void setCellMap(HashMap<String, Cell> cellMap) {
		this.cellMap = cellMap;
	}

	/**
	 * Icon bitmaps drawn inside day cells; each is reloaded when found null or recycled before
	 * use.
	 */
	private Bitmap fertileIcon, ovulationIcon, intimateIcon, masturbationIcon, condomIcon, intimatePillIcon,
			pregnancyIcon, pillIcon, injectionIcon, vringIcon, patchIcon, iudIcon, implantIcon;

	/**
	 * May stay null; onDateSelected then just updates the selection.
	 */
	private OnWeekClickListener weekClickListener;

	public void setOnWeekClickListener(OnWeekClickListener weekClickListener) {
		this.weekClickListener = weekClickListener;
	}

	/**
	 * Caps a wrap-content size at 300 dp wide and 200 dp high; exact and unspecified specs simply
	 * take the size given by the parent.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = 0;
		int measuredHeight = 0;

		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Width
		if (widthMode == MeasureSpec.AT_MOST) {
			// Example: density 2 and an AT_MOST width of 800 px gives min(600, 800) = 600 px.
			measuredWidth = Math.min((int) (300 * metrics.density), widthSize);

		} else if (widthMode == MeasureSpec.EXACTLY) {
			measuredWidth = widthSize;

		} else {
			measuredWidth = widthSize;
		}

		if (heightMode == MeasureSpec.AT_MOST) {
			measuredHeight = Math.min((int) (200 * metrics.density), heightSize);
		} else if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = heightSize;
		} else {
			measuredHeight = heightSize;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Sizes are refreshed on every draw, so cell geometry follows any resize without an
		// onSizeChanged hook.
		updateSize();
		drawWeek(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touch handling goes through the gesture detector, whose onDown returning true makes
		// the view claim every gesture.
		return gestureDetector.onTouchEvent(event);
	}
	private GestureDetector gestureDetector;

	private void updateSize() {
		// Integer division: a 1080 px width gives 154 px cells, and the remaining 2 px on the
		// right belong to no cell.
		cellWidth = getWidth() / WeekView.DAYSOFWEEK;
		cellHeight = getHeight();
	}

	// Horizontal position of the icon in the given slot of the cell
	private float iconX(int left, int i){
		// Slot i is placed in column i mod 3 of a three-by-three icon grid, spaced by the fertile
		// icon's width, so that bitmap has to be loaded for any icon to be placed. Any index
		// outside 0 to 8 returns 0, an absolute canvas position rather than one inside the cell.
		switch(i){
			case 0:
			case 3:
			case 6:
				return left + 5.5f * density * scale;
			case 1:
			case 4:
			case 7:
				return left + 5.5f * density * scale + fertileIcon.getWidth()  + 3.5f * density * scale;
			case 2:
			case 5:
			case 8:
				return left + 5.5f * density * scale + fertileIcon.getWidth() * 2 + 7f * density * scale;
			default:
				return 0;
		}
	}
	// Vertical position of the icon in the given slot of the cell
	private float iconY(int bottom, int i){
		// Slots 0 to 2 sit in the second row up from the bottom edge, 3 to 5 in the lowest row and
		// 6 to 8 in the row above; the icon heights used for the spacing come from the fertile
		// icon.
		switch(i){
			case 0:
			case 1:
			case 2:
				return bottom + density - 3.5f * density * scale - fertileIcon.getHeight() - 1.5f * density * scale - fertileIcon.getHeight();
			case 3:
			case 4:
			case 5:
				return bottom + density - 3.5f * density * scale - fertileIcon.getHeight();
			case 6:
			case 7:
			case 8:
				return bottom + density - 3.5f * density * scale - fertileIcon.getHeight() - 3f * density * scale - fertileIcon.getHeight()*2;
			default:
				return 0;
		}
	}

	/**
	 * This method draws the week
	 * 
	 * @param canvas
	 *            the canvas to draw on
	 */
	private void drawWeek(Canvas canvas) {

		// The preferences are read fresh on each draw, so a changed setting appears the next time
		// the view is invalidated.
		boolean showOvulation = PeriodPrefs.isShowOvulation(context);
		boolean calendarShowPeriod = PeriodPrefs.isCalendarShowPeriod(context);
		boolean showPredictPeriod = PeriodPrefs.isShowPredictPeriod(context);
		boolean calendarShowPregnancy = PeriodPrefs.isCalendarShowPregnancy(context);
		boolean calendarShowCycleDay = PeriodPrefs.isCalendarShowCycleDay(context);
		boolean condomAllowed = PeriodPrefs.isCondomAllowed(context);
		boolean dataMarkAllowed = PeriodPrefs.isCalendarShowNote(context);
		boolean intercourseOptionAllowed = PeriodPrefs.isIntercourseOption(context);
		boolean calendarShowMedicine = PeriodPrefs.isCalendarShowMedicine(context);

		// The entry order is a '#'-separated list of integers; only tokens whose absolute value is
		// 9 affect drawing here, and tokens that are not numbers are printed and skipped.
		String order = PeriodPrefs.getEntryOrder(context);
		if(!order.equals("")) {
			StringTokenizer token = new StringTokenizer(order, "#");
			while (token.hasMoreElements()) {
				try {
					int p = Integer.parseInt(token.nextElement().toString());
					// Example: "3#-9#1" turns medicine icons off; "9" keeps the current setting,
					// which may already be false.
					if (Math.abs(p) == 9){
						if(calendarShowMedicine && p > 0)
							calendarShowMedicine = true;
						else
							calendarShowMedicine = false;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}


		// Column is the day offset from startDate; col is the slot it is drawn in, so under
		// right-to-left layout day 0 lands in the rightmost cell.
		for (int column = 0; column < WeekView.DAYSOFWEEK; column++) {
			DateTime now = startDate.plusDays(column);
	        String day = String.valueOf(now.getDayOfMonth());
	        int col = column;
	        if(rtlLayout) {
	            col = (DAYSOFWEEK - 1) - column;
            }

            int startX = col * cellWidth;
            int stopX = startX + cellWidth;
            int startY = 0;
            int stopY = cellHeight;

            // The border and light-theme background go down first so every later fill, outline,
            // text and icon paints over them.
            drawCellBorder(canvas, startX, startY, stopX, stopY);

			DateKeyFormatter formatter = PeriodPrefs.noteStore;
			// The month is converted to 0-based before building the key, matching how the Cell map
			// keys are looked up by date.
			String key = formatter.formatDate(formatter.toMillis(now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth()));
			HashMap<String, Cell> mCellList = cellMap;

			Cell currentCell = null;
			if(mCellList != null && mCellList.containsKey(key))
				currentCell = mCellList.get(key);

			// True only when year, 0-based month and day all equal the values captured at
			// construction.
			boolean today = (now.getYear()==todayYear) && ((now.getMonthOfYear()-1)==todayMonth) && (now.getDayOfMonth()==todayDay) ? true : false;
			// Matches on day of month alone; within seven consecutive days each day number occurs
			// once, so at most one column is selected per draw.
			boolean isSelected = day.equals(String.valueOf(selectedDay)) ? true : false;

			// Inset by half a dp on each side so the fill stays inside the one-dp border drawn
			// earlier.
			Path path = new Path();
			path.moveTo(startX + 0.5f * density * scale, startY + 0.5f * density * scale);
			path.lineTo(stopX - 0.5f * density * scale, startY + 0.5f * density * scale);
			path.lineTo(stopX - 0.5f * density * scale, stopY - 0.5f * density * scale);
			path.lineTo(startX + 0.5f * density * scale, stopY - 0.5f * density * scale);
			path.close();

			if(currentCell != null){
				int position = currentCell.getPosition();
				boolean hasMood = currentCell.hasMood();
				boolean isExcluded = currentCell.isExcluded();

				boolean isWhite = false;
				boolean drawSpecial = false;
				// A cell with mood data while predicted periods are hidden gets no background fill
				// at all; only the outline, selection and text below apply.
				if(hasMood && !showPredictPeriod){

				}else if(isExcluded){
				    if(hasMood){
                        if(calendarShowPeriod && showPredictPeriod){
                            paint.setStyle(Paint.Style.FILL);
                            if(ThemeResources.isDarkTheme(context))
                                paint.setColor(Color.parseColor("#FEC2F2"));
                            else
                                paint.setColor(Color.parseColor("#FFACAD"));
                            // A flat band along the bottom 6 dp of the cell; drawSpecial then
                            // makes the day number and cycle day use the matching fixed color
                            // instead of white or theme colors.
                            canvas.drawRect(new RectF(startX + 1f * density * scale,
                                    stopY - 7f * density * scale,
                                    stopX - 1f * density * scale,
                                    stopY - 1f * density * scale
                            ), paint);
                            drawSpecial = true;
                        }
                    }else{
                        paint.setStyle(Paint.Style.FILL);
                        if(calendarShowPeriod){
                        	if(calendarShowPregnancy && currentCell.isBlocked()) {
								paint.setColor(context.getResources().getColor(R.color.menses_color_p));
							}else {
								// Positions 0 to 4 pick a menses shade; any other position keeps
								// the color the paint already holds from the border step.
								switch (position) {
									case 0:
										paint.setColor(context.getResources().getColor(R.color.menses_color_0));
										break;
									case 1:
										paint.setColor(context.getResources().getColor(R.color.menses_color_1));
										break;
									case 2:
										paint.setColor(context.getResources().getColor(R.color.menses_color_2));
										break;
									case 3:
										paint.setColor(context.getResources().getColor(R.color.menses_color_3));
										break;
									case 4:
										paint.setColor(context.getResources().getColor(R.color.menses_color_4));
										break;
								}
							}
							// When today is not selected, the fill uses the same rounded corners
							// as the accent outline drawn next, so the two shapes line up.
							if(today && !isSelected){
								canvas.drawRoundRect(new RectF(
										startX + 1f * density * scale,
										startY + 1f * density * scale,
										stopX - 1f * density * scale,
										stopY - 1f * density * scale
								), 7f * density * scale, 7f * density * scale, paint);
							}else{
								canvas.drawPath(path, paint);
							}
							isWhite = true;
                        }
                    }
                }
				// A stroked rounded outline marks today; it is skipped on the selected day because
				// the selection fill would cover it.
				if(today && !isSelected){
					paint.setColor(ThemeResources.getAccentColor(context));
					paint.setStyle(Paint.Style.STROKE);
					// The stroke width is reset to 0 right after, since the shared paint is reused
					// for fills and text.
					paint.setStrokeWidth(2f * density * scale);
					canvas.drawRoundRect(new RectF(
							startX + 1f * density * scale,
							startY + 1f * density * scale,
							stopX - 1f * density * scale,
							stopY - 1f * density * scale
					), 7f * density * scale, 7f * density * scale, paint);
					paint.setStrokeWidth(0);
				}
				// The selection fill paints over any period color or strip and clears drawSpecial,
				// so the text on it is drawn in white and translucent white.
				if (isSelected) {
					paint.setColor(ThemeResources.getAccentColor(context));
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(path, paint);
					isWhite = true;
					drawSpecial = false;
				}
				paint.setStyle(Paint.Style.FILL);

				Rect bounds = new Rect();

				// The cycle number is shown without its sign, so -3 and 3 both display as "3".
				String title = String.valueOf(Math.abs(currentCell.getCycleNumber()));
				paint.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
				if(drawSpecial){
					if(ThemeResources.isDarkTheme(context))
						paint.setColor(Color.parseColor("#99FEC2F2"));
					else
						paint.setColor(Color.parseColor("#FFACAD"));
				}else if(isWhite){
					paint.setColor(getResources().getColor(R.color.white_54));
				}else{
					paint.setColor(ThemeResources.getHintColor(context));
				}

				paint.setTextSize(10 * density * scale);

				// The title is measured here in its own small typeface and size; only this width
				// is needed before the day number's size is known.
				float titleWidth = paint.measureText(title);
				paint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
				paint.setTextSize(18 * density * scale);
                if(drawSpecial){
                    if(ThemeResources.isDarkTheme(context))
                        paint.setColor(Color.parseColor("#FEC2F2"));
                    else
                        paint.setColor(Color.parseColor("#FFACAD"));
                }else if(isWhite){
					paint.setColor(Color.WHITE);
				}else{
					paint.setColor(ThemeResources.getPrimaryColor(context));
				}
				paint.getTextBounds(day, 0, day.length(), bounds);
				float dayWidth = paint.measureText(day);
				// Decides whether the day can stay centred with the cycle number beside it.
				// Example with a 150 px cell at x 0, dp factor 2, day 20 px wide and title 12 px
				// wide: 75 + 10 + 6 + 12 = 103 < 150, so the centred layout is used. Otherwise, or
				// when the cycle number exceeds 99, the day moves to the left and the number to
				// the right edge.
				if(currentCell.getCycleNumber() > 99 ||
						startX + (stopX - startX)/2f + dayWidth/2f + 3f * density * scale +titleWidth >= stopX ) {
					canvas.drawText(day, startX + 5f * density * scale, startY + 8f * density * scale + bounds.height(), paint);
					paint.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
					if (drawSpecial) {
						if (ThemeResources.isDarkTheme(context))
							paint.setColor(Color.parseColor("#99FEC2F2"));
						else
							paint.setColor(Color.parseColor("#FFACAD"));
					} else if (isWhite) {
						paint.setColor(getResources().getColor(R.color.white_54));
					} else {
						paint.setColor(ThemeResources.getHintColor(context));
					}

					paint.setTextSize(10 * density * scale);
					// The cycle day is drawn only when enabled, when the cell has a non-zero
					// number or is blocked, and when it has no mood or predicted periods are
					// shown.
					if (calendarShowCycleDay && (currentCell.getCycleNumber() != 0 || currentCell.isBlocked()) && (!currentCell.hasMood() || showPredictPeriod)) {
						paint.getTextBounds(title, 0, title.length(), bounds);
						canvas.drawText(title, stopX - paint.measureText(title) - 4 * density * scale, bounds.height() + 14 * density * scale, paint);
					}
				}else{
					canvas.drawText(day, startX + (stopX - startX)/2f - dayWidth/2f, startY + 8f * density * scale + bounds.height(), paint);
					paint.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
					if (drawSpecial) {
						if (ThemeResources.isDarkTheme(context))
							paint.setColor(Color.parseColor("#99FEC2F2"));
						else
							paint.setColor(Color.parseColor("#FFACAD"));
					} else if (isWhite) {
						paint.setColor(getResources().getColor(R.color.white_54));
					} else {
						paint.setColor(ThemeResources.getHintColor(context));
					}

					paint.setTextSize(10 * density * scale);
					if (calendarShowCycleDay && (currentCell.getCycleNumber() != 0 || currentCell.isBlocked())  && (!currentCell.hasMood() || showPredictPeriod)) {
						paint.getTextBounds(title, 0, title.length(), bounds);
						canvas.drawText(title, startX + (stopX - startX)/2f + dayWidth/2f + 3f * density * scale, bounds.height() + 14 * density * scale, paint);
					}
				}

				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL);
				// The current color filter is saved so the white tinting used for icons on filled
				// cells can be undone after all icons are drawn.
				ColorFilter tmpColorFilter = paint.getColorFilter();

				// Slot index for iconX and iconY; it advances only after an icon is actually
				// drawn, so icons pack in order with no gaps.
				int row = 0;
				if(calendarShowPregnancy && currentCell.isBlocked() && currentCell.isPredicted()){
					if(pregnancyIcon == null || pregnancyIcon.isRecycled()) pregnancyIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_pregnancy);
					// On a filled cell, SRC_IN keeps each icon's shape and paints it white so it
					// stays visible on the colored background.
					if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
					if(pregnancyIcon != null && !pregnancyIcon.isRecycled()) {
						canvas.drawBitmap(pregnancyIcon, iconX(startX, row), iconY(stopY, row), paint);
						row++;
					}
				}

				boolean reportInteracted = false;

				Note note = currentCell.getNote();
				boolean afterLastPeriod = false;
				// True when the note's date is later than the menses start of the last entry in
				// the stored period list; an empty list leaves it false.
				if(PeriodPrefs.getPeriods(context).size() > 0 && currentCell.getNote().getDate() > PeriodPrefs.getPeriods(context).get(PeriodPrefs.getPeriods(context).size()-1).getMenses_start())
					afterLastPeriod = true;
				// A positive ovulation test after the last period shows the ovulation icon and
				// sets reportInteracted, which suppresses the predicted fertile and ovulation
				// icons below, even if the bitmap could not be loaded.
				if(showOvulation && afterLastPeriod && !currentCell.hasMood() && note.getOvulation_test() > 0){
					if(ovulationIcon == null || ovulationIcon.isRecycled()) ovulationIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_ovulation);
					if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
					if(ovulationIcon != null && !ovulationIcon.isRecycled()) {
						canvas.drawBitmap(ovulationIcon, iconX(startX, row), iconY(stopY, row), paint);
						row++;
					}
					reportInteracted = true;
				}

				// Predicted icons need ovulation display on and either no mood or predicted
				// periods shown; blocked cells show neither, and a cell can show both fertile and
				// ovulation icons.
				if(showOvulation && (!currentCell.hasMood() || showPredictPeriod) && !reportInteracted){
					if(currentCell.hasPrediction() && !currentCell.isBlocked()) {
						if(fertileIcon == null || fertileIcon.isRecycled()) fertileIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_fertile);
						if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
						if(fertileIcon != null && !fertileIcon.isRecycled()) {
							canvas.drawBitmap(fertileIcon, iconX(startX, row), iconY(stopY, row), paint);
							row++;
						}
					}
					if(currentCell.hasNote() && !currentCell.isBlocked()) {
						if(ovulationIcon == null || ovulationIcon.isRecycled()) ovulationIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_ovulation);
						if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
						if(ovulationIcon != null && !ovulationIcon.isRecycled()) {
							canvas.drawBitmap(ovulationIcon, iconX(startX, row), iconY(stopY, row), paint);
							row++;
						}
					}
				}

				// At most one intimacy icon is drawn, chosen in order: masturbation, then
				// pill-after, then condom, with the last two requiring the condom option;
				// otherwise the plain icon is used.
				if(note.isIntimate() && intercourseOptionAllowed){
					if(note.isMasturbation()) {
						if(masturbationIcon == null || masturbationIcon.isRecycled()) masturbationIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_masturbation);
						if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
						if(masturbationIcon != null && !masturbationIcon.isRecycled()) {
							canvas.drawBitmap(masturbationIcon, iconX(startX, row), iconY(stopY, row), paint);
							row++;
						}
					}else if(note.isPillAfter() && condomAllowed) {
						if(intimatePillIcon == null || intimatePillIcon.isRecycled()) intimatePillIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate_pill);
						if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
						if(intimatePillIcon != null && !intimatePillIcon.isRecycled()) {
							canvas.drawBitmap(intimatePillIcon, iconX(startX, row), iconY(stopY, row), paint);
							row++;
						}
					}else if(note.getCondom() == 1 && condomAllowed){
						if(condomIcon == null || condomIcon.isRecycled()) condomIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate_condom);
						if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
						if(condomIcon != null && !condomIcon.isRecycled()) {
							canvas.drawBitmap(condomIcon, iconX(startX, row), iconY(stopY, row), paint);
							row++;
						}
					}else{
						if(intimateIcon == null || intimateIcon.isRecycled()) intimateIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate);
						if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
						if(intimateIcon != null && !intimateIcon.isRecycled()) {
							canvas.drawBitmap(intimateIcon, iconX(startX, row), iconY(stopY, row), paint);
							row++;
						}
					}
				}

                if(calendarShowMedicine) {
					boolean quit = false;
					// Scans for any true entry first; when every entry is false no medicine icon
					// is considered at all.
					ArrayList<Boolean> pills = note.getPillStatus();
					for(int i = 0; i < pills.size(); i++){
						if(pills.get(i)){
							quit = true;
							break;
						}
					}
					if(quit) {
						// Indexes are grouped into icon kinds: 0-1 pill, 2 injection, 3-4 ring,
						// 5-8 patch, 9-11 IUD, 12-13 implant, so once any entry is true the list
						// must hold at least 14 entries.
						if(pills.get(0) || pills.get(1)){
							if(pillIcon == null || pillIcon.isRecycled()) pillIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_pill);
							if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
							if(pillIcon != null && !pillIcon.isRecycled()) {
								canvas.drawBitmap(pillIcon, iconX(startX, row), iconY(stopY, row), paint);
								row++;
							}
						}
						if(pills.get(2)){
							if(injectionIcon == null || injectionIcon.isRecycled()) injectionIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_injection);
							if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
							if(injectionIcon != null && !injectionIcon.isRecycled()){
								canvas.drawBitmap(injectionIcon, iconX(startX, row), iconY(stopY, row), paint);
								row++;
							}
						}
						if(pills.get(3)  || pills.get(4) ){
							if(vringIcon == null || vringIcon.isRecycled()) vringIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_vring);
							if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
							if(vringIcon != null && !vringIcon.isRecycled()) {
								canvas.drawBitmap(vringIcon, iconX(startX, row), iconY(stopY, row), paint);
								row++;
							}
						}
						if(pills.get(5) || pills.get(6) || pills.get(7) || pills.get(8)){
							if(patchIcon == null || patchIcon.isRecycled()) patchIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_patch);
							if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
							if(patchIcon != null && !patchIcon.isRecycled()) {
								canvas.drawBitmap(patchIcon, iconX(startX, row), iconY(stopY, row), paint);
								row++;
							}
						}
						if(pills.get(9)  || pills.get(10)  || pills.get(11)  ){
							if(iudIcon == null || iudIcon.isRecycled()) iudIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_iud);
							if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
							if(iudIcon != null && !iudIcon.isRecycled()){
								canvas.drawBitmap(iudIcon, iconX(startX, row), iconY(stopY, row), paint);
								row++;
							}
						}
						if(pills.get(12)  || pills.get(13) ){
							if(implantIcon == null || implantIcon.isRecycled()) implantIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_implant);
							if(isWhite) paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
							if(implantIcon != null && !implantIcon.isRecycled()){
								// The implant is the last possible icon, so the slot counter is
								// not advanced after it.
								canvas.drawBitmap(implantIcon, iconX(startX, row), iconY(stopY, row), paint);
							}
						}
					}
				}

				// Restoring the filter here keeps the white tint from affecting the next cell's
				// text and shapes.
				paint.setColorFilter(tmpColorFilter);

                // Marks days whose note holds data with a small corner triangle, drawn last so it
                // sits above the icons.
                if(note.hasData(context, true) && dataMarkAllowed) {

					Path path2 = new Path();
					// A right triangle with 10 dp legs in the bottom-right corner, kept half a dp
					// inside the border.
					path2.moveTo(stopX - 0.5f * density * scale, stopY - 10.5f * density * scale);
					path2.lineTo(stopX - 0.5f * density * scale, stopY - 0.5f * density * scale);
					path2.lineTo(stopX - 10.5f * density * scale, stopY - 0.5f * density * scale);
					path2.close();

					// On filled (selected or period) cells one fixed light color is used; on plain
					// cells another fixed color.
					if(isWhite) {
						paint.setColor(0xffe0e0e0);
					}else{
						paint.setColor(0xffe0365b);
					}

					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(path2, paint);
				}
			}else{
				// Days with no Cell entry get only the today outline, selection fill and a centred
				// day number, with no cycle day, icons or data mark.
				if(today && !isSelected){
					paint.setColor(ThemeResources.getAccentColor(context));
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(2f * density * scale);
					canvas.drawRoundRect(new RectF(
							startX + 1f * density * scale,
							startY + 1f * density * scale,
							stopX - 1f * density * scale,
							stopY - 1f * density * scale
					), 7f * density * scale, 7f * density * scale, paint);
					paint.setStrokeWidth(0);
				}

				boolean isWhite = false;
				if (isSelected) {
					isWhite = true;
					paint.setColor(ThemeResources.getAccentColor(context));
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(path, paint);
				}
				paint.setStyle(Paint.Style.FILL);

				Rect bounds = new Rect();
				paint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
				paint.setTextSize(18 * density * scale);
				if(isWhite){
					paint.setColor(Color.WHITE);
				}else{
					paint.setColor(ThemeResources.getPrimaryColor(context));
				}
				paint.getTextBounds(day, 0, day.length(), bounds);
				float dayWidth = paint.measureText(day);
				canvas.drawText(day, startX + (stopX - startX)/2f - dayWidth/2f, startY + 8f * density * scale + bounds.height(), paint);
			}
		}

	}

	/**
	 * Strokes a one-dp rectangle on the cell edges, its color chosen by dark theme first and then
	 * by theme package name, with the purple border as fallback for any other name. On light
	 * themes it then fills the interior, inset half a dp, with the cell background color; dark
	 * themes leave the interior unfilled.
	 */
	private void drawCellBorder(Canvas canvas, int startX, int startY, int stopX, int stopY){

		boolean isDark = ThemeResources.isDarkTheme(context);

        // Draw the cell border
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1 *density * scale);
        if(isDark){
        	paint.setColor(Color.parseColor("#362841"));
        }else if (themeName.equals("skin.white.pink")){
			paint.setColor(getResources().getColor(R.color.npc_white_cell_border_white_pink));
		}else if (themeName.equals("skin.white.yellow")){
			paint.setColor(getResources().getColor(R.color.npc_white_cell_border_white_yellow));
		}else{
			paint.setColor(getResources().getColor(R.color.npc_white_cell_border_white_purple));
		}

		Path path = new Path();
		path.moveTo(startX, startY);
		path.lineTo(stopX, startY);
		path.lineTo(stopX, stopY);
		path.lineTo(startX, stopY);
		path.close();
		canvas.drawPath(path, paint);

		if(!isDark) {
		    // Fill the cell background inside the border
			Path path2 = new Path();
			path2.moveTo(startX + 0.5f * density * scale, startY + 0.5f * density * scale);
			path2.lineTo(stopX + -0.5f * density * scale, startY + 0.5f * density * scale);
			path2.lineTo(stopX + -0.5f * density * scale, stopY - 0.5f * density * scale);
			path2.lineTo(startX + 0.5f * density * scale, stopY - 0.5f * density * scale);
			path2.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getResources().getColor(R.color.npc_calendar_cell_bg));
			canvas.drawPath(path2, paint);
		}

	}

	/**
	 * Number of columns; cell width, tap clamping and right-to-left mirroring all use it.
	 */
	private static final int DAYSOFWEEK = 7;
	
	/**
	 * Maps a touch point to a day and selects it; taps below the view's bottom edge are ignored.
	 */
	private void handleTap(int x, int y) {

		// Get day on column
		if (y > getHeight()) {
			return;
		}

		// Before the first draw cellWidth is 0, and the integer division below throws
		// ArithmeticException; the catch prints it and the tap is ignored.
		try {

			int column;

			// Clamped to the last column, so a tap in the leftover pixels at the right edge
			// selects the seventh cell instead of an eighth day.
			column = Math.min((x / cellWidth), DAYSOFWEEK - 1);

            // Under right-to-left layout the drawn slot is mirrored back to its day offset,
            // undoing the mapping used in drawWeek.
            if(rtlLayout) {
                column = (DAYSOFWEEK - 1) - column;
            }

			// Get date
			DateTime currentDate = startDate.plusDays(column);

			// The month is converted to 0-based to match setSelectedDate and the listener
			// callback.
			onDateSelected(currentDate.getYear(), currentDate.getMonthOfYear()-1, currentDate.getDayOfMonth());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Notifies the listener before the selection is stored, so a listener calling getSelectDay
	 * still sees the previous day. invalidate then schedules the redraw that shows the new
	 * selection.
	 */
	public void onDateSelected(int year, int month, int day){
		if(weekClickListener != null){
			weekClickListener.onWeekClick(year, month, day);
		}
		setSelectedDate(year, month, day);
		invalidate();
	}
}
