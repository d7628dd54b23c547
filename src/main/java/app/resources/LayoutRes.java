/*
 * Maps layout resource names to integer identifiers through public static final int fields. The
 * class has no methods and no state that changes after initialization. Nineteen fields carry
 * inline literals and are compile-time constants copied into callers. The other twenty are blank
 * finals set in the static initializer, so callers read those from this class at run time.
 */
package app.resources;

public final class LayoutRes {
    /**
     * Blank final, assigned 2131558403 in the static block. Like every blank final here, it cannot
     * be used as a switch case label.
     */
    public final static int abc_action_menu_layout;
    public final static int abc_search_view;
    public final static int abc_dialog_title_material;
    /**
     * Compile-time constant: a caller compiled against 2131558500 keeps that number until the
     * caller itself is recompiled.
     */
    public final static int notification_action = 2131558500;
    public final static int abc_tooltip;
    public final static int abc_activity_chooser_view_list_item = 2131558407;
    public final static int abc_list_menu_item_layout;
    public final static int abc_action_bar_title_item;
    public final static int abc_list_menu_item_icon;
    public final static int select_dialog_multichoice_material = 2131558517;
    public final static int abc_action_bar_up_container = 2131558401;
    public final static int notification_template_part_chronometer = 2131558513;
    public final static int abc_popup_menu_header_item_layout;
    public final static int select_dialog_singlechoice_material = 2131558518;
    public final static int abc_expanded_menu_layout;
    public final static int abc_screen_toolbar;
    public final static int abc_screen_simple_overlay_action_mode;
    public final static int abc_popup_menu_item_layout;
    public final static int abc_action_menu_item_layout;
    public final static int abc_action_mode_close_item_material;
    public final static int abc_search_dropdown_item_icons_2line;
    public final static int abc_screen_simple;
    public final static int select_dialog_item_material = 2131558516;
    public final static int abc_alert_dialog_title_material = 2131558410;
    public final static int abc_screen_content_include = 2131558420;
    public final static int abc_list_menu_item_checkbox;
    public final static int custom_dialog = 2131558439;
    public final static int abc_alert_dialog_material = 2131558409;
    public final static int notification_action_tombstone = 2131558501;
    public final static int abc_select_dialog_material = 2131558426;
    public final static int abc_activity_chooser_view = 2131558406;
    public final static int abc_action_mode_bar = 2131558404;
    public final static int abc_list_menu_item_radio;
    public final static int abc_cascading_menu_item_layout;
    public final static int notification_template_part_time = 2131558514;
    public final static int abc_alert_dialog_button_bar_material = 2131558408;
    public final static int notification_template_custom_big = 2131558508;
    public final static int notification_template_icon_group = 2131558509;
    /**
     * Holds the highest layout value in the class, 2131558519, which the static block assigns.
     */
    public final static int support_simple_spinner_dropdown_item;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // Definite assignment requires exactly one assignment for each blank final declared above.
        // The values set here run from 2131558400 to 2131558519, and because none depends on
        // another, the order of the lines is free.
        abc_action_menu_layout = 2131558403;
        abc_search_view = 2131558425;
        abc_dialog_title_material = 2131558412;
        abc_tooltip = 2131558427;
        abc_list_menu_item_layout = 2131558416;
        abc_action_bar_title_item = 2131558400;
        abc_list_menu_item_icon = 2131558415;
        abc_popup_menu_header_item_layout = 2131558418;
        abc_expanded_menu_layout = 2131558413;
        abc_screen_toolbar = 2131558423;
        abc_screen_simple_overlay_action_mode = 2131558422;
        abc_popup_menu_item_layout = 2131558419;
        abc_action_menu_item_layout = 2131558402;
        abc_action_mode_close_item_material = 2131558405;
        abc_search_dropdown_item_icons_2line = 2131558424;
        abc_screen_simple = 2131558421;
        abc_list_menu_item_checkbox = 2131558414;
        abc_list_menu_item_radio = 2131558417;
        abc_cascading_menu_item_layout = 2131558411;
        support_simple_spinner_dropdown_item = 2131558519;
    }
}
