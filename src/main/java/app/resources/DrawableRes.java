/*
 * Holds a flat table of named int constants, one per drawable name, that other code reads as plain
 * identifiers; no methods run and nothing changes after class loading. The fields fall into two
 * blocks, each sorted by name, and within each block the values also rise in the same order as the
 * names. The second block starts at bg_popmenu_black and restarts the alphabet, so its values drop
 * back below those at the end of the first block. Across both blocks, no two fields share a value.
 * Because each field is a static final int initialised with a literal, Java copies its value into
 * any class that reads it at compile time, so a changed number only reaches callers once those
 * callers are recompiled.
 */
package app.resources;

/**
 * The class is final but declares no constructor, so the compiler still supplies a public
 * no-argument one; the class has only static members, so callers read them as DrawableRes.name
 * without making an instance.
 */
public final class DrawableRes {
  /**
   * The fields from here through abc_vector_test form one unbroken run: 84 fields take every value
   * from 2131230726 to 2131230809, each exactly one more than the field before it.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;

  public static final int abc_action_bar_item_background_material = 2131230727;

  public static final int abc_btn_borderless_material = 2131230728;

  public static final int abc_btn_check_material = 2131230729;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;

  public static final int abc_btn_colored_material = 2131230732;

  public static final int abc_btn_default_mtrl_shape = 2131230733;

  public static final int abc_btn_radio_material = 2131230734;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;

  public static final int abc_cab_background_internal_bg = 2131230739;

  public static final int abc_cab_background_top_material = 2131230740;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230741;

  public static final int abc_control_background_material = 2131230742;

  public static final int abc_dialog_material_background = 2131230743;

  public static final int abc_edit_text_material = 2131230744;

  public static final int abc_ic_ab_back_material = 2131230745;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;

  public static final int abc_ic_clear_material = 2131230747;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;

  public static final int abc_ic_go_search_api_material = 2131230749;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;

  public static final int abc_ic_menu_overflow_material = 2131230752;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;

  public static final int abc_ic_search_api_material = 2131230756;

  public static final int abc_ic_star_black_16dp = 2131230757;

  public static final int abc_ic_star_black_36dp = 2131230758;

  public static final int abc_ic_star_black_48dp = 2131230759;

  public static final int abc_ic_star_half_black_16dp = 2131230760;

  public static final int abc_ic_star_half_black_36dp = 2131230761;

  public static final int abc_ic_star_half_black_48dp = 2131230762;

  public static final int abc_ic_voice_search_api_material = 2131230763;

  public static final int abc_item_background_holo_dark = 2131230764;

  public static final int abc_item_background_holo_light = 2131230765;

  public static final int abc_list_divider_material = 2131230766;

  public static final int abc_list_divider_mtrl_alpha = 2131230767;

  public static final int abc_list_focused_holo = 2131230768;

  public static final int abc_list_longpressed_holo = 2131230769;

  public static final int abc_list_pressed_holo_dark = 2131230770;

  public static final int abc_list_pressed_holo_light = 2131230771;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230772;

  public static final int abc_list_selector_background_transition_holo_light = 2131230773;

  public static final int abc_list_selector_disabled_holo_dark = 2131230774;

  public static final int abc_list_selector_disabled_holo_light = 2131230775;

  public static final int abc_list_selector_holo_dark = 2131230776;

  public static final int abc_list_selector_holo_light = 2131230777;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;

  public static final int abc_popup_background_mtrl_mult = 2131230779;

  public static final int abc_ratingbar_indicator_material = 2131230780;

  public static final int abc_ratingbar_material = 2131230781;

  public static final int abc_ratingbar_small_material = 2131230782;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230787;

  public static final int abc_seekbar_thumb_material = 2131230788;

  public static final int abc_seekbar_tick_mark_material = 2131230789;

  public static final int abc_seekbar_track_material = 2131230790;

  public static final int abc_spinner_mtrl_am_alpha = 2131230791;

  public static final int abc_spinner_textfield_background_material = 2131230792;

  public static final int abc_switch_thumb_material = 2131230793;

  public static final int abc_switch_track_mtrl_alpha = 2131230794;

  public static final int abc_tab_indicator_material = 2131230795;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230796;

  public static final int abc_text_cursor_material = 2131230797;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230799;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230803;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230804;

  public static final int abc_textfield_default_mtrl_alpha = 2131230805;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;

  public static final int abc_textfield_search_material = 2131230808;

  public static final int abc_vector_test = 2131230809;

  /**
   * The unbroken run ends here: abc_vector_test holds 2131230809 and this field holds 2131230811,
   * so 2131230810 belongs to no field in this class, and from here on the steps between neighbours
   * vary.
   */
  public static final int ad_browser_progressbar = 2131230811;

