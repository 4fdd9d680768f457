/*
 * Builds AppSettings from a bundle holding the intent's server url with tracking on. AdLoadingTest
 * needs tracking on to see an impression. The container becomes the content view before the ad is
 * requested.
 */
package ads.view;

import android.app.Activity;
import android.os.Bundle;

/** The example host app: puts the ad view on screen and asks the ad server named by the "server" extra for an ad. */
public class ExampleActivity extends Activity {

    ParentContainer adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle settings = new Bundle();
        settings.putString(AppSettings.SERVER, getIntent().getStringExtra("server"));
        settings.putBoolean(AppSettings.TRACKING, true);
        adView = new ParentContainer(this, Kind.STANDARD, new AppSettings(settings));
        setContentView(adView);
        adView.getController().trackImpression();
    }
}
