/*
 * Maps drawable resource names to fixed 32-bit identifiers that the Android framework resolves,
 * through Resources or Context lookups, to the matching drawable packaged with the app. The class
 * holds only static final int constants, with no methods or mutable state, so reading a field
 * costs nothing at run time. All 226 values share the high half 0x7f07 and differ only in the low
 * 16 bits, which climb by one from 0x0006 to 0x00e7 in declaration order. That declaration order
 * is also the byte-wise sort order of the field names.
 */
package io.github.torlevio.gmgard;

/**
 * Package-private and final, so only code in the same package can name these fields even though
 * each one is public, and no subclass can add to them. Every field is a compile-time constant, so
 * javac copies its value into each class that reads it, and a changed value reaches those classes
 * only when they are recompiled. Being constants also lets these fields serve as case labels in a
 * switch over a resource identifier.
 */
final class drawable {
  /**
   * First entry: 0x7f070006 splits into package byte 0x7f, type byte 0x07 and entry index 0x0006,
   * following Android's package-type-entry layout for resource identifiers. The top bit is clear,
   * so the value is a positive Java int: 2130706432 + 458752 + 6 = 2131165190.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  /**
   * The _000 and _015 suffixes sort as strings, which here matches their numeric order, so this
   * pair takes the adjacent slots 0x000a and 0x000b.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000a;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000b;

  public static final int abc_btn_colored_material = 0x7f07000c;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000d;

  public static final int abc_btn_radio_material = 0x7f07000e;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000f;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070010;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070011;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070012;

  public static final int abc_cab_background_internal_bg = 0x7f070013;

  public static final int abc_cab_background_top_material = 0x7f070014;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070015;

  public static final int abc_control_background_material = 0x7f070016;

  public static final int abc_dialog_material_background = 0x7f070017;

  public static final int abc_edit_text_material = 0x7f070018;

  public static final int abc_ic_ab_back_material = 0x7f070019;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001a;

  public static final int abc_ic_clear_material = 0x7f07001b;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001c;

  public static final int abc_ic_go_search_api_material = 0x7f07001d;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001e;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001f;

  public static final int abc_ic_menu_overflow_material = 0x7f070020;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070021;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070022;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070023;

  public static final int abc_ic_search_api_material = 0x7f070024;

  /**
   * The star icons order by variant before size: the three star_black sizes 16dp, 36dp and 48dp
   * take 0x0025 to 0x0027, then star_half_black repeats them at 0x0028 to 0x002a, because the b in
   * black sorts before the h in half.
   */
  public static final int abc_ic_star_black_16dp = 0x7f070025;

  public static final int abc_ic_star_black_36dp = 0x7f070026;

  public static final int abc_ic_star_black_48dp = 0x7f070027;

  public static final int abc_ic_star_half_black_16dp = 0x7f070028;

  public static final int abc_ic_star_half_black_36dp = 0x7f070029;

  public static final int abc_ic_star_half_black_48dp = 0x7f07002a;

  public static final int abc_ic_voice_search_api_material = 0x7f07002b;

  public static final int abc_item_background_holo_dark = 0x7f07002c;

  public static final int abc_item_background_holo_light = 0x7f07002d;

  public static final int abc_list_divider_material = 0x7f07002e;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002f;

  public static final int abc_list_focused_holo = 0x7f070030;

  public static final int abc_list_longpressed_holo = 0x7f070031;

  public static final int abc_list_pressed_holo_dark = 0x7f070032;

  public static final int abc_list_pressed_holo_light = 0x7f070033;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070034;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070035;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070036;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070037;

  public static final int abc_list_selector_holo_dark = 0x7f070038;

  public static final int abc_list_selector_holo_light = 0x7f070039;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003a;

  public static final int abc_popup_background_mtrl_mult = 0x7f07003b;

  public static final int abc_ratingbar_indicator_material = 0x7f07003c;

  public static final int abc_ratingbar_material = 0x7f07003d;

