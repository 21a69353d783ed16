/*
 * Static manager for popup ads from two helpers, AdmobUtils and FacebookAdsUtils, controlled by
 * the app's ControlAppParse. initiate should run first: it creates both helpers and starts the
 * timer in timeShowAds. Each public method does nothing when control data is missing or its target
 * show value is 0. showAds picks the provider from the app's ads type. runAds then shows an ad
 * only after enough seconds have passed: the start delay before the first ad and the repeat delay
 * after it. Provider events are passed on to a CallbackAds.
 */
package com.quamevio.gameboy.ads;

import com.quamevio.gameboy.activity.BaseActivity;
import com.quamevio.gameboy.global.DialogLoading;
import com.quamevio.gameboy.global.GBApplication;
import com.quamevio.gameboy.model.ControlAppParse;

public class AdsViewPopup {
	public static final String ID_VIEWPOPUP_FACEBOOKADS = "facebook";
	public static final String ID_VIEWPOPUP_ADMOB 	 = "admob";
	
	/**
	 * Milliseconds of the call to initiate or of the last ad shown; runAds measures elapsed time
	 * from this value.
	 */
	private static long timeShowAds;
	/**
	 * False until the first ad is shown; it decides whether runAds compares against the start
	 * delay or the repeat delay.
	 */
	private static boolean isShowFirst;
	
	private static AdmobUtils 		admobUtils;
	private static FacebookAdsUtils facebookAdsUtils;
	
	// Initialize Ads
	public static void initiate(final BaseActivity activity){
		ControlAppParse controlApp = ((GBApplication)activity.getApplicationContext()).getControlApp();
		
		if(controlApp == null || controlApp.getTarget().getTargetShowInter() == 0){
			return;
		}
		
		// Initialize Admob Ads
		try {
			admobUtils = AdmobUtils.newInstance(activity.getApplicationContext());
			admobUtils.initiate(controlApp.getApp().getAppInterId());
		} catch (Exception e) {}
		
		// Initialize Facebook Ads
		try {
			facebookAdsUtils = FacebookAdsUtils.newInstance(activity);
			facebookAdsUtils.initiate(controlApp.getApp().getFbPopup());
		} catch (Exception e) {}
		
		// Starting the clock here means the first ad waits getTargetInterStart seconds from
		// initialisation.
		timeShowAds = System.currentTimeMillis();
	}
	
	// Load Ads Facebook
	public static void loadAdsFacebook(final BaseActivity activity){
		try {
			// An ad that is already loaded is kept as it is; an exception during the check also
			// ends the method.
			if(AdsViewPopup.isLoaded(activity, ID_VIEWPOPUP_FACEBOOKADS)){
				return;
			}
		} catch (Exception e) {
			return;
		}
		
		try {
			// The old instance is destroyed before it is replaced; failures, such as when none
			// exists yet, are ignored.
			facebookAdsUtils.destroy();
		} catch (Exception e) {}
		
		try {
			ControlAppParse controlApp = ((GBApplication)activity.getApplicationContext()).getControlApp();
			if(controlApp == null || controlApp.getTarget().getTargetShowInter() == 0){
				return;
			}
			
			facebookAdsUtils = FacebookAdsUtils.newInstance(activity);
			facebookAdsUtils.initiate(controlApp.getApp().getFbPopup());
		} catch (Exception e) {}
	}
	
	// Destroy Ads
	public static void destroy() {
		// Only the FacebookAdsUtils instance is released here; admobUtils is kept.
		if(facebookAdsUtils != null){
			facebookAdsUtils.destroy();
			facebookAdsUtils = null;
		}
	}
	
	public static void showAds(final BaseActivity activity, final CallbackAds callbackAds) {
		try {
			ControlAppParse controlApp = ((GBApplication)activity.getApplicationContext()).getControlApp();
			if(controlApp == null || controlApp.getTarget().getTargetShowInter() == 0){
				return;
			}
	
			// An ads type that matches neither constant leaves ID_ADS empty. runAds then shows no
			// ad but still resets the timer once the delay has passed.
			String ID_ADS = "";
			if(controlApp.getApp().getAppAdsType().equals(ID_VIEWPOPUP_ADMOB)){
				ID_ADS = ID_VIEWPOPUP_ADMOB;
			}
			
			if(controlApp.getApp().getAppAdsType().equals(ID_VIEWPOPUP_FACEBOOKADS)){
				ID_ADS = ID_VIEWPOPUP_FACEBOOKADS;
			}
			
			AdsViewPopup.showAds(activity, callbackAds, ID_ADS);
		} catch (Exception e) {}
	}
	
