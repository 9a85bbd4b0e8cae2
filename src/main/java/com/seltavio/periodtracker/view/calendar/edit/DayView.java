/*
 * Draws one day cell of an editable calendar: the day number at the top, an optional note-count
 * badge at its upper right, and a marker circle or a scaled icon near the bottom. The full
 * constructor fixes the size, colours, typeface and a resized icon. onDraw then reads shared state
 * (alpha, pressProgress, checkOffProgress). Three Timer tasks change that state on timer threads
 * and send invalidate() back through the Handler. A check-on fade starts from the first draw when
 * playCheckOn is set, delayed by the day number. Press and check-off animations are started by the
 * caller and notify the registered listeners when they end.
 */
package com.seltavio.periodtracker.view.calendar.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import com.seltavio.periodtracker.adapter.CalendarAdapter;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.model_compat.DisplayFlags;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import java.util.Timer;
import java.util.TimerTask;

public class DayView extends View {

    /**
     * Opacity from 0 to 255 for the whole cell; CheckOnTask raises it by 2 per tick, and onDraw
     * clamps it to 255 before any drawing uses it.
     */
    private int alpha;
    private int colorR;
    private int colorG;
    private int colorB;

    private int textR;
    private int textG;
    private int textB;

    private Typeface typeface;

    private float density;
    /**
     * Ratio of the base_screen_width_dp integer resource to 360; every size is multiplied by it as
     * well as by density.
     */
    private float scale;

    private int width;
    private int height;

    /**
     * Rises by 0.005 per press tick and is put back to 0 on the UI thread when the press ends;
     * drawCircleAnimation pulses the icon while it lies between 0 and 0.6.
     */
    private float pressProgress = 0;
    /**
     * Rises by 0.01 per tick; while strictly between 0 and 1, the icon shrinks inside the circle
     * outline.
     */
    private float checkOffProgress = 0;
    private boolean playCheckOn = false;
    private boolean forceShowIcon;
    private Timer pressTimer;
    private Timer checkOffTimer;
    private PressTask pressTask;
    private CheckOffTask checkOffTask;
    /**
     * Both the press and the check-off task read this start time, and each stops once 1000 ms have
     * passed since it.
     */
    private long animStartTime;
    private AnimationEndListener checkOffListener;
    private Timer checkOnTimer;
    private CheckOnTask checkOnTask;
    private AnimationEndListener checkOnListener;

    /**
     * Created on the thread that builds the view, so the posted invalidate and completion
     * runnables run there rather than on the Timer threads.
     */
    private Handler handler = new Handler();

    private Bitmap iconBitmap;
    private Paint paint;

    private DayState dayInfo;

    private DisplayFlags dayNotes;
    private CalendarAdapter calendarAdapter;

    public DayView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A day of zero or less draws nothing, so the cell stays empty.
        if (dayInfo.day <= 0) {
            return;
        }

        paint.setAntiAlias(true);

        alpha = Math.min(alpha, 255);
        drawDayText(canvas);

        drawCircleAnimation(canvas);

        // The fade is started from onDraw and only once, because startCheckOnAnimation clears
        // playCheckOn; the constructor already set alpha to 0, so the cell stays invisible until
        // then.
        if (playCheckOn) {
            startCheckOnAnimation();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.setMeasuredDimension(width, height);
    }

    public void setCheckOffAnimationListener(AnimationEndListener listener) {
        this.checkOffListener = listener;
    }

    public void setCheckOnAnimationListener(AnimationEndListener listener) {
        this.checkOnListener = listener;
    }

    /**
     * Disables selection on the adapter, sets alpha to 0 and runs CheckOnTask every 1 ms after a
     * delay of (day - 1) * 20 ms. Day 1 starts at once and day 15 after 280 ms, so the cells fade
     * in one after another.
     */
    private void startCheckOnAnimation() {
        if (checkOnTask == null) {
            checkOnTimer = new Timer();

            calendarAdapter.setSelectable(false);
            playCheckOn = false;

            checkOnTask = new CheckOnTask();
            alpha = 0;
            checkOnTimer.schedule(checkOnTask, (dayInfo.day - 1) * 20, 1);
        }
    }

