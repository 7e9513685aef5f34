// Stand-in for the ad SDK, which no registry serves. It always has ads, which arrive on the main
// Looper after loadData, numbered in load order: odd-numbered ones are app ads, not yet installed,
// that a click "downloads" in steps of STEP_MILLIS; the icon is a solid-colour PNG in the cache
// folder, as no ad server is here.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

	public static final long STEP_MILLIS = 500;

	private final Handler main = new Handler(Looper.getMainLooper());

	private final Context context;

	private final NativeADUnifiedListener listener;

	private int loaded;

	public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadData(final int count) {
		main.post(new Runnable() {
			@Override
			public void run() {
				File icon = new File(context.getCacheDir(), "native_ad_icon.png");
				if (!icon.isFile()) {
					try (FileOutputStream out = new FileOutputStream(icon)) {
						Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
						bitmap.eraseColor(Color.rgb(0x21, 0x96, 0xF3));
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} catch (IOException e) {
						listener.onNoAD(new AdError(5004, e.getMessage()));
						return;
					}
				}
				List<NativeUnifiedADData> ads = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					ads.add(new Ad(++loaded, icon.getAbsolutePath()));
				}
				listener.onADLoaded(ads);
			}
		});
	}

	private class Ad implements NativeUnifiedADData {

		private final int number;

		private final String iconUrl;

		private int status;

		private int progress;

		private NativeADEventListener eventListener;

		Ad(int number, String iconUrl) {
			this.number = number;
			this.iconUrl = iconUrl;
		}

		@Override
		public String getTitle() {
			return "Ad " + number;
		}

		@Override
		public String getDesc() {
			return "Native ad number " + number + " of the stand-in ad service";
		}

		@Override
		public String getIconUrl() {
			return iconUrl;
		}

		@Override
		public boolean isAppAd() {
			return number % 2 == 1;
		}

		@Override
		public int getAppStatus() {
			return status;
		}

		@Override
		public int getProgress() {
			return progress;
		}

		@Override
		public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
				List<View> clickableViews) {
			for (View view : clickableViews) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (eventListener != null) {
							eventListener.onADClicked();
						}
						if (isAppAd() && status == 0) {
							download();
						}
					}
				});
			}
		}

		/**
		 * The download here only counts: status 0 goes to 4 with progress 0, then each STEP_MILLIS
		 * adds 25 until 100 turns it to 8, and no file is fetched; it never reaches 16 (failed) or
		 * 1 (installed), as the SDK's app statuses can.
		 */
		private void download() {
			status = 4;
			progress = 0;
			changed();
			main.postDelayed(new Runnable() {
				@Override
				public void run() {
					progress += 25;
					if (progress < 100) {
						main.postDelayed(this, STEP_MILLIS);
					} else {
						status = 8;
					}
					changed();
				}
			}, STEP_MILLIS);
		}

		private void changed() {
			if (eventListener != null) {
				eventListener.onADStatusChanged();
			}
		}

		@Override
		public void setNativeAdEventListener(NativeADEventListener listener) {
			this.eventListener = listener;
		}

		@Override
		public void destroy() {
			eventListener = null;
		}
	}
}