	// Show Ads
	public static void showAds(final BaseActivity activity, final CallbackAds callbackAds, final String ID_ADS) {
		try {
			ControlAppParse controlApp = ((GBApplication)activity.getApplicationContext()).getControlApp();
			if(controlApp == null || controlApp.getTarget().getTargetShowInter() == 0){
				return;
			}
	
			runAds(activity, callbackAds, ID_ADS);
		} catch (Exception e) {}
	}
	
	/**
	 * Reads controlApp without a null check; both callers return early when it is null or its
	 * target value is 0.
	 */
	private static void runAds(final BaseActivity activity, final CallbackAds callbackAds, final String ID_ADS){
		long time = System.currentTimeMillis();
		long offsetTime = 0;
		ControlAppParse controlApp = ((GBApplication)activity.getApplicationContext()).getControlApp();
		
		boolean checkShow = false;
		if(!isShowFirst){
			// Delays are in seconds, multiplied by 1000 to compare with milliseconds. For example,
			// with a start value of 30, a call 20 s after initiate gives 20000 < 30000 and shows
			// nothing; a call at 31 s shows an ad.
			offsetTime = time - timeShowAds;
			if(offsetTime >= controlApp.getTarget().getTargetInterStart() * 1000){
				checkShow = true;
			}
		}else{
			offsetTime = time - timeShowAds;
			if(offsetTime >= controlApp.getTarget().getTargetInterDelay() * 1000){
				checkShow = true;
			}
		}
		
		if(checkShow){
			// The timer and flag are updated before the provider is asked to show, so the next
			// attempt waits the repeat delay even if this ad never appears.
			timeShowAds = System.currentTimeMillis();
			isShowFirst = true;
			
			if(ID_ADS.equals(ID_VIEWPOPUP_ADMOB)){
				admobUtils.showAds(new AdmobUtils.AdmobUtilsListener() {
					
					// Set per shown ad, so onAdsClosed reports onNotClick only when no click
					// happened during that ad.
					boolean flagClickAds = false;
					
					@Override
					public void onAdsOpened() {
						DialogLoading.cancel();
						if(callbackAds != null){
							callbackAds.onAdsOpened();
						}
					}
					
					@Override
					public void onAdsClosed() {
						if(!flagClickAds){
							if(callbackAds != null){
								callbackAds.onNotClick();
							}
						}
					}
					
					@Override
					public void onAdsClicked() {
						flagClickAds = true;
						if(callbackAds != null){
							callbackAds.onAdsClicked();
						}
						
						try {
							// Each click is also reported through sendGA, with the provider id
							// appended to the label.
							activity.sendGA("Quang Cao", "Click quang cao " + ID_ADS, null, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}else if(ID_ADS.equals(ID_VIEWPOPUP_FACEBOOKADS)){
				// Handles events the same way as the AdmobUtils branch above.
				facebookAdsUtils.showAds(new FacebookAdsUtils.FacebookAdsUtilsListener() {
					
					boolean flagClickAds = false;
							
					@Override
					public void onAdsOpened() {
						DialogLoading.cancel();
						if(callbackAds != null){
							callbackAds.onAdsOpened();
						}
					}
					
					@Override
					public void onAdsClosed() {
						if(!flagClickAds){
							if(callbackAds != null){
								callbackAds.onNotClick();
							}
						}
					}
					
					@Override
					public void onAdsClicked() {
						flagClickAds = true;
						if(callbackAds != null){
							callbackAds.onAdsClicked();
						}
						
						try {
							activity.sendGA("Quang Cao", "Click quang cao " + ID_ADS, null, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
	
	// Check Ads Loaded
	public static boolean isLoaded(final BaseActivity activity, final String ID_ADS) {
		// Returns false when control data is missing, the target value is 0, the id matches
		// neither provider, or the check throws, for example when that helper was never created.
		boolean result = false;
		try {
			ControlAppParse controlApp = ((GBApplication)activity.getApplicationContext()).getControlApp();
			if(controlApp != null){
				if(controlApp.getTarget().getTargetShowInter() == 0){
					result =  false;
					return result;
				}
				
				if(ID_ADS.equals(ID_VIEWPOPUP_ADMOB)){
					result =  admobUtils.isLoaded();
				}
				
				if(ID_ADS.equals(ID_VIEWPOPUP_FACEBOOKADS)){
					result =  facebookAdsUtils.isLoaded();
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
}
