/*
 * Drives one RewardVideoAD bound to UnityPlayerActivity.my and reports the outcome back to that
 * class. LoadRewardVideo requests an ad on the first call, then shows a valid, unshown ad or
 * requests another. onADLoad calls ShowRewardVideo, so a successful load plays at once. onReward
 * only sets a flag; onADClose reports success if that flag is set and failure otherwise, then
 * resets the state. onError reports failure straight away.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoHandler implements RewardVideoADListener {

	private final static String logTag = "AdDemo-RewardVideoHandler";

	private Activity activity;

	private RewardVideoAD rewardVideoAD;
	
	/**
	 * True from the first request until the ad closes. While it is true, LoadRewardVideo tries to
	 * show before reloading.
	 */
	private boolean loadAdCalled;
	
	/**
	 * True only between onADLoad and the next exposure, close or error.
	 */
	private boolean adLoaded;
	
	private boolean IsShowReward;

	public RewardVideoHandler() {
		super();

		loadAdCalled = false;
		adLoaded = false;
		IsShowReward = false;
		this.activity = UnityPlayerActivity.my;
		this.rewardVideoAD = new RewardVideoAD(this.activity, "YOUR_REWARD_POS_ID", this);

	}

	public void LoadRewardVideo() {
		if (!loadAdCalled) {
		
			loadAdCalled=true;
			adLoaded=false;
			this.rewardVideoAD.loadAD();
			
			
		} else {
		   // Plays the existing ad when it is valid and has not been shown yet, instead of
		   // requesting a new one.
		   if (!this.rewardVideoAD.hasShown() && this.rewardVideoAD.isValid()) {
			  
			   activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rewardVideoAD.showAD();	
				}
			   });
			   
			  
			} else {
			    loadAdCalled=true;
			    adLoaded=false;
				this.rewardVideoAD.loadAD();
			}
		}
		
	}

	public void ShowRewardVideo() {

		if (!this.rewardVideoAD.hasShown() && this.rewardVideoAD.isValid()) {
			  
			   activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rewardVideoAD.showAD();	
				}
			   });
			  
			} else {
				// With nothing playable it reloads. The onADLoad that follows calls this method
				// again, and the ad then plays.
				LoadRewardVideo();
			}
		 
	}


	public boolean IsRewardVideoLoaded() {
		return adLoaded;
	}

	
	/**
	 * 广告加载成功，加载后立即展示
	 **/
	@Override
	public void onADLoad() {
		adLoaded = true;
		ShowRewardVideo();
	}

	
	/**
	 * 视频素材缓存成功
	 */
	@Override
	public void onVideoCached() {
	}

	
	@Override
	public void onADShow() {

	}
	
	
	/**
	 * 视频广告曝光
	 */
	@Override
	public void onADExpose() {
		adLoaded=false;
	}

	
	/**
	 * 广告点击时回调
	 */
	@Override
	public void onADClick() {
	}
	
	
	/**
	 * 激励视频播放完毕时回调
	 */
	@Override
	public void onVideoComplete() {
	}


	/**
	 * 获得奖励，关闭广告时通知成功回调
	 */
	@Override
	public void onReward(Map<String, Object> map) {

        // Read and cleared in onADClose, so each close reports the reward at most once.
        IsShowReward=true;

	}

	
	@Override
	public void onADClose() {
		// Resetting loadAdCalled makes the next LoadRewardVideo start with a fresh request.
		loadAdCalled=false;
		adLoaded=false;
		if(IsShowReward){
			UnityPlayerActivity.RewardADSucCallBack();
			IsShowReward=false;
		}else{
			UnityPlayerActivity.RewardADFailCallBack();
		}
		
	}
	
	
	/**
	 * @param adError 广告错误信息
	 **/
	@Override
	public void onError(AdError adError) {
		Log.i(logTag, "视频广告展示出错" + adError.getErrorCode() + "-" + adError.getErrorMsg());
		// Failure is reported here, before any close event, and adLoaded is cleared.
		UnityPlayerActivity.RewardADFailCallBack();
		adLoaded=false;
	}

}
