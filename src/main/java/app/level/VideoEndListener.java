/*
 * Video lifecycle callbacks for a native ad's video on the level screen. onVideoEnd only calls the
 * superclass and adds no behaviour.
 */
package app.level;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.LevelMeter.LevelMeterActivity;

public class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
	public final LevelMeterActivity activity;

	public VideoEndListener(LevelMeterActivity levelMeterActivity) {
		this.activity = levelMeterActivity;
	}

	@Override
	public void onVideoEnd() {
		super.onVideoEnd();
	}

}