  public static final int ad_consent_dialog_btn_background = 2131230814;

  public static final int ad_mark = 2131230817;

  public static final int ad_native_banner_background = 2131230818;

  public static final int ad_native_card_btn_background = 2131230820;

  /**
   * This pair and the bg_center group below show the small runs that still occur after the gap:
   * 2131230826 and 2131230827 here, then 2131230834 to 2131230836 for the three bg_ fields that
   * follow.
   */
  public static final int avd_hide_password = 2131230826;

  public static final int avd_show_password = 2131230827;

  public static final int bg_center = 2131230834;

  public static final int bg_common_btn_light = 2131230835;

  public static final int bg_common_btn_light2 = 2131230836;

  public static final int bg_native_ad_action_btn = 2131230857;

  public static final int bg_sound_progress = 2131230864;

  public static final int close = 2131230889;

  /**
   * The nineteen common_google_signin_btn fields from the next line onward continue this field's
   * value without a break, running from 2131230910 to 2131230927, so their order in the source
   * matches their numeric order exactly.
   */
  public static final int common_full_open_on_phone = 2131230909;

  public static final int common_google_signin_btn_icon_dark = 2131230910;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230911;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230912;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230913;

  public static final int common_google_signin_btn_icon_disabled = 2131230914;

  public static final int common_google_signin_btn_icon_light = 2131230915;

  public static final int common_google_signin_btn_icon_light_focused = 2131230916;

  public static final int common_google_signin_btn_icon_light_normal = 2131230917;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230918;

  public static final int common_google_signin_btn_text_dark = 2131230919;

  public static final int common_google_signin_btn_text_dark_focused = 2131230920;

  public static final int common_google_signin_btn_text_dark_normal = 2131230921;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230922;

  public static final int common_google_signin_btn_text_disabled = 2131230923;

  public static final int common_google_signin_btn_text_light = 2131230924;

  public static final int common_google_signin_btn_text_light_focused = 2131230925;

  public static final int common_google_signin_btn_text_light_normal = 2131230926;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230927;

  /**
   * Six design_ fields hold consecutive values from 2131230931 to 2131230936; a new name placed
   * between them could not take a value inside this range without a clash.
   */
  public static final int design_bottom_navigation_item_background = 2131230931;

  public static final int design_fab_background = 2131230932;

  public static final int design_ic_visibility = 2131230933;

  public static final int design_ic_visibility_off = 2131230934;

  public static final int design_password_eye = 2131230935;

  public static final int design_snackbar_background = 2131230936;

  public static final int googleg_disabled_color_18 = 2131230948;

  public static final int googleg_standard_color_18 = 2131230949;

  /**
   * The ic_ fields in this block are sorted by name, so their values climb with uneven gaps, for
   * example from 2131230952 for ic_back to 2131230956 for ic_brightness.
   */
  public static final int ic_back = 2131230952;

  public static final int ic_brightness = 2131230956;

  public static final int ic_close = 2131230973;

  public static final int ic_fb10 = 2131231016;

  public static final int ic_ff10 = 2131231017;

  public static final int ic_help_brightness = 2131231022;

  public static final int ic_help_progress = 2131231023;

  public static final int ic_help_sound = 2131231024;

  public static final int ic_list = 2131231030;

  public static final int ic_lock = 2131231031;

  /**
   * These three chip fields take 2131231045 to 2131231047; the second block's ic_mute fields fill
   * 2131231048 to 2131231050, and the first block resumes with ic_next_video at 2131231051.
   */
  public static final int ic_mtrl_chip_checked_black = 2131231045;

  public static final int ic_mtrl_chip_checked_circle = 2131231046;

  public static final int ic_mtrl_chip_close_circle = 2131231047;

  public static final int ic_next_video = 2131231051;

  public static final int ic_overflow = 2131231062;

  public static final int ic_previous_video = 2131231073;

  public static final int ic_seekbar_thumb = 2131231088;

  public static final int ic_unlock = 2131231103;

  public static final int ic_xplayer = 2131231120;

  public static final int icon_xcast_ad = 2131231163;

