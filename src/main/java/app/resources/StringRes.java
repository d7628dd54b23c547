/*
 * Maps string resource names to integer identifiers as public static final int fields, with no
 * methods. Inline-initialized fields are compile-time constants that are inlined into callers. The
 * blank finals get their numbers in the static initializer and are read from this class at run
 * time.
 */
package app.resources;

public final class StringRes {
    /**
     * Inline literal, so javac copies 2131820570 into each class that reads this field.
     */
    public final static int abc_toolbar_collapse_description = 2131820570;
    public final static int status_bar_notification_info_overflow = 2131820742;
    public final static int abc_searchview_description_query = 2131820564;
    public final static int abc_shareactionprovider_share_with_application = 2131820569;
    /**
     * Blank final, set to 2131820558 in the static block below. Reading it from elsewhere triggers
     * this class's initialization.
     */
    public final static int abc_menu_shift_shortcut_label;
    public final static int abc_menu_ctrl_shortcut_label;
    public final static int abc_menu_space_shortcut_label;
    public final static int abc_menu_function_shortcut_label;
    public final static int abc_capital_on = 2131820551;
    public final static int abc_search_hint = 2131820562;
    public final static int search_menu_title = 2131820734;
    public final static int abc_action_bar_up_description;
    public final static int abc_searchview_description_search;
    public final static int abc_activity_chooser_view_see_all = 2131820548;
    /**
     * Holds the lowest string value here, 2131820544. abc_action_bar_up_description, a blank
     * final, follows it at 2131820545.
     */
    public final static int abc_action_bar_home_description = 2131820544;
    public final static int abc_shareactionprovider_share_with = 2131820568;
    public final static int abc_prepend_shortcut_label;
    public final static int abc_capital_off = 2131820550;
    public final static int abc_menu_sym_shortcut_label;
    public final static int abc_searchview_description_clear = 2131820563;
    public final static int abc_activitychooserview_choose_application = 2131820549;
    public final static int abc_menu_enter_shortcut_label;
    public final static int abc_action_mode_done = 2131820547;
    public final static int abc_searchview_description_submit = 2131820566;
    public final static int abc_action_menu_overflow_description = 2131820546;
    public final static int abc_searchview_description_voice = 2131820567;
    public final static int abc_menu_alt_shortcut_label;
    public final static int abc_menu_delete_shortcut_label;
    public final static int abc_menu_meta_shortcut_label;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // Each blank final above must be assigned exactly once here or the class will not compile.
        // Each line stores only a literal, so the order of the lines does not matter.
        abc_menu_shift_shortcut_label = 2131820558;
        abc_menu_ctrl_shortcut_label = 2131820553;
        abc_menu_space_shortcut_label = 2131820559;
        abc_menu_function_shortcut_label = 2131820556;
        abc_action_bar_up_description = 2131820545;
        abc_searchview_description_search = 2131820565;
        abc_prepend_shortcut_label = 2131820561;
        abc_menu_sym_shortcut_label = 2131820560;
        abc_menu_enter_shortcut_label = 2131820555;
        abc_menu_alt_shortcut_label = 2131820552;
        abc_menu_delete_shortcut_label = 2131820554;
        abc_menu_meta_shortcut_label = 2131820557;
    }
}
