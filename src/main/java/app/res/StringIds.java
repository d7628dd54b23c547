/*
 * Maps names to fixed int identifiers, with every member a public static final int. Each value is
 * therefore a compile-time constant that Java copies into every class that reads it, so a changed
 * value reaches a caller only after that caller is recompiled too. The constants are listed in
 * strictly ascending value order, which also follows the alphabetical order of their names.
 * Because the order is strict, no two share a value, and a switch over them compiles, since
 * duplicate case labels would not.
 */
package app.res;

public final class StringIds {
    /**
     * The first run covers the abc_ names, which take the consecutive values 2131820544 through
     * 2131820570, one apart, for twenty-seven constants in all.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The run breaks here: no constant in this class uses 2131820571 to 2131820577, so the value
     * jumps by eight from the line before.
     */
    public static final int app_perms_hint_do_you_want_to_try_again = 2131820578;
    public static final int app_perms_msg = 2131820579;
    public static final int app_perms_open_sett_hint = 2131820580;
    public static final int appbar_scrolling_view_behavior = 2131820581;
    public static final int are_you_sure_to_delete = 2131820582;
    /**
     * Values 2131820583 and 2131820584 are skipped between are_you_sure_to_delete and this
     * constant.
     */
    public static final int bottom_sheet_behavior = 2131820585;
    public static final int camera_not_working_err_msg = 2131820586;
    public static final int cancel = 2131820587;
    /**
     * 2131820588 falls between cancel and this constant and belongs to no name here.
     */
    public static final int character_counter_content_description = 2131820589;
    public static final int character_counter_overflowed_content_description = 2131820590;
    public static final int character_counter_pattern = 2131820591;
    public static final int chip_text = 2131820592;
    public static final int clear_text_end_icon_content_description = 2131820593;
    /**
     * Another jump of eight: nothing here holds 2131820594 through 2131820600.
     */
    public static final int dit_box_share_the_app_msg = 2131820601;
    /**
     * From here the dit_fx_ names run unbroken from 2131820602 to 2131820625, twenty-four
     * constants, so no unused value lies between any two neighbours in this block.
     */
    public static final int dit_fx_add_photo= 2131820602;
    public static final int dit_fx_date_down = 2131820603;
    public static final int dit_fx_date_up = 2131820604;
    public static final int dit_fx_delete = 2131820605;
    public static final int dit_fx_file_name = 2131820606;
    public static final int dit_fx_name_down = 2131820607;
    public static final int dit_fx_name_up = 2131820608;
    public static final int dit_fx_not_available = 2131820609;
    public static final int dit_fx_operation_failed = 2131820610;
    public static final int dit_fx_pic_hidden = 2131820611;
    public static final int dit_fx_pic_modify = 2131820612;
    public static final int dit_fx_pic_name = 2131820613;
    public static final int dit_fx_pic_ok = 2131820614;
    public static final int dit_fx_pic_path = 2131820615;
    public static final int dit_fx_pic_readable = 2131820616;
    public static final int dit_fx_pic_size = 2131820617;
    public static final int dit_fx_pic_writable = 2131820618;
    public static final int dit_fx_properties = 2131820619;
    public static final int dit_fx_share = 2131820620;
    public static final int dit_fx_show_album = 2131820621;
    public static final int dit_fx_show_photo_list = 2131820622;
    public static final int dit_fx_size_down = 2131820623;
    public static final int dit_fx_size_up = 2131820624;
    public static final int dit_fx_sort_by = 2131820625;
    /**
     * This is the widest gap in the class: the 23 values from 2131820626 through 2131820648 are
     * unassigned before this one.
     */
    public static final int error_icon_content_description = 2131820649;
    public static final int exposed_dropdown_menu_content_description = 2131820651;
    public static final int fab_transformation_scrim_behavior = 2131820652;
    public static final int fab_transformation_sheet_behavior = 2131820653;
    /**
     * Thirteen values, 2131820654 to 2131820666, are skipped after
     * fab_transformation_sheet_behavior.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131820667;
    public static final int icon_content_description = 2131820668;
    public static final int increase_column_count = 2131820669;
    /**
     * The mtrl_ names form the longest consecutive run, 2131820671 through 2131820704, thirty-four
     * constants with no gaps.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820671;
    public static final int mtrl_chip_close_icon_content_description = 2131820672;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820673;
    public static final int mtrl_picker_a11y_next_month = 2131820674;
    public static final int mtrl_picker_a11y_prev_month = 2131820675;
    public static final int mtrl_picker_announce_current_selection = 2131820676;
    public static final int mtrl_picker_cancel = 2131820677;
    public static final int mtrl_picker_confirm = 2131820678;
    public static final int mtrl_picker_date_header_selected = 2131820679;
    public static final int mtrl_picker_date_header_title = 2131820680;
    public static final int mtrl_picker_date_header_unselected = 2131820681;
    public static final int mtrl_picker_day_of_week_column_header = 2131820682;
    public static final int mtrl_picker_invalid_format = 2131820683;
    public static final int mtrl_picker_invalid_format_example = 2131820684;
    public static final int mtrl_picker_invalid_format_use = 2131820685;
    public static final int mtrl_picker_invalid_range = 2131820686;
    public static final int mtrl_picker_navigate_to_year_description = 2131820687;
    public static final int mtrl_picker_out_of_range = 2131820688;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820689;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820690;
    public static final int mtrl_picker_range_header_selected = 2131820691;
    public static final int mtrl_picker_range_header_title = 2131820692;
    public static final int mtrl_picker_range_header_unselected = 2131820693;
    public static final int mtrl_picker_save = 2131820694;
    public static final int mtrl_picker_text_input_date_hint = 2131820695;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820696;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820697;
    public static final int mtrl_picker_text_input_day_abbr = 2131820698;
    public static final int mtrl_picker_text_input_month_abbr = 2131820699;
    public static final int mtrl_picker_text_input_year_abbr = 2131820700;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820701;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820702;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820703;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820704;
    /**
     * Four values, 2131820705 to 2131820708, lie unused between the mtrl_ run and ok.
     */
    public static final int ok = 2131820709;
    public static final int password_toggle_content_description = 2131820711;
    public static final int path_password_eye = 2131820712;
    public static final int path_password_eye_mask_strike_through = 2131820713;
    public static final int path_password_eye_mask_visible = 2131820714;
    public static final int path_password_strike_through = 2131820715;
    /**
     * Three values are skipped on each side of please_allow_permissions: 2131820716 to 2131820718
     * before it and 2131820720 to 2131820722 after.
     */
    public static final int please_allow_permissions = 2131820719;
    public static final int reduce_column_count = 2131820723;
    public static final int refresh = 2131820724;
    /**
     * Nine unused values, 2131820725 through 2131820733, separate refresh from this constant.
     */
    public static final int search_menu_title = 2131820734;
    public static final int sort = 2131820740;
    public static final int status_bar_notification_info_overflow = 2131820742;
    /**
     * This is the last and largest value in the class, three past
     * status_bar_notification_info_overflow.
     */
    public static final int toggle_filename_visibility = 2131820746;
}
