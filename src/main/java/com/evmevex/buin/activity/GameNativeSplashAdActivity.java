/*
 * Shows a splash ad from the Xiaomi mediation template SDK beneath a header with the app's name,
 * version and icon, then opens MyMainActivity. onCreate builds the views, picks an ad unit and
 * calls requestAd. A successful load passes the first ad to renderAd, which wires the skip view
 * and shows the ad. The ad's onAdShow starts the mRunnable countdown on mHandler. Load and render
 * errors, an empty list, the skip click, the end of the countdown and any resume after the first
 * all lead to goDummyHomePage. onDestroy cancels pending ticks and clears mHandler and mRunnable,
 * so a later show posts nothing.
 */
package com.evmevex.buin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import celb.utils.MLog;
import celb.utils.RandomUtil;
import celb.utils.StringUtils;
import celb.work.ADType;
import celb.work.AdManager;
import celb.work.xiaomi.XM_Constans;

import com.androidquery.AQuery;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ffxiaomi.sdk.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.evmevex.crglib.core.ResourceUtil;

import java.util.List;

public class GameNativeSplashAdActivity extends Activity
{

	private MMAdTemplate mAd						 = null;

	private Activity			  mAct					= null;

	private boolean				canJump					  = false;

	private boolean				isDestory					= false;
	private int					timeout					  = 1000;
	private AQuery							mAqu;
	private int							   mSkipTextResId;
	private String							mSkipTextStr;
	/**
	 * Countdown value, set to 3 in onCreate and decremented by mRunnable on each tick.
	 */
	private int							  mSkipCount;
	private Handler							 mHandler;

