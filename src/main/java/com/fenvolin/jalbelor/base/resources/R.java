package com.fenvolin.jalbelor.base.resources;

public final class R {

	public static final class style {
		public static final int WDTheme_Widget_Button_Accent = 0x530b0003;
		public static final int WDTheme_Widget_Button_White = 0x530b0004;
		public static final int WDTheme_Widget_Button_White_Border_Accent = 0x530b0005;
		public static final int WDTheme_Widget_Button_White_Border_Gray = 0x530b0006;

		private style() {
		}
	}

	public static final class string {
		public final static int BASE_COPY_DATA_FAIL = 0x530a0000;
		public final static int BASE_COPY_LINK_SUCCESS = 0x530a0001;
		public final static int WDSTR_COM_CANCEL = 0x530a0002;
		public final static int WDSTR_COM_CLOSE = 0x530a0003;
		public final static int WDSTR_COM_CONFIRM = 0x530a0004;
		public final static int WDSTR_COM_CONFIRM2 = 0x530a0005;
		public final static int WDSTR_COM_COPY = 0x530a0006;
		public final static int WDSTR_COM_COPY_LINK = 0x530a0007;
		public final static int WDSTR_COM_CURRENCY_SYMBOL = 0x530a0008;
		public final static int WDSTR_COM_DEL = 0x530a0009;
		public final static int WDSTR_COM_DONE = 0x530a000a;
		public final static int WDSTR_COM_IGNORE = 0x530a000b;
		public final static int WDSTR_COM_IM = 0x530a000c;
		public final static int WDSTR_COM_IMAGE = 0x530a000d;
		public final static int WDSTR_COM_IMAGE_SAVE = 0x530a000e;
		public final static int WDSTR_COM_LOADING = 0x530a000f;
		public final static int WDSTR_COM_NEXT = 0x530a0010;
		public final static int WDSTR_COM_NOTIP = 0x530a0011;
		public final static int WDSTR_COM_NOTIP_NEXT = 0x530a0012;
		public final static int WDSTR_COM_OK = 0x530a0013;
		public final static int WDSTR_COM_OTHER = 0x530a0014;
		public final static int WDSTR_COM_PLEASE_WAITING = 0x530a0015;
		public final static int WDSTR_COM_PREVIEW = 0x530a0016;
		public final static int WDSTR_COM_QQ_FRIEND = 0x530a0017;
		public final static int WDSTR_COM_QUIT = 0x530a0018;
		public final static int WDSTR_COM_QZONE = 0x530a0019;
		public final static int WDSTR_COM_RELOGIN = 0x530a001a;
		public final static int WDSTR_COM_REMEMBER = 0x530a001b;
		public final static int WDSTR_COM_RETRY = 0x530a001c;
		public final static int WDSTR_COM_SEND = 0x530a001d;
		public final static int WDSTR_COM_SHARE = 0x530a001e;
		public final static int WDSTR_COM_SHARE_TIP = 0x530a001f;
		public final static int WDSTR_COM_SHARE_TITLE = 0x530a0020;
		public final static int WDSTR_COM_SHEAR_CONTENT_ALL_ILLEAGLE = 0x530a0021;
		public final static int WDSTR_COM_SMS = 0x530a0022;
		public final static int WDSTR_COM_SMS_SHARE = 0x530a0023;
		public final static int WDSTR_COM_TEMPNO = 0x530a0024;
		public final static int WDSTR_COM_TO_WE_CHAT = 0x530a0025;
		public final static int WDSTR_COM_UPDATE = 0x530a0026;
		public final static int WDSTR_COM_UPLOADING_IMG = 0x530a0027;
		public final static int WDSTR_COM_WEIBO = 0x530a0028;
		public final static int WDSTR_COM_QUALATOR = 0x530a0029;
		public final static int WDSTR_COM_WEIXIN = 0x530a002a;
		public final static int WDSTR_COM_WEIXIN_L = 0x530a002b;
		public final static int WDSTR_COM_WEIXIN_P = 0x530a002c;
		public final static int WDSTR_COM_WEIXIN_P_L = 0x530a002d;
		public final static int WDSTR_CUSTOMER_ADD_TAG_TIP = 0x530a002e;
		public final static int WDSTR_CUSTOMER_ADD_TAG_TIP1 = 0x530a002f;
		public final static int WDSTR_CUSTOMER_ADD_TAG_TITLE = 0x530a0030;
		public final static int WDSTR_CUSTOMER_EDIT_TAG_TITLE = 0x530a0031;
		public final static int WDSTR_CUSTOMER_MY_TAG = 0x530a0032;
		public final static int WDSTR_CUSTOMER_OPRATE_ADD_TAG = 0x530a0033;
		public final static int WDSTR_CUSTOMER_SYSTEM_TAG = 0x530a0034;
		public final static int WDSTR_CUSTOMER_TAG_TOO_LONG = 0x530a0035;
		public final static int WDSTR_CUSTOMER_TAG_TOO_MUCH = 0x530a0036;
		public final static int WDSTR_DISTRIBUTOR_TITLE = 0x530a0037;
		public final static int WDSTR_DOWNLOAD_PIC_FAIL = 0x530a0038;
		public final static int WDSTR_ERROR_BAD_URL_DESCRIPTION = 0x530a0039;
		public final static int WDSTR_ERROR_BAD_URL_TITLE = 0x530a003a;
		public final static int WDSTR_ERROR_LOAD_IMAGE_FAIL = 0x530a003b;
		public final static int WDSTR_ERROR_NET_FAIL = 0x530a003c;
		public final static int WDSTR_ERROR_NET_FAIL_DESCRIPTION = 0x530a003d;
		public final static int WDSTR_ERROR_NET_FAIL_TITLE = 0x530a003e;
		public final static int WDSTR_ERROR_RETRY_LOAD = 0x530a003f;
		public final static int WDSTR_ERROR_SHARE_PARAM_ERROR = 0x530a0040;
		public final static int WDSTR_MYSHOP_ALL_PICTURE_TEXT = 0x530a0041;
		public final static int WDSTR_MYSHOP_BROWSE_IMAGE_TITLE = 0x530a0042;
		public final static int WDSTR_MYSHOP_DELETE_TAG_DESC = 0x530a0043;
		public final static int WDSTR_MYSHOP_DELETE_TAG_TITLE = 0x530a0044;
		public final static int WDSTR_MYSHOP_GOODS_PIC = 0x530a0045;
		public final static int WDSTR_MYSHOP_SELECTED_NUMS = 0x530a0046;
		public final static int WDSTR_MYSHOP_SELECT_NE_PICTURE = 0x530a0047;
		public final static int WDSTR_NOFOUND_WECHAT = 0x530a0048;
		public final static int WDSTR_SETTING_TAOBAO_MOVING = 0x530a0049;
		public final static int WDSTR_WARN_ARRANGE_MEMORY = 0x530a004a;
		public final static int WDSTR_WARN_BARCODE_GOODS_REPLACE = 0x530a004b;
		public final static int WDSTR_WARN_BAR_CODE_NUM = 0x530a004c;
		public final static int WDSTR_WARN_CAMERA_EXCEPTION = 0x530a004d;
		public final static int WDSTR_WARN_CLIPBOARD_FAIL = 0x530a004e;
		public final static int WDSTR_WARN_CLIPBOARD_SUCCESS = 0x530a004f;
		public final static int WDSTR_WARN_DOWNING = 0x530a0050;
		public final static int WDSTR_WARN_EQUIPMENT_CANNOT_EMAIL = 0x530a0051;
		public final static int WDSTR_WARN_EQUIPMENT_CANNOT_SMS = 0x530a0052;
		public final static int WDSTR_WARN_EQUIPMENT_CANNOT_TEL = 0x530a0053;
		public final static int WDSTR_WARN_GPS_LICENSE = 0x530a0054;
		public final static int WDSTR_WARN_HAVE_ERROR_PIC = 0x530a0055;
		public final static int WDSTR_WARN_IMAGE_SAVE_FAILED = 0x530a0056;
		public final static int WDSTR_WARN_IM_BE_KICK = 0x530a0057;
		public final static int WDSTR_WARN_LOGOUT = 0x530a0058;
		public final static int WDSTR_WARN_NO_CAMERA = 0x530a0059;
		public final static int WDSTR_WARN_NO_FIND_GOODS = 0x530a005a;
		public final static int WDSTR_WARN_NO_SDCARD = 0x530a005b;
		public final static int WDSTR_WARN_SELECT_PHOTO_NUM = 0x530a005c;
		public final static int WDSTR_WARN_SELECT_PIC_FAIL = 0x530a005d;
		public final static int WDSTR_WARN_SHARE_FAIL = 0x530a005e;
		public final static int WDSTR_WARN_SHARE_FAILED = 0x530a005f;
		public final static int WDSTR_WARN_SHARE_LOAD_IMAGE_FAIL = 0x530a0060;
		public final static int WDSTR_WARN_SHARE_OUT_MEMORY = 0x530a0061;
		public final static int WDSTR_WARN_SHARE_SUCCESS = 0x530a0062;
		public final static int WDSTR_WARN_TAKE_CARE = 0x530a0063;
		public final static int WDSTR_WARN_UPDATE_FAIL = 0x530a0064;
		public final static int WDSTR_WARN_UPDATE_MSG = 0x530a0065;
		public final static int WDSTR_WARN_UPDATE_TITLE = 0x530a0066;
		public final static int WDSTR_WARN_UPDATING = 0x530a0067;
		public final static int WDSTR_WARN_WEIBO_NO_INSTALLED = 0x530a0068;
		public final static int WDSTR_WARN_WEIXIN_SHARE_FAIL = 0x530a0069;
		public final static int WDSTR_WARN_WEIXIN_VERSION_TOO_LOW = 0x530a006a;
		public final static int app_com_continue = 0x530a006b;
		public final static int app_com_continue_visit = 0x530a006c;
		public final static int app_com_cover_setting = 0x530a006d;
		public final static int app_com_load_card_failed = 0x530a006e;
		public final static int app_com_refresh = 0x530a006f;
		public final static int app_com_save_image_failed = 0x530a0070;
		public final static int app_com_save_image_succeed = 0x530a0071;
		public final static int app_name = 0x530a0072;
		public final static int app_warn_extern_url_visit = 0x530a0073;
		public final static int base_sort_dialog_letter = 0x530a0074;
		public final static int base_webview_reprint = 0x530a0075;
		public final static int base_webview_share = 0x530a0076;
		public final static int crm_im_anonymous_hint = 0x530a00ea;
		public final static int crm_im_faild_hint = 0x530a00eb;

