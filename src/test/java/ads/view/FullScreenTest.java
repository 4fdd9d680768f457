/*
 * Robolectric tests of full-screen ads, the interstitial activity and click handling, built on
 * AdViewTest's activity and helpers. open loads a fullscreen-kind ad into a standard banner, which
 * is expected to stay hidden while the ad appears in an AdDialog. It then calls dismissActivity
 * and returns the dialog so each test can check what that call closed. The listeners add ads to
 * done, so its size counts the events reported.
 */
package ads.view;

import static ads.view.AdViewTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinInterstitialActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {

    final AdViewTest views = new AdViewTest();
    final List<NavigationState> done = new ArrayList<>();

    AdDialog open(String ad) throws Exception {
        AdController banner = views.show(new ParentContainer(views.activity, Kind.STANDARD, AdViewTest.settings("http://127.0.0.1:1/")));
        banner.setRewardListener(done::add);
        banner.loadAd(new TemplateContent(new JSONObject(ad)), null);
        idle();
        assertEquals(View.GONE, banner.adWebView.getVisibility());
        // ShadowDialog keeps the dialog shown most recently; the cast fails if the ad used another
        // dialog type.
        AdDialog dialog = (AdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        banner.dismissActivity();
        return dialog;
    }

    @Test
    public void aFullScreenAdShowsInADialogThatDismissActivityCloses() throws Exception {
        // org.json accepts single-quoted strings. With fullscreen mode FULLSCREEN, dismissActivity
        // is expected to close the dialog and its progress dialog, release the web view and call
        // the reward listener once.
        AdDialog dialog = open("{'kind': 'fullscreen', 'fullscreen': 'FULLSCREEN', 'template': '<p>full</p>'}");
        assertFalse(dialog.controller.progressDialog.isShowing());
        assertFalse(dialog.isShowing());
        assertNull(dialog.controller.adWebView);
        assertEquals(1, done.size());
    }

    @Test
    public void dismissActivityLeavesAnAdThatIsNotFullscreenMode() throws Exception {
        // Without a fullscreen entry, the dialog is expected to stay open after dismissActivity.
        assertTrue(open("{'kind': 'fullscreen', 'template': '<p>full</p>'}").isShowing());
    }

    @Test
    public void theInterstitialActivityShowsAnAdAndFinishes() throws Exception {
        // A server of its own, because this activity takes its settings only from the application
        // metadata set below.
        AdServer server = new AdServer(0);
        Bundle metaData = new Bundle();
        metaData.putString(AppSettings.SERVER, server.url());
        // Writes the server url into the package's application metadata, where the activity's
        // settings come from.
        shadowOf(views.activity.getPackageManager()).getInternalMutablePackageInfo(views.activity.getPackageName()).applicationInfo.metaData = metaData;
        AppLovinInterstitialActivity activity = Robolectric.buildActivity(AppLovinInterstitialActivity.class).setup().get();
        // The container is the only child of the content frame.
        AdController controller = ((ParentContainer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getController();
        AdLoadingTest.await(() -> shadowOf(controller.adWebView).getLastLoadDataWithBaseURL() != null);
        // The server stops once the ad page has loaded; the activity must keep showing until
        // dismissActivity finishes it.
        server.stop();
        assertTrue(activity.isShowing());
        controller.dismissActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClickOpensItsUrlThroughTheOverlayOrTheAdsUrl() throws Exception {
        AppSettings settings = AdViewTest.settings("http://127.0.0.1:1/");
        // With overlay on, a click in the ad opens its url in a new activity instead of in the web
        // view.
        settings.values.putBoolean(AppSettings.OVERLAY, true);
        ParentContainer view = new ParentContainer(views.activity, Kind.STANDARD, settings);
        AdController controller = views.show(view);
        controller.setAdEventListener(done::add);
        TemplateContent ad = new TemplateContent(new JSONObject("{'kind': 'standard', 'url': 'https://ad/', 'template': 'x'}"));
        controller.loadAd(ad, null);
        idle();
        SafeWebView web = controller.adWebView;
        // Returning true keeps the web view from loading the click itself, and the VIEW intent
        // goes out through the activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://click/"));
        Intent opened = shadowOf(views.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://click/"), opened.getData());
        // The container still holds only the web view, so no overlay view is left behind.
        assertEquals(1, view.getChildCount());

        // With a null uri, displayOverlay falls back to the ad's own url.
        controller.displayAdInOverlay(ad, view, null);
        assertEquals(Uri.parse("https://ad/"), shadowOf(views.activity).getNextStartedActivity().getData());
        // With a null container nothing is expected to start, yet the ad event is still recorded.
        controller.displayAdInOverlay(ad, null, Uri.parse("https://click/"));
        assertNull(shadowOf(views.activity).getNextStartedActivity());
        idle();
        // One event for the click and one for each displayAdInOverlay call, including the call
        // that opened nothing.
        assertEquals(List.of(ad, ad, ad), done);
    }
}
