/*
 * Holds integer identifiers for drawable resources as public static final int fields, with no
 * methods and no instance state. Callers read a field and pass the number wherever a drawable
 * identifier is expected. Fields given a literal in their declaration are compile-time constants,
 * which javac copies into every class that reads them. The blank finals are filled by the static
 * initializer when this class is initialized, and are read from this class at run time. No field
 * changes after initialization, so the class has no mutable state and needs no call order beyond
 * the JVM's own initialization.
 */
package app.resources;

/**
 * Declared final with only static members. Since no constructor is declared, the implicit public
 * no-argument constructor still exists, though an instance would carry nothing.
 */
public final class DrawableRes {
    /**
     * Initialized inline with a literal, so this is a compile-time constant. Every caller gets
     * 2131230947 copied in at compile time, and a caller keeps the old number if this line changes
     * and the caller is not recompiled.
     */
    public final static int notify_panel_notification_icon_bg = 2131230947;
    public final static int notification_template_icon_low_bg = 2131230945;
    public final static int notification_action_background = 2131230936;
    /**
     * Blank final: it has no initializer here, so the static block below must assign it exactly
     * once. A read from another class forces this class to initialize first, so the reader always
     * sees 2131230745 rather than a default zero.
     */
    public final static int abc_dialog_material_background;
    public final static int notification_bg_low_pressed = 2131230940;
    public final static int btn_radio_on_to_off_mtrl_animation = 2131230829;
    public final static int abc_cab_background_internal_bg;
    public final static int notification_bg = 2131230937;
    public final static int abc_control_background_material = 2131230744;
    public final static int abc_item_background_holo_light = 2131230767;
    public final static int abc_list_focused_holo = 2131230770;
    /**
     * Because it is a blank final, it is not a constant expression. It cannot be used as a switch
     * case label or an annotation element value, whereas inline fields such as abc_vector_test
     * can.
     */
    public final static int abc_textfield_default_mtrl_alpha;
    public final static int abc_seekbar_tick_mark_material;
    public final static int abc_btn_check_material_anim;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230787;
    public final static int abc_text_select_handle_left_mtrl_dark;
    /**
     * Its value, 2131230811, lies inside the span used by this class. Drawable values run from
     * 2131230726 (abc_ab_share_pack_mtrl_alpha) up to 2131230997 (tooltip_frame_light).
     */
    public final static int abc_vector_test = 2131230811;
    public final static int abc_text_select_handle_right_mtrl_dark;
    /**
     * Sits at 2131230997, one above tooltip_frame_dark at 2131230996. Numeric neighbours can be
     * declared far apart, so declaration order says nothing about numeric order.
     */
    public final static int tooltip_frame_light = 2131230997;
    public final static int abc_list_longpressed_holo = 2131230771;
    public final static int abc_text_select_handle_middle_mtrl_light;
    public final static int abc_list_selector_holo_light = 2131230779;
    public final static int abc_seekbar_track_material;
    /**
     * Worked example of order: abc_btn_switch_to_on_mtrl_00001, declared further down, is
     * 2131230739, and this field is 2131230740. Nothing in the class relies on fields being listed
     * in numeric order.
     */
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230740;
    public final static int abc_text_select_handle_right_mtrl_light;
    public final static int abc_list_selector_background_transition_holo_light = 2131230775;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230785;
    public final static int abc_list_pressed_holo_light = 2131230773;
    public final static int abc_text_select_handle_left_mtrl_light;
    public final static int notification_tile_bg = 2131230946;
    public final static int abc_btn_borderless_material;
    public final static int abc_list_selector_disabled_holo_dark = 2131230776;
    public final static int abc_list_selector_disabled_holo_light = 2131230777;
    public final static int btn_radio_off_mtrl = 2131230826;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230786;
    public final static int abc_ic_star_black_36dp = 2131230760;
    public final static int abc_ic_ab_back_material;
    public final static int abc_ic_search_api_material = 2131230758;
    public final static int abc_textfield_search_default_mtrl_alpha;
    public final static int abc_btn_radio_material_anim;
    public final static int btn_checkbox_checked_mtrl = 2131230822;
    public final static int abc_ratingbar_indicator_material;
    public final static int abc_ic_star_half_black_16dp = 2131230762;
    public final static int abc_menu_hardkey_panel_mtrl_mult;
    public final static int abc_list_divider_material = 2131230768;
    public final static int abc_spinner_mtrl_am_alpha;
    public final static int tooltip_frame_dark = 2131230996;
    public final static int abc_btn_check_material;
    public final static int abc_switch_thumb_material;
    public final static int abc_ic_clear_material = 2131230749;
    public final static int notification_template_icon_bg = 2131230944;
    public final static int btn_radio_off_to_on_mtrl_animation = 2131230827;
    public final static int abc_ratingbar_small_material;
    public final static int notification_bg_normal_pressed = 2131230942;
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230739;
    public final static int abc_scrubber_primary_mtrl_alpha = 2131230788;
    public final static int abc_ic_star_black_48dp = 2131230761;
    public final static int abc_switch_track_mtrl_alpha;
    public final static int abc_list_selector_holo_dark = 2131230778;
    public final static int abc_textfield_search_activated_mtrl_alpha;
    public final static int abc_ic_go_search_api_material = 2131230751;
    /**
     * abc_btn_radio_to_on_mtrl_000 (2131230737) and abc_btn_radio_to_on_mtrl_015 (2131230738) are
     * consecutive numbers. abc_btn_radio_material and abc_btn_radio_material_anim, set in the
     * static block to 2131230735 and 2131230736, come just before them.
     */
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230737;
    public final static int abc_ic_menu_paste_mtrl_am_alpha;
    public final static int notification_bg_low = 2131230938;
    public final static int abc_action_bar_item_background_material = 2131230727;
    public final static int abc_ic_star_black_16dp = 2131230759;
    public final static int abc_edit_text_material;
    public final static int btn_radio_on_mtrl = 2131230828;
    public final static int abc_list_selector_background_transition_holo_dark = 2131230774;
    public final static int abc_btn_radio_material;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230738;
    public final static int abc_ratingbar_material;
    public final static int abc_tab_indicator_mtrl_alpha = 2131230798;
    public final static int notification_bg_normal = 2131230941;
    public final static int abc_ic_commit_search_api_mtrl_alpha;
    public final static int abc_list_pressed_holo_dark = 2131230772;
    public final static int abc_textfield_search_material;
    public final static int abc_seekbar_thumb_material;
    public final static int btn_checkbox_unchecked_mtrl = 2131230824;
    public final static int notification_bg_low_normal = 2131230939;
    public final static int abc_text_select_handle_middle_mtrl_dark;
    public final static int abc_ic_star_half_black_48dp = 2131230764;
    public final static int abc_textfield_activated_mtrl_alpha;
    public final static int abc_ic_menu_share_mtrl_alpha;
    public final static int abc_list_divider_mtrl_alpha;
    public final static int abc_cab_background_top_material;
    public final static int abc_btn_colored_material;
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230823;
    public final static int notification_icon_background = 2131230943;
    public final static int abc_cab_background_top_mtrl_alpha;
    public final static int abc_popup_background_mtrl_mult;
    public final static int abc_tab_indicator_material;
    /**
     * Blank final that gets the lowest drawable value here, 2131230726, from the static block.
     * Inline constants and blank finals share one numeric sequence.
     */
    public final static int abc_ab_share_pack_mtrl_alpha;
    public final static int abc_ic_star_half_black_36dp = 2131230763;
    public final static int abc_ic_menu_selectall_mtrl_alpha;
    public final static int abc_item_background_holo_dark = 2131230766;
    public final static int abc_ic_menu_copy_mtrl_am_alpha;
    public final static int abc_text_cursor_material;
    public final static int abc_btn_default_mtrl_shape;
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230825;
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230748;
    public final static int abc_spinner_textfield_background_material;
    public final static int abc_ic_voice_search_api_material = 2131230765;
    public final static int abc_scrubber_track_mtrl_alpha = 2131230789;
    public final static int abc_ic_menu_overflow_material = 2131230754;
    /**
     * The check pair 2131230731 and 2131230732 directly follows abc_btn_check_material_anim, which
     * the static block sets to 2131230730. This shows again that both kinds of field interleave in
     * numbering.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public final static int abc_btn_check_to_on_mtrl_015 = 2131230732;
    /**
     * Last blank final. Like every blank final above, it would fail compilation if the static
     * block left it unassigned.
     */
    public final static int abc_ic_menu_cut_mtrl_alpha;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // Java's definite-assignment rules require each blank final above to be assigned exactly
        // once here. Adding a blank field without a line in this block, or assigning one twice,
        // does not compile.
        abc_dialog_material_background = 2131230745;
        // Each statement stores a plain literal and none reads another field, so the order of
        // these assignments has no effect on the result.
        abc_cab_background_internal_bg = 2131230741;
        abc_textfield_default_mtrl_alpha = 2131230807;
        abc_seekbar_tick_mark_material = 2131230791;
        abc_btn_check_material_anim = 2131230730;
        abc_text_select_handle_left_mtrl_dark = 2131230800;
        abc_text_select_handle_right_mtrl_dark = 2131230804;
        abc_text_select_handle_middle_mtrl_light = 2131230803;
        abc_seekbar_track_material = 2131230792;
        abc_text_select_handle_right_mtrl_light = 2131230805;
        abc_text_select_handle_left_mtrl_light = 2131230801;
        abc_btn_borderless_material = 2131230728;
        abc_ic_ab_back_material = 2131230747;
        abc_textfield_search_default_mtrl_alpha = 2131230809;
        abc_btn_radio_material_anim = 2131230736;
        abc_ratingbar_indicator_material = 2131230782;
        abc_menu_hardkey_panel_mtrl_mult = 2131230780;
        abc_spinner_mtrl_am_alpha = 2131230793;
        abc_btn_check_material = 2131230729;
        abc_switch_thumb_material = 2131230795;
        abc_ratingbar_small_material = 2131230784;
        abc_switch_track_mtrl_alpha = 2131230796;
        abc_textfield_search_activated_mtrl_alpha = 2131230808;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230755;
        abc_edit_text_material = 2131230746;
        abc_btn_radio_material = 2131230735;
        abc_ratingbar_material = 2131230783;
        abc_ic_commit_search_api_mtrl_alpha = 2131230750;
        abc_textfield_search_material = 2131230810;
        abc_seekbar_thumb_material = 2131230790;
        abc_text_select_handle_middle_mtrl_dark = 2131230802;
        abc_textfield_activated_mtrl_alpha = 2131230806;
        abc_ic_menu_share_mtrl_alpha = 2131230757;
        abc_list_divider_mtrl_alpha = 2131230769;
        abc_cab_background_top_material = 2131230742;
        abc_btn_colored_material = 2131230733;
        abc_cab_background_top_mtrl_alpha = 2131230743;
        abc_popup_background_mtrl_mult = 2131230781;
        abc_tab_indicator_material = 2131230797;
        abc_ab_share_pack_mtrl_alpha = 2131230726;
        abc_ic_menu_selectall_mtrl_alpha = 2131230756;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230752;
        abc_text_cursor_material = 2131230799;
        abc_btn_default_mtrl_shape = 2131230734;
        abc_spinner_textfield_background_material = 2131230794;
        // When this final assignment completes, class initialization ends and every field in the
        // class holds its permanent value.
        abc_ic_menu_cut_mtrl_alpha = 2131230753;
    }
}