	private boolean							 isDismissed;
	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MLog.debug("ads", "GameSplashAdActivity onCreate");
		mAct = this;
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
		{
			setContentView(R.layout.mosads_mi_nsplash_activity_landscape);

		}else
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			setContentView(R.layout.mosads_mi_nsplash_activity_portrait);
		}

		timeout = getIntent().getIntExtra("timeout", 1000);

		mAqu = new AQuery(this);
		mSkipTextResId = ResourceUtil.getId(mAct, "mosads_skip_view");
		// The base skip text is captured once, so every tick rebuilds the label from it instead of
		// stacking counts.
		mSkipTextStr = mAqu.id(mSkipTextResId).getText().toString();

		// The default ad unit is chosen at random between two constants; a non-empty id from
		// AdManager for NativeSplash replaces it.
		String defaultUnitId = XM_Constans.NATIVE_POSSPLASH_ID;
		if (RandomUtil.isHit()) {
			defaultUnitId = XM_Constans.NATIVE_POSSPLASH_ID2;
		}
		String adUnitId = AdManager.instance().getAdUnitIdByAdType(ADType.NativeSplash);
		if(StringUtils.isEmpty(adUnitId)){
			adUnitId = defaultUnitId;
		}
		// The template object gets onCreate here, before requestAd loads through it.
		mAd = new MMAdTemplate(this, adUnitId);
		mAd.onCreate();

		mSkipCount = 3;
		mHandler = new Handler();


		// The header is filled from the installed app's own name, version name and icon.
		TextView mosadsAppName	   = mAct.findViewById(R.id.mosads_appname);
		TextView mosadsAppVersion	= mAct.findViewById(R.id.mosads_appversion);
		ImageView mImageView = mAct.findViewById(R.id.view_icon);
		mosadsAppName.setText(AppUtils.getAppName());

		mosadsAppVersion.setText(AppUtils.getAppVersionName());
		Drawable mDrawableIcon = AppUtils.getAppIcon();
		mImageView.setImageDrawable(mDrawableIcon);

		requestAd();

	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * The first resume after onCreate only sets canJump; every later resume jumps to the main
	 * activity.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if( canJump )
		{
			goDummyHomePage();
		}
		canJump = true;
	}

	/**
	 * Back does nothing, so only the skip view, the countdown or a failure leaves the splash.
	 */
	@Override
	public void onBackPressed()
	{

	}

	/**
	 * Removes any pending tick and nulls both fields, which makes onAdShow skip posting if the ad
	 * appears after destruction.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if( mHandler != null )
		{
			mHandler.removeCallbacks(mRunnable);
			mHandler = null;
			mRunnable = null;
		}

	}


	public void requestAd()
	{
		MLog.info("ads", "requestAd requestAd");
		MMAdConfig adConfig=new MMAdConfig();

		adConfig.imageHeight = 800;//期望的图片高度  800
		adConfig.imageWidth = 600;//期望的图片宽度  600
		// One ad is requested, and only list element 0 is used.
		adConfig.adCount = 1;

		ViewGroup container=mAct.findViewById(R.id.mosads_splash_container);
		adConfig.setTemplateContainer(container);

		// The view size is the screen size minus 40 pixels in each dimension; for example, a 1080
		// x 1920 screen gives 1040 x 1880.
		adConfig.viewWidth =ScreenUtils.getScreenWidth()-40;
		adConfig.viewHeight =ScreenUtils.getScreenHeight()-40;

		mAd.load(adConfig, new MMAdTemplate.TemplateAdListener() {
			@Override
			public void onTemplateAdLoaded(List<MMTemplateAd> list) {

				// A null or empty result leaves immediately instead of calling renderAd.
				if (list == null || list.size() == 0) {
					MLog.error("ads", "Native requestAd onFeedAdLoaded list == null || list.size() == 0");
					goDummyHomePage();
					return;
				}
				MLog.debug("ads", "Native requestAd onFeedAdLoaded");
				// 渲染
				renderAd(list.get(0));



			}

			@Override
			public void onTemplateAdLoadError(MMAdError mmAdError) {
				MLog.error("ads", "Native onTemplateAdLoadError  adError:"+mmAdError.errorCode + ", msg:" + mmAdError.errorMessage);
				goDummyHomePage();
				finish();
			}
		});


	}

	/**
	 * Created at construction, before onCreate, despite its position. Starting from 3, ticks at
	 * 500, 1600, 2700 and 3800 ms after show write 3s, 2s, 1s and 0s. A tick at 4900 ms only moves
	 * -1 to -2, and the tick at 6000 ms calls goDummyHomePage.
	 */
	private Runnable		mRunnable				  = new Runnable()
	{
		@Override
		public void run()
		{
			if( mSkipCount <= -2 )
			{
				Log.d("AdsLog", "N2SplashAD mSkipCount: onADDismissed");
				goDummyHomePage();

			}
			else if( mSkipCount <= -1 )
			{
				mSkipCount--;
				mHandler.postDelayed(this, 1100);

			}
			else
			{
				mAqu.id(mSkipTextResId).text(mSkipTextStr + " " + mSkipCount + "s");
				mSkipCount--;
				mHandler.postDelayed(this, 1100);
			}
		}
	};

	/**
	 * Opens MyMainActivity and finishes this activity; many callbacks route here.
	 */
	private void goDummyHomePage()
	{
		MLog.debug("ads", "GameSplashAdActivity goDummyHomePage");

		Intent it = new Intent(this, MyMainActivity.class);
		startActivity(it);
		finish();
	}

	/**
	 * Wires the skip view only once an ad has loaded, so the user cannot skip during the load. It
	 * then shows the ad with callbacks that start the countdown or leave on failure.
	 */
	private void renderAd(MMTemplateAd ad){
		MLog.info("ads", "Native renderAd 11");

		AdManager.instance().get("splashgame");
		MLog.info("ads", "Native renderAd 22");
		new AQuery(mAct).id(ResourceUtil.getId(mAct, "mosads_skip_view")).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MLog.debug("ads", "Native renderAd resamosads_skip_view");
				goDummyHomePage();
			}
		});

		ad.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdShow() {
				MLog.info("TemplateAdFragment", "show ");

				if (mHandler != null && mRunnable != null) {
					// The countdown begins 500 ms after the ad is displayed.
					mHandler.postDelayed(mRunnable, 500);
				} else {
					Log.d("AdsLog", "N2SplashAD onADLoaded 5454 mHandler == null  mRunnable == null");
				}

			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdDismissed() {
			}

			@Override
			public void onAdRenderFailed() {
				// A render failure or an error leaves the splash at once.
				goDummyHomePage();
			}

			@Override
			public void onError(final MMAdError error) {
				MLog.info("TemplateAdFragment", "code = " + error.errorCode + "msg = " + error.errorMessage);

				goDummyHomePage();
			}
		});
		MLog.info("ads", "Native renderAd 88");



	}


}