		public final static int flurry_020329 = 0x530a01c9;
		public final static int flurry_020330 = 0x530a01ca;
		public final static int flurry_020838 = 0x530a01cb;
		public final static int flurry_020839 = 0x530a01cc;
		public final static int flurry_020845 = 0x530a01cd;

		public final static int flurry_023213 = 0x530a01ce;
		public final static int flurry_023214 = 0x530a01cf;
		public final static int flurry_023215 = 0x530a01d0;

		public final static int flurry_050509 = 0x530a01d4;
		public final static int flurry_050510 = 0x530a01d6;
		public final static int flurry_050510_MY_TAG = 0x530a01df;
		public final static int flurry_050510_NEW_ADD = 0x530a01e0;
		public final static int flurry_050510_SYS_TAG = 0x530a01e1;
		public final static int flurry_050511 = 0x530a01e2;

		public final static int flurry_090700 = 0x530a025f;
		public final static int flurry_090800 = 0x530a0260;
		public final static int flurry_090801 = 0x530a0261;
		public final static int flurry_090802 = 0x530a0262;

		public final static int flurry_130400 = 0x530a02d3;
		public final static int flurry_170000 = 0x530a02d4;
		public final static int flurry_190001 = 0x530a02d5;
		public final static int flurry_201000 = 0x530a02d6;
		public final static int flurry_201001 = 0x530a02d7;
		public final static int flurry_201002 = 0x530a02d8;
		public final static int flurry_201003 = 0x530a02d9;
		public final static int flurry_300006 = 0x530a02da;
		public final static int flurry_300007 = 0x530a02db;
		public final static int flurry_300008 = 0x530a02dc;
		public final static int flurry_400205 = 0x530a02dd;
		public final static int flurry_900005 = 0x530a02de;