    /**
     * Draws only when the day shows an icon or forceShowIcon is set. A running check-off draws the
     * outline with a shrinking icon; a press in progress or active notes draws a pulsing icon;
     * otherwise only the outline is drawn, grey when highlighted and at most alpha 127 when
     * dimmed.
     */
    private void drawCircleAnimation(Canvas canvas) {
        if (dayInfo.showIcon || forceShowIcon) {

            paint.setAlpha(alpha);
            // 16 / 2 is integer division, giving an 8dp radius: density 2 and scale 1 give 16px.
            float r = 16 / 2 * density * scale;
            final float cx = width / 2;
            // The circle centre sits half an icon height above the bottom edge so that circle and
            // icon share a centre; with no icon it is on the bottom edge.
            float cy = height - (iconBitmap != null ? iconBitmap.getHeight() / 2 : 0);

            if (checkOffProgress < 1 && checkOffProgress > 0) {
                paint.setStrokeWidth(dayInfo.highlighted ? 3 * density * scale : 2 * density * scale);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.argb(alpha, colorR, colorG, colorB));
                canvas.drawCircle(cx, cy, r, paint);

                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    Matrix m = new Matrix();
                    // The icon scales by 1 - progress, so progress 0.3 draws it at 70%, and the
                    // translation keeps it centred on (cx, cy).
                    float temp = 1 - checkOffProgress;
                    m.postScale(temp, temp);
                    m.postTranslate(cx - iconBitmap.getWidth() * temp / 2f, cy - iconBitmap.getHeight() * temp / 2f);
                    canvas.drawBitmap(iconBitmap, m, paint);
                }
            } else {
                if ((pressProgress > 0 && pressProgress < 0.6) || (dayNotes != null && dayNotes.isActive())) {
                    if (iconBitmap != null && !iconBitmap.isRecycled()) {
                        Matrix m = new Matrix();
                        // The icon grows up to 1.25 at progress 0.25 and then shrinks: progress
                        // 0.4 gives 0.5 - 0.4 + 1 = 1.1. With no press running, pressProgress is 0
                        // and active notes show the icon at full size.
                        float temp = pressProgress > 0.25f ? 0.5f - pressProgress : pressProgress;
                        temp += 1;
                        m.postScale(temp, temp);
                        m.postTranslate(cx - iconBitmap.getWidth() * temp / 2f, cy - iconBitmap.getHeight() * temp / 2f);
                        canvas.drawBitmap(iconBitmap, m, paint);
                    }
                } else {
                    paint.setStrokeWidth(dayInfo.highlighted ? 3 * density * scale : 2 * density * scale);
                    paint.setStyle(Paint.Style.STROKE);

                    if (dayInfo.highlighted) {
                        paint.setColor(Color.argb(alpha, 155, 155, 155));
                    } else {
                        paint.setColor(Color.argb(dayInfo.dimmed ? Math.min(alpha, 127) : alpha, colorR, colorG, colorB));
                    }

                    canvas.drawCircle(cx, cy, r, paint);
                }
            }
        }
    }

    /**
     * Draws the number and then the badge with one shared Paint, so each step depends on the
     * settings left by the one before; the text uses at most alpha 222.
     */
    private void drawDayText(Canvas canvas) {
        paint.setStrokeWidth(1 * density * scale);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);
        paint.setColor(Color.argb(Math.min(alpha, 222), textR, textG, textB));
        paint.setTextSize(18 * density * scale);

        Paint.FontMetrics fm = paint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // The baseline offset is taken from the 18-unit font before a highlighted day switches to
        // 22 units, so highlighted and plain days share one baseline.
        float offsetY = (float)(fontHeight * 3.0 / 4.0);

        if (dayInfo.highlighted) {
            paint.setTextSize(22 * density * scale);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (dayInfo.dimmed) {
            // Dimmed days cap the text alpha at 46.
            paint.setColor(Color.argb(alpha <= 46 ? alpha : 46, textR, textG, textB));
        }

        // Any notes object, even with a count of 0, turns the number bold pink at full opacity,
        // replacing the highlighted or dimmed colour.
        if (dayNotes != null) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(Color.rgb(254, 36, 116));
        }

        String dayOfMonth = String.valueOf(dayInfo.day);
        float wd = paint.measureText(dayOfMonth);
        float dx = width / 2 - wd / 2;
        // The baseline is truncated to whole pixels: offsetY plus 4.5dp.
        float dy = (int) (offsetY + 4.5 * density * scale);

        canvas.drawText(dayOfMonth, dx, (int)dy, paint);

        float irx = 6 * density * scale;
        float iry = irx;
        paint.setColor(Color.argb(alpha, 254, 36, 116));

        // The badge circle has a 6dp radius, sits 2dp in from the right edge, and its centre is
        // half a radius above the day number's baseline.
        float badgeX = width - irx - 2 * density * scale;
        float badgeY = dy - iry / 2;

        if (dayNotes != null && dayNotes.getCount() > 0) {
            if (typeface != null) {
                paint.setTypeface(typeface);
            }

            paint.setTextSize(10 * density * scale);
            Paint.FontMetrics fm2 = paint.getFontMetrics();
            float textHeight = (int) Math.ceil(fm2.descent - fm2.ascent);
            // Half the text height; the count's baseline is set a quarter of the text height below
            // the badge centre.
            float textOffsety = (float)(textHeight / 2.0);

            // Counts above 9 get a pill: two half circles 3dp apart joined by a rectangle. The
            // text is centred on the pill's middle, 1.5dp left of badgeX.
            if (dayNotes.getCount() > 9) {
                float itemWidth = paint.measureText("88");

                RectF left = new RectF(badgeX - irx - 3 * density * scale, badgeY - iry, badgeX + irx - 3 * density * scale, badgeY + iry);
                canvas.drawArc(left, 90, 180, true, paint);
                RectF right = new RectF(badgeX - irx, badgeY - iry, badgeX + irx, badgeY + iry);
                canvas.drawArc(right, -90, 180, true, paint);
                canvas.drawRect(badgeX - 3 * density * scale, badgeY - iry, badgeX, badgeY + iry, paint);

                paint.setColor(Color.argb(alpha, 255, 255, 255));
                canvas.drawText(String.valueOf(dayNotes.getCount()), badgeX - 1.5f * density * scale - itemWidth / 2 - 0.5f, badgeY + textOffsety / 2 + 0.5f, paint);
            } else {
                float itemWidth = paint.measureText("8");

                canvas.drawCircle(badgeX, badgeY, irx, paint);
                paint.setColor(Color.argb(alpha, 255, 255, 255));
                canvas.drawText(String.valueOf(dayNotes.getCount()), badgeX - itemWidth / 2 - 0.5f, badgeY + textOffsety / 2 + 0.5f, paint);
            }
        }
    }

    /**
     * onDraw reads dayInfo, and only this constructor sets it, so cells are built with it.
     */
    public DayView(CalendarAdapter calendarAdapter, Context context, int width, int height, DayState dayInfo, DisplayFlags dayNotes, boolean playCheckOn, boolean forceShowIcon) {
        this(context);

        this.calendarAdapter = calendarAdapter;
        this.width = width;
        this.height = height;
        this.dayInfo = dayInfo;
        this.dayNotes = dayNotes;
        this.playCheckOn = playCheckOn;
        this.forceShowIcon = forceShowIcon;

        // A failure to get the typeface is printed and leaves typeface null.
        try {
            typeface = TypefaceCache.getInstance().getRegularTypeface();
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        density = context.getResources().getDisplayMetrics().density;
        scale = context.getResources().getInteger(R.integer.base_screen_width_dp) / 360f;

        Bitmap iconBitmap = BitmapLoader.loadBitmap(context, meldero.period.tracker.cycle.ovulationcalendar.R.drawable.npc_icon_edit_p_on);
        // The icon is resized to a square 70% of the smaller side, so a 100 by 80 cell gives a
        // 56px icon.
        int size = Math.min((int)(width * 0.7), (int)(height * 0.7));
        this.iconBitmap = BitmapUtils.getResizedBitmap(context, iconBitmap, size, size);
        // A cell that will play the check-on fade starts fully transparent.
        this.alpha = playCheckOn ? 0 : 255;

        colorR = 192;
        colorG = 192;
        colorB = 192;

        if (ThemeResources.isDarkTheme(context)) {
            textR = 255;
            textG = 255;
            textB = 255;
        } else {
            textR = 0;
            textG = 0;
            textB = 0;
        }
    }

    /**
     * A call is ignored while a press task is still set; that field is cleared only on the UI
     * thread after the press ends.
     */
    public void startPressAnimation() {
        try {
            if (pressTask == null) {
                pressTimer = new Timer();
                pressProgress = 0;
                animStartTime = System.currentTimeMillis();
                pressTask = new PressTask();
                pressTimer.schedule(pressTask, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCheckOffAnimation() {
        try {
            if (checkOffTask == null) {
                checkOffTimer = new Timer();
                checkOffProgress = 0f;
                animStartTime = System.currentTimeMillis();
                checkOffTask = new CheckOffTask();
                checkOffTimer.schedule(checkOffTask, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback run on the handler's thread when a press or check-off animation ends.
     */
    interface AnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Adds 0.005 per tick, so about 101 ticks pass 0.5, and it also stops after 1000 ms. When it
     * ends, it cancels the timer and posts the reset, a call to checkOnListener and the clearing
     * of pressTask. The invalidate for the final tick is still posted.
     */
    class PressTask extends TimerTask {

        @Override
        public void run() {
            pressProgress += 0.005f;
            if (pressProgress > 0.5 || System.currentTimeMillis() - animStartTime > 1000) {
                pressTimer.cancel();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pressProgress = 0f;
                        if (checkOnListener != null) {
                            checkOnListener.onAnimationEnd();
                        }
                        pressTask = null;
                    }
                });
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }
    }

    /**
     * Adds 0.01 per tick and ends after about 100 ticks or 1000 ms. It posts checkOffListener and
     * the clearing of checkOffTask, and it leaves checkOffProgress where it stopped.
     */
    class CheckOffTask extends TimerTask {

        @Override
        public void run() {
            checkOffProgress += 0.01f;

            if (checkOffProgress > 0.99 || System.currentTimeMillis() - animStartTime > 1000) {
                checkOffTimer.cancel();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (checkOffListener != null) {
                            checkOffListener.onAnimationEnd();
                        }

                        checkOffTask = null;
                    }
                });
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }
    }

    /**
     * Alpha rises from 0 by 2 per tick and passes 255 after 128 ticks. It is then clamped and the
     * timer cancelled; checkOnTask is cleared directly on the timer thread.
     */
    class CheckOnTask extends TimerTask {

        @Override
        public void run() {
            alpha += 2;

            if (alpha > 255) {
                alpha = 255;
                checkOnTimer.cancel();
                checkOnTask = null;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });

        }
    }

}
