/*
 * Shows a full-screen splash ad from the Xiaomi mediation template SDK, then opens MyMainActivity.
 * onCreate picks a layout and an ad unit, then calls requestAd. requestAd wires the skip view and
 * loads a template ad into the container; the first ad returned is shown. Its onAdShow starts
 * mRunnable, a countdown on the shared mHandler that rewrites the skip label and finally leaves
 * the screen. The skip click, load and render errors, an empty ad list, the end of the countdown
 * and any resume after the first all end in goDummyHomePage. onDestroy cancels the countdown and
 * nulls the handler and runnable, and the show callback checks both before posting.
 */
package com.evmevex.buin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import celb.utils.MLog;
import celb.utils.RandomUtil;
import celb.utils.StringUtils;
import celb.work.ADType;
import celb.work.AdManager;
import celb.work.xiaomi.XM_Constans;

import com.androidquery.AQuery;
import com.ffxiaomi.sdk.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.evmevex.crglib.core.ResourceUtil;

import java.util.List;

public class GameNativeNewSplashAdActivity extends Activity
{

	/**
	 * When true, mRunnable returns without rescheduling itself or navigating.
	 */
	private boolean							 isDismissed;

	private MMAdTemplate mAdTemplate;

	private MMAdFeed				mAd						 = null;
	private Activity				mAct					 = null;
	/**
	 * Padding applied to all four sides of the ad container in requestAd; it stays 0 as declared.
	 */
	private int					 mSize					 = 0;

	private boolean				canJump					  = false;
	private boolean				isDestory					= false;
	private int					timeout					  = 1000;
	private AQuery							mAqu;
	private int							   mSkipTextResId;
	private String							mSkipTextStr;
	private int							  mSplashTextResId;
	/**
	 * Countdown value shown in the skip label; it starts at 3 in onCreate and mRunnable decrements
	 * it once per tick.
	 */
	private int							  mSkipCount;
	private Handler							 mHandler;
	private int nativeValue = 0;
	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.log("GameNativeNewSplashAdActivity onCreate");
		mAct = this;
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
		{
			setContentView(R.layout.mosads_mi_tempsplash_activity_landscape);

		}else
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			setContentView(R.layout.mosads_mi_tempsplash_activity_portrait);
		}

		timeout = getIntent().getIntExtra("timeout", 1000);

		mAqu = new AQuery(this);
		mSkipTextResId = ResourceUtil.getId(mAct, "temp_mosads_skip_view");
		// The base label text is read once from the layout, so each tick writes the base plus the
		// current count instead of appending to the previous tick's text.
		mSkipTextStr = mAqu.id(mSkipTextResId).getText().toString();

		// The default unit is picked at random between two constants, but a non-empty id
		// configured in AdManager for NativeSplash takes precedence.
		String defaultUnitId = XM_Constans.NATIVE_POSSPLASH_ID;
		if (RandomUtil.isHit()) {
			defaultUnitId = XM_Constans.NATIVE_POSSPLASH_ID2;
		}
		String adUnitId = AdManager.instance().getAdUnitIdByAdType(ADType.NativeSplash);
		if(StringUtils.isEmpty(adUnitId)){
			adUnitId = defaultUnitId;
		}
		// The template object is created and given onCreate here, before requestAd calls load on
		// it.
		mAdTemplate = new MMAdTemplate(this, adUnitId);
		mAdTemplate.onCreate();

		mSkipCount = 3;
		mHandler = new Handler();

		requestAd();

	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * The first onResume, right after onCreate, only sets canJump; any later resume, such as
	 * coming back after leaving this screen, goes straight to the main activity.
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
	 * Back is ignored, so the splash is left only through the skip view, the countdown or an ad
	 * failure.
	 */
	@Override
	public void onBackPressed()
	{


	}

	/**
	 * Cancels a pending tick and nulls both fields; onAdShow's null check then keeps a late show
	 * from posting again.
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
		Logger.log("GameNativeNewSplashAdActivity-requestAd-" );

		MMAdConfig adConfig=new MMAdConfig();

		adConfig.imageHeight = 1920;//期望的图片高度
		adConfig.imageWidth = 1080;//期望的图片宽度

		AQuery aq=new AQuery(mAct);

		// The skip view is wired before the load starts, so the user can leave while the ad is
		// still loading.
		aq.id(ResourceUtil.getId(mAct, "temp_mosads_skip_view")).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Logger.log("GamesplashNative renderAd resamosads_skip_view");
				goDummyHomePage();
			}
		});

		ViewGroup container=mAct.findViewById(R.id.temp_mosads_splash_container);
		container.setPadding(mSize, mSize, mSize, mSize);
		adConfig.setTemplateContainer(container);

        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
			@Override
			public void onTemplateAdLoaded(List<MMTemplateAd> list) {
			// Only the first ad in the list is shown; a null or empty list leaves at once.
			if(list !=null && !list.isEmpty()){
				MMTemplateAd mmTemplateAd = list.get(0);
				mmTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
					public void onAdRenderFailed() {
						Logger.log("GameNativeNewSplashAdActivity-showAd-onAdRenderFailed" );
						goDummyHomePage();
					}

					public void onAdClicked() {
						Logger.log("GameNativeNewSplashAdActivity-showAd-onAdClicked" );

					}

					public void onAdShow() {


						if (mHandler != null && mRunnable != null) {
							// The first countdown tick runs 500 ms after the ad appears.
							mHandler.postDelayed(mRunnable, 500);
						} else {
							Logger.log("NativeSplashAD onADLoaded 5454 mHandler == null  mRunnable == null");
						}

					}

					@Override
					public void onAdLoaded() {
						Logger.log("GameNativeNewSplashAdActivity-showAd-onAdLoaded" );
						MLog.debug("ads", "Native requestAd onFeedAdLoaded");

					}

					@Override
					public void onAdDismissed() {
						Logger.log("GameNativeNewSplashAdActivity-showAd-onAdDismissed" );
					}

					@Override
					public void onError(final MMAdError error) {
						Logger.log("TemplateAdFragmentcode = " + error.errorCode + "msg = " + error.errorMessage);

						goDummyHomePage();
						finish();
					}

				});
			}else{
				Logger.log("GameNativeNewSplashAdActivity-showAd-list-null" );
				goDummyHomePage();
				finish();
			}
			}

			@Override
			public void onTemplateAdLoadError(MMAdError mmAdError) {
				goDummyHomePage();
				finish();
			}
		});



	}



	/**
	 * Field initializers run at construction, so this exists before onCreate. Trace from
	 * mSkipCount 3: the label shows 3s, 2s, 1s and 0s at 500, 1600, 2700 and 3800 ms after show; a
	 * silent tick at 4900 ms moves -1 to -2; at 6000 ms goDummyHomePage runs.
	 */
	private Runnable		 mRunnable				  = new Runnable()
	{
		@Override
		public void run()
		{
			if(!isDismissed){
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
		}
	};

	/**
	 * Starts MyMainActivity and finishes this activity; it can be reached from several callbacks.
	 */
	private void goDummyHomePage()
	{

		MLog.debug("ads", "GameSplashAdActivity goDummyHomePage");
		Intent it = new Intent(this, MyMainActivity.class);
		startActivity(it);
		finish();
	}


	protected int mIsMistakeClickAds;
}
