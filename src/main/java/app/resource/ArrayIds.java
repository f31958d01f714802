package app.resource;

/**
 * The value is a compile-time constant inlined into callers, so any change needs every user
 * recompiled.
 */
public final class ArrayIds {
    /**
     * <p><code>@array/array_sort_value</code>
     * <p>Value: {@code 0x7f030000}</p>
     */
    public static final int array_sort_value = 0x7f030000;
}
