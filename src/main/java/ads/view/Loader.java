/*
 * Both entry points run the same blocking GET and ignore the zone and the activity. The callback
 * is always called exactly once, with an ad or a failure code.
 */
package ads.view;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import nativebridge.NativeBridge;

/** GETs an ad's JSON from the ad server. */
class Loader {

    void loadPrimary(String url, AppSettings settings, String zoneId, Activity activity, LoadCallback callback) {
        load(url, settings, callback);
    }

    void loadSecondary(String url, AppSettings settings, String zoneId, Activity activity, LoadCallback callback) {
        load(url, settings, callback);
    }

    private void load(String url, AppSettings settings, LoadCallback callback) {
        NavigationState ad = null;
        // The code reported when the request or the parsing throws before a status is known.
        int code = -200;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, including other 2xx codes, is passed on as the failure
            // code.
            if (connection.getResponseCode() != 200) {
                code = connection.getResponseCode();
            } else {
                JSONObject json = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                // A target key makes a TabNavigationState; any other object makes a
                // TemplateContent.
                ad = json.has("target") ? new TabNavigationState(json) : new TemplateContent(json);
            }
        } catch (Exception e) {
            settings.getLogger().error(NativeBridge.text(""), NativeBridge.text("") + url, e);
        }
        // The callback runs outside the try block, so an exception thrown by a listener is not
        // caught or logged here.
        if (ad != null)
            callback.onLoaded(ad);
        else
            callback.onFailed(code);
    }
}
