/*
 * Robolectric tests that load ads from a local AdServer. The server is shared by the class,
 * started before all tests and stopped after them. await polls a condition, sleeping and draining
 * the main looper between checks, so work posted by the ad code gets to run.
 */
package ads.view;

import static ads.view.AdViewTest.idle;
import static org.junit.Assert.*;

import android.content.Intent;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {

    static AdServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system choose a free port, and url() reports the one bound.
        server = new AdServer(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The example: mvn -q test -Dtest=AdLoadingTest#example prints the ad page that the ad view loaded. */
    @Test
    public void example() throws Exception {
        // The server url goes in as the extra ExampleActivity reads, and setup runs its onCreate,
        // which asks for the ad.
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class, new Intent().putExtra("server", server.url())).setup().get();
        ShadowWebView web = org.robolectric.Shadows.shadowOf(host.adView.getController().adWebView);
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        System.out.println(web.getLastLoadDataWithBaseURL().data);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Banner ad"));
        // ExampleActivity turns tracking on, so showing the ad must also reach the server's
        // /impression path.
        await(() -> server.impressions.get() > 0);
    }

    @Test
    public void reportsFailureCodesAndHandsAdsToTheTrackersOfTheKind() throws Exception {
        AdViewTest views = new AdViewTest();
        // With a base ending in missing/, the request path has no ad file on the server, which
        // answers 404; the listener is expected to get failed 404.
        views.show(new ParentContainer(views.activity, Kind.STANDARD, AdViewTest.settings(server.url() + "missing/"))).trackImpression();
        // A base ending in impression? moves the kind label into the query, so the server treats
        // the request as /impression. It answers with the count, and the test expects that body
        // reported as -200.
        views.show(new ParentContainer(views.activity, Kind.STANDARD, AdViewTest.settings(server.url() + "impression?"))).trackImpression();
        await(() -> views.events.containsAll(List.of("failed 404", "failed -200")));

        // Both views use one AppSettings and register for STANDARD.
        AppSettings shared = AdViewTest.settings(server.url());
        AdController first = views.show(new ParentContainer(views.activity, Kind.STANDARD, shared));
        AdController second = views.show(new ParentContainer(views.activity, Kind.STANDARD, shared));
        first.trackImpression();
        await(() -> views.events.contains("loaded"));
        // The second ad goes to the asker and to the other registered view, so loaded rises from
        // one to three.
        second.trackImpression();
        await(() -> Collections.frequency(views.events, "loaded") == 3);
    }

    @Test
    public void reportsImpressionsOfShownAdsOnlyWhenTrackingIsOn() throws Exception {
        // A server of its own, so impressions from other tests cannot reach the count checked
        // here.
        AdServer own = new AdServer(0);
        AdViewTest views = new AdViewTest();
        AppSettings tracked = AdViewTest.settings(own.url());
        tracked.values.putBoolean(AppSettings.TRACKING, true);
        // The first settings leave tracking off and the second turn it on; each view loads an ad
        // directly and is then hidden.
        for (AppSettings settings : List.of(AdViewTest.settings(own.url()), tracked)) {
            ParentContainer view = new ParentContainer(views.activity, Kind.STANDARD, settings);
            views.show(view).loadAd(AdViewTest.ad("standard"), "zone");
            view.setVisibility(android.view.View.GONE);
            idle();
        }
        await(() -> own.impressions.get() > 0);
        // The extra wait gives a second, unexpected impression time to arrive before the count is
        // checked.
        Thread.sleep(300);
        own.stop();
        assertEquals(1, own.impressions.get());
    }

    @Test
    public void dispatcherRefusesAPrimaryRequestForAnotherKind() {
        // A PRIMARY request for a kind other than STANDARD, which UrlPaths.track never builds; the
        // dispatcher is expected to refuse it when run.
        Request request = new Request(server.url(), Kind.FULL_SCREEN, RequestType.PRIMARY);
        LoadDispatcher dispatcher = new LoadDispatcher(new Dispatcher(AdViewTest.settings(server.url())), null, request, null, null);
        assertThrows(IllegalArgumentException.class, dispatcher::run);
    }
}
