package com.veltenor.slyjyhsbbl.silang;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int ic_action_search = 2130837504;
        public static final int ic_launcher = 2130837505;
        public static final int icon = 2130837506;
        public static final int iconyj = 2130837507;
        public static final int ml_flash = 2130837508;
        public static final int ml_real_edit_bg = 2130837509;
        public static final int ml_real_name_bg = 2130837510;
        public static final int ml_tt_account_icon = 2130837511;
        public static final int ml_tt_back_1 = 2130837512;
        public static final int ml_tt_back_2 = 2130837513;
        public static final int ml_tt_bg_main = 2130837514;
        public static final int ml_tt_btn_login = 2130837515;
        public static final int ml_tt_btn_switch = 2130837516;
        public static final int ml_tt_check_1 = 2130837517;
        public static final int ml_tt_check_2 = 2130837518;
        public static final int ml_tt_dialog_bg = 2130837519;
        public static final int ml_tt_login_bg = 2130837520;
        public static final int ml_tt_name_input_edit = 2130837521;
        public static final int ml_tt_pay_cancel = 2130837522;
        public static final int ml_tt_pw_icon = 2130837523;
        public static final int ml_tt_pw_xinicon = 2130837524;
        public static final int ml_tt_reg_1 = 2130837525;
        public static final int ml_tt_reg_2 = 2130837526;
        public static final int ml_tt_reg_change_1 = 2130837527;
        public static final int ml_tt_reg_change_2 = 2130837528;
        public static final int ml_tt_selector_login_text = 2130837529;
        public static final int ml_tt_test_bg = 2130837530;
        public static final int ml_tt_yanzhengma_icon = 2130837531;
        public static final int ml_tt_yzm_1 = 2130837532;
        public static final int ml_tt_yzm_2 = 2130837533;
        public static final int ml_vercode_icon = 2130837534;
        public static final int progressbar = 2130837535;
        public static final int startlogo = 2130837536;
    }

    public static final class dimen {
        public static final int padding_large = 2130968576;
        public static final int padding_medium = 2130968577;
        public static final int padding_small = 2130968578;
    }

    public static final class id {
        public static final int LinearLayout = 2131230737;
        public static final int btn = 2131230748;
        public static final int btn_account_reg = 2131230776;
        public static final int btn_auto_create = 2131230780;
        public static final int btn_backto_login = 2131230765;
        public static final int btn_cancel = 2131230738;
        public static final int btn_find_pw = 2131230764;
        public static final int btn_forgetmm = 2131230752;
        public static final int btn_general_reg = 2131230782;
        public static final int btn_getVcode = 2131230762;
        public static final int btn_login = 2131230756;
        public static final int btn_modify_pw = 2131230757;
        public static final int btn_ok = 2131230739;
        public static final int btn_regbackto_login = 2131230778;
        public static final int btn_regtoback_login = 2131230784;
        public static final int btn_retrieve_submit = 2131230763;
        public static final int btn_select1 = 2131230753;
        public static final int btn_select2 = 2131230754;
        public static final int btn_setting_submit = 2131230770;
        public static final int btn_sure = 2131230744;
        public static final int btn_to_findpw = 2131230771;
        public static final int btn_togeneral_reg = 2131230777;
        public static final int btn_toregist = 2131230758;
        public static final int btn_tosave_reg = 2131230783;
        public static final int button_h5 = 2131230722;
        public static final int button_login = 2131230725;
        public static final int button_logout = 2131230726;
        public static final int button_pay = 2131230724;
        public static final int button_web = 2131230727;
        public static final int content = 2131230734;
        public static final int dialog_view = 2131230728;
        public static final int editText = 2131230721;
        public static final int edt_IDcard = 2131230742;
        public static final int edt_IDname = 2131230741;
        public static final int edt_account_name = 2131230773;
        public static final int edt_account_pw = 2131230774;
        public static final int edt_account_vcode = 2131230775;
        public static final int edt_general_name = 2131230750;
        public static final int edt_general_pw = 2131230781;
        public static final int edt_psw = 2131230751;
        public static final int edt_pw_vcode = 2131230761;
        public static final int edt_retrieve_pw = 2131230760;
        public static final int edt_retrieve_username = 2131230759;
        public static final int edt_setting_newpw = 2131230769;
        public static final int edt_setting_oldpw = 2131230768;
        public static final int edt_setting_username = 2131230767;
        public static final int imageView = 2131230733;
        public static final int img_auto_login = 2131230755;
        public static final int layout = 2131230745;
        public static final int layout_account_reg = 2131230772;
        public static final int layout_card = 2131230740;
        public static final int layout_general_reg = 2131230779;
        public static final int layout_login = 2131230749;
        public static final int layout_pw_setting = 2131230766;
        public static final int menu_settings = 2131230787;
        public static final int message = 2131230736;
        public static final int ml_btn_cancel = 2131230743;
        public static final int ml_btn_pay_cancel = 2131230729;
        public static final int ml_pay_title_tips = 2131230730;
        public static final int net_webview = 2131230731;
        public static final int progressBar1 = 2131230746;
        public static final int rootLayout = 2131230720;
        public static final int textView1 = 2131230723;
        public static final int tipTextView = 2131230747;
        public static final int title = 2131230735;
        public static final int usdk_dialog_view = 2131230785;
        public static final int usdk_tipTextView = 2131230786;
        public static final int webView = 2131230732;
    }

    public static final class layout {
        public static final int activity_h5main = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int activity_net = 2130903042;
        public static final int activity_splash = 2130903043;
        public static final int activity_web = 2130903044;
        public static final int ml_hw_dialog_toast = 2130903045;
        public static final int ml_init_down_toast_warn = 2130903046;
        public static final int ml_init_toast_warn = 2130903047;
        public static final int ml_real_name = 2130903048;
        public static final int ml_realname_warn = 2130903049;
        public static final int ml_tt_loading = 2130903050;
        public static final int ml_tt_login = 2130903051;
        public static final int ml_tt_pw_retrieve = 2130903052;
        public static final int ml_tt_pw_setting = 2130903053;
        public static final int ml_tt_reg_account = 2130903054;
        public static final int ml_tt_reg_general = 2130903055;
        public static final int ml_tt_warn = 2130903056;
        public static final int usdk_loading = 2130903057;
    }

    public static final class menu {
        public static final int activity_splash = 2131165184;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int hello_world = 2131034113;
        public static final int menu_settings = 2131034114;
        public static final int ml_IDcard = 2131034115;
        public static final int ml_IDname = 2131034116;
        public static final int ml_RealNameActivity_2 = 2131034117;
        public static final int ml_RealNameActivity_3 = 2131034118;
        public static final int ml_RealNameActivity_4 = 2131034119;
        public static final int ml_RealNameActivity_5 = 2131034120;
        public static final int ml_bodys_message = 2131034121;
        public static final int ml_btn_cancel = 2131034122;
        public static final int ml_btn_init_exit = 2131034123;
        public static final int ml_btn_init_sure = 2131034124;
        public static final int ml_btn_init_text = 2131034125;
        public static final int ml_btn_init_title = 2131034126;
        public static final int ml_btn_pay_t_cancel = 2131034127;
        public static final int ml_btn_sure = 2131034128;
        public static final int ml_btn_t_cancel = 2131034129;
        public static final int ml_btn_t_sure = 2131034130;
        public static final int ml_card_message = 2131034131;
        public static final int ml_down_url_messages = 2131034132;
        public static final int ml_down_url_quit = 2131034133;
        public static final int ml_down_url_sure = 2131034134;
        public static final int ml_down_url_tips = 2131034135;
        public static final int ml_login_verify = 2131034136;
        public static final int ml_name_message = 2131034137;
        public static final int ml_pay_recharge = 2131034138;
        public static final int ml_reg_service = 2131034139;
        public static final int ml_reg_sure_service = 2131034140;
        public static final int ml_regi_title = 2131034141;
        public static final int ml_tt_auto_login = 2131034142;
        public static final int ml_tt_auto_regist = 2131034143;
        public static final int ml_tt_customerService = 2131034144;
        public static final int ml_tt_free_reg_btn = 2131034145;
        public static final int ml_tt_general_username = 2131034146;
        public static final int ml_tt_get_vercode = 2131034147;
        public static final int ml_tt_gopay_loading = 2131034148;
        public static final int ml_tt_guest_cancel = 2131034149;
        public static final int ml_tt_guest_message = 2131034150;
        public static final int ml_tt_guest_sure = 2131034151;
        public static final int ml_tt_guest_tishi = 2131034152;
        public static final int ml_tt_input_account = 2131034153;
        public static final int ml_tt_input_password = 2131034154;
        public static final int ml_tt_input_username = 2131034155;
        public static final int ml_tt_input_vercode = 2131034156;
        public static final int ml_tt_left_times = 2131034157;
        public static final int ml_tt_login_1 = 2131034158;
        public static final int ml_tt_login_10 = 2131034159;
        public static final int ml_tt_login_11 = 2131034160;
        public static final int ml_tt_login_12 = 2131034161;
        public static final int ml_tt_login_13 = 2131034162;
        public static final int ml_tt_login_14 = 2131034163;
        public static final int ml_tt_login_15 = 2131034164;
        public static final int ml_tt_login_16 = 2131034165;
        public static final int ml_tt_login_17 = 2131034166;
        public static final int ml_tt_login_18 = 2131034167;
        public static final int ml_tt_login_19 = 2131034168;
        public static final int ml_tt_login_2 = 2131034169;
        public static final int ml_tt_login_20 = 2131034170;
        public static final int ml_tt_login_3 = 2131034171;
        public static final int ml_tt_login_4 = 2131034172;
        public static final int ml_tt_login_5 = 2131034173;
        public static final int ml_tt_login_6 = 2131034174;
        public static final int ml_tt_login_7 = 2131034175;
        public static final int ml_tt_login_8 = 2131034176;
        public static final int ml_tt_login_9 = 2131034177;
        public static final int ml_tt_login_btn = 2131034178;
        public static final int ml_tt_login_pw = 2131034179;
        public static final int ml_tt_login_title = 2131034180;
        public static final int ml_tt_new_pw = 2131034181;
        public static final int ml_tt_old_pw = 2131034182;
        public static final int ml_tt_ping_btn = 2131034183;
        public static final int ml_tt_ping_exit = 2131034184;
        public static final int ml_tt_ping_tishi = 2131034185;
        public static final int ml_tt_pw_retrieve = 2131034186;
        public static final int ml_tt_pw_setting = 2131034187;
        public static final int ml_tt_reg_queding = 2131034188;
        public static final int ml_tt_reg_quxiao = 2131034189;
        public static final int ml_tt_reg_tishi = 2131034190;
        public static final int ml_tt_reg_tsnr = 2131034191;
        public static final int ml_tt_register_btn = 2131034192;
        public static final int ml_tt_save_password = 2131034193;
        public static final int ml_tt_submit = 2131034194;
        public static final int title_activity_splash = 2131034195;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
        public static final int Dialog_tt = 2131099650;
        public static final int loading_tt_dialog = 2131099651;
        public static final int usdk_loading_dialog = 2131099652;
    }
}