		public final static int icf_add01 = 0x530a02df;
		public final static int icf_back01 = 0x530a02e0;
		public final static int icf_bianji_fenlei01 = 0x530a02e1;
		public final static int icf_biji01 = 0x530a02e2;
		public final static int icf_delete01 = 0x530a02e3;
		public final static int icf_failed01 = 0x530a02e4;
		public final static int icf_go01 = 0x530a02e5;
		public final static int icf_huodong01 = 0x530a02e6;
		public final static int icf_jiandiao01 = 0x530a02e7;
		public final static int icf_link01 = 0x530a02e8;
		public final static int icf_load01 = 0x530a02e9;
		public final static int icf_move01 = 0x530a02ea;
		public final static int icf_notice01 = 0x530a02eb;
		public final static int icf_piliang01 = 0x530a02ec;
		public final static int icf_qr01 = 0x530a02ed;
		public final static int icf_search01 = 0x530a02ee;
		public final static int icf_shangjia01 = 0x530a02ef;
		public final static int icf_share01 = 0x530a02f0;
		public final static int icf_share_android = 0x530a02f1;
		public final static int icf_success01 = 0x530a02f2;
		public final static int icf_transport01 = 0x530a02f3;
		public final static int icf_tuiguang01 = 0x530a02f4;
		public final static int icf_tuiguang_01 = 0x530a02f5;
		public final static int icf_view01 = 0x530a02f6;
		public final static int icf_wechat01 = 0x530a02f7;
		public final static int icf_write01 = 0x530a02f8;
		public final static int icf_xiaochengxu = 0x530a02f9;
		public final static int icf_zhuangxiu01 = 0x530a02fa;

