/*
 * On create it builds a FULL_SCREEN container with no settings object and switches its controller
 * to fullscreen. It then makes the container the content view before requesting an impression.
 * isShowing and close follow the activity's own finishing state.
 */
package com.applovin.adview;

import android.app.Activity;
import android.os.Bundle;

import ads.view.Kind;
import ads.view.ParentContainer;

/** Shows a full-screen ad, with the settings of the app's manifest. */
public class AppLovinInterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParentContainer adView = new ParentContainer(this, Kind.FULL_SCREEN, null);
        adView.getController().setFullscreen(true);
        setContentView(adView);
        adView.getController().trackImpression();
    }

    /** Whether the ad is still showing. */
    public boolean isShowing() {
        return !isFinishing();
    }

    /** Closes the ad. */
    public void close() {
        finish();
    }
}
