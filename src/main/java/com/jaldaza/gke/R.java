package com.jaldaza.gke;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f040000;
        public static final int slide_in_from_top = 0x7f040001;
        public static final int slide_out_to_bottom = 0x7f040002;
        public static final int slide_out_to_top = 0x7f040003;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
    }
    public static final class color {
        public static final int avatar_bg=0x7f08001d;
        public static final int bg=0x7f080013;
        public static final int black=0x7f080001;
        public static final int blue=0x7f080007;
        public static final int btn2_nor=0x7f080019;
        public static final int btn2_sel=0x7f08001a;
        public static final int btn_nor=0x7f080017;
        public static final int btn_sel=0x7f080018;
        public static final int comment_bg=0x7f08001e;
        public static final int comment_color=0x7f080022;
        public static final int divider=0x7f080014;
        public static final int full_transparent=0x7f08000f;
        public static final int gold=0x7f080004;
        public static final int gray=0x7f080002;
        public static final int grayslate=0x7f08000d;
        public static final int graywhite=0x7f08000c;
        public static final int green=0x7f080006;
        public static final int half_transparent=0x7f080010;
        public static final int home_divider=0x7f080021;
        public static final int home_text=0x7f080020;
        public static final int label=0x7f080015;
        public static final int lemonyellow=0x7f08000b;
        public static final int lightblue=0x7f08000e;
        public static final int link=0x7f08001f;
        public static final int memo=0x7f080016;
        public static final int modal_transparent=0x7f080011;
        public static final int orange=0x7f08000a;
        public static final int pink=0x7f080009;
        public static final int player_bar_bg=0x7f080023;
        public static final int player_halftransparent=0x7f080025;
        public static final int player_stream_darkgray=0x7f080027;
        public static final int player_stream_gray=0x7f080028;
        public static final int player_time=0x7f080026;
        public static final int player_topbg_halftransparent=0x7f080024;
        public static final int plc=0x7f080012;
        public static final int purple=0x7f080008;
        public static final int red=0x7f080003;
        public static final int tab_nor=0x7f08001b;
        public static final int tab_sel=0x7f08001c;
        public static final int tab_txt=0x7f080029;
        public static final int white=0x7f080000;
        public static final int yellow=0x7f080005;
    }
    public static final class dimen {
        public static final int header_footer_left_right_padding=0x7f050003;
        public static final int header_footer_top_bottom_padding=0x7f050004;
        public static final int indicator_corner_radius=0x7f050001;
        public static final int indicator_internal_padding=0x7f050002;
        public static final int indicator_right_padding=0x7f050000;
        public static final int text_size_10=0x7f05001b;
        public static final int text_size_11=0x7f05001a;
        public static final int text_size_12=0x7f050019;
        public static final int text_size_13=0x7f050018;
        public static final int text_size_14=0x7f050017;
        public static final int text_size_15=0x7f050016;
        public static final int text_size_16=0x7f050015;
        public static final int text_size_17=0x7f050014;
        public static final int text_size_18=0x7f050013;
        public static final int text_size_19=0x7f050012;
        public static final int text_size_20=0x7f050011;
        public static final int text_size_21=0x7f050010;
        public static final int text_size_22=0x7f05000f;
        public static final int text_size_23=0x7f05000e;
        public static final int text_size_24=0x7f05000d;
        public static final int text_size_25=0x7f05000c;
        public static final int text_size_26=0x7f05000b;
        public static final int text_size_27=0x7f05000a;
        public static final int text_size_28=0x7f050009;
        public static final int text_size_29=0x7f050008;
        public static final int text_size_30=0x7f050007;
        public static final int text_size_31=0x7f050006;
        public static final int text_size_32=0x7f050005;
        public static final int text_size_7=0x7f05001e;
        public static final int text_size_8=0x7f05001d;
        public static final int text_size_9=0x7f05001c;
    }
    public static final class drawable {
        public static final int banner_bg=0x7f020000;
        public static final int btn=0x7f020001;
        public static final int btn2=0x7f020002;
        public static final int check=0x7f020003;
        public static final int check_nor=0x7f020004;
        public static final int check_sel=0x7f020005;
        public static final int default_ptr_flip=0x7f020006;
        public static final int default_ptr_rotate=0x7f020007;
        public static final int home_indic_nor=0x7f020008;
        public static final int home_indic_sel=0x7f020009;
        public static final int home_logo=0x7f02000a;
        public static final int home_search=0x7f02000b;
        public static final int home_tab_bg=0x7f02000c;
        public static final int home_tab_nor=0x7f02000d;
        public static final int home_tab_sel=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int icon_active_nor=0x7f020010;
        public static final int icon_active_sel=0x7f020011;
        public static final int icon_banner_1=0x7f020012;
        public static final int icon_banner_2=0x7f020013;
        public static final int icon_banner_3=0x7f020014;
        public static final int icon_banner_4=0x7f020015;
        public static final int icon_friends=0x7f020016;
        public static final int icon_green_arrow=0x7f020017;
        public static final int icon_home_nor=0x7f020018;
        public static final int icon_home_sel=0x7f020019;
        public static final int icon_my_nor=0x7f02001a;
        public static final int icon_my_sel=0x7f02001b;
        public static final int indic=0x7f02001c;
        public static final int indicator_arrow=0x7f02001d;
        public static final int indicator_bg_bottom=0x7f02001e;
        public static final int indicator_bg_top=0x7f02001f;
        public static final int input=0x7f020020;
        public static final int input2=0x7f020021;
        public static final int main_bg=0x7f020022;
        public static final int main_bg_repeat=0x7f020023;
        public static final int migu_checked=0x7f020024;
        public static final int migu_compact_close=0x7f020025;
        public static final int migu_compact_logo=0x7f020026;
        public static final int migu_contract_press=0x7f020027;
        public static final int migu_edit_del=0x7f020028;
        public static final int migu_icon_extend=0x7f020029;
        public static final int migu_icon_shrink=0x7f02002a;
        public static final int migu_piccode=0x7f02002b;
        public static final int migu_piccode_refresh=0x7f02002c;
        public static final int migu_unchecked=0x7f02002d;
        public static final int navi_back=0x7f02002e;
        public static final int navi_bg=0x7f02002f;
        public static final int player_f_bg1=0x7f020030;
        public static final int player_f_bg2=0x7f020031;
        public static final int player_f_bg3=0x7f020032;
        public static final int player_l_backward=0x7f020033;
        public static final int player_l_backward_nor=0x7f020034;
        public static final int player_l_backward_sel=0x7f020035;
        public static final int player_l_bar_bg=0x7f020036;
        public static final int player_l_forward=0x7f020037;
        public static final int player_l_forward_nor=0x7f020038;
        public static final int player_l_forward_sel=0x7f020039;
        public static final int player_l_normalize=0x7f02003a;
        public static final int player_l_pause=0x7f02003b;
        public static final int player_l_pause_nor=0x7f02003c;
        public static final int player_l_pause_sel=0x7f02003d;
        public static final int player_l_play=0x7f02003e;
        public static final int player_l_play_nor=0x7f02003f;
        public static final int player_l_play_sel=0x7f020040;
        public static final int player_l_progress=0x7f020041;
        public static final int player_l_progress_nor=0x7f020042;
        public static final int player_l_progress_sel=0x7f020043;
        public static final int player_l_seekbar=0x7f020044;
        public static final int player_l_stream_bg=0x7f020045;
        public static final int player_l_stream_option_bg=0x7f020046;
        public static final int player_l_vline=0x7f020047;
        public static final int player_s_bg1=0x7f020048;
        public static final int player_s_bg2=0x7f020049;
        public static final int player_s_bg3=0x7f02004a;
        public static final int player_s_fullscreen=0x7f02004b;
        public static final int player_s_pause=0x7f02004c;
        public static final int player_s_pause_nor=0x7f02004d;
        public static final int player_s_pause_sel=0x7f02004e;
        public static final int player_s_play=0x7f02004f;
        public static final int player_s_play_nor=0x7f020050;
        public static final int player_s_play_sel=0x7f020051;
        public static final int player_s_progress=0x7f020052;
        public static final int player_s_progress_nor=0x7f020053;
        public static final int player_s_progress_sel=0x7f020054;
        public static final int player_s_seekbar=0x7f020055;
        public static final int player_s_stream_bg=0x7f020056;
        public static final int player_s_stream_option_bg=0x7f020057;
        public static final int plc=0x7f020058;
        public static final int s_tab_bg=0x7f020059;
        public static final int tab_active=0x7f02005a;
        public static final int tab_bar_bg=0x7f02005b;
        public static final int tab_bg_sel=0x7f02005c;
        public static final int tab_home=0x7f02005d;
        public static final int tab_my=0x7f02005e;
    }
    public static final class id {
        public static final int active_li_image=0x7f06000d;
        public static final int active_li_title=0x7f06000c;
        public static final int active_tab_1=0x7f060010;
        public static final int active_tab_2=0x7f060011;
        public static final int active_tabs=0x7f06000f;
        public static final int both=0x7f060003;
        public static final int category_tab_1=0x7f060014;
        public static final int category_tab_2=0x7f060015;
        public static final int category_tabs=0x7f060013;
        public static final int categroy_li_img=0x7f060029;
        public static final int categroy_li_memo=0x7f06002b;
        public static final int categroy_li_title=0x7f06002a;
        public static final int comment_content=0x7f06005a;
        public static final int comment_empty=0x7f06005c;
        public static final int comment_li_time=0x7f06002d;
        public static final int comment_li_title=0x7f06002c;
        public static final int comment_submit=0x7f06005b;
        public static final int disabled=0x7f060004;
        public static final int fl_inner=0x7f060070;
        public static final int flip=0x7f06000a;
        public static final int gemjy_loading_modal=0x7f060055;
        public static final int gridview=0x7f060000;
        public static final int home_header=0x7f060037;
        public static final int home_indic=0x7f060041;
        public static final int home_li_img1=0x7f06004d;
        public static final int home_li_img2=0x7f06004f;
        public static final int home_li_img3=0x7f060051;
        public static final int home_li_img4=0x7f060053;
        public static final int home_li_more=0x7f06004c;
        public static final int home_li_title=0x7f06004b;
        public static final int home_li_title1=0x7f06004e;
        public static final int home_li_title2=0x7f060050;
        public static final int home_li_title3=0x7f060052;
        public static final int home_li_title4=0x7f060054;
        public static final int home_pager=0x7f060040;
        public static final int home_pager_image=0x7f060058;
        public static final int home_pager_title=0x7f060059;
        public static final int home_search=0x7f060038;
        public static final int home_tab_1=0x7f06003a;
        public static final int home_tab_2=0x7f06003b;
        public static final int home_tab_3=0x7f06003c;
        public static final int home_tab_4=0x7f06003d;
        public static final int home_tab_5=0x7f06003e;
        public static final int home_tab_6=0x7f06003f;
        public static final int home_tabs=0x7f060039;
        public static final int list=0x7f060012;
        public static final int login_account=0x7f060042;
        public static final int login_forgot=0x7f060045;
        public static final int login_password=0x7f060043;
        public static final int login_register=0x7f060046;
        public static final int login_submit=0x7f060044;
        public static final int main_content=0x7f060016;
        public static final int main_tab=0x7f060017;
        public static final int manualOnly=0x7f060005;
        public static final int navi_back_btn=0x7f060056;
        public static final int navi_header=0x7f06000e;
        public static final int navi_title=0x7f060057;
        public static final int nologin_avatar=0x7f060048;
        public static final int nologin_layout=0x7f060047;
        public static final int nologin_userid=0x7f060049;
        public static final int nologin_usernum=0x7f06004a;
        public static final int pay_cancel=0x7f060035;
        public static final int pay_captcha=0x7f060033;
        public static final int pay_code=0x7f060032;
        public static final int pay_name=0x7f06002e;
        public static final int pay_price=0x7f06002f;
        public static final int pay_submit=0x7f060034;
        public static final int pay_validate=0x7f060031;
        public static final int pay_way=0x7f060030;
        public static final int player_content=0x7f06001d;
        public static final int player_detail_memo=0x7f06005d;
        public static final int player_frame_content=0x7f060022;
        public static final int player_l_back=0x7f060065;
        public static final int player_l_backward=0x7f06005f;
        public static final int player_l_controll=0x7f06001a;
        public static final int player_l_ctl=0x7f060060;
        public static final int player_l_ctl_group=0x7f06005e;
        public static final int player_l_done=0x7f060068;
        public static final int player_l_forward=0x7f060061;
        public static final int player_l_header=0x7f060019;
        public static final int player_l_normalize=0x7f060067;
        public static final int player_l_seekbar=0x7f060069;
        public static final int player_l_seekbar_layout=0x7f06001b;
        public static final int player_l_stream_choose=0x7f060063;
        public static final int player_l_stream_option=0x7f060064;
        public static final int player_l_title=0x7f060066;
        public static final int player_l_total=0x7f06006a;
        public static final int player_l_vline_left=0x7f060062;
        public static final int player_s_controll=0x7f06001c;
        public static final int player_s_ctl=0x7f06006b;
        public static final int player_s_done=0x7f06006f;
        public static final int player_s_fullscreen=0x7f06006c;
        public static final int player_s_indic=0x7f060023;
        public static final int player_s_percent=0x7f060025;
        public static final int player_s_progress=0x7f060024;
        public static final int player_s_seekbar=0x7f06006d;
        public static final int player_s_total=0x7f06006e;
        public static final int player_tab_1=0x7f06001f;
        public static final int player_tab_2=0x7f060020;
        public static final int player_tab_3=0x7f060021;
        public static final int player_tabs=0x7f06001e;
        public static final int player_videoview=0x7f060018;
        public static final int pullDownFromTop=0x7f060006;
        public static final int pullFromEnd=0x7f060007;
        public static final int pullFromStart=0x7f060008;
        public static final int pullUpFromBottom=0x7f060009;
        public static final int pull_to_refresh_image=0x7f060071;
        public static final int pull_to_refresh_progress=0x7f060072;
        public static final int pull_to_refresh_sub_text=0x7f060074;
        public static final int pull_to_refresh_text=0x7f060073;
        public static final int register_tab_1=0x7f060027;
        public static final int register_tab_2=0x7f060028;
        public static final int register_tabs=0x7f060026;
        public static final int rotate=0x7f06000b;
        public static final int scroll=0x7f060036;
        public static final int scrollview=0x7f060002;
        public static final int tab_active=0x7f060076;
        public static final int tab_home=0x7f060075;
        public static final int tab_my=0x7f060077;
        public static final int webview=0x7f060001;
    }
    public static final class layout {
        public static final int active_list_item=0x7f030000;
        public static final int activity_active=0x7f030001;
        public static final int activity_category=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_player=0x7f030004;
        public static final int activity_register=0x7f030005;
        public static final int category_list_item=0x7f030006;
        public static final int comment_list_item=0x7f030007;
        public static final int dialog_pay=0x7f030008;
        public static final int fragment_home=0x7f030009;
        public static final int fragment_login=0x7f03000a;
        public static final int fragment_nologin=0x7f03000b;
        public static final int home_indic=0x7f03000c;
        public static final int home_list_item=0x7f03000d;
        public static final int loading_progress=0x7f03000e;
        public static final int navi_header=0x7f03000f;
        public static final int pager_list_item=0x7f030010;
        public static final int pay_radio=0x7f030011;
        public static final int player_comment=0x7f030012;
        public static final int player_detail=0x7f030013;
        public static final int player_header=0x7f030014;
        public static final int player_l_controll=0x7f030015;
        public static final int player_l_header=0x7f030016;
        public static final int player_l_seekbar=0x7f030017;
        public static final int player_s_controll=0x7f030018;
        public static final int player_suggest=0x7f030019;
        public static final int pull_to_refresh_header_horizontal=0x7f03001a;
        public static final int pull_to_refresh_header_vertical=0x7f03001b;
        public static final int tab_footer=0x7f03001c;
    }
    public static final class string {
        public static final int action_settings=0x7f070008;
        public static final int app_name=0x7f070006;
        public static final int btn_cancel=0x7f07001a;
        public static final int btn_login=0x7f070014;
        public static final int btn_member=0x7f070019;
        public static final int comment_hint=0x7f07000e;
        public static final int empty=0x7f07000a;
        public static final int hello_world=0x7f070007;
        public static final int hint_code=0x7f070029;
        public static final int home_joinus=0x7f070020;
        public static final int home_tab_1=0x7f070021;
        public static final int home_tab_2=0x7f070022;
        public static final int home_tab_3=0x7f070023;
        public static final int home_tab_4=0x7f070024;
        public static final int home_tab_5=0x7f070025;
        public static final int home_tab_6=0x7f070026;
        public static final int label_account=0x7f070012;
        public static final int label_password=0x7f070013;
        public static final int label_pay=0x7f07000b;
        public static final int link_forgot=0x7f070015;
        public static final int link_register=0x7f070016;
        public static final int more=0x7f07000c;
        public static final int nologin_dologin=0x7f070027;
        public static final int nologin_dologin_memo=0x7f070028;
        public static final int placeholder=0x7f070009;
        public static final int player_tab_comment=0x7f07001f;
        public static final int player_tab_detail=0x7f07001e;
        public static final int player_tab_suggest=0x7f07001d;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f070004;
        public static final int pull_to_refresh_pull_label=0x7f070000;
        public static final int pull_to_refresh_refreshing_label=0x7f070002;
        public static final int pull_to_refresh_release_label=0x7f070001;
        public static final int submit=0x7f07000d;
        public static final int tab_active=0x7f070010;
        public static final int tab_email=0x7f070017;
        public static final int tab_home=0x7f07000f;
        public static final int tab_hot=0x7f07001b;
        public static final int tab_my=0x7f070011;
        public static final int tab_new=0x7f07001c;
        public static final int tab_phone=0x7f070018;
    }
    public static final class style {
        public static final int MyDialog=0x7f090004;
        public static final int ProgressDialog=0x7f090001;
        public static final int home_indic=0x7f090002;
        public static final int pay_radio=0x7f090003;
        public static final int tabbar=0x7f090000;
    }
    public static final class styleable {
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrAnimationStyle
        */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable = 6;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrDrawableBottom
        */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrDrawableEnd
        */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrDrawableStart
        */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrDrawableTop
        */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrMode
        */
        public static final int PullToRefresh_ptrMode = 4;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrOverScroll
        */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrRefreshableViewBackground
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.jaldaza.gke:ptrRotateDrawableWhilePulling
        */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.jaldaza.gke:ptrScrollingWhileRefreshingEnabled
        */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrSubHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.jaldaza.gke:ptrListViewExtrasEnabled
        */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /** 
          <p>This symbol is the offset where the {@link com.jaldaza.gke.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.jaldaza.gke:ptrHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    };
}