  public static final int abc_ratingbar_small_material = 0x7f07003e;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070040;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070041;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070042;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070043;

  public static final int abc_seekbar_thumb_material = 0x7f070044;

  public static final int abc_seekbar_tick_mark_material = 0x7f070045;

  public static final int abc_seekbar_track_material = 0x7f070046;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070047;

  public static final int abc_spinner_textfield_background_material = 0x7f070048;

  public static final int abc_switch_thumb_material = 0x7f070049;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07004a;

  public static final int abc_tab_indicator_material = 0x7f07004b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004c;

  public static final int abc_text_cursor_material = 0x7f07004d;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004e;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004f;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070050;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070051;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070052;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070053;

  /**
   * The abc_textfield_ names come after every abc_text_select_ name because the underscore, code
   * 0x5F, sorts before the letter f, code 0x66, so this run starts at 0x0054 right after the last
   * handle entry at 0x0053.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070054;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070055;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070056;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070057;

  public static final int abc_textfield_search_material = 0x7f070058;

  /**
   * Entry 0x0059 is 89; counting from the first entry 0x0006, this is field number 89 - 6 + 1 =
   * 84, which matches its place in the list and shows that no index is skipped between the two.
   */
  public static final int abc_vector_test = 0x7f070059;

  public static final int avatar_nazoshinshi = 0x7f07005a;

  public static final int avd_hide_password = 0x7f07005b;

  public static final int avd_show_password = 0x7f07005c;

  public static final int bg_blogdetails_toolbar_image_overlay = 0x7f07005d;

  public static final int bg_card_ripple = 0x7f07005e;

  public static final int bg_login_toolbar_image = 0x7f07005f;

  public static final int bg_main_blog_recycleritem_overlay = 0x7f070060;

  public static final int bg_main_nav = 0x7f070061;

  public static final int bg_rainier = 0x7f070062;

  public static final int design_bottom_navigation_item_background = 0x7f070063;

  public static final int design_fab_background = 0x7f070064;

  public static final int design_ic_visibility = 0x7f070065;

  public static final int design_ic_visibility_off = 0x7f070066;

  public static final int design_password_eye = 0x7f070067;

  public static final int design_snackbar_background = 0x7f070068;

  public static final int ic_action_close = 0x7f070069;

  public static final int ic_action_done = 0x7f07006a;

  public static final int ic_action_next = 0x7f07006b;

  public static final int ic_action_redo = 0x7f07006c;

  public static final int ic_action_share = 0x7f07006d;

  public static final int ic_action_undo = 0x7f07006e;

  public static final int ic_app_1point3acres = 0x7f07006f;

  public static final int ic_app_mogicians_manual = 0x7f070070;

  public static final int ic_blog_comment_compose = 0x7f070071;

  public static final int ic_blog_comment_downvote = 0x7f070072;

  public static final int ic_blog_comment_downvote_selected = 0x7f070073;

  public static final int ic_blog_comment_upvote = 0x7f070074;

  public static final int ic_blog_comment_upvote_selected = 0x7f070075;

  public static final int ic_blog_details_favorite = 0x7f070076;

  public static final int ic_blog_details_favorite_selected = 0x7f070077;

  public static final int ic_blog_ratingbarchart_person = 0x7f070078;

  public static final int ic_format_bold = 0x7f070079;

  public static final int ic_format_bullet = 0x7f07007a;

  public static final int ic_format_clear = 0x7f07007b;

  public static final int ic_format_hyperlink = 0x7f07007c;

  public static final int ic_format_italic = 0x7f07007d;

  public static final int ic_format_quote = 0x7f07007e;

  public static final int ic_format_strikethrough = 0x7f07007f;

  public static final int ic_format_underline = 0x7f070080;

  /**
   * The background and foreground launcher entries differ by exactly one, 0x0081 and 0x0082, since
   * background sorts before foreground.
   */
  public static final int ic_launcher_background = 0x7f070081;

  public static final int ic_launcher_foreground = 0x7f070082;

