/*
 * Empty base type held by SwipeRevealCallback; TouchUpListener casts it to the saved-places
 * handler.
 */
package app.swipe;

public abstract class SwipeActionHandler {
}