		public final static int list_footer_more_text = 0x530a02fb;

		public final static int sm_myshop_edit_address_tip = 0x530a02fc;
		public final static int sm_myshop_goods_preview = 0x530a02fd;
		public final static int sm_warn_no_found_weixin = 0x530a02fe;

		public final static int warn_cancel_edit = 0x530a0301;
		public final static int warn_pay_status_unknown = 0x530a0302;

		private string() {
		}
	}

	public static final class drawable {

		public final static int app_pop_bj1 = 0x53060000;
		public final static int app_pop_bj2 = 0x53060001;
		public final static int bg_text_trans_selector = 0x53060002;
		public final static int bg_title_button_tab_left_shape = 0x53060003;
		public final static int bg_title_button_tab_left_shape_onclick = 0x53060004;
		public final static int bg_title_button_tab_right_shape = 0x53060005;
		public final static int bg_title_button_tab_right_shape_onclick = 0x53060006;
		public final static int bg_topbar_shadow = 0x53060007;
		public final static int bg_trans_selector = 0x53060008;
		public final static int bg_white_selector = 0x53060009;
		public final static int btn_accent_round_corners = 0x5306000a;
		public final static int btn_accent_round_corners_default = 0x5306000b;
		public final static int btn_accent_round_corners_disable = 0x5306000c;
		public final static int btn_accent_round_corners_pressed = 0x5306000d;
		public final static int btn_white_round_corners = 0x5306000e;
		public final static int btn_white_round_corners_accent_border = 0x5306000f;
		public final static int btn_white_round_corners_accent_border_default = 0x53060010;
		public final static int btn_white_round_corners_accent_border_disable = 0x53060011;
		public final static int btn_white_round_corners_accent_border_pressed = 0x53060012;
		public final static int btn_white_round_corners_default = 0x53060013;
		public final static int btn_white_round_corners_disable = 0x53060014;
		public final static int btn_white_round_corners_gray_border = 0x53060015;
		public final static int btn_white_round_corners_gray_border_default = 0x53060016;
		public final static int btn_white_round_corners_gray_border_disable = 0x53060017;
		public final static int btn_white_round_corners_gray_border_pressed = 0x53060018;
		public final static int btn_white_round_corners_pressed = 0x53060019;
		public final static int ic_action_close = 0x5306010e;
		public final static int ic_dialog_close = 0x5306010f;
		public final static int ic_kdwd_arrow_right = 0x53060110;

		public final static int ic_kdwd_bt_gray = 0x53060111;
		public final static int ic_kdwd_checkbox_bg1 = 0x53060112;
		public final static int ic_kdwd_checkbox_ios_bg = 0x53060113;
		public final static int ic_kdwd_ios_switch_off = 0x53060114;
		public final static int ic_kdwd_ios_switch_on = 0x53060115;
		public final static int ic_kdwd_red = 0x53060116;
		public final static int ic_kdwd_small_checkbox_selected = 0x53060117;
		public final static int ic_kdwd_small_checkbox_unselected = 0x53060118;