  public static final int ic_menu_anime = 0x7f070083;

  public static final int ic_menu_artworks = 0x7f070084;

  public static final int ic_menu_blog = 0x7f070085;

  public static final int ic_menu_camera = 0x7f070086;

  public static final int ic_menu_cg = 0x7f070087;

  public static final int ic_menu_drawing = 0x7f070088;

  public static final int ic_menu_favorites = 0x7f070089;

  public static final int ic_menu_game = 0x7f07008a;

  public static final int ic_menu_home = 0x7f07008b;

  public static final int ic_menu_manage = 0x7f07008c;

  public static final int ic_menu_manga = 0x7f07008d;

  public static final int ic_menu_message = 0x7f07008e;

  public static final int ic_menu_music = 0x7f07008f;

  public static final int ic_menu_novel = 0x7f070090;

  public static final int ic_menu_settings = 0x7f070091;

  public static final int ic_mtrl_chip_checked_black = 0x7f070092;

  public static final int ic_mtrl_chip_checked_circle = 0x7f070093;

  public static final int ic_mtrl_chip_close_circle = 0x7f070094;

  /**
   * ic_res sorts ahead of every ic_res_ name because a string that is a prefix of another sorts
   * first, so it takes 0x0095 and the longer names follow from 0x0096.
   */
  public static final int ic_res = 0x7f070095;

  public static final int ic_res_download_baidu = 0x7f070096;

  public static final int ic_res_download_ctfile = 0x7f070097;

  public static final int ic_res_download_file = 0x7f070098;

  public static final int ic_res_download_google = 0x7f070099;

  public static final int ic_res_download_howfile = 0x7f07009a;

  public static final int ic_res_download_inbox = 0x7f07009b;

  public static final int ic_res_download_jiepan = 0x7f07009c;

  public static final int ic_res_download_mega = 0x7f07009d;

  public static final int ic_res_download_onedrive = 0x7f07009e;

  public static final int ic_res_link_bilibili = 0x7f07009f;

  public static final int ic_res_link_github = 0x7f0700a0;

  public static final int ic_res_link_gmgard = 0x7f0700a1;

  public static final int ic_res_link_pixiv = 0x7f0700a2;

  public static final int ic_res_link_steam = 0x7f0700a3;

  public static final int ic_res_link_twitter = 0x7f0700a4;

  public static final int ic_res_link_weibo = 0x7f0700a5;

  public static final int ic_res_link_youtube = 0x7f0700a6;

  public static final int ic_res_magnet = 0x7f0700a7;

  public static final int ic_search_restore = 0x7f0700a8;

  public static final int ic_settings_book_open = 0x7f0700a9;

  public static final int ic_settings_face = 0x7f0700aa;

  public static final int ic_settings_favourite = 0x7f0700ab;

  public static final int ic_settings_feedback = 0x7f0700ac;

  public static final int ic_settings_giftcard = 0x7f0700ad;

  public static final int ic_settings_github = 0x7f0700ae;

  public static final int ic_settings_harmony = 0x7f0700af;

  public static final int ic_settings_info = 0x7f0700b0;

  public static final int ic_settings_power = 0x7f0700b1;

  public static final int ic_settings_professor = 0x7f0700b2;

  public static final int ic_settings_update = 0x7f0700b3;

  /**
   * The 27 ic_topnav entries run from 0x00b4 (180) for suffix 10 to 0x00ce (206) for suffix 36,
   * and 206 - 180 + 1 = 27. Every suffix has two digits, so string order equals numeric order and
   * the value for suffix n is 0x7f0700b4 + (n - 10); for n = 20 that gives 0x7f0700be, as declared
   * below.
   */
  public static final int ic_topnav_10 = 0x7f0700b4;

  public static final int ic_topnav_11 = 0x7f0700b5;

  public static final int ic_topnav_12 = 0x7f0700b6;

  public static final int ic_topnav_13 = 0x7f0700b7;