  /**
   * A second unbroken run starts here: the fifteen fields from mtrl_snackbar_background through
   * notify_panel_notification_icon_bg hold every value from 2131231230 to 2131231244.
   */
  public static final int mtrl_snackbar_background = 2131231230;

  public static final int mtrl_tabs_default_indicator = 2131231231;

  public static final int navigation_empty_icon = 2131231232;

  public static final int notification_action_background = 2131231233;

  public static final int notification_bg = 2131231234;

  public static final int notification_bg_low = 2131231235;

  public static final int notification_bg_low_normal = 2131231236;

  public static final int notification_bg_low_pressed = 2131231237;

  public static final int notification_bg_normal = 2131231238;

  public static final int notification_bg_normal_pressed = 2131231239;

  public static final int notification_icon_background = 2131231240;

  public static final int notification_template_icon_bg = 2131231241;

  public static final int notification_template_icon_low_bg = 2131231242;

  public static final int notification_tile_bg = 2131231243;

  public static final int notify_panel_notification_icon_bg = 2131231244;

  /**
   * The two play_shadow fields and player_progress_horizontal take 2131231324 to 2131231326;
   * play_list_black_selector in the second block holds 2131231323, directly below this run.
   */
  public static final int play_shadow_bottom = 2131231324;

  public static final int play_shadow_top = 2131231325;

  public static final int player_progress_horizontal = 2131231326;

  public static final int red_dot = 2131231349;

  /**
   * This field and the two after it hold 2131231500 to 2131231502, while the second block's
   * simple_player_center_pause and simple_player_center_play hold 2131231498 and 2131231499, so
   * the five values from 2131231498 to 2131231502 form one range split across the blocks.
   */
  public static final int simple_player_circle_outline_white_36dp = 2131231500;

  public static final int simple_player_stop_white_24dp = 2131231501;

  public static final int sound_progress = 2131231502;

  public static final int tooltip_frame_dark = 2131231507;

  public static final int tooltip_frame_light = 2131231508;

  /**
   * This is the highest value in the class, 2131231581, and the last field of the first block;
   * every field after it belongs to the second block.
   */
  public static final int xcast_ad = 2131231581;

  /**
   * The second block begins here and restarts the alphabet at bg_popmenu_black, with 2131230858,
   * one above bg_native_ad_action_btn at 2131230857 in the first block; code that assumes the
   * whole class is sorted by value or by name breaks at this point.
   */
  public static final int bg_popmenu_black = 2131230858;

  public static final int bg_popmenu_white = 2131230859;

  public static final int btn_black_selector = 2131230882;

  public static final int ic_cast_white = 2131230971;

  /**
   * ic_mute, ic_mute_off and ic_mute_on take 2131231048 to 2131231050, the values that sit between
   * the first block's chip fields and ic_next_video.
   */
  public static final int ic_mute = 2131231048;

  public static final int ic_mute_off = 2131231049;

  public static final int ic_mute_on = 2131231050;

  public static final int ic_pause = 2131231064;

  public static final int ic_play = 2131231072;

  /**
   * The four ic_repeat fields run from 2131231080 to 2131231083, and the three ic_rotation fields
   * below run from 2131231085 to 2131231087, directly under ic_seekbar_thumb at 2131231088 in the
   * first block.
   */
  public static final int ic_repeat_loop = 2131231080;

  public static final int ic_repeat_order = 2131231081;

  public static final int ic_repeat_repeat = 2131231082;

  public static final int ic_repeat_shuffle = 2131231083;

  public static final int ic_rotation = 2131231085;

  public static final int ic_rotation_landscape = 2131231086;

  public static final int ic_rotation_portrait = 2131231087;

  /**
   * ic_triangle and ic_triangle_up hold 2131231101 and 2131231102, just below ic_unlock at
   * 2131231103 in the first block.
   */
  public static final int ic_sound = 2131231096;

  public static final int ic_triangle = 2131231101;

  public static final int ic_triangle_up = 2131231102;

  public static final int play_list_black_selector = 2131231323;

  public static final int simple_player_center_pause = 2131231498;

  public static final int simple_player_center_play = 2131231499;

  /**
   * This is the last field and the largest value in the second block, 2131231578, still below
   * xcast_ad at 2131231581; appending new fields here keeps the second block sorted only if their
   * names sort after video_default_thumb.
   */
  public static final int video_default_thumb = 2131231578;
}
