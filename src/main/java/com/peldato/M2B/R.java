package com.peldato.M2B;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int add_account_button=0x7f020000;
        public static final int add_account_normal=0x7f020001;
        public static final int add_account_normal_press=0x7f020002;
        public static final int background=0x7f020003;
        public static final int bkg_img_default=0x7f020004;
        public static final int button_blue=0x7f020005;
        public static final int button_blue_normal=0x7f020006;
        public static final int button_blue_pressed=0x7f020007;
        public static final int button_green=0x7f020008;
        public static final int button_green_normal=0x7f020009;
        public static final int button_green_pressed=0x7f02000a;
        public static final int button_header=0x7f02000b;
        public static final int button_header_normal=0x7f02000c;
        public static final int button_header_pressed=0x7f02000d;
        public static final int button_textcolor=0x7f02000e;
        public static final int header_background=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int left_bottom_normal=0x7f020011;
        public static final int left_bottom_normal_en=0x7f020012;
        public static final int left_bottom_press=0x7f020013;
        public static final int left_bottom_press_en=0x7f020014;
        public static final int left_top_normal=0x7f020015;
        public static final int left_top_normal_en=0x7f020016;
        public static final int left_top_press=0x7f020017;
        public static final int left_top_press_en=0x7f020018;
        public static final int listview_item_background=0x7f020019;
        public static final int listview_item_background_normal=0x7f02001a;
        public static final int listview_item_background_selected=0x7f02001b;
        public static final int listview_item_textcolor=0x7f02001c;
        public static final int right=0x7f02001d;
        public static final int right_en=0x7f02001e;
        public static final int splash=0x7f02001f;
        public static final int swtich_close_normal=0x7f020020;
        public static final int swtich_close_normal_en=0x7f020021;
        public static final int swtich_close_press=0x7f020022;
        public static final int swtich_close_press_en=0x7f020023;
        public static final int swtich_open=0x7f020024;
        public static final int swtich_open_en=0x7f020025;
        public static final int text_field=0x7f020026;
        public static final int textfield=0x7f020027;
        public static final int textfield_default=0x7f020028;
        public static final int textfield_pressed=0x7f020029;
        public static final int textfield_selected=0x7f02002a;
    }
    public static final class id {
        public static final int add_account_bt=0x7f060000;
        public static final int add_account_name_choice_item=0x7f060009;
        public static final int add_acount_choice_bt=0x7f060005;
        public static final int add_acount_delete_bt=0x7f060006;
        public static final int add_acount_edit_bt=0x7f060007;
        public static final int add_acount_lv=0x7f060004;
        public static final int add_acount_new_bt=0x7f060008;
        public static final int add_choice_tv=0x7f060002;
        public static final int add_cmd_et=0x7f06000d;
        public static final int add_cmd_tv=0x7f06000c;
        public static final int add_create_tv=0x7f060003;
        public static final int add_head_tv=0x7f060001;
        public static final int add_message_et=0x7f06000b;
        public static final int add_message_tv=0x7f06000a;
        public static final int left_bottom=0x7f060010;
        public static final int left_top=0x7f06000f;
        public static final int right=0x7f060011;
        public static final int setup_button_bt=0x7f060013;
        public static final int setup_name_et=0x7f060014;
        public static final int setup_name_tv=0x7f06001a;
        public static final int setup_passed_tv=0x7f060017;
        public static final int setup_passwd_et=0x7f060018;
        public static final int setup_phone_et=0x7f060016;
        public static final int setup_phone_tv=0x7f060015;
        public static final int setup_save_bt=0x7f060019;
        public static final int wolfguard_host_bt=0x7f060012;
        public static final int wolfguard_main_head_tv=0x7f06000e;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int add_acount=0x7f030001;
        public static final int add_acount_list_item=0x7f030002;
        public static final int add_new=0x7f030003;
        public static final int main=0x7f030004;
        public static final int setup=0x7f030005;
    }
    public static final class string {
        public static final int action_settings=0x7f040006;
        public static final int add_account_bt=0x7f04000d;
        public static final int add_acount_del=0x7f040012;
        public static final int add_acount_edit=0x7f040013;
        public static final int add_acount_new_bt=0x7f04000c;
        public static final int add_acount_select=0x7f040011;
        public static final int add_choice_tv=0x7f04000f;
        public static final int add_create_tv=0x7f040010;
        public static final int add_head_tv=0x7f04000e;
        public static final int addacc=0x7f04002c;
        public static final int alarmmode=0x7f04002d;
        public static final int app_name=0x7f040000;
        public static final int back=0x7f040014;
        public static final int button1=0x7f04002a;
        public static final int button2=0x7f04002b;
        public static final int cancel=0x7f040028;
        public static final int done=0x7f040027;
        public static final int exit=0x7f040026;
        public static final int function_add_bt=0x7f040024;
        public static final int function_del_bt=0x7f040023;
        public static final int function_head_tv=0x7f04001f;
        public static final int function_setup_hint=0x7f040025;
        public static final int function_tail_one_tv=0x7f040022;
        public static final int function_tail_tv=0x7f040021;
        public static final int function_two_tv=0x7f040020;
        public static final int hello_world=0x7f040007;
        public static final int left_bottom=0x7f040002;
        public static final int left_top=0x7f040001;
        public static final int prompt=0x7f040029;
        public static final int right=0x7f040003;
        public static final int sendfail=0x7f04002f;
        public static final int sendops=0x7f040030;
        public static final int sendsms=0x7f040031;
        public static final int sendsus=0x7f04002e;
        public static final int setup_button_choice_tv=0x7f04001a;
        public static final int setup_button_function_tv=0x7f040019;
        public static final int setup_model_sp=0x7f040016;
        public static final int setup_name_tv=0x7f040015;
        public static final int setup_passed_tv=0x7f040018;
        public static final int setup_passwd_hint=0x7f04001d;
        public static final int setup_phone_hint=0x7f04001c;
        public static final int setup_phone_tv=0x7f040017;
        public static final int setup_save_bt=0x7f04001b;
        public static final int setup_username=0x7f04001e;
        public static final int swtich_close=0x7f040005;
        public static final int swtich_open=0x7f040004;
        public static final int wolfguard_head=0x7f040009;
        public static final int wolfguard_host_information=0x7f04000b;
        public static final int wolfguard_information=0x7f04000a;
        public static final int wolfguard_main=0x7f040008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int Theme_HomeAlarm=0x7f050002;
    }
}
