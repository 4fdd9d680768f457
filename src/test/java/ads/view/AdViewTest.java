/*
 * Robolectric tests of the ad view's lifecycle, whose helpers the other test classes reuse. show
 * adds a ParentContainer to a live activity's content and wires display and load listeners that
 * append short strings to events. It then drains the main looper so the view is attached before
 * its controller is returned. settings builds AppSettings holding only a server url, and ad builds
 * a TemplateContent whose template prints the reference. page reads the HTML last loaded into a
 * controller's web view.
 */
package ads.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    /**
     * A fresh activity for each instance; other test classes create AdViewTest objects to reuse it
     * and its events list.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> events = new ArrayList<>();

    static AppSettings settings(String server) {
        Bundle values = new Bundle();
        values.putString(AppSettings.SERVER, server);
        return new AppSettings(values);
    }

    static TemplateContent ad(String kind) throws Exception {
        // The {reference} placeholder takes the reference given on load, so loading with zone
        // gives <p>zone</p>.
        return new TemplateContent(new JSONObject().put("kind", kind).put("template", "<p>{reference}</p>"));
    }

    static void idle() {
        // Runs the main looper's pending tasks; many view changes here only take effect after this
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String page(AdController controller) {
        return shadowOf(controller.adWebView).getLastLoadDataWithBaseURL().data;
    }

    AdController show(ParentContainer view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        AdController controller = view.getController();
        controller.setDisplayListener(new DisplayListener() {
            public void onDisplay(NavigationState ad) { events.add("display"); }
            public void onHide(NavigationState ad) { events.add("hide"); }
        });
        controller.setListener(new AdListener() {
            public void onAdLoaded(NavigationState ad) { events.add("loaded"); }
            public void onAdFailed(int code) { events.add("failed " + code); }
        });
        idle();
        return controller;
    }

    @Test
    public void showsPausesResumesAndDetachesAnAd() throws Exception {
        // A server url must be set for the container to add a web view, as the null-server case
        // below shows; nothing is expected to answer on port 1.
        ParentContainer view = new ParentContainer(activity, Kind.STANDARD, settings("http://127.0.0.1:1/"));
        AdController controller = show(view);
        SafeWebView web = controller.adWebView;
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        assertSame(view, web.getParent());
        // The web view stays hidden until an ad is loaded and its page has finished.
        assertEquals(View.GONE, web.getVisibility());

        controller.loadAd(ad("standard"), "zone");
        idle();
        assertEquals("<p>zone</p>", page(controller));
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertEquals(View.VISIBLE, web.getVisibility());

        // Hiding the container swaps in the blank HtmlContent page. Showing it again reloads the
        // ad with an empty reference, giving <p></p>.
        view.setVisibility(View.GONE);
        idle();
        assertEquals(new HtmlContent().getHtml(), page(controller));
        view.setVisibility(View.VISIBLE);
        idle();
        assertEquals("<p></p>", page(controller));
        // A load error is expected to drop the current ad.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "", "");
        idle();
        assertNull(controller.getCurrentAd());

        controller.reload();
        idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        ((ViewGroup) view.getParent()).removeView(view);
        idle();
        assertNull(controller.adWebView);
        assertTrue(shadowOf(web).wasDestroyCalled());
        // Each time the loaded ad was shown and then hidden, one display and one hide event were
        // added.
        assertEquals(List.of("display", "hide", "display", "hide"), events);
    }

    @Test
    public void refusesArgumentsAndStartsNothingWithoutAServer() throws Exception {
        // init is expected to refuse null arguments outright.
        assertThrows(IllegalArgumentException.class, () -> new AdController().init(null, activity, null, settings("x"), null));
        // Without a server url no web view is added, and the constructor without settings behaves
        // the same way here.
        assertEquals(0, new ParentContainer(activity, Kind.STANDARD, settings(null)).getChildCount());
        assertEquals(0, new ParentContainer(activity, null).getChildCount());
        AdController started = new ParentContainer(activity, null, settings("http://127.0.0.1:1/")).getController();
        // A null kind falls back to Kind.DEFAULT.
        assertSame(Kind.DEFAULT, started.getAdSize());
        assertThrows(IllegalArgumentException.class, () -> started.loadAd(null, null));
    }

    @Test
    public void aViewCreatedHiddenKeepsItsAdUntilShown() throws Exception {
        ParentContainer view = new ParentContainer(activity, Kind.STANDARD, settings("http://127.0.0.1:1/"));
        // The container is hidden before it is attached, so an ad shown now must wait and the
        // blank page loads first.
        view.setVisibility(View.GONE);
        AdController controller = show(view);
        controller.showAd(ad("standard"));
        idle();
        assertEquals(new HtmlContent().getHtml(), page(controller));
        view.setVisibility(View.VISIBLE);
        idle();
        assertEquals("<p></p>", page(controller));
        // showAd with null is expected to report code -1 rather than load anything.
        controller.showAd(null);
        idle();
        assertEquals(List.of("loaded", "failed -1"), events);
    }
}
