/*
 * Draws one cycle as a bar of cells: coloured segments whose lengths come from per-category
 * counts, a dot on each cell whose flag is true, and a date bubble above a flagged cell the user
 * has touched. The constructor sorts cells into counts, onMeasure fixes cellWidth and the view
 * width, and onDraw uses both, so drawing relies on measuring first. Touches set touchX and
 * selectedIndex and trigger a redraw. cells and flags are read by the same index, so flags needs
 * at least as many entries as cells.
 */
package com.seltavio.periodtracker.view.symp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class HistoryView extends View {

    private ArrayList<Cell> cells;
    private ArrayList<Boolean> flags;

    private Paint paint = new Paint();

    private BaseActivity activity;

    private Bitmap periodIcon;
    private Bitmap periodIconWhite;
    private Bitmap pointBitmap;

    private int periodColor;
    private int preOvulationColor;
    private int fertileColor;
    private int postOvulationColor;
    private int pregnancyColor;
    private int lineColor;

    private float density;
    private float scale;

    private int cellCount;
    private int maxCells;

    private int periodCount;
    private int preOvulationCount;
    private int fertileCount;
    private int postOvulationCount;

    private boolean hasPastCells;

    private float leftMargin;

    private int viewWidth;
    private int viewHeight;
    private float cellWidth;

    private float touchX;
    private int selectedIndex = -1;

    public HistoryView(BaseActivity activity, ArrayList<Cell> cells, ArrayList<Boolean> flags){
        super(activity);
        this.activity = activity;
        // At most 35 slots fit the screen width; shorter cycles get wider cells.
        this.maxCells = Math.min(35, PeriodPrefs.DateUtils.getCycleLength(activity, new PeriodCompat()));
        this.cells = cells;
        this.cellCount = cells.size();
        this.flags = flags;
        long todayDate = PeriodPrefs.DateUtils.getTodayDbDate();

        for(int i = 0; i<this.cellCount; i++){
            Cell cell = cells.get(i);

            if(cell.isBlocked()) {
                hasPastCells = true;
            }

            // Once a blocked cell is seen, every later cell takes this branch and counts as period
            // only if its note date is today or earlier, so later future cells count nowhere;
            // earlier cells keep their category. An excluded cell, a blocked cell dated today or
            // earlier, then a future cell give periodCount 2.
            if(hasPastCells){
                if(cell.getNote().getDBDate() <= todayDate) {
                    periodCount++;
                }
            } else if(cell.isExcluded()){
                // Checks run in order, so an excluded cell with a prediction still counts as
                // period.
                periodCount++;
            } else if(cell.hasPrediction() || cell.hasNote()){
                fertileCount++;
            }else if(cell.isSelected()){
                preOvulationCount ++;
            }else{
                postOvulationCount++;
            }
        }

        pointBitmap = BitmapLoader.load(activity, R.drawable.npc_icon_symp_chart_point);
        Bitmap periodIconRes = BitmapLoader.load(activity, R.drawable.ic_symp_period);
        Bitmap periodWhiteIconRes = BitmapLoader.load(activity, R.drawable.ic_symp_period_white);

        periodColor = activity.getResources().getColor(R.color.weekly_period);
        preOvulationColor = activity.getResources().getColor(R.color.weekly_pre_ovulation);
        fertileColor = activity.getResources().getColor(R.color.weekly_fertility);
        postOvulationColor = activity.getResources().getColor(R.color.weekly_post_ovulation);
        lineColor = Color.parseColor("#2B1E76");
        pregnancyColor = activity.getResources().getColor(R.color.weekly_pregnancy);

        density = activity.getResources().getDisplayMetrics().density;
        scale = activity.getResources().getInteger(R.integer.base_screen_width_dp)/360.0f;

        // Used on both sides: onMeasure subtracts it twice from the screen width.
        leftMargin = 23 * density * scale;

        int size = (int)(12 * density * scale);
        periodIcon = BitmapUtils.getResizedBitmap(activity, periodIconRes, size, size);
        size = (int)(10 * density * scale);
        periodIconWhite = BitmapUtils.getResizedBitmap(activity, periodWhiteIconRes, size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setPathEffect(null);
        paint.setShader(null);
        paint.setTextSize(12 * density * scale);
        paint.setTypeface(TypefaceCache.getInstance().getMediumTypeface());

        float radius = 2.5f * density * scale;
        float offset = 2 * density * scale;
        float height = 14 * density * scale;
        float bubbleRadius = 17 * density*scale;
        float padding = 7 * density * scale;

        float left = leftMargin;

        // With past cells, a gradient between two fixed colours backs the whole row before the
        // segments are drawn over it.
        if(hasPastCells){
            RectF outlineRectF = new RectF();
            int bottom = viewHeight;
            float top = bottom - height;
            float right = left + cellCount*cellWidth;
            LinearGradient linearGradient = new LinearGradient(left, top, right, bottom, Color.parseColor("#8AF8E71C"), Color.parseColor("#00F8E71C"), Shader.TileMode.REPEAT);
            paint.setShader(linearGradient);
            outlineRectF.set(left, top, left + cellCount*cellWidth, bottom);
            canvas.drawRoundRect(outlineRectF, radius, radius, paint);
            paint.setShader(null);
        }

        if(periodCount != 0){
            // Past cells reuse the pregnancy colour for this segment, and only without them does
            // the white icon go at its left edge.
            if(hasPastCells){
                paint.setColor(pregnancyColor);
            }else{
                paint.setColor(periodColor);
            }

            RectF rectF = new RectF();
            int bottom = viewHeight;
            float top = bottom - height;
            float right = left + periodCount*cellWidth;
            rectF.set(left, top, right, bottom);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            if (!hasPastCells) {
                canvas.drawBitmap(periodIconWhite, left, viewHeight - height / 2 - periodIconWhite.getHeight() / 2f, paint);
            }
            // Segments are laid end to end in the fixed order period, pre-ovulation, fertile,
            // post-ovulation by count alone, not by where each category's cells fall in the list.
            left += periodCount*cellWidth;
        }

        if(preOvulationCount != 0){
            paint.setColor(preOvulationColor);
            RectF rectF = new RectF();
            int bottom = viewHeight;
            float top = bottom - height;
            float right = left + preOvulationCount*cellWidth;
            // Later segments start offset (2 dp) in from left, leaving a gap after the previous
            // one.
            rectF.set(left + offset, top, right, bottom);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            left += preOvulationCount*cellWidth;
        }

        if(fertileCount != 0){
            paint.setColor(fertileColor);
            RectF rectF = new RectF();
            int bottom = viewHeight;
            float top = bottom - height;
            float right = left + fertileCount*cellWidth;
            rectF.set(left + offset, top, right, bottom);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            left += fertileCount*cellWidth;
        }

        if(postOvulationCount != 0){
            paint.setColor(postOvulationColor);
            RectF outlineRectF = new RectF();
            int bottom = viewHeight;
            float top = bottom - height;
            float right = left + postOvulationCount*cellWidth;
            LinearGradient linearGradient = new LinearGradient(left + offset, top, right, bottom, Color.parseColor("#8AF6DAE6"), Color.parseColor("#8AFF6699"), Shader.TileMode.REPEAT);
            paint.setShader(linearGradient);
            outlineRectF.set(left + offset, top, left + postOvulationCount*cellWidth, bottom);
            canvas.drawRoundRect(outlineRectF, radius, radius, paint);
            paint.setShader(null);
            left += postOvulationCount*cellWidth;
        }

        if(!hasPastCells){
            // left now marks the end of all segments, so the icon sits just after the last one.
            canvas.drawBitmap(periodIcon, left, viewHeight - height / 2 - periodIcon.getHeight() / 2f, paint);
        }

        // Dots and lines run along the vertical centre of the bar.
        float pointY = viewHeight - height / 2;
        ArrayList<Integer> selectedIndexes = new ArrayList<>();
        for(int i=0; i<cellCount; i++){
            if(flags.get(i)){
                selectedIndexes.add(i);
            }
        }

        int count = selectedIndexes.size();
        // A dashed line spans from the first to the last flagged cell centre; style and effect go
        // back to fill and none for the dots and bubble, while the 2 dp stroke width stays for the
        // solid links.
        if(count >1){//draw line
            paint.setColor(lineColor);
            Path path = new Path();
            path.moveTo(leftMargin + (selectedIndexes.get(0) + 0.5f) * cellWidth, pointY);
            path.lineTo(leftMargin + (selectedIndexes.get(count - 1) + 0.5f) * cellWidth, pointY);
            paint.setStrokeWidth(2 * density * scale);
            paint.setStyle(Paint.Style.STROKE);
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{4 * density * scale, 4 * density *scale}, 0);
            paint.setPathEffect(dashPathEffect);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
        }

        for(int i=0; i<count; i++) {
            int index = selectedIndexes.get(i);

            // Neighbouring flagged cells get a solid link over the dash: flags at 3, 4 and 7 give
            // a solid line from 3.5 to 4.5 cells and dashes on to 7.5.
            if(i != count - 1 && selectedIndexes.get(i + 1) == index + 1){
                paint.setColor(lineColor);
                canvas.drawLine(leftMargin + (index + 0.5f) * cellWidth, pointY, leftMargin + (index + 1.5f) * cellWidth, pointY, paint);
            }

            Cell cell = cells.get(index);
            // Cell centre: leftMargin plus index + 0.5 cell widths.
            float pointX = leftMargin + (index + 0.5f) * cellWidth;
            canvas.drawBitmap(pointBitmap, pointX - pointBitmap.getWidth()/2f, pointY - pointBitmap.getHeight()/2f, paint);

            // Reached only for flagged cells, so touching an unflagged cell shows no bubble.
            if(selectedIndex == index) {
                paint.setColor(lineColor);
                String bubble = PeriodPrefs.DateUtils.formatDate(activity, cell.getNote().getDate(), activity.locale);
                float bubbleTextWidth = paint.measureText(bubble);
                float bubbleWidth;

                float bottom = 20 * scale * density;
                float top = 0;
                float bubbleLeft;
                float bubbleRight;
                // The bubble centres on the clamped touch point rather than the dot and is pushed
                // back inside the view: at 1 dp per px, touchX 30 with text 80 wide gives left
                // -17, so it shifts to 0..94.
                bubbleLeft = touchX - bubbleTextWidth / 2f - padding;
                bubbleRight = touchX + bubbleTextWidth / 2f + padding;
                bubbleWidth = bubbleRight - bubbleLeft;
                if (bubbleLeft < 0) {
                    bubbleLeft = 0;
                    bubbleRight = bubbleWidth;
                } else if (bubbleRight > viewWidth) {
                    bubbleRight = viewWidth;
                    bubbleLeft = bubbleRight - bubbleWidth;
                }

                float horizonY = bottom;
                Path trianglePath = new Path();
                float triangleWidth = 5 * scale * density;
                PointF[] trianglePoints = new PointF[3];
                // The pointer hangs under the bubble at the dot's x, from 2 dp above the bubble
                // bottom to 4 dp below it.
                trianglePoints[0] = new PointF(pointX - triangleWidth, horizonY - 2 * scale * density);
                trianglePoints[1] = new PointF(pointX + triangleWidth, horizonY - 2 * scale * density);
                trianglePoints[2] = new PointF(pointX, horizonY + 4 * scale * density);

                int index1 = 0;
                trianglePath.moveTo(trianglePoints[index1].x, trianglePoints[index1].y);
                index1 = 1;
                while (index1 < trianglePoints.length) {
                    trianglePath.lineTo(trianglePoints[index1].x, trianglePoints[index1].y);
                    index1++;
                }
                trianglePath.lineTo(trianglePoints[0].x, trianglePoints[0].y);
                canvas.drawPath(trianglePath, paint);

                RectF rectF = new RectF(bubbleLeft, top, bubbleRight, bottom);
                canvas.drawRoundRect(rectF, bubbleRadius, bubbleRadius, paint);

                // -1 is the colour int with all bits set, opaque white, for the text drawn 6 dp
                // above the bubble bottom.
                paint.setColor(-1);
                canvas.drawText(bubble, bubbleLeft + bubbleWidth / 2f - bubbleTextWidth / 2f, bottom - 6 * scale * density, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 3, scale 1 and 1080 px, margins of 69 px leave 942 px, and a 28-day maxCells
        // gives 33.6 px cells. The view is wider than the screen when cellCount exceeds maxCells.
        cellWidth = (ScreenUtils.getScreenWidth(activity) - leftMargin*2)/maxCells;
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        viewWidth = (int)(leftMargin*2 + cellWidth * cellCount);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        // touchX only places the bubble and is kept between the margins; the index uses the raw x.
        touchX = Math.min(event.getX(), viewWidth - leftMargin);
        touchX = Math.max(touchX, leftMargin);
        // Touches right of the cells pick the last cell; the int cast truncates toward zero, so up
        // to a cell width left of the first cell still gives 0, and only touches farther left are
        // ignored.
        int index = Math.min((int)((event.getX() - leftMargin)/cellWidth), cellCount-1);
        if(selectedIndex != index && index >= 0){
            // The selection stays until another cell is touched.
            selectedIndex = index;
        }
        invalidate();
        return super.onTouchEvent(event);
    }
}