		public final static int ic_kdwd_wd_button_1 = 0x53060119;
		public final static int ic_kdwd_wd_button_2 = 0x5306011a;
		public final static int ic_kdwd_wd_button_3 = 0x5306011b;

		public final static int ic_kdwd_wd_button_4 = 0x5306011c;
		public final static int ic_kdwd_wd_button_5 = 0x5306011d;
		public final static int ic_kdwd_wd_button_6 = 0x5306011e;
		public final static int wd_scrollbar_vertical = 0x53060127;

		private drawable() {
		}
	}

	public static final class dimen {
		public final static int border_width = 0x53050000;
		public final static int btn_round_corner = 0x53050001;
		public final static int default_status_height = 0x5305002d;
		public final static int goods_img_frame_padding_bottom = 0x5305002e;
		public final static int goods_img_frame_padding_left = 0x5305002f;
		public final static int goods_img_frame_padding_right = 0x53050030;
		public final static int goods_img_frame_padding_top = 0x53050031;
		public final static int pop_item_height = 0x53050032;
		public final static int shop_server_item_gap = 0x53050033;
		public final static int shop_server_item_witdth = 0x53050034;
		public final static int shop_server_row_gap = 0x53050035;
		public final static int title_button_height = 0x53050036;
		public final static int wd_font_1 = 0x53050037;
		public final static int wd_font_11 = 0x53050038;
		public final static int wd_font_12 = 0x53050039;
		public final static int wd_font_3 = 0x5305003a;
		public final static int wd_font_4 = 0x5305003b;
		public final static int wd_font_5 = 0x5305003c;
		public final static int wd_font_6 = 0x5305003d;
		public final static int wd_font_7 = 0x5305003e;
		public final static int wd_font_8 = 0x5305003f;
		public final static int wd_font_9 = 0x53050040;
		public final static int wd_font_l = 0x53050041;
		public final static int wd_font_m = 0x53050042;
		public final static int wd_font_s = 0x53050043;
		public final static int wd_font_xl = 0x53050044;
		public final static int wd_font_xl2 = 0x53050045;
		public final static int wd_font_xxl = 0x53050046;
		public final static int wd_height_long_button = 0x53050047;
		public final static int wd_height_nav_bar = 0x53050048;
		public final static int wd_height_status_bar = 0x53050049;
		public final static int wd_height_sub_nav_bar = 0x5305004a;
		public final static int wd_height_tab = 0x5305004b;
		public final static int wd_height_tab_bar = 0x5305004c;
		public final static int wd_padding_around_1 = 0x5305004d;
		public final static int wd_padding_around_2 = 0x5305004e;
		public final static int wd_padding_around_3 = 0x5305004f;
		public final static int wd_padding_around_4 = 0x53050050;
		public final static int wd_padding_edge = 0x53050051;
		public final static int wd_padding_form_top = 0x53050052;
		public final static int wd_padding_horizontal_1 = 0x53050053;
		public final static int wd_padding_horizontal_2 = 0x53050054;
		public final static int wd_padding_horizontal_3 = 0x53050055;
		public final static int wd_padding_horizontal_4 = 0x53050056;
		public final static int wd_padding_vertical_1 = 0x53050057;
		public final static int wd_padding_vertical_2 = 0x53050058;
		public final static int wd_padding_vertical_3 = 0x53050059;
		public final static int wd_padding_vertical_4 = 0x5305005a;
		public final static int wd_padding_vertical_5 = 0x5305005b;
		public final static int wd_stats_font_size2 = 0x5305005c;
		public final static int wd_stats_height_tab = 0x5305005d;
		public final static int wd_stats_icon_size3 = 0x5305005e;
		public final static int wd_thin_line = 0x5305005f;

		private dimen() {
		}
	}

	public static final class color {

		public final static int add_picture_bg_color = 0x53040000;
		public final static int app_pop_line_color = 0x53040001;
		public final static int black = 0x53040002;
		public final static int contents_text = 0x53040003;
		public final static int dark = 0x53040053;
		public final static int green = 0x53040054;

