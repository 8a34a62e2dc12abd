package com.meta.android.sdk.privacy;

public final class R {

    private R() {
    }


    public static final class drawable {
        private drawable() {
        }

        public static final int bg_privacy_agreement_button_no = 2131099733;
        public static final int bg_privacy_agreement_button_yes = 2131099734;
        public static final int bg_privacy_agreement_round = 2131099735;
        public static final int sukura233_icon_back = 2131099966;
    }


    public static final class id {
        private id() {
        }

        public static final int btn_back = 2131165222;
        public static final int btn_no = 2131165233;
        public static final int btn_yes = 2131165242;
        public static final int tv_dialog_content = 2131165527;
        public static final int tv_dialog_title = 2131165528;
        public static final int webview = 2131165615;

    }

    public static final class layout {
        private layout() {
        }

        public static final int sakura233_activity_web = 2131296378;
        public static final int sakura233_dialog_layout_privacy_agrement = 2131296379;
    }
}
