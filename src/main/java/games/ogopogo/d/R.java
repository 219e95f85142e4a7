package games.ogopogo.d;

/** Application resource identifiers. */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int privacy_dialog_bg = 2131099775;
        public static final int privacy_dialog_cancel_btn = 2131099776;
        public static final int privacy_dialog_ok_btn = 2131099777;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cancel_btn = 2131165290;
        public static final int dialog = 2131165328;
        public static final int dialog_bg = 2131165329;
        public static final int ok_btn = 2131165442;
        public static final int privacy_content = 2131165460;
        public static final int privacy_title = 2131165461;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_launch = 2131361820;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131492913;
        public static final int game_services_project_id = 2131492919;
        public static final int privacy_text = 2131492925;
        public static final int privacy_title = 2131492926;

        private string() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131689472;

        private xml() {
        }
    }
}
