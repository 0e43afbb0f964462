package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
* App preferences 
*/
public class PreferencesStore {


    /**
     * Application pref. instance
     */
    public SharedPreferences preferences;

    /**
     * Application pref. editor instance
     */
    public SharedPreferences.Editor editor;
	
	/**
     * Context the preferences belong to
     */
	public Context context;
	
	/**
	* Preference mode
	*/
	public int mode = Context.MODE_PRIVATE;

    /**
     * Inits preferences for given context
     *
     * @param context    Context the preferences belong to
     */
    public PreferencesStore(Context context) {
        this.context = context;
        // The mode field is initialised before this body runs, so MODE_PRIVATE is used here.
        preferences = context.getSharedPreferences("status_app", mode);
        // One editor is shared; its changes persist only once applied or committed.
        editor = preferences.edit();
    }

}
