package com.lib.qrcode;

public final class R {
    public static final class dimen {
        public static final int size_qrcode_scan_corner = 2131230843;
    }
    public static final class mipmap {
    	public static final int icon_qrcode_light_normal = 2130903067;
    	public static final int icon_qrcode_light_pressed = 2130903068;
    }
    public static final class layout {
        public static final int activity_qrcode_scan = 2130968610;
        public static final int layout_qrcode_actionbar = 2130968616;        
    }
    public static final class id {
        public static final int capture_container = 2131493005;
        public static final int capture_crop_view = 2131493007;
        public static final int capture_mask_bottom = 2131493009;
        public static final int capture_mask_left = 2131493010;
        public static final int capture_mask_right = 2131493011;
        public static final int capture_mask_top = 2131493006;
        public static final int capture_preview = 2131493004;
        public static final int capture_scan_line = 2131493008;
        public static final int decode = 2131492868;
        public static final int decode_failed = 2131492869;
        public static final int decode_succeeded = 2131492870;
        public static final int quit = 2131492874;
        public static final int restart_preview = 2131492875;
        public static final int return_scan_result = 2131492876;        
        public static final int actionbar_arcode_scan = 2131493012;
		public static final int img_qrcode_light = 2131493083;
		public static final int ll_qrcode_actionbar_left_back = 2131493082;
		public static final int view_qrcode_actionbar_status = 2131493081;
    }
    
    public static final class drawable {
		public static final int bg_qrcode_scan = 2130837588;
		public static final int icon_qrcode_arrow_left = 2130837597;
		public static final int scan_line = 2130837617;
	}
    
    public static final class string {
        public static final int hint_qrcode_scan = 2131165234;
        public static final int lable_qrcode_actionbar_title = 2131165235;
        public static final int error_dialog_qrcode_scan_message = 2131165226;
        public static final int warning_qrcode_permission_camera_denied = 2131165262;
        public static final int dialog_qrcode_permission_camera_message = 2131165217;
        public static final int dialog_qrcode_permission_camera_nerver_ask_message = 2131165218;
        public static final int dialog_qrcode_permission_confirm = 2131165219;
        public static final int dialog_qrcode_permission_nerver_ask_cancel = 2131165220;
        public static final int dialog_qrcode_permission_nerver_ask_confirm = 2131165221;
        public static final int dialog_qrcode_permission_title = 2131165222;
    }
    
    public static final class raw {
        public static final int beep = 2131099648;   
    }
}
