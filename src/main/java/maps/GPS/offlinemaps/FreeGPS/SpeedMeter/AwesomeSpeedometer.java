/*
 * Draws a speed gauge as a 270 degree arc that opens at the bottom, with evenly spaced number
 * labels, a needle and a centred speed readout. The setters and speedTo each change a field and
 * call invalidate, so the next onDraw shows the change. onDraw rebuilds the whole dial from the
 * current view size every time.
 */
package maps.GPS.offlinemaps.FreeGPS.SpeedMeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import app.speedometer.SpeedoConfig;

/**
 * The speedometer gauge: a 270 degree dial from 0 to SpeedoConfig.maxGaugeSpeed with its ticks,
 * the needle at the current speed, and the speed and unit in the middle.
 */
public class AwesomeSpeedometer extends View {
    public int tickNumber = 11;
    public String unit = "";
    public float speed;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public AwesomeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTickNumber(int tickNumber) {
        this.tickNumber = tickNumber;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /**
     * Moves the needle to the speed, kept between 0 and the gauge maximum.
     */
    public void speedTo(float speed) {
        // Speeds below 0 or above SpeedoConfig.maxGaugeSpeed would put the needle in the open gap
        // at the bottom of the dial, so they are pinned to the two ends.
        this.speed = Math.max(0, Math.min(speed, SpeedoConfig.maxGaugeSpeed));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 12);
        paint.setColor(Color.parseColor("#03a9f4"));
        // Canvas angles run clockwise from three o'clock, so starting at 135 and sweeping 270
        // degrees ends at 45, which leaves the bottom quarter open.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r / 8);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int t = 0; t < tickNumber; t++) {
            // The labels use the same angles as the arc: with 11 ticks, t = 5 gives 135 + 270 * 5
            // / 10 = 270 degrees, straight up.
            double a = Math.toRadians(135 + 270f * t / (tickNumber - 1));
            float x = cx + (float) Math.cos(a) * r * 0.75f, y = cy + (float) Math.sin(a) * r * 0.75f;
            canvas.drawText(String.valueOf(Math.round(SpeedoConfig.maxGaugeSpeed * t / (tickNumber - 1))), x, y, paint);
        }
        canvas.drawText(String.format(Locale.US, "%.0f %s", speed, unit), cx, cy + r * 0.6f, paint);
        double a = Math.toRadians(135 + 270 * speed / SpeedoConfig.maxGaugeSpeed);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(r / 30);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * r * 0.85f, cy + (float) Math.sin(a) * r * 0.85f, paint);
    }
}
