/*
 * Draws an altimeter dial: a centre dot, the altitude text with its unit, and one or two hands
 * rotated to angles held in static fields that every instance shares. Callers push the altitude
 * and hand angles through the setters, or post a message to tickHandler, which then steps the
 * hands once a second like a clock. Each draw reads a stored preference to decide whether the
 * shorter red hand appears, and ends by invalidating, so the view keeps redrawing.
 */
package maps.GPS.offlinemaps.FreeGPS.Altimeter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import maps.gps.offlinemaps.navigation.R;

public class MyView extends View {
    public int width;
    public int height;

    public Paint circlePaint;
    public Paint dotPaint;
    /**
     * Static, so all MyView instances and the static getters share one pair of hand angles, in
     * degrees clockwise from straight up.
     */
    public static int secondDegree;
    public static int minuteDegree;
    public Paint tickPaint;
    public Paint backgroundPaint;
    public Paint shadePaint;
    public Paint minuteHandPaint;
    public Paint secondHandPaint;
    public double altitudeValue;

    public String metricsUnit = "";
    /**
     * Radius in pixels; it fixes both the measured size and the hand lengths, e.g. 300 gives a
     * 610-pixel square view.
     */
    public int dialRadius = 300;
    public int handleLength = 20;
    private Rect bounds = new Rect();
    public Paint.FontMetrics metrics = new Paint.FontMetrics();

    public int showSecondDial;


    /**
     * Builds every paint once; stroke widths and text sizes are converted from dp so they scale
     * with screen density.
     */
    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyView);
        ta.recycle();

        circlePaint = new Paint();
        circlePaint.setStrokeWidth(dpToPx(context, 4.0f));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor("#03a9f4"));

        dotPaint = new Paint();
        dotPaint.setStrokeWidth(dpToPx(context, 5.0f));
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#8FFFFFFF"));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        backgroundPaint.setColor(Color.parseColor("#4803a9f4"));

        minuteHandPaint = new Paint();
        minuteHandPaint.setStrokeWidth(dpToPx(context, 4.0f));
        minuteHandPaint.setAntiAlias(true);
        minuteHandPaint.setTextSize(dpToPx(context, 14.0f));
        minuteHandPaint.setStyle(Paint.Style.FILL);
        minuteHandPaint.setColor(Color.parseColor("#ff0000"));
        minuteHandPaint.getFontMetrics(metrics);

        secondHandPaint = new Paint();
        secondHandPaint.setStrokeWidth(dpToPx(context, 2.0f));
        secondHandPaint.setAntiAlias(true);
        secondHandPaint.setTextSize(dpToPx(context, 14.0f));
        secondHandPaint.setStyle(Paint.Style.FILL);

        secondHandPaint.setColor(Color.parseColor("#ffffff"));
        secondHandPaint.getFontMetrics(metrics);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(dpToPx(context, 1.0f));
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(Color.parseColor("#e0e0e0"));

        shadePaint = new Paint();
        shadePaint.setAntiAlias(true);
        shadePaint.setStyle(Paint.Style.FILL);

        shadePaint.setColor(Color.parseColor("#4803a9f4"));

    }

    public String getMetricsUnit() {
        return metricsUnit;
    }

    public void setMetricsUnit(String metricsUnit) {
        this.metricsUnit = metricsUnit;
    }


    /**
     * Ignores the parent's measure specs and always asks for a square of 2 × dialRadius + 10
     * pixels.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(2 * dialRadius + 10, 2 * dialRadius + 10);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("TAG", "w=" + w + "  h=" + h);
        this.width = w;
        this.height = h;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(width / 2, height / 2);
        canvas.drawCircle(0, 0, 10, dotPaint);

        Paint p = new Paint();
        p.setColor(Color.TRANSPARENT);
        canvas.drawPaint(p);
        p.setColor(Color.WHITE);
        p.setUnderlineText(false);
        p.setTextSize(50);
        // Drawn 200 px below centre at size 50, e.g. 123.4 with unit " m" shows as "123.4 m",
        // using Java's default double formatting.
        canvas.drawText(altitudeValue + metricsUnit, -90, 200, p);


        SharedPreferences preferences = getContext().getSharedPreferences("ALTIMETER", Context.MODE_PRIVATE);
        // Read on every frame so a changed setting shows without recreating the view; it is 0 when
        // unset, which hides the red hand.
        showSecondDial = preferences.getInt("SHOWSECONDDIAL", 0);

        if (showSecondDial == 2) {
            canvas.save();
            canvas.rotate(minuteDegree);
            // Runs from 30 px below centre up to -dialRadius + 80, i.e. -220 for radius 300, so it
            // is 25 px shorter than the white hand.
            canvas.drawLine(0, 30, 0, -dialRadius + 30 + handleLength + 30, minuteHandPaint);
            canvas.restore();
            invalidate();
        }
        canvas.save();
        canvas.rotate(secondDegree);
        canvas.drawLine(0, 30, 0, -dialRadius + 30 + handleLength + 5, secondHandPaint);

        canvas.restore();
        // Requesting another frame from inside onDraw keeps the view redrawing, so angle changes
        // made without invalidate, as in setMinuteDegree, still appear on the next frame.
        invalidate();
        canvas.restore();
    }


    public double getAltitudeValue() {
        return altitudeValue;
    }

    public void setAltitudeValue(double altitudeValue) {
        this.altitudeValue = altitudeValue;
        invalidate();
    }

    public void setSecondDegree(int degree) {
        secondDegree = degree;
        invalidate();
    }

    public static int getSecondDegree() {
        return secondDegree;
    }

    public void setMinuteDegree(int degree) {
        minuteDegree = degree;

    }

    public static int getMinuteDegree() {
        return minuteDegree;
    }

    /**
     * Rounds to the nearest pixel: density 1.5 and 5 dp give 7.5 + 0.5 = 8.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5f);
    }

    /**
     * Each handled message schedules the next one after 1000 ms, so a single posted message starts
     * a tick that repeats once a second.
     */
    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Advance the fast hand; the slow hand moves once the fast one completes a turn
            secondDegree = (secondDegree + 6) % 360;
            // Six degrees per tick gives sixty ticks per turn; e.g. 354 + 6 wraps to 0, which
            // moves the slower hand by one step.
            if (secondDegree == 0) {

                minuteDegree = (minuteDegree + 6) % 360;
            }
            invalidate();
            tickHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

}