  public static final int ic_topnav_14 = 0x7f0700b8;

  public static final int ic_topnav_15 = 0x7f0700b9;

  public static final int ic_topnav_16 = 0x7f0700ba;

  public static final int ic_topnav_17 = 0x7f0700bb;

  public static final int ic_topnav_18 = 0x7f0700bc;

  public static final int ic_topnav_19 = 0x7f0700bd;

  public static final int ic_topnav_20 = 0x7f0700be;

  public static final int ic_topnav_21 = 0x7f0700bf;

  public static final int ic_topnav_22 = 0x7f0700c0;

  public static final int ic_topnav_23 = 0x7f0700c1;

  public static final int ic_topnav_24 = 0x7f0700c2;

  public static final int ic_topnav_25 = 0x7f0700c3;

  public static final int ic_topnav_26 = 0x7f0700c4;

  public static final int ic_topnav_27 = 0x7f0700c5;

  public static final int ic_topnav_28 = 0x7f0700c6;

  public static final int ic_topnav_29 = 0x7f0700c7;

  public static final int ic_topnav_30 = 0x7f0700c8;

  public static final int ic_topnav_31 = 0x7f0700c9;

  public static final int ic_topnav_32 = 0x7f0700ca;

  public static final int ic_topnav_33 = 0x7f0700cb;

  public static final int ic_topnav_34 = 0x7f0700cc;

  public static final int ic_topnav_35 = 0x7f0700cd;

  public static final int ic_topnav_36 = 0x7f0700ce;

  /**
   * A bare name sorts before its underscored extensions, and _cn_en sorts before _en because c
   * precedes e, which gives these four logo entries the order 0x00cf through 0x00d2.
   */
  public static final int logo_gmgard = 0x7f0700cf;

  public static final int logo_gmgard_cn_en = 0x7f0700d0;

  public static final int logo_gmgard_en = 0x7f0700d1;

  public static final int logo_gmgard_en_cn = 0x7f0700d2;

  public static final int logo_sinsi = 0x7f0700d3;

  public static final int mrb_star_border_icon_black_36dp = 0x7f0700d4;

  public static final int mrb_star_icon_black_36dp = 0x7f0700d5;

  public static final int mtrl_snackbar_background = 0x7f0700d6;

  public static final int mtrl_tabs_default_indicator = 0x7f0700d7;

  public static final int navigation_empty_icon = 0x7f0700d8;

  /**
   * The eleven notification_ names take 0x00d9 through 0x00e3, each shorter name ahead of its
   * extensions, so bg precedes bg_low and bg_low precedes bg_low_normal and bg_low_pressed.
   * notify_panel sorts after all of them because i precedes y, so it takes 0x00e4.
   */
  public static final int notification_action_background = 0x7f0700d9;

  public static final int notification_bg = 0x7f0700da;

  public static final int notification_bg_low = 0x7f0700db;

  public static final int notification_bg_low_normal = 0x7f0700dc;

  public static final int notification_bg_low_pressed = 0x7f0700dd;

  public static final int notification_bg_normal = 0x7f0700de;

  public static final int notification_bg_normal_pressed = 0x7f0700df;

  public static final int notification_icon_background = 0x7f0700e0;

  public static final int notification_template_icon_bg = 0x7f0700e1;

  public static final int notification_template_icon_low_bg = 0x7f0700e2;

  public static final int notification_tile_bg = 0x7f0700e3;

  public static final int notify_panel_notification_icon_bg = 0x7f0700e4;

  public static final int tooltip_frame_dark = 0x7f0700e5;

  public static final int tooltip_frame_light = 0x7f0700e6;

  /**
   * Last entry: 0x00e7 is 231, so the low half runs from 6 through 231 across 226 fields, and the
   * whole value is 2131165184 + 231 = 2131165415. That stays below Integer.MAX_VALUE because the
   * high byte 0x7f keeps the sign bit clear.
   */
  public static final int viewpager_dot_indicator = 0x7f0700e7;
}
