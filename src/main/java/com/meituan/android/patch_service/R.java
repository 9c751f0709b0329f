package com.meituan.android.patch_service;

public final class R {

    private R() {
    }

    public static final class style {

        public static final int commonutil_giftcardDialog = 2131755591;
        public static final int commonutil_progress_bar_style_small = 2131755592;
        public static final int commonutil_text_black = 2131755593;
        public static final int commonutil_text_black_large = 2131755594;

        private style() {
        }
    }

    public static final class string {

        public static final int commonutil_complete = 2131689647;
        public static final int commonutil_data_loading = 2131689649;

        private string() {
        }
    }

    public static final class id {

        public static final int content = 2131296634;

        private id() {
        }
    }

    public static final class drawable {

        public static final int commonutil_default_text_color = 2131231143;
        public static final int commonutil_dialog_body = 2131231144;
        public static final int commonutil_ic_progress = 2131231145;
        public static final int commonutil_progress_bar = 2131231146;

        private drawable() {
        }
    }

}
