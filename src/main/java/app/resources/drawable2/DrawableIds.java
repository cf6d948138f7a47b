/*
 * Maps a fixed set of names to int values, held as public static final fields of one class that
 * has no methods and no instance state. Code elsewhere reads a field by name wherever it needs the
 * matching number, so the class serves only as a shared table. The 289 constants are declared in
 * ascending name order. Their values run without gaps from 2131230837 up to 2131231125, each one
 * greater than the one declared before it, so no two names share a value. Because every
 * initializer is a literal, the fields are compile-time constants that the Java compiler copies
 * into any class that reads them.
 */
package app.resources.drawable2;

/**
 * Declared final, so it cannot be subclassed. Every member is static, so callers read the
 * constants through the class name and never need an instance. Since the constants are inlined at
 * compile time, a changed value here does not reach classes compiled against the old one until
 * those classes are recompiled too, and until then they keep using the old number.
 */
public final class DrawableIds {
    /**
     * Lowest value in the table and the base for offsets: any constant equals this value plus the
     * number of places it is declared after this one. For example abc_btn_colored_material sits
     * seven places later and holds 2131230837 + 7 = 2131230844, and tooltip_frame_light, the last,
     * is 288 places later at 2131231125.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230837;
    public static final int abc_action_bar_item_background_material = 2131230838;
    public static final int abc_btn_borderless_material = 2131230839;
    public static final int abc_btn_check_material = 2131230840;
    public static final int abc_btn_check_material_anim = 2131230841;
    /**
     * The digits at the end of these names do not feed into the values.
     * abc_btn_check_to_on_mtrl_000 holds 2131230842 and the _015 variant holds 2131230843, one
     * apart rather than fifteen, so code must not derive one of these constants from another by
     * adding the suffix number.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230842;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230843;
    public static final int abc_btn_colored_material = 2131230844;
    public static final int abc_btn_default_mtrl_shape = 2131230845;
    public static final int abc_btn_radio_material = 2131230846;
    public static final int abc_btn_radio_material_anim = 2131230847;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230848;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230849;
    /**
     * The same holds for this pair: the suffixes 00001 and 00012 differ by eleven, yet the values
     * 2131230850 and 2131230851 differ by one.
     */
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
    /**
     * Here too the suffixes _000 and _005 give no step: the values are 2131230897 and 2131230898.
     */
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
     * Last of the abc_ names at 2131230922, closing a gap-free run of 86 abc_ constants that
     * starts at 2131230837, so a value in that range always belongs to an abc_ name.
     */
    public static final int abc_vector_test = 2131230922;
    public static final int action_external = 2131230923;
    public static final int avd_hide_password = 2131230924;
    public static final int avd_show_password = 2131230925;
    public static final int bg_browser_btn = 2131230926;
    public static final int bg_browser_btn_dk = 2131230927;
    public static final int bg_usermenu = 2131230928;
    public static final int bottom_sheet_background = 2131230929;
    public static final int bottom_sheet_shadow = 2131230930;
    public static final int browser_press = 2131230931;
    public static final int browser_press_dk = 2131230932;
    public static final int browser_select = 2131230933;
    public static final int btn_checkbox_checked_mtrl = 2131230934;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230935;
    public static final int btn_checkbox_unchecked_mtrl = 2131230936;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230937;
    public static final int btn_radio_off_mtrl = 2131230938;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230939;
    public static final int btn_radio_on_mtrl = 2131230940;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230941;
    /**
     * The unsuffixed busybox name comes just before busybox_01 through busybox_21, and all 22
     * values are consecutive, so for k from 1 to 21, busybox_k equals busybox + k. Worked example:
     * busybox_05 is 2131230942 + 5 = 2131230947, and busybox_21 is 2131230963. Indexing this way
     * depends on the run staying gap-free; if any value inside it changes, busybox + k no longer
     * names the k-th field.
     */
    public static final int busybox = 2131230942;
    public static final int busybox_01 = 2131230943;
    public static final int busybox_02 = 2131230944;
    public static final int busybox_03 = 2131230945;
    public static final int busybox_04 = 2131230946;
    public static final int busybox_05 = 2131230947;
    public static final int busybox_06 = 2131230948;
    public static final int busybox_07 = 2131230949;
    public static final int busybox_08 = 2131230950;
    public static final int busybox_09 = 2131230951;
    public static final int busybox_10 = 2131230952;
    public static final int busybox_11 = 2131230953;
    public static final int busybox_12 = 2131230954;
    public static final int busybox_13 = 2131230955;
    public static final int busybox_14 = 2131230956;
    public static final int busybox_15 = 2131230957;
    public static final int busybox_16 = 2131230958;
    public static final int busybox_17 = 2131230959;
    public static final int busybox_18 = 2131230960;
    public static final int busybox_19 = 2131230961;
    public static final int busybox_20 = 2131230962;
    public static final int busybox_21 = 2131230963;
    public static final int close_white_24dp = 2131230964;
    public static final int common_full_open_on_phone = 2131230965;
    /**
     * The 18 common_google_signin_btn constants form one run from 2131230966 to 2131230983. It
     * holds nine icon names followed by nine text names, and each half lists dark, dark_focused,
     * dark_normal, dark_normal_background, disabled, light, light_focused, light_normal and
     * light_normal_background in that order. So any text constant equals its icon counterpart plus
     * 9, e.g. 2131230968 + 9 = 2131230977 for dark_normal.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230966;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230967;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230968;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230969;
    public static final int common_google_signin_btn_icon_disabled = 2131230970;
    public static final int common_google_signin_btn_icon_light = 2131230971;
    public static final int common_google_signin_btn_icon_light_focused = 2131230972;
    public static final int common_google_signin_btn_icon_light_normal = 2131230973;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230974;
    public static final int common_google_signin_btn_text_dark = 2131230975;
    public static final int common_google_signin_btn_text_dark_focused = 2131230976;
    public static final int common_google_signin_btn_text_dark_normal = 2131230977;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230978;
    public static final int common_google_signin_btn_text_disabled = 2131230979;
    public static final int common_google_signin_btn_text_light = 2131230980;
    public static final int common_google_signin_btn_text_light_focused = 2131230981;
    public static final int common_google_signin_btn_text_light_normal = 2131230982;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230983;
    public static final int dark_image_button_selector = 2131230984;
    public static final int design_bottom_navigation_item_background = 2131230985;
    public static final int design_fab_background = 2131230986;
    public static final int design_ic_visibility = 2131230987;
    public static final int design_ic_visibility_off = 2131230988;
    public static final int design_password_eye = 2131230989;
    public static final int design_snackbar_background = 2131230990;
    public static final int drag_handle_white_24dp = 2131230991;
    public static final int edit_white_24dp = 2131230992;
    public static final int fingerprint_dialog_error_to_fp = 2131230993;
    public static final int fingerprint_dialog_fp_to_error = 2131230994;
    public static final int googleg_disabled_color_18 = 2131230995;
    public static final int googleg_standard_color_18 = 2131230996;
    public static final int ic_action_back = 2131230997;
    public static final int ic_action_forward = 2131230998;
    public static final int ic_action_refresh = 2131230999;
    /**
     * Four stems, ic_back, ic_ext_browser, ic_forward and ic_refresh, each have _dis, _fcs and
     * _prs variants that follow the plain name in that order. A variant therefore sits at offset
     * 1, 2 or 3 from its stem: ic_back is 2131231000 and ic_back_prs is 2131231003. The stems
     * themselves are not evenly spaced, because other ic_ names such as the two ic_fingerprint
     * ones fall between them, so only the offset within a group of four can be relied on.
     */
    public static final int ic_back = 2131231000;
    public static final int ic_back_dis = 2131231001;
    public static final int ic_back_fcs = 2131231002;
    public static final int ic_back_prs = 2131231003;
    public static final int ic_ext_browser = 2131231004;
    public static final int ic_ext_browser_dis = 2131231005;
    public static final int ic_ext_browser_fcs = 2131231006;
    public static final int ic_ext_browser_prs = 2131231007;
    public static final int ic_fingerprint_error = 2131231008;
    public static final int ic_fingerprint_success = 2131231009;
    public static final int ic_forward = 2131231010;
    public static final int ic_forward_dis = 2131231011;
    public static final int ic_forward_fcs = 2131231012;
    public static final int ic_forward_prs = 2131231013;
    public static final int ic_fp_40px = 2131231014;
    public static final int ic_launcher = 2131231015;
    public static final int ic_menu_search = 2131231016;
    public static final int ic_mtrl_checked_circle = 2131231017;
    public static final int ic_mtrl_chip_checked_black = 2131231018;
    public static final int ic_mtrl_chip_checked_circle = 2131231019;
    public static final int ic_mtrl_chip_close_circle = 2131231020;
    public static final int ic_refresh = 2131231021;
    public static final int ic_refresh_dis = 2131231022;
    public static final int ic_refresh_fcs = 2131231023;
    public static final int ic_refresh_prs = 2131231024;
    public static final int launch_screen_background_image = 2131231025;
    public static final int launch_screen_foreground_image = 2131231026;
    public static final int main_pattern = 2131231027;
    public static final int main_repeat = 2131231028;
    /**
     * The 25 maneuver_ constants span 2131231029 to 2131231053 without gaps. A value v in that
     * range maps back to a name by its offset v - 2131231029 within this alphabetical run; for
     * example 2131231046 is offset 17, maneuver_turn_left. A range test on these two bounds
     * accepts exactly these names and no others.
     */
    public static final int maneuver_elevator = 2131231029;
    public static final int maneuver_elevator_down = 2131231030;
    public static final int maneuver_elevator_up = 2131231031;
    public static final int maneuver_enter = 2131231032;
    public static final int maneuver_escalator = 2131231033;
    public static final int maneuver_escalator_down = 2131231034;
    public static final int maneuver_escalator_up = 2131231035;
    public static final int maneuver_exit = 2131231036;
    public static final int maneuver_merge = 2131231037;
    public static final int maneuver_roundabout = 2131231038;
    public static final int maneuver_roundabout_left = 2131231039;
    public static final int maneuver_roundabout_right = 2131231040;
    public static final int maneuver_stairs = 2131231041;
    public static final int maneuver_stairs_down = 2131231042;
    public static final int maneuver_stairs_up = 2131231043;
    public static final int maneuver_stop = 2131231044;
    public static final int maneuver_straight = 2131231045;
    public static final int maneuver_turn_left = 2131231046;
    public static final int maneuver_turn_right = 2131231047;
    public static final int maneuver_turn_sharp_left = 2131231048;
    public static final int maneuver_turn_sharp_right = 2131231049;
    public static final int maneuver_turn_slight_left = 2131231050;
    public static final int maneuver_turn_slight_right = 2131231051;
    public static final int maneuver_uturn_left = 2131231052;
    public static final int maneuver_uturn_right = 2131231053;
    /**
     * Seven material_ic constants with consecutive values from 2131231054 to 2131231060, ending
     * just before the three menu names.
     */
    public static final int material_ic_calendar_black_24dp = 2131231054;
    public static final int material_ic_clear_black_24dp = 2131231055;
    public static final int material_ic_edit_black_24dp = 2131231056;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231057;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231058;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231059;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231060;
    public static final int menu = 2131231061;
    public static final int menu_user = 2131231062;
    public static final int menu_user_dark = 2131231063;
    /**
     * The misdk_ names run from 2131231064 to 2131231091, 28 consecutive values. misdk_step and
     * misdk_step2 are the last two entries in that run, at 2131231090 and 2131231091.
     */
    public static final int misdk_baseline_check_24dp = 2131231064;
    public static final int misdk_baseline_closed_24 = 2131231065;
    public static final int misdk_baseline_dash_24 = 2131231066;
    public static final int misdk_circle_shape = 2131231067;
    public static final int misdk_debug_pin = 2131231068;
    public static final int misdk_default_marker = 2131231069;
    public static final int misdk_floor_selector_grad_bt = 2131231070;
    public static final int misdk_floor_selector_grad_ud = 2131231071;
    public static final int misdk_ic_error_24dp = 2131231072;
    public static final int misdk_ic_layers_black_24dp = 2131231073;
    public static final int misdk_ic_my_location = 2131231074;
    /**
     * The five misdk_ic_poi_type constants differ only by the colour word in their names and sit
     * in alphabetical order of that word: blue, green, grey, orange, red, from 2131231075 to
     * 2131231079. An index from 0 to 4 in that order gives blue's value plus the index, e.g. index
     * 3 is 2131231078, the orange name.
     */
    public static final int misdk_ic_poi_type_blue = 2131231075;
    public static final int misdk_ic_poi_type_green = 2131231076;
    public static final int misdk_ic_poi_type_grey = 2131231077;
    public static final int misdk_ic_poi_type_orange = 2131231078;
    public static final int misdk_ic_poi_type_red = 2131231079;
    public static final int misdk_ic_watermark = 2131231080;
    public static final int misdk_ic_watermark_bw = 2131231081;
    public static final int misdk_level_elevator = 2131231082;
    public static final int misdk_level_escalator = 2131231083;
    public static final int misdk_level_generic = 2131231084;
    public static final int misdk_level_staircase = 2131231085;
    public static final int misdk_level_travelator = 2131231086;
    public static final int misdk_ph_tr = 2131231087;
    public static final int misdk_staircase = 2131231088;
    public static final int misdk_start_icon = 2131231089;
    public static final int misdk_step = 2131231090;
    public static final int misdk_step2 = 2131231091;
    public static final int mtrl_dialog_background = 2131231092;
    public static final int mtrl_dropdown_arrow = 2131231093;
    public static final int mtrl_ic_arrow_drop_down = 2131231094;
    public static final int mtrl_ic_arrow_drop_up = 2131231095;
    public static final int mtrl_ic_cancel = 2131231096;
    public static final int mtrl_ic_error = 2131231097;
    public static final int mtrl_popupmenu_background = 2131231098;
    public static final int mtrl_popupmenu_background_dark = 2131231099;
    public static final int mtrl_tabs_default_indicator = 2131231100;
    public static final int my_location_white_24dp = 2131231101;
    public static final int navigation_empty_icon = 2131231102;
    public static final int navigation_white_24dp = 2131231103;
    /**
     * The twelve notification_ names occupy 2131231104 to 2131231115, and
     * notify_panel_notification_icon_bg follows at 2131231116. It sorts after them because notify
     * compares greater than notification at the sixth letter, y against i, so a range check on the
     * notification_ bounds does not include it.
     */
    public static final int notification_action_background = 2131231104;
    public static final int notification_bg = 2131231105;
    public static final int notification_bg_low = 2131231106;
    public static final int notification_bg_low_normal = 2131231107;
    public static final int notification_bg_low_pressed = 2131231108;
    public static final int notification_bg_normal = 2131231109;
    public static final int notification_bg_normal_pressed = 2131231110;
    public static final int notification_icon = 2131231111;
    public static final int notification_icon_background = 2131231112;
    public static final int notification_template_icon_bg = 2131231113;
    public static final int notification_template_icon_low_bg = 2131231114;
    public static final int notification_tile_bg = 2131231115;
    public static final int notify_panel_notification_icon_bg = 2131231116;
    public static final int search_category_background_selected = 2131231117;
    public static final int search_category_background_unselected = 2131231118;
    public static final int search_field_background = 2131231119;
    public static final int search_white_24dp = 2131231120;
    public static final int swap_vert_white_24dp = 2131231121;
    public static final int test_custom_background = 2131231122;
    public static final int title_bar_shadow = 2131231123;
    public static final int tooltip_frame_dark = 2131231124;
    /**
     * Highest value in the table at 2131231125, 288 above abc_ab_share_pack_mtrl_alpha, so the
     * first and last constants bound all 289 values. Because no value repeats, every one of them
     * can appear as a distinct case label in one switch; a repeated value there would be a compile
     * error.
     */
    public static final int tooltip_frame_light = 2131231125;
}
