/*
 * Data for one wonder row: its display name and the drawable resource id of its image.
 */
package app.wonders;

public class WonderItem {
    public int imageResId;
    public String name;
}