		public final static int half_transparent_bg = 0x53040055;
		public final static int main_page_mask = 0x53040056;
		public final static int nocolor = 0x53040057;
		public final static int pager_tab_text_color_selector = 0x53040058;
		public final static int possible_result_points = 0x53040059;

		public final static int pressed_overlay = 0x5304005a;
		public final static int red = 0x5304005b;
		public final static int result_points = 0x5304005c;
		public final static int result_view = 0x5304005d;
		public final static int text_accent = 0x5304005e;
		public final static int text_accent_pressed_white = 0x5304005f;
		public final static int text_black = 0x53040060;
		public final static int text_white = 0x53040061;
		public final static int textview = 0x53040062;
		public final static int transparent = 0x53040063;

		public final static int ui_comp_tv_color = 0x53040064;
		public final static int viewfinder_frame = 0x53040065;
		public final static int viewfinder_laser = 0x53040066;
		public final static int viewfinder_mask = 0x53040067;
		public final static int wd_background_color_gray = 0x53040068;
		public final static int wd_color_101 = 0x53040069;
		public final static int wd_color_102 = 0x5304006a;
		public final static int wd_color_103 = 0x5304006b;
		public final static int wd_color_201 = 0x5304006c;
		public final static int wd_color_202 = 0x5304006d;
		public final static int wd_color_203 = 0x5304006e;
		public final static int wd_color_204 = 0x5304006f;
		public final static int wd_color_205 = 0x53040070;
		public final static int wd_color_301 = 0x53040071;
		public final static int wd_color_302 = 0x53040072;
		public final static int wd_color_303 = 0x53040073;
		public final static int wd_color_304 = 0x53040074;
		public final static int wd_color_305 = 0x53040075;
		public final static int wd_color_306 = 0x53040076;
		public final static int wd_color_307 = 0x53040077;
		public final static int wd_color_form = 0x53040078;
		public final static int wd_color_tele = 0x53040079;
		public final static int wd_font_btn_color_red = 0x5304007a;
		public final static int wd_font_color_black = 0x5304007b;
		public final static int wd_font_color_black222222 = 0x5304007c;
		public final static int wd_font_color_black30 = 0x5304007d;
		public final static int wd_font_color_black54 = 0x5304007e;
		public final static int wd_font_color_black737373 = 0x5304007f;
		public final static int wd_font_color_black80 = 0x53040080;
		public final static int wd_font_color_black87 = 0x53040081;
		public final static int wd_font_color_black90 = 0x53040082;
		public final static int wd_font_color_disable = 0x53040083;
		public final static int wd_font_color_gray = 0x53040084;
		public final static int wd_font_color_red = 0x53040085;
		public final static int wd_font_color_white60 = 0x53040086;
		public final static int wd_green_color = 0x53040087;
		public final static int wd_main_bg_color = 0x53040088;
		public final static int wd_order_red = 0x53040089;
		public final static int wd_order_state2_black = 0x5304008a;
		public final static int wd_pop_text_color = 0x5304008b;
		public final static int wd_rim_color_gray = 0x5304008c;
		public final static int wd_rim_color_red = 0x5304008d;
		public final static int wd_stats_bg_color1 = 0x5304008e;
		public final static int wd_stats_font_color1 = 0x5304008f;
		public final static int wd_stats_font_color3 = 0x53040090;
		public final static int wd_stats_font_color4 = 0x53040091;
		public final static int wd_stats_line_color1 = 0x53040092;
		public final static int wd_qualator_notes_color1 = 0x53040093;

		public final static int white = 0x53040094;

		private color() {
		}
	}

	public static final class anim {
		public final static int dialog_animation_in = 0x53010002;
		public final static int dialog_animation_out = 0x53010003;
		public final static int fade_in = 0x53010004;
		public final static int fade_out = 0x53010005;
		public final static int in_lefttoright = 0x53010006;
		public final static int menu_animation_in = 0x53010007;
		public final static int menu_animation_out = 0x53010008;
		public final static int out_righttoleft = 0x53010009;
		public final static int push_bottom_in = 0x5301000a;
		public final static int push_bottom_out = 0x5301000b;
		public final static int push_left_in = 0x5301000c;
		public final static int push_right_out = 0x5301000d;

		private anim() {
		}
	}
}
