// Stand-in for the ad SDK's banner view: no ad service is rebuilt here. It shows no ad; it only
// takes the banner's place in the layout so that the game runs.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** Loads nothing: there is no ad service behind this stand-in. */
	public void loadAd(AdRequest request) {
	}
}
