package com.example.cydavo;

public final class R {
    public static final class drawable {
        public static final int color_cursor=0x7f020098;
        public static final int ic_btn_cancel=0x7f020227;
        public static final int ic_password_hidden_off=0x7f020229;
        public static final int ic_password_show_on=0x7f02022a;
        public static final int password_show_toggle=0x7f020237;
    }
    public static final class id {
        public static final int adal_input_domain_password_et=0x7f0f0135;
        public static final int authentication_password_del_btn=0x7f0f0136;
        public static final int authentication_password_hidden=0x7f0f0137;
        public static final int authentication_password_hint=0x7f0f0138;
        public static final int web_container=0x7f0f009d;
    }
    public static final class string {
        public static final int cydavo_app_name=0x7f090045;
        public static final int cydavo_title_activity_authentication=0x7f090046;
        public static final int adal_affirm=0x7f090048;
        public static final int adal_cancel=0x7f09004e;
        public static final int adal_input_domain_password=0x7f090055;
        public static final int adal_input_domain_password_hint=0x7f090056;
        public static final int adal_input_pwd_error=0x7f090057;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b000c;
        public static final int AppTheme=0x7f0b009a;
        public static final int PasswordHiddenToggle=0x7f0b00db;
        public static final int rms_widget_dialog_baseDialog=0x7f0b000d;
    }
    public static final class layout {
        public static final int dialog_input_domain=0x7f040045;
    }
    public static final class color{
        public static final int red=0x7f0c0007;
        public static final int rms_transparent=0x7f0c006e;
        public static final int rms_widget_black=0x7f0c006f;
        public static final int rms_widget_button_text_xf04b3d=0x7f0c0070;
        public static final int rms_widget_dialog_text_x333333=0x7f0c0071;
        public static final int rms_widget_separator_line=0x7f0c0072;
    }
}
