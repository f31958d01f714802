package app.resource;

/**
 * The value is a compile-time constant inlined into callers, so any change needs every user
 * recompiled. It is kept by res/values/public.xml.
 */
public final class DrawableIds {
    /**
     * <p><code>@drawable/piclist_icon_default</code>
     * <p>Value: {@code 0x7f080000}</p>
     */
    public static final int piclist_icon_default = 0x7f080000;
}
