package com.ralrelin.qs.uc;

public final class R {
    public static final class anim {
        public static final int startin = 2130968576;
        public static final int startout = 2130968577;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int icon = 2130837504;
        public static final int startimg = 2130837505;
    }

    public static final class id {
        public static final int change_account = 2131099652;
        public static final int charge_price = 2131099650;
        public static final int dissmiss_float_view = 2131099655;
        public static final int enter_platform = 2131099656;
        public static final int exit = 2131099659;
        public static final int get_channel_id = 2131099658;
        public static final int get_user_id = 2131099657;
        public static final int logout = 2131099653;
        public static final int show_charge = 2131099649;
        public static final int show_charge_price = 2131099651;
        public static final int show_float_view = 2131099654;
        public static final int show_login = 2131099648;
        public static final int startImageView = 2131099660;
    }

    public static final class layout {
        public static final int ralrelin_demo_main = 2130903040;
        public static final int start = 2130903041;
    }

    public static final class string {
        public static final int app_name = 2131034113;
        public static final int ralrelin_appname = 2131034112;
    }
}
