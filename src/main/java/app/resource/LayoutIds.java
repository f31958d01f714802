/*
 * Holds one integer resource identifier for a layout.
 */
package app.resource;

public final class LayoutIds {
    /**
     * <p><code>@layout/activity_pick_image</code>
     * <p>Value: {@code 0x7f0e0000}</p>
     */
    public static final int activity_pick_image = 0x7f0e0000;
}
