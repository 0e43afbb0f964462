package f.a.a.a.alerts.route;

import java.util.List;

/***
 * Callbacks to notify user about routes lifecycle.
 * 
 * @see Route
 * @see RouteException
 */
public interface RouteListener {
    // region --- callbacks ---

    /***
     * Callback which is executed on start of loading operation.
     * Typically, this callback should be used for progress indication.
     */
    void onLoadingStarted();
    
    /***
     * Callback which is executed when loading finished.
     */
    void onLoadingFinished();
    
    /***
     * Callback which is executed when loading failed.
     * @param routeException
     *          Exception which describes the error.
     */
    void onRouteFailed(RouteException routeException);
    
    /***
     * Callback which is executed when routes were loaded and parsed.
     * 
     * @param routes
     *          Route objects, encapsulating all route information.
     *          
     * @param routeIndex
     * 	        Index of the loaded route.
     */
    void onRoutesLoaded(List<Route> routes, int routeIndex);
    
    // endregion
}
