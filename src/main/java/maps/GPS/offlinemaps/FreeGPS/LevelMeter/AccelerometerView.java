/*
 * Draws a spirit-level display: a crosshair inside an outer ring, a faint centre marker, and a
 * bubble moved off centre by the pitch and roll held in a LevelState's SensorValue. While attached
 * to a window, the view redraws itself about every 33 ms through a Runnable that reposts itself on
 * a Handler. Because of this, values written into the SensorValue elsewhere show up without any
 * explicit invalidate. Paint caps are set on the first draw and set again after a size change, by
 * clearing the drawing flag. Both preferred measurements come from the available width.
 */
package maps.GPS.offlinemaps.FreeGPS.LevelMeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.level.LevelState;
import app.level.SensorValue;

import maps.gps.offlinemaps.navigation.R;

public class AccelerometerView extends View {

    /**
     * Bound to the looper of the thread that builds the view, so invalidate runs on that thread.
     */
    public final Handler handler = new Handler();
    public LevelState levelState;
    /**
     * Removing itself before reposting keeps at most one pending copy, so an extra post cannot
     * speed up the loop. 33 ms gives roughly 30 redraws per second.
     */
    public final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            handler.removeCallbacks(this);
            handler.postDelayed(this, 33);
        }
    };
    public boolean tallScreen;

    public AccelerometerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A 1080x2340 screen gives about 2.17 and counts as tall; a 1200x1600 screen gives about
        // 1.33 and does not.
        float screenRatio = dm.heightPixels / (float) dm.widthPixels;
        tallScreen = screenRatio > 1.4F;

        levelState = new LevelState(context);
    }

    public SensorValue getSensorValue() {
        return levelState.sensorValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LevelState model = levelState;
        // Geometry is laid out on an 800-unit reference square. For a 1080x900 canvas the scale is
        // 900/800 = 1.125.
        model.scale = Math.min(canvas.getWidth(), canvas.getHeight()) / 800.0F;
        model.center = new Point(canvas.getWidth() / 2, canvas.getHeight() / 2);
        // This block runs once until onSizeChanged clears the flag again.
        if (!model.drawing) {
            ContextCompat.getColor(model.context, R.color.compass_foreground_color);
            ContextCompat.getColor(model.context, R.color.compass_background_color);
            model.textPrimaryColor = ContextCompat.getColor(model.context, R.color.compass_text_primary_color);
            model.textSecondaryColor = ContextCompat.getColor(model.context, R.color.compass_text_secondary_color);
            ContextCompat.getColor(model.context, R.color.compass_accent_color);
            model.primaryPaint.setStrokeCap(Paint.Cap.ROUND);
            model.secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
            model.drawing = true;
        }
        // The outer ring radius is 300 units; at scale 1.125 that is 337.5 px.
        float radius = 300 * model.scale;
        model.primaryPaint.setColor(Color.TRANSPARENT);
        model.secondaryPaint.setColor(Color.parseColor("#3cffffff"));
        model.secondaryPaint.setStyle(Paint.Style.FILL);
        model.primaryPaint.setStyle(Paint.Style.FILL);
        Point center = model.center;
        canvas.drawCircle(center.x, center.y, radius, model.primaryPaint);
        canvas.drawCircle(center.x, center.y, model.scale * 30.0F, model.secondaryPaint);

        // Bubble, offset by the current tilt angles
        model.primaryPaint.setColor(model.textPrimaryColor);
        model.primaryPaint.setStyle(Paint.Style.FILL);
        SensorValue value = model.sensorValue;
        float yAngle = value.pitch;
        // cos(90° - roll) equals sin(roll). A 30° roll moves the bubble 20*0.5 = 10 units left,
        // and at most 20 units at 90°.
        float xCos = (float) Math.cos(Math.toRadians(90.0F - value.roll));
        float xOffset = model.scale * 20.0F * xCos;
        float yCos = (float) Math.cos(Math.toRadians(90.0F - yAngle));
        float scale = model.scale;
        // The vertical offset is 210*scale*sin(pitch). A 90° pitch puts the bubble 210 units below
        // centre, and a negative pitch moves it above centre.
        canvas.drawCircle(center.x - xOffset, center.y + 210.0F * scale * yCos, scale * 30.0F, model.primaryPaint);

        // Crosshair and outer ring
        Path path = model.path;
        // The shared path must be cleared each frame, or the lines and ring from earlier frames
        // would pile up.
        path.reset();
        path.moveTo(center.x - radius, center.y);
        path.lineTo(center.x + radius, center.y);
        path.moveTo(center.x, center.y - radius);
        path.lineTo(center.x, center.y + radius);
        path.addCircle(center.x, center.y, radius, Path.Direction.CCW);
        // The shadow layer, colour and stroke width stay set on primaryPaint into the next frame.
        // Only the style and colour are set again before the bubble is drawn.
        model.primaryPaint.setShadowLayer(model.scale * 3.0F, 0.0F, 0.0F, Color.BLACK);
        model.primaryPaint.setColor(model.textSecondaryColor);
        model.primaryPaint.setStrokeWidth(model.scale * 5.0F);
        model.primaryPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(model.path, model.primaryPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // When size changes, we need to initialize paints
        levelState.drawing = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the redraw loop once the view has a window.
        handler.post(invalidateRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        // The loop is stopped before detaching so the handler does not keep invalidating a
        // detached view.
        handler.removeCallbacks(invalidateRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;
        // When the screen is not tall, the preferred width shrinks to 80% of the available width.
        float ratio = tallScreen ? 1f : 0.8f;

        // Both preferred sizes derive from the available width
        int minw = (int) (ratio * w);
        // The preferred height also comes from the width. For w = 1000 on a screen that is not
        // tall, minw = 800 and minh = 860.
        int minh = (int) (w * 0.86f);

        // EXACTLY takes the given size, AT_MOST caps the preferred size at the limit, and
        // UNSPECIFIED uses the preferred size as is.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = w;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(minw, w);
        } else {
            width = minw;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = h;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(minh, h);
        } else {
            height = minh;
        }
        setMeasuredDimension(width, height);
    }

}
