/*
 * Holds a fixed table of named int ids, one public static final field per name, with no methods
 * and no mutable state. Values rise strictly in declaration order, and no two fields share a
 * value. Most fields are compile-time constants that the Java compiler copies into any class
 * reading them, so a changed value only reaches those callers after they are recompiled. Four
 * fields are blank finals filled in by the static initializer at the end, which makes reading them
 * a runtime field access that can start this class's initialization.
 */
package app.resources.drawable;

/**
 * Every member is static, so nothing here needs an instance, and final keeps other classes from
 * extending it.
 */
public final class DrawableIds {
    /**
     * First and smallest value, 2131230837; each later field holds a larger value than the one
     * declared before it, including the four set in the static block.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230837;
    public static final int abc_action_bar_item_background_material = 2131230838;
    public static final int abc_btn_borderless_material = 2131230839;
    public static final int abc_btn_check_material = 2131230840;
    public static final int abc_btn_check_material_anim = 2131230841;
    /**
     * The two frame-numbered names here take consecutive values, 2131230842 and 2131230843, like
     * their neighbors in this run.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230842;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230843;
    public static final int abc_btn_colored_material = 2131230844;
    public static final int abc_btn_default_mtrl_shape = 2131230845;
    public static final int abc_btn_radio_material = 2131230846;
    public static final int abc_btn_radio_material_anim = 2131230847;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230848;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230849;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230850;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230851;
    public static final int abc_cab_background_internal_bg = 2131230852;
    public static final int abc_cab_background_top_material = 2131230853;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230854;
    public static final int abc_control_background_material = 2131230855;
    public static final int abc_dialog_material_background = 2131230856;
    public static final int abc_edit_text_material = 2131230857;
    public static final int abc_ic_ab_back_material = 2131230858;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230859;
    public static final int abc_ic_clear_material = 2131230860;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230861;
    public static final int abc_ic_go_search_api_material = 2131230862;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230863;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230864;
    public static final int abc_ic_menu_overflow_material = 2131230865;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230866;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230867;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230868;
    public static final int abc_ic_search_api_material = 2131230869;
    public static final int abc_ic_star_black_16dp = 2131230870;
    public static final int abc_ic_star_black_36dp = 2131230871;
    public static final int abc_ic_star_black_48dp = 2131230872;
    public static final int abc_ic_star_half_black_16dp = 2131230873;
    public static final int abc_ic_star_half_black_36dp = 2131230874;
    public static final int abc_ic_star_half_black_48dp = 2131230875;
    public static final int abc_ic_voice_search_api_material = 2131230876;
    public static final int abc_item_background_holo_dark = 2131230877;
    public static final int abc_item_background_holo_light = 2131230878;
    public static final int abc_list_divider_material = 2131230879;
    public static final int abc_list_divider_mtrl_alpha = 2131230880;
    public static final int abc_list_focused_holo = 2131230881;
    public static final int abc_list_longpressed_holo = 2131230882;
    public static final int abc_list_pressed_holo_dark = 2131230883;
    public static final int abc_list_pressed_holo_light = 2131230884;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230885;
    public static final int abc_list_selector_background_transition_holo_light = 2131230886;
    public static final int abc_list_selector_disabled_holo_dark = 2131230887;
    public static final int abc_list_selector_disabled_holo_light = 2131230888;
    public static final int abc_list_selector_holo_dark = 2131230889;
    public static final int abc_list_selector_holo_light = 2131230890;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230891;
    public static final int abc_popup_background_mtrl_mult = 2131230892;
    public static final int abc_ratingbar_indicator_material = 2131230893;
    public static final int abc_ratingbar_material = 2131230894;
    public static final int abc_ratingbar_small_material = 2131230895;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230896;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230897;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230898;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230899;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230900;
    public static final int abc_seekbar_thumb_material = 2131230901;
    public static final int abc_seekbar_tick_mark_material = 2131230902;
    public static final int abc_seekbar_track_material = 2131230903;
    public static final int abc_spinner_mtrl_am_alpha = 2131230904;
    public static final int abc_spinner_textfield_background_material = 2131230905;
    public static final int abc_switch_thumb_material = 2131230906;
    public static final int abc_switch_track_mtrl_alpha = 2131230907;
    public static final int abc_tab_indicator_material = 2131230908;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230909;
    public static final int abc_text_cursor_material = 2131230910;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230911;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230912;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230913;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230914;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230915;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230916;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230917;
    public static final int abc_textfield_default_mtrl_alpha = 2131230918;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230919;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230920;
    public static final int abc_textfield_search_material = 2131230921;
    /**
     * Ends the unbroken run that starts at 2131230837: the 86 values from 837 to 922 each belong
     * to exactly one field above.
     */
    public static final int abc_vector_test = 2131230922;
    /**
     * Numbering steps from 2131230922 to 2131230924 here, so no field holds 2131230923, and code
     * cannot count on the next id being the previous one plus one.
     */
    public static final int avd_hide_password = 2131230924;
    public static final int avd_show_password = 2131230925;
    /**
     * Another step, from 2131230925 to 2131230934; the eight btn_ values that follow are
     * consecutive again.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230934;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230935;
    public static final int btn_checkbox_unchecked_mtrl = 2131230936;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230937;
    public static final int btn_radio_off_mtrl = 2131230938;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230939;
    public static final int btn_radio_on_mtrl = 2131230940;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230941;
    /**
     * The design_ values run from 2131230985 through 2131230990 without a step, counting
     * design_password_eye, whose 2131230989 is set in the static block.
     */
    public static final int design_bottom_navigation_item_background = 2131230985;
    public static final int design_fab_background = 2131230986;
    public static final int design_ic_visibility = 2131230987;
    public static final int design_ic_visibility_off = 2131230988;
    /**
     * Blank final, so it is not a constant expression: javac rejects it as a switch case label or
     * an annotation attribute value, where the other fields would be accepted.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131230990;
    public static final int ic_mtrl_checked_circle = 2131231017;
    public static final int ic_mtrl_chip_checked_black = 2131231018;
    public static final int ic_mtrl_chip_checked_circle = 2131231019;
    public static final int ic_mtrl_chip_close_circle = 2131231020;
    public static final int material_ic_calendar_black_24dp = 2131231054;
    public static final int material_ic_clear_black_24dp = 2131231055;
    public static final int material_ic_edit_black_24dp = 2131231056;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231057;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231058;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231059;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231060;
    public static final int mtrl_dialog_background = 2131231092;
    /**
     * Left blank like design_password_eye and given 2131231093 below, which keeps the rising order
     * between mtrl_dialog_background and mtrl_ic_arrow_drop_down.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 2131231094;
    public static final int mtrl_ic_arrow_drop_up = 2131231095;
    /**
     * Blank final assigned 2131231096 in the static block, consecutive with its neighbors
     * 2131231095 and 2131231097.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 2131231097;
    public static final int mtrl_popupmenu_background = 2131231098;
    public static final int mtrl_popupmenu_background_dark = 2131231099;
    public static final int mtrl_tabs_default_indicator = 2131231100;
    /**
     * Blank final set to 2131231102 in the static block; the field before it holds 2131231100 and
     * the one after holds 2131231104.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 2131231104;
    public static final int notification_bg = 2131231105;
    public static final int notification_bg_low = 2131231106;
    public static final int notification_bg_low_normal = 2131231107;
    public static final int notification_bg_low_pressed = 2131231108;
    public static final int notification_bg_normal = 2131231109;
    public static final int notification_bg_normal_pressed = 2131231110;
    public static final int notification_icon_background = 2131231112;
    public static final int notification_template_icon_bg = 2131231113;
    public static final int notification_template_icon_low_bg = 2131231114;
    public static final int notification_tile_bg = 2131231115;
    public static final int notify_panel_notification_icon_bg = 2131231116;
    /**
     * Values jump from 2131231116 to 2131231122 here, then from 2131231122 to 2131231124 on the
     * next field.
     */
    public static final int test_custom_background = 2131231122;
    public static final int tooltip_frame_dark = 2131231124;
    /**
     * Largest id in the class, 2131231125, still below Integer.MAX_VALUE of 2147483647, so every
     * value fits in an int.
     */
    public static final int tooltip_frame_light = 2131231125;

    // These ids are assigned at class initialization rather than as compile-time constants.
    static {
        // Each blank final above must be assigned exactly once, and only in a static initializer;
        // the compiler rejects a missing or a second assignment, so a new runtime-set field needs
        // its own line in this block.
        design_password_eye = 2131230989;
        mtrl_dropdown_arrow = 2131231093;
        mtrl_ic_cancel = 2131231096;
        // Reading any of these four fields from another class triggers initialization of this
        // class on first access, while reading one of the compile-time constant fields does not,
        // because its value is already copied into the caller.
        navigation_empty_icon = 2131231102;
    }
}
