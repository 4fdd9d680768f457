/*
 * Robolectric tests of what SafeWebView loads for each kind of content and which of an ad's
 * settings it applies. load builds a fresh web view with a BrowserWebClient over a new
 * AdController and loads the content with reference ref. It reports the base url and HTML of the
 * last data load, or else the last loaded url. target wraps a target object in a
 * TabNavigationState.
 */
package ads.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebContentTest {

    final AppSettings settings = AdViewTest.settings("http://127.0.0.1:1/");
    SafeWebView web;

    /** What the web view loads for the ad: "baseUrl page" for a page, else the url, null for nothing. */
    String load(NavigationState ad) {
        web = new SafeWebView(new BrowserWebClient(new AdController(), settings), settings, RuntimeEnvironment.getApplication());
        web.loadContent(ad, "ref");
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        // A null base url prints as the word null, which is why several expectations start with
        // it.
        return page != null ? page.baseUrl + " " + page.data : shadowOf(web).getLastLoadedUrl();
    }

    String target(String target) throws Exception {
        return load(new TabNavigationState(new JSONObject().put("target", new JSONObject(target))));
    }

    @Test
    public void loadsEachKindOfContent() throws Exception {
        // The blank page has an empty base url, which leaves only the leading space.
        assertEquals(" <html></html>", load(new HtmlContent()));
        assertEquals("b: <p>ref</p>", load(new TemplateContent(new JSONObject("{'template': '<p>{reference}</p>', 'baseUrl': 'b:'}"))));
        // TEMPLATE loads the uri. With both fields present, PREFER_HTML loads the HTML and
        // PREFER_URL loads the uri.
        assertEquals("null https://u/", target("{'kind': 'TEMPLATE', 'uri': 'https://u/'}"));
        assertEquals("null <p>h</p>", target("{'kind': 'PREFER_HTML', 'uri': 'https://u/', 'html': '<p>h</p>'}"));
        assertEquals("https://u/", target("{'kind': 'PREFER_URL', 'uri': 'https://u/', 'html': '<p>h</p>'}"));
    }

    @Test
    public void fallsBackOrLoadsNothing() throws Exception {
        // Each preference falls back to the other field when its own is missing; an unusable uri
        // or a missing target loads nothing.
        assertEquals("https://u/", target("{'kind': 'PREFER_HTML', 'uri': 'https://u/'}"));
        assertEquals("null <p>h</p>", target("{'kind': 'PREFER_URL', 'html': '<p>h</p>'}"));
        assertNull(target("{'kind': 'PREFER_URL', 'uri': 'not a url'}"));
        assertNull(load(new TabNavigationState(new JSONObject())));
    }

    @Test
    public void appliesTheAdsSettingsAndScript() throws Exception {
        // fontSize 150 is expected to become text zoom 150, cache false the no-cache mode and
        // mixedContent true always-allow; the script goes through evaluateJavascript.
        load(new TemplateContent(new JSONObject("{'template': 'x', 'script': 's()', 'settings': "
                + "{'zoom': false, 'cache': false, 'fontSize': 150, 'pluginState': 'ON', 'mixedContent': true}}")));
        WebSettings applied = web.getSettings();
        assertFalse(applied.supportZoom());
        assertEquals(WebSettings.LOAD_NO_CACHE, applied.getCacheMode());
        assertEquals(150, applied.getTextZoom());
        assertEquals(WebSettings.PluginState.ON, applied.getPluginState());
        assertEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, applied.getMixedContentMode());
        assertEquals("s()", shadowOf(web).getLastEvaluatedJavascript());
    }
}
