/*
 * Shows one native ad as a banner along the bottom of UnityPlayerActivity.my, kept as a single
 * instance created by Init. The constructor posts the setup to the UI thread. That setup adds a
 * full-width FrameLayout with 25dp side margins, builds the reused ad views and requests one ad.
 * It then starts a Timer that requests a new ad every 30 seconds. Each onADLoaded destroys the
 * previous ad data, keeps the first item and forces Show. Show posts renderAdUi, which rebuilds
 * rootLayout's children and binds the ad with only the button clickable. Hide, or tapping the
 * close image, empties rootLayout, but the next loaded ad shows again. GetInstance returns null
 * until Init has run.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class NativeBannerHandler implements NativeADUnifiedListener {

	/**
	 * The current ad. It is replaced and the old one destroyed on every load, and renderAdUi reads
	 * it on the UI thread.
	 */
	private NativeUnifiedADData nativeBannerData;

	/**
	 * Stops Show from posting a second render. It is set before posting and reset by Hide and
	 * onADLoaded.
	 */
	private boolean isShow = false;

	private final Activity mainActivity;

	private static final String logTag = "AdDemo-NativeBannerHandler";

	private AQuery mAQuery;

	/**
	 * volatile so the double-checked locking in Init publishes a fully constructed instance.
	 */
	private static volatile NativeBannerHandler handler;

	private ImageView mImgCloseView;

	private ImageView mImgLogoView;

	private TextView mTextDescView;

	private TextView mTextTitleView;

	private Button mBtnDownload;

	private RelativeLayout mAdInfoContainer;

	private NativeAdContainer mNativeContainer;

	private NativeUnifiedAD nativeBanner;

    /**
     * Null until the constructor's posted runnable runs, which is why Hide and renderAdUi check
     * it.
     */
    private FrameLayout rootLayout;


	public NativeBannerHandler() {
		mainActivity = UnityPlayerActivity.my;
		// Every view is created inside this posted runnable, so the constructor returns before any
		// view field is set.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // At density 2.0, 25dp gives (int)(50 + 0.5) = 50 pixels on each side.
                layoutParams.setMargins(dip2px(mainActivity, 25f), 0, dip2px(mainActivity, 25F), 0);
                rootLayout = new FrameLayout(mainActivity);
                // rootLayout must exist before initView, because initView roots its AQuery at it.
                mainActivity.addContentView(rootLayout, layoutParams);

				initView();
				initCloseBtn();

				nativeBanner = new NativeUnifiedAD(mainActivity, "", NativeBannerHandler.this);

				// Asks for one ad; onADLoaded then uses only list.get(0).
				nativeBanner.loadData(1);

				// 每 30 秒重新拉取一次广告
				Timer timer = new Timer();
				// Runs on the Timer's own background thread, first after 30 s and then every 30 s.
				// Exceptions are caught because an exception escaping a TimerTask would end the
				// Timer thread and stop the reloads.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						try {
							nativeBanner.loadData(1);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}, 1000 * 30, 1000 * 30);
			}
		});
	}

	public void Show() {
		// Because the flag is set before posting, repeated calls made before the render runs post
		// only once.
		if (!isShow) {
			isShow = true;
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					renderAdUi();
				}
			});
		}
	}

	public void Hide() {

		// The removal is posted but the flag is reset at once. The ad data is kept, so a later
		// Show renders the same ad again.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (rootLayout != null) {
                    rootLayout.removeAllViews();
				}
			}
		});
		isShow = false;
	}

	private void renderAdUi() {
		try {
			// With no ad yet, nothing is drawn but isShow stays true. Further Show calls then do
			// nothing until onADLoaded resets the flag.
			if (nativeBannerData != null && rootLayout != null) {

                // The same container and close image are added on every render. A view that
                // already has a parent cannot be added again, so the old children must be removed
                // first.
                rootLayout.removeAllViews();

				List<View> clickableViews = new ArrayList<>();
				// 仅下载按钮作为可点击元素
				clickableViews.add(mBtnDownload);

                // The icon is loaded through AQuery with the memory cache off and the file cache
                // on.
                mAQuery.id(mImgLogoView).image(nativeBannerData.getIconUrl(), false, true);
                mAQuery.id(mTextTitleView).text(nativeBannerData.getTitle());
                mAQuery.id(mTextDescView).text(nativeBannerData.getDesc());

				// mNativeContainer 表示广告视图的容器
				rootLayout.addView(mNativeContainer);

				// Added after the ad container, so the close image is drawn above it.
				rootLayout.addView(mImgCloseView);

				// Binding happens after the views are attached, with mBtnDownload as the only
				// clickable view.
				nativeBannerData.bindAdToView(mainActivity, mNativeContainer, null, clickableViews);

				updateAdAction(mBtnDownload, nativeBannerData);

			}


		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onADLoaded(List<NativeUnifiedADData> list) {
		// Releases the previous ad before its reference is overwritten.
		if (this.nativeBannerData != null) {
			this.nativeBannerData.destroy();
		}
		// An empty list here would throw IndexOutOfBoundsException.
		this.nativeBannerData = list.get(0);
		this.nativeBannerData.setNativeAdEventListener(new NativeADEventListener() {

			@Override
			public void onADExposed() {

			}

			@Override
			public void onADClicked() {

			}

			@Override
			public void onADError(AdError error) {
				Log.i(logTag, "原生广告错误信息:" + error.getErrorMsg() + ";错误代码:" + error.getErrorCode());
			}

			@Override
			public void onADStatusChanged() {
				// 安装类广告的状态进行更新
				updateAdAction(mBtnDownload, nativeBannerData);
			}

		});
		// Clears the flag so Show renders the new ad even if the banner was shown or hidden
		// before.
		isShow = false;
		this.Show();
	}

	@Override
	public void onNoAD(AdError error) {
		Log.i(logTag, "原生广告错误信息:" + error.getErrorMsg() + ";错误代码:" + error.getErrorCode());
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (this.nativeBannerData != null) {
			this.nativeBannerData.destroy();
		}
	}

	public static void Init() {

		// The double-checked locking builds at most one handler; calls after the first skip the
		// lock.
		if (handler == null) {
			synchronized (NativeBannerHandler.class) {
				if (handler == null) {
					handler = new NativeBannerHandler();
				}
			}
		}

	}

	public static NativeBannerHandler GetInstance() {
		return handler;
	}

	/**
	 * Rounds to the nearest pixel for positive values: 25dp at density 2.625 is 65.625 + 0.5,
	 * which truncates to 66.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the user's font-size setting, so the same sp value can give more
		// pixels than dip2px would.
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * Builds the reused ad layout inside a white RelativeLayout wrapped in a NativeAdContainer. A
	 * 48dp logo sits top-left and a 48x24dp button top-right, aligned to the logo's top. A
	 * single-line title lies between them, with a description of up to two lines below it.
	 */
	private void initView() {
		mImgLogoView = new ImageView(mainActivity);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(dip2px(mainActivity, 48),
				dip2px(mainActivity, 48));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp1.topMargin = dip2px(mainActivity, 2);
		lp1.rightMargin = dip2px(mainActivity, 2);
		lp1.leftMargin = dip2px(mainActivity, 2);
		lp1.bottomMargin = dip2px(mainActivity, 2);
		// Fixed ids are needed because the RelativeLayout rules refer to sibling views by id. The
		// description view has none because no rule refers to it.
		mImgLogoView.setId(1000);
		mImgLogoView.setLayoutParams(lp1);

		mBtnDownload = new Button(mainActivity);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(dip2px(mainActivity, 48),
				dip2px(mainActivity, 24));
		lp2.addRule(RelativeLayout.ALIGN_TOP, mImgLogoView.getId());
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp2.leftMargin = dip2px(mainActivity, 2);
		lp2.rightMargin = dip2px(mainActivity, 2);
		// Alpha 80 of 255 gives a translucent black background.
		mBtnDownload.setBackgroundColor(Color.argb(80, 0, 0, 0));
		mBtnDownload.setTextColor(Color.WHITE);
		mBtnDownload.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mBtnDownload.setPadding(1, 1, 1, 1);
		mBtnDownload.setId(1001);
		mBtnDownload.setLayoutParams(lp2);

		mTextTitleView = new TextView(mainActivity);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.ALIGN_TOP, mImgLogoView.getId());
		lp3.leftMargin = dip2px(mainActivity, 3);
		lp3.addRule(RelativeLayout.LEFT_OF, mBtnDownload.getId());
		lp3.addRule(RelativeLayout.RIGHT_OF, mImgLogoView.getId());
		mTextTitleView.setEllipsize(TextUtils.TruncateAt.END);
		mTextTitleView.setSingleLine(true);
		mTextTitleView.setTextColor(Color.argb(240, 0, 0, 0));
		mTextTitleView.setId(1002);
		mTextTitleView.setLayoutParams(lp3);

		mTextDescView = new TextView(mainActivity);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp4.leftMargin = dip2px(mainActivity, 3);
		lp4.rightMargin = dip2px(mainActivity, 3);
		lp4.addRule(RelativeLayout.ALIGN_BOTTOM, mImgLogoView.getId());
		lp4.addRule(RelativeLayout.BELOW, mTextTitleView.getId());
		lp4.addRule(RelativeLayout.LEFT_OF, mBtnDownload.getId());
		lp4.addRule(RelativeLayout.RIGHT_OF, mImgLogoView.getId());
		mTextDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mTextDescView.setEllipsize(TextUtils.TruncateAt.END);
		mTextDescView.setMaxLines(2);
		mTextDescView.setTextColor(Color.argb(160, 0, 0, 0));
		mTextDescView.setLayoutParams(lp4);

		mAdInfoContainer = new RelativeLayout(mainActivity);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mAdInfoContainer.setLayoutParams(lp5);

		mAdInfoContainer.addView(mImgLogoView);
		mAdInfoContainer.addView(mBtnDownload);
		mAdInfoContainer.addView(mTextTitleView);
		mAdInfoContainer.addView(mTextDescView);

		mAdInfoContainer.setBackgroundColor(Color.WHITE);

		// 初始化一个 NativeAdContainer 对象作为广告容器
		mNativeContainer = new NativeAdContainer(mainActivity);
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mNativeContainer.setLayoutParams(lp7);

		// 将之前创建好的广告信息展示区添加到这个容器当中
		mNativeContainer.addView(mAdInfoContainer);

		mAQuery = new AQuery(rootLayout);
	}

	/**
	 * Makes an 8dp close image from the raw resource named "close_btn"; tapping it calls Hide. Any
	 * failure, such as a missing resource, is caught and printed. The view is then left without an
	 * image, and renderAdUi still adds it.
	 */
	private void initCloseBtn() {
		try {
			mImgCloseView = new ImageView(mainActivity);
			RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(dip2px(mainActivity, 8),
					dip2px(mainActivity, 8));

			int closeImgId = mainActivity.getResources().getIdentifier("close_btn", "raw",
					mainActivity.getPackageName());
			InputStream is = mainActivity.getResources().openRawResource(closeImgId);

			mImgCloseView.setLayoutParams(lp6);

			Bitmap bitmap = BitmapFactory.decodeStream(is);

			mImgCloseView.setImageBitmap(bitmap);
			mImgCloseView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NativeBannerHandler.this.Hide();
				}
			});

			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Labels a non-app ad "浏览", and otherwise picks a label from getAppStatus. For example, status
	 * 4 with progress 37 shows "37%", and a status not listed, such as 32, falls back to "浏览".
	 */
	public static void updateAdAction(Button button, NativeUnifiedADData ad) {
		if (!ad.isAppAd()) {
			button.setText("浏览");
			return;
		}
		switch (ad.getAppStatus()) {
			case 0:
				button.setText("下载");
				break;
			case 1:
				button.setText("启动");
				break;
			case 2:
				button.setText("更新");
				break;
			case 4:
				button.setText(ad.getProgress() + "%");
				break;
			case 8:
				button.setText("安装");
				break;
			case 16:
				button.setText("下载失败，重新下载");
				break;
			default:
				button.setText("浏览");
				break;
		}
	}

}
