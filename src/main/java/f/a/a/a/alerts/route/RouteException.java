package f.a.a.a.alerts.route;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteException extends Exception {
	// region --- java fields ---
	
	public String message;
	
	// endregion
	
	// region --- constructors ---
	
	public RouteException(String errorMessage)
	{
		this.message = errorMessage;
	}
	
	/***
	 * Constructs a new {@code RouteException} whose detail message is taken
	 * from the given response.
	 * 
	 * @param response
	 *            JSONObject containing the error response.
	 */
	public RouteException(JSONObject response)
	{
		// The status key must be present too. If either key is missing, the error is only logged
		// and the message stays null.
		try
		{
            String status = response.getString("status");
            String errorMessage = response.getString("error_message");

            this.message = errorMessage;
		}
		catch (JSONException jsonException)
		{
			Log.e("RouteException", "JSONException while parsing RouteException argument. Msg: " + jsonException.getMessage());
		}
	}
	
	// endregion
	
	// region --- getters ---
	
	/***
	 * Returns the detail message string of this throwable.
	 * 
	 * @return The detail message string of this {@code RouteException} instance
	 *         (may be {@code null}).
	 */
	@Override
	public String getMessage()
	{
		// The superclass detail message is never set, so this field is the only message callers
		// see.
		return this.message;
	}
	
	// endregion
}
