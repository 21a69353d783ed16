/*
 * Receives ad events from AdsViewPopup: opened, clicked, or closed without a click.
 */
package com.quamevio.gameboy.ads;

public interface CallbackAds {
	void onNotClick();
	void onAdsOpened();
	void onAdsClicked();
}
