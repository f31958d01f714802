package app.resource;

public final class StringIds {
    /**
     * <p><code>@string/abc_action_bar_home_description</code>
     * <p>Value: {@code 0x7f12000b}</p>
     */
    public static final int abc_action_bar_home_description = 0x7f12000b;
    /**
     * <p><code>@string/abc_action_bar_up_description</code>
     * <p>Value: {@code 0x7f12000c}</p>
     */
    public static final int abc_action_bar_up_description = 0x7f12000c;
    /**
     * <p><code>@string/abc_action_menu_overflow_description</code>
     * <p>Value: {@code 0x7f12000d}</p>
     */
    public static final int abc_action_menu_overflow_description = 0x7f12000d;
    /**
     * <p><code>@string/abc_action_mode_done</code>
     * <p>Value: {@code 0x7f12000e}</p>
     */
    public static final int abc_action_mode_done = 0x7f12000e;
    /**
     * <p><code>@string/abc_activity_chooser_view_see_all</code>
     * <p>Value: {@code 0x7f12000f}</p>
     */
    public static final int abc_activity_chooser_view_see_all = 0x7f12000f;
    /**
     * <p><code>@string/abc_activitychooserview_choose_application</code>
     * <p>Value: {@code 0x7f120010}</p>
     */
    public static final int abc_activitychooserview_choose_application = 0x7f120010;
    /**
     * <p><code>@string/abc_capital_off</code>
     * <p>Value: {@code 0x7f120011}</p>
     */
    public static final int abc_capital_off = 0x7f120011;
    /**
     * <p><code>@string/abc_capital_on</code>
     * <p>Value: {@code 0x7f120012}</p>
     */
    public static final int abc_capital_on = 0x7f120012;
    /**
     * <p><code>@string/abc_search_hint</code>
     * <p>Value: {@code 0x7f12001d}</p>
     */
    public static final int abc_search_hint = 0x7f12001d;
    /**
     * <p><code>@string/abc_searchview_description_clear</code>
     * <p>Value: {@code 0x7f12001e}</p>
     */
    public static final int abc_searchview_description_clear = 0x7f12001e;
    /**
     * <p><code>@string/abc_searchview_description_query</code>
     * <p>Value: {@code 0x7f12001f}</p>
     */
    public static final int abc_searchview_description_query = 0x7f12001f;
    /**
     * <p><code>@string/abc_searchview_description_search</code>
     * <p>Value: {@code 0x7f120020}</p>
     */
    public static final int abc_searchview_description_search = 0x7f120020;
    /**
     * <p><code>@string/abc_searchview_description_submit</code>
     * <p>Value: {@code 0x7f120021}</p>
     */
    public static final int abc_searchview_description_submit = 0x7f120021;
    /**
     * <p><code>@string/abc_searchview_description_voice</code>
     * <p>Value: {@code 0x7f120022}</p>
     */
    public static final int abc_searchview_description_voice = 0x7f120022;
    /**
     * <p><code>@string/abc_shareactionprovider_share_with</code>
     * <p>Value: {@code 0x7f120023}</p>
     */
    public static final int abc_shareactionprovider_share_with = 0x7f120023;
    /**
     * <p><code>@string/abc_shareactionprovider_share_with_application</code>
     * <p>Value: {@code 0x7f120024}</p>
     */
    public static final int abc_shareactionprovider_share_with_application = 0x7f120024;
    /**
     * <p><code>@string/abc_toolbar_collapse_description</code>
     * <p>Value: {@code 0x7f120025}</p>
     */
    public static final int abc_toolbar_collapse_description = 0x7f120025;
    /**
     * <p><code>@string/action_sort</code>
     * <p>Value: {@code 0x7f12002b}</p>
     */
    public static final int action_sort = 0x7f12002b;
    /**
     * <p><code>@string/app_name</code>
     * <p>Value: {@code 0x7f12004c}</p>
     */
    public static final int app_name = 0x7f12004c;
    /**
     * <p><code>@string/pick_image_from_gallery</code>
     * <p>Value: {@code 0x7f1206bb}</p>
     */
    public static final int pick_image_from_gallery = 0x7f1206bb;
    /**
     * <p><code>@string/search_menu_title</code>
     * <p>Value: {@code 0x7f120704}</p>
     */
    public static final int search_menu_title = 0x7f120704;
    /**
     * <p><code>@string/status_bar_notification_info_overflow</code>
     * <p>Value: {@code 0x7f120749}</p>
     */
    public static final int status_bar_notification_info_overflow = 0x7f120749;
    /**
     * <p><code>@string/text_button_done</code>
     * <p>Value: {@code 0x7f120783}</p>
     */
    public static final int text_button_done = 0x7f120783;
    /**
     * <p><code>@string/text_images</code>
     * <p>Value: {@code 0x7f120786}</p>
     */
    public static final int text_images = 0x7f120786;
    /**
     * <p><code>@string/text_title_activity_album</code>
     * <p>Value: {@code 0x7f120787}</p>
     */
    public static final int text_title_activity_album = 0x7f120787;
    /**
     * <p><code>@string/text_title_dialog_sort_by_album</code>
     * <p>Value: {@code 0x7f120788}</p>
     */
    public static final int text_title_dialog_sort_by_album = 0x7f120788;
    /**
     * <p><code>@string/text_title_dialog_sort_by_photo</code>
     * <p>Value: {@code 0x7f120789}</p>
     */
    public static final int text_title_dialog_sort_by_photo = 0x7f120789;
}
