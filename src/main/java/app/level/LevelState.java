/*
 * Holds drawing state for a level view. It covers primary and secondary anti-aliased Paints,
 * pivot, centre, radius, scale, text colours, touch point, a Path, the latest pitch and roll in
 * sensorValue, and a drawing flag.
 */
package app.level;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

public class LevelState {

	public final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public int pivotX, pivotY;
	public float radius;
	public float scale;
	public Point center;
	public int textPrimaryColor, textSecondaryColor;
	public Point touchPoint;
	public final SensorValue sensorValue = new SensorValue();

	public final Path path = new Path();
	public Context context = null;

	public boolean drawing = false;

	public LevelState(Context context) {
		this.context = context;
	}
}
