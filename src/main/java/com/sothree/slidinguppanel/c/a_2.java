/*
 * Holds int constants: twelve assigned inline as compile-time constants, and two, above_shadow and
 * below_shadow, declared blank and assigned in a static initializer. Code that uses the inline
 * ones gets their values copied in when it is compiled. The two blank finals are read from this
 * class at run time, after it is initialised.
 */
package com.sothree.slidinguppanel.c;

public final class a_2
{
    public static final int above_shadow;
    public static final int below_shadow;
    public static final int notification_action_background = 2131231510;
    public static final int notification_bg = 2131231511;
    public static final int notification_bg_low = 2131231512;
    public static final int notification_bg_low_normal = 2131231513;
    public static final int notification_bg_low_pressed = 2131231514;
    public static final int notification_bg_normal = 2131231515;
    public static final int notification_bg_normal_pressed = 2131231516;
    public static final int notification_icon_background = 2131231519;
    public static final int notification_template_icon_bg = 2131231523;
    public static final int notification_template_icon_low_bg = 2131231524;
    public static final int notification_tile_bg = 2131231525;
    public static final int notify_panel_notification_icon_bg = 2131231526;

    /**
     * These two are assigned here rather than at their declarations, so they are not compile-time
     * constants.
     */
    static
    {
        above_shadow = 2131230812;
        below_shadow = 2131230858;
    }
}
