/*
 * Holds per-view drawing state for a compass: an anti-aliased Paint, a Path for arcs, scale, frame
 * count, touch point, orientation values and a drawing flag. The static color and instanceCount
 * are shared by every instance.
 */
package app.compass2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

public class CompassState {

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public int frameCount;
	public float scale;
	public Point touchPoint;
	public final OrientationValues orientationValues = new OrientationValues();
	public final Path arcPath = new Path();

	public static int instanceCount;

	/**
	 * The compass screen's colour, written with Compass.color.
	 */
	public static int color;

	public final Context context;
	public boolean drawing = false;

	public CompassState(Context context){
		this.context = context;
	}


}
