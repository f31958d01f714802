package app.resource;

/**
 * AlbumAdapter and PhotoAdapter pass these ids to findViewById, so each one must match an id in
 * the inflated row layout, or the lookup returns null. As compile-time constants they are inlined
 * into callers, which must be recompiled after any value changes.
 */
public final class ViewIds {
    /**
     * <p><code>@id/action0</code>
     * <p>Value: {@code 0x7f0a0053}</p>
     */
    public static final int action0 = 0x7f0a0053;
    /**
     * <p><code>@id/action_bar</code>
     * <p>Value: {@code 0x7f0a0057}</p>
     */
    public static final int action_bar = 0x7f0a0057;
    /**
     * <p><code>@id/action_bar_activity_content</code>
     * <p>Value: {@code 0x7f0a0058}</p>
     */
    public static final int action_bar_activity_content = 0x7f0a0058;
    /**
     * <p><code>@id/action_bar_container</code>
     * <p>Value: {@code 0x7f0a0059}</p>
     */
    public static final int action_bar_container = 0x7f0a0059;
    /**
     * <p><code>@id/action_bar_root</code>
     * <p>Value: {@code 0x7f0a005a}</p>
     */
    public static final int action_bar_root = 0x7f0a005a;
    /**
     * <p><code>@id/action_bar_spinner</code>
     * <p>Value: {@code 0x7f0a005b}</p>
     */
    public static final int action_bar_spinner = 0x7f0a005b;
    /**
     * <p><code>@id/action_bar_subtitle</code>
     * <p>Value: {@code 0x7f0a005c}</p>
     */
    public static final int action_bar_subtitle = 0x7f0a005c;
    /**
     * <p><code>@id/action_bar_title</code>
     * <p>Value: {@code 0x7f0a005d}</p>
     */
    public static final int action_bar_title = 0x7f0a005d;
    /**
     * <p><code>@id/action_container</code>
     * <p>Value: {@code 0x7f0a005f}</p>
     */
    public static final int action_container = 0x7f0a005f;
    /**
     * <p><code>@id/action_context_bar</code>
     * <p>Value: {@code 0x7f0a0060}</p>
     */
    public static final int action_context_bar = 0x7f0a0060;
    /**
     * <p><code>@id/action_divider</code>
     * <p>Value: {@code 0x7f0a0061}</p>
     */
    public static final int action_divider = 0x7f0a0061;
    /**
     * <p><code>@id/action_image</code>
     * <p>Value: {@code 0x7f0a0062}</p>
     */
    public static final int action_image = 0x7f0a0062;
    /**
     * <p><code>@id/action_menu_divider</code>
     * <p>Value: {@code 0x7f0a0063}</p>
     */
    public static final int action_menu_divider = 0x7f0a0063;
    /**
     * <p><code>@id/action_menu_presenter</code>
     * <p>Value: {@code 0x7f0a0064}</p>
     */
    public static final int action_menu_presenter = 0x7f0a0064;
    /**
     * <p><code>@id/action_mode_bar</code>
     * <p>Value: {@code 0x7f0a0065}</p>
     */
    public static final int action_mode_bar = 0x7f0a0065;
    /**
     * <p><code>@id/action_mode_bar_stub</code>
     * <p>Value: {@code 0x7f0a0066}</p>
     */
    public static final int action_mode_bar_stub = 0x7f0a0066;
    /**
     * <p><code>@id/action_mode_close_button</code>
     * <p>Value: {@code 0x7f0a0067}</p>
     */
    public static final int action_mode_close_button = 0x7f0a0067;
    /**
     * <p><code>@id/action_text</code>
     * <p>Value: {@code 0x7f0a0069}</p>
     */
    public static final int action_text = 0x7f0a0069;
    /**
     * <p><code>@id/actions</code>
     * <p>Value: {@code 0x7f0a006a}</p>
     */
    public static final int actions = 0x7f0a006a;
    /**
     * <p><code>@id/activity_chooser_view_content</code>
     * <p>Value: {@code 0x7f0a006b}</p>
     */
    public static final int activity_chooser_view_content = 0x7f0a006b;
    /**
     * <p><code>@id/add</code>
     * <p>Value: {@code 0x7f0a006d}</p>
     */
    public static final int add = 0x7f0a006d;
    /**
     * <p><code>@id/alertTitle</code>
     * <p>Value: {@code 0x7f0a0078}</p>
     */
    public static final int alertTitle = 0x7f0a0078;
    /**
     * <p><code>@id/always</code>
     * <p>Value: {@code 0x7f0a007c}</p>
     */
    public static final int always = 0x7f0a007c;
    /**
     * <p><code>@id/beginning</code>
     * <p>Value: {@code 0x7f0a0098}</p>
     */
    public static final int beginning = 0x7f0a0098;
    /**
     * <p><code>@id/bottom</code>
     * <p>Value: {@code 0x7f0a009d}</p>
     */
    public static final int bottom = 0x7f0a009d;
    /**
     * <p><code>@id/btnDelete</code>
     * <p>Value: {@code 0x7f0a00ad}</p>
     */
    public static final int btnDelete = 0x7f0a00ad;
    /**
     * <p><code>@id/btnDone</code>
     * <p>Value: {@code 0x7f0a00ae}</p>
     */
    public static final int btnDone = 0x7f0a00ae;
    /**
     * <p><code>@id/btnSort</code>
     * <p>Value: {@code 0x7f0a00b6}</p>
     */
    public static final int btnSort = 0x7f0a00b6;
    /**
     * <p><code>@id/buttonPanel</code>
     * <p>Value: {@code 0x7f0a00ed}</p>
     */
    public static final int buttonPanel = 0x7f0a00ed;
    /**
     * <p><code>@id/cancel_action</code>
     * <p>Value: {@code 0x7f0a0100}</p>
     */
    public static final int cancel_action = 0x7f0a0100;
    /**
     * <p><code>@id/checkbox</code>
     * <p>Value: {@code 0x7f0a0114}</p>
     */
    public static final int checkbox = 0x7f0a0114;
    /**
     * <p><code>@id/chronometer</code>
     * <p>Value: {@code 0x7f0a011b}</p>
     */
    public static final int chronometer = 0x7f0a011b;
    /**
     * <p><code>@id/click</code>
     * <p>Value: {@code 0x7f0a012c}</p>
     */
    public static final int click = 0x7f0a012c;
    /**
     * <p><code>@id/collapseActionView</code>
     * <p>Value: {@code 0x7f0a0134}</p>
     */
    public static final int collapseActionView = 0x7f0a0134;
    /**
     * <p><code>@id/contentPanel</code>
     * <p>Value: {@code 0x7f0a013f}</p>
     */
    public static final int contentPanel = 0x7f0a013f;
    /**
     * <p><code>@id/custom</code>
     * <p>Value: {@code 0x7f0a0153}</p>
     */
    public static final int custom = 0x7f0a0153;
    /**
     * <p><code>@id/customPanel</code>
     * <p>Value: {@code 0x7f0a0155}</p>
     */
    public static final int customPanel = 0x7f0a0155;
    /**
     * <p><code>@id/decor_content_parent</code>
     * <p>Value: {@code 0x7f0a0171}</p>
     */
    public static final int decor_content_parent = 0x7f0a0171;
    /**
     * <p><code>@id/default_activity_button</code>
     * <p>Value: {@code 0x7f0a0172}</p>
     */
    public static final int default_activity_button = 0x7f0a0172;
    /**
     * <p><code>@id/disableHome</code>
     * <p>Value: {@code 0x7f0a018c}</p>
     */
    public static final int disableHome = 0x7f0a018c;
    /**
     * <p><code>@id/edit_query</code>
     * <p>Value: {@code 0x7f0a01c3}</p>
     */
    public static final int edit_query = 0x7f0a01c3;
    /**
     * <p><code>@id/end</code>
     * <p>Value: {@code 0x7f0a01f3}</p>
     */
    public static final int end = 0x7f0a01f3;
    /**
     * <p><code>@id/end_padder</code>
     * <p>Value: {@code 0x7f0a01f4}</p>
     */
    public static final int end_padder = 0x7f0a01f4;
    /**
     * <p><code>@id/expand_activities_button</code>
     * <p>Value: {@code 0x7f0a0212}</p>
     */
    public static final int expand_activities_button = 0x7f0a0212;
    /**
     * <p><code>@id/expanded_menu</code>
     * <p>Value: {@code 0x7f0a0214}</p>
     */
    public static final int expanded_menu = 0x7f0a0214;
    /**
     * <p><code>@id/gridViewAlbum</code>
     * <p>Value: {@code 0x7f0a0243}</p>
     */
    public static final int gridViewAlbum = 0x7f0a0243;
    /**
     * <p><code>@id/gridViewListAlbum</code>
     * <p>Value: {@code 0x7f0a0244}</p>
     */
    public static final int gridViewListAlbum = 0x7f0a0244;
    /**
     * <p><code>@id/home</code>
     * <p>Value: {@code 0x7f0a025e}</p>
     */
    public static final int home = 0x7f0a025e;
    /**
     * <p><code>@id/homeAsUp</code>
     * <p>Value: {@code 0x7f0a025f}</p>
     */
    public static final int homeAsUp = 0x7f0a025f;
    /**
     * <p><code>@id/horizontalScrollView</code>
     * <p>Value: {@code 0x7f0a026c}</p>
     */
    public static final int horizontalScrollView = 0x7f0a026c;
    /**
     * <p><code>@id/icon</code>
     * <p>Value: {@code 0x7f0a0271}</p>
     */
    public static final int icon = 0x7f0a0271;
    /**
     * <p><code>@id/icon_album</code>
     * <p>Value: {@code 0x7f0a0273}</p>
     */
    public static final int icon_album = 0x7f0a0273;
    /**
     * <p><code>@id/icon_group</code>
     * <p>Value: {@code 0x7f0a0274}</p>
     */
    public static final int icon_group = 0x7f0a0274;
    /**
     * <p><code>@id/ifRoom</code>
     * <p>Value: {@code 0x7f0a0279}</p>
     */
    public static final int ifRoom = 0x7f0a0279;
    /**
     * <p><code>@id/image</code>
     * <p>Value: {@code 0x7f0a027c}</p>
     */
    public static final int image = 0x7f0a027c;
    /**
     * <p><code>@id/imageItem</code>
     * <p>Value: {@code 0x7f0a0284}</p>
     */
    public static final int imageItem = 0x7f0a0284;
    /**
     * <p><code>@id/info</code>
     * <p>Value: {@code 0x7f0a02a0}</p>
     */
    public static final int info = 0x7f0a02a0;
    /**
     * <p><code>@id/iconNext</code>
     * <p>Value: {@code 0x7f0a0272}</p>
     */
    public static final int iconNext = 0x7f0a0272;
    /**
     * <p><code>@id/layoutBottom</code>
     * <p>Value: {@code 0x7f0a02bf}</p>
     */
    public static final int layoutBottom = 0x7f0a02bf;
    /**
     * <p><code>@id/layoutListItemSelect</code>
     * <p>Value: {@code 0x7f0a02c0}</p>
     */
    public static final int layoutListItemSelect = 0x7f0a02c0;
    /**
     * <p><code>@id/layoutRoot</code>
     * <p>Value: {@code 0x7f0a02c2}</p>
     */
    public static final int layoutRoot = 0x7f0a02c2;
    /**
     * <p><code>@id/line1</code>
     * <p>Value: {@code 0x7f0a02df}</p>
     */
    public static final int line1 = 0x7f0a02df;
    /**
     * <p><code>@id/line3</code>
     * <p>Value: {@code 0x7f0a02e0}</p>
     */
    public static final int line3 = 0x7f0a02e0;
    /**
     * <p><code>@id/listMode</code>
     * <p>Value: {@code 0x7f0a02eb}</p>
     */
    public static final int listMode = 0x7f0a02eb;
    /**
     * <p><code>@id/list_item</code>
     * <p>Value: {@code 0x7f0a02f1}</p>
     */
    public static final int list_item = 0x7f0a02f1;
    /**
     * <p><code>@id/media_actions</code>
     * <p>Value: {@code 0x7f0a0358}</p>
     */
    public static final int media_actions = 0x7f0a0358;
    /**
     * <p><code>@id/middle</code>
     * <p>Value: {@code 0x7f0a0363}</p>
     */
    public static final int middle = 0x7f0a0363;
    /**
     * <p><code>@id/multiply</code>
     * <p>Value: {@code 0x7f0a0387}</p>
     */
    public static final int multiply = 0x7f0a0387;
    /**
     * <p><code>@id/name_album</code>
     * <p>Value: {@code 0x7f0a039f}</p>
     */
    public static final int name_album = 0x7f0a039f;
    /**
     * <p><code>@id/never</code>
     * <p>Value: {@code 0x7f0a03a2}</p>
     */
    public static final int never = 0x7f0a03a2;
    /**
     * <p><code>@id/none</code>
     * <p>Value: {@code 0x7f0a03b3}</p>
     */
    public static final int none = 0x7f0a03b3;
    /**
     * <p><code>@id/normal</code>
     * <p>Value: {@code 0x7f0a03b4}</p>
     */
    public static final int normal = 0x7f0a03b4;
    /**
     * <p><code>@id/notification_background</code>
     * <p>Value: {@code 0x7f0a03b9}</p>
     */
    public static final int notification_background = 0x7f0a03b9;
    /**
     * <p><code>@id/notification_main_column</code>
     * <p>Value: {@code 0x7f0a03bd}</p>
     */
    public static final int notification_main_column = 0x7f0a03bd;
    /**
     * <p><code>@id/notification_main_column_container</code>
     * <p>Value: {@code 0x7f0a03be}</p>
     */
    public static final int notification_main_column_container = 0x7f0a03be;
    /**
     * <p><code>@id/parentPanel</code>
     * <p>Value: {@code 0x7f0a03d5}</p>
     */
    public static final int parentPanel = 0x7f0a03d5;
    /**
     * <p><code>@id/path_album</code>
     * <p>Value: {@code 0x7f0a03dd}</p>
     */
    public static final int path_album = 0x7f0a03dd;
    /**
     * <p><code>@id/progress_circular</code>
     * <p>Value: {@code 0x7f0a0401}</p>
     */
    public static final int progress_circular = 0x7f0a0401;
    /**
     * <p><code>@id/progress_horizontal</code>
     * <p>Value: {@code 0x7f0a0402}</p>
     */
    public static final int progress_horizontal = 0x7f0a0402;
    /**
     * <p><code>@id/radio</code>
     * <p>Value: {@code 0x7f0a0408}</p>
     */
    public static final int radio = 0x7f0a0408;
    /**
     * <p><code>@id/right_icon</code>
     * <p>Value: {@code 0x7f0a0433}</p>
     */
    public static final int right_icon = 0x7f0a0433;
    /**
     * <p><code>@id/right_side</code>
     * <p>Value: {@code 0x7f0a0434}</p>
     */
    public static final int right_side = 0x7f0a0434;
    /**
     * <p><code>@id/screen</code>
     * <p>Value: {@code 0x7f0a0456}</p>
     */
    public static final int screen = 0x7f0a0456;
    /**
     * <p><code>@id/scrollIndicatorDown</code>
     * <p>Value: {@code 0x7f0a0458}</p>
     */
    public static final int scrollIndicatorDown = 0x7f0a0458;
    /**
     * <p><code>@id/scrollIndicatorUp</code>
     * <p>Value: {@code 0x7f0a0459}</p>
     */
    public static final int scrollIndicatorUp = 0x7f0a0459;
    /**
     * <p><code>@id/scrollView</code>
     * <p>Value: {@code 0x7f0a045a}</p>
     */
    public static final int scrollView = 0x7f0a045a;
    /**
     * <p><code>@id/search_badge</code>
     * <p>Value: {@code 0x7f0a045d}</p>
     */
    public static final int search_badge = 0x7f0a045d;
    /**
     * <p><code>@id/search_bar</code>
     * <p>Value: {@code 0x7f0a045e}</p>
     */
    public static final int search_bar = 0x7f0a045e;
    /**
     * <p><code>@id/search_button</code>
     * <p>Value: {@code 0x7f0a045f}</p>
     */
    public static final int search_button = 0x7f0a045f;
    /**
     * <p><code>@id/search_close_btn</code>
     * <p>Value: {@code 0x7f0a0460}</p>
     */
    public static final int search_close_btn = 0x7f0a0460;
    /**
     * <p><code>@id/search_edit_frame</code>
     * <p>Value: {@code 0x7f0a0461}</p>
     */
    public static final int search_edit_frame = 0x7f0a0461;
    /**
     * <p><code>@id/search_go_btn</code>
     * <p>Value: {@code 0x7f0a0464}</p>
     */
    public static final int search_go_btn = 0x7f0a0464;
    /**
     * <p><code>@id/search_mag_icon</code>
     * <p>Value: {@code 0x7f0a0466}</p>
     */
    public static final int search_mag_icon = 0x7f0a0466;
    /**
     * <p><code>@id/search_plate</code>
     * <p>Value: {@code 0x7f0a0467}</p>
     */
    public static final int search_plate = 0x7f0a0467;
    /**
     * <p><code>@id/search_src_text</code>
     * <p>Value: {@code 0x7f0a0468}</p>
     */
    public static final int search_src_text = 0x7f0a0468;
    /**
     * <p><code>@id/search_voice_btn</code>
     * <p>Value: {@code 0x7f0a0469}</p>
     */
    public static final int search_voice_btn = 0x7f0a0469;
    /**
     * <p><code>@id/select_dialog_listview</code>
     * <p>Value: {@code 0x7f0a046f}</p>
     */
    public static final int select_dialog_listview = 0x7f0a046f;
    /**
     * <p><code>@id/shortcut</code>
     * <p>Value: {@code 0x7f0a047f}</p>
     */
    public static final int shortcut = 0x7f0a047f;
    /**
     * <p><code>@id/showCustom</code>
     * <p>Value: {@code 0x7f0a0480}</p>
     */
    public static final int showCustom = 0x7f0a0480;
    /**
     * <p><code>@id/showHome</code>
     * <p>Value: {@code 0x7f0a0481}</p>
     */
    public static final int showHome = 0x7f0a0481;
    /**
     * <p><code>@id/showTitle</code>
     * <p>Value: {@code 0x7f0a0482}</p>
     */
    public static final int showTitle = 0x7f0a0482;
    /**
     * <p><code>@id/spacer</code>
     * <p>Value: {@code 0x7f0a0497}</p>
     */
    public static final int spacer = 0x7f0a0497;
    /**
     * <p><code>@id/split_action_bar</code>
     * <p>Value: {@code 0x7f0a04a2}</p>
     */
    public static final int split_action_bar = 0x7f0a04a2;
    /**
     * <p><code>@id/src_atop</code>
     * <p>Value: {@code 0x7f0a04a7}</p>
     */
    public static final int src_atop = 0x7f0a04a7;
    /**
     * <p><code>@id/src_in</code>
     * <p>Value: {@code 0x7f0a04a8}</p>
     */
    public static final int src_in = 0x7f0a04a8;
    /**
     * <p><code>@id/src_over</code>
     * <p>Value: {@code 0x7f0a04a9}</p>
     */
    public static final int src_over = 0x7f0a04a9;
    /**
     * <p><code>@id/status_bar_latest_event_content</code>
     * <p>Value: {@code 0x7f0a04b7}</p>
     */
    public static final int status_bar_latest_event_content = 0x7f0a04b7;
    /**
     * <p><code>@id/submenuarrow</code>
     * <p>Value: {@code 0x7f0a04d7}</p>
     */
    public static final int submenuarrow = 0x7f0a04d7;
    /**
     * <p><code>@id/submit_area</code>
     * <p>Value: {@code 0x7f0a04d9}</p>
     */
    public static final int submit_area = 0x7f0a04d9;
    /**
     * <p><code>@id/tabMode</code>
     * <p>Value: {@code 0x7f0a04e2}</p>
     */
    public static final int tabMode = 0x7f0a04e2;
    /**
     * <p><code>@id/text</code>
     * <p>Value: {@code 0x7f0a04fb}</p>
     */
    public static final int text = 0x7f0a04fb;
    /**
     * <p><code>@id/text2</code>
     * <p>Value: {@code 0x7f0a04fd}</p>
     */
    public static final int text2 = 0x7f0a04fd;
    /**
     * <p><code>@id/textSpacerNoButtons</code>
     * <p>Value: {@code 0x7f0a0506}</p>
     */
    public static final int textSpacerNoButtons = 0x7f0a0506;
    /**
     * <p><code>@id/textSpacerNoTitle</code>
     * <p>Value: {@code 0x7f0a0507}</p>
     */
    public static final int textSpacerNoTitle = 0x7f0a0507;
    /**
     * <p><code>@id/time</code>
     * <p>Value: {@code 0x7f0a051c}</p>
     */
    public static final int time = 0x7f0a051c;
    /**
     * <p><code>@id/title</code>
     * <p>Value: {@code 0x7f0a0521}</p>
     */
    public static final int title = 0x7f0a0521;
    /**
     * <p><code>@id/titleDividerNoCustom</code>
     * <p>Value: {@code 0x7f0a0522}</p>
     */
    public static final int titleDividerNoCustom = 0x7f0a0522;
    /**
     * <p><code>@id/title_template</code>
     * <p>Value: {@code 0x7f0a0523}</p>
     */
    public static final int title_template = 0x7f0a0523;
    /**
     * <p><code>@id/top</code>
     * <p>Value: {@code 0x7f0a052c}</p>
     */
    public static final int top = 0x7f0a052c;
    /**
     * <p><code>@id/topPanel</code>
     * <p>Value: {@code 0x7f0a052d}</p>
     */
    public static final int topPanel = 0x7f0a052d;
    /**
     * <p><code>@id/txtTotalImage</code>
     * <p>Value: {@code 0x7f0a0591}</p>
     */
    public static final int txtTotalImage = 0x7f0a0591;
    /**
     * <p><code>@id/up</code>
     * <p>Value: {@code 0x7f0a05ba}</p>
     */
    public static final int up = 0x7f0a05ba;
    /**
     * <p><code>@id/useLogo</code>
     * <p>Value: {@code 0x7f0a05be}</p>
     */
    public static final int useLogo = 0x7f0a05be;
    /**
     * <p><code>@id/withText</code>
     * <p>Value: {@code 0x7f0a05e4}</p>
     */
    public static final int withText = 0x7f0a05e4;
    /**
     * <p><code>@id/wrap_content</code>
     * <p>Value: {@code 0x7f0a05e8}</p>
     */
    public static final int wrap_content = 0x7f0a05e8;
}
