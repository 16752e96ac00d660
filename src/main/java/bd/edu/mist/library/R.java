package bd.edu.mist.library;

public final class R {

    private R() {}

    public static final class color {
        public static int green = 2131034214;
        public static int navy  = 2131034868;
        public static int white = 2131034893;

        private color() {}
    }

    public static final class drawable {
        public static int ic_book             = 2131165340;
        public static int ic_launcher_background = 2131165344;
        public static int splash_logo_bg      = 2131165424;

        private drawable() {}
    }

    public static final class id {
        public static int offlineDesc   = 2131231042;
        public static int offlineLayout = 2131231043;
        public static int offlineTitle  = 2131231044;
        public static int progressBar   = 2131231079;
        public static int retryButton   = 2131231086;
        public static int statusText    = 2131231150;
        public static int swipeRefresh  = 2131231156;
        public static int webView       = 2131231217;

        private id() {}
    }

    public static final class layout {
        public static int activity_main   = 2131427356;
        public static int activity_splash = 2131427357;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher            = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round      = 2131558402;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name              = 2131755036;
        public static int gcm_defaultSenderId   = 2131755072;
        public static int google_api_key        = 2131755073;
        public static int google_app_id         = 2131755074;
        public static int google_crash_reporting_api_key = 2131755075;
        public static int google_storage_bucket = 2131755076;
        public static int project_id            = 2131755185;

        private string() {}
    }

    public static final class style {
        public static int Theme_MISTLibrary        = 2131821095;
        public static int Theme_MISTLibrary_Splash = 2131821096;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 2131951616;

        private xml() {}
    }
}
