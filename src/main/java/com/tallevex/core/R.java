package com.tallevex.core;

public final class R {
	private R() {}

	public static final class drawable {
		public static final int dr_time_bg = 2131230990;
		public static final int mark = 2131230994;
		public static final int red_bg = 2131231171;

		private drawable() {
		}
	}

	public static final class id {
		public static final int ivClose = 2131362017;
		public static final int ivMark = 2131362018;
		public static final int mImage = 2131362028;
		public static final int mTvTime = 2131362029;
		public static final int mVideoView = 2131362030;
		public static final int mWebView = 2131362031;

		private id() {
		}
	}

	public static final class layout {
		public static final int ot_banner_ad = 2131558541;
		public static final int ot_full_activity = 2131558542;

		private layout() {
		}
	}

	public static final class string {
		public static final int applovin_sdk_key = 2131886172;
		public static final int facebook_app_id = 2131886239;
		public static final int facebook_client_token = 2131886240;
		public static final int google_ad_app_id = 2131886246;

		private string() {
		}
	}
}
