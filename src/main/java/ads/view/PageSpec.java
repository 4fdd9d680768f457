/*
 * Each getter reads its own key from the shared JSON at each call, so missing keys give null,
 * false or empty values.
 */
package ads.view;

import org.json.JSONObject;

/** An ad as the ad server sends it. */
abstract class PageSpec extends NavigationState {

    final JSONObject json;

    PageSpec(JSONObject json) {
        this.json = json;
    }

    @Override
    public String getUrl() {
        return json.optString("url", null);
    }

    @Override
    public Kind getKind() {
        // optString gives empty text for a missing kind, which forType turns into null.
        return Kind.forType(json.optString("kind"));
    }

    FullscreenMode getFullscreenMode() {
        // Any fullscreen text other than FULLSCREEN makes valueOf throw.
        return json.has("fullscreen") ? FullscreenMode.valueOf(json.optString("fullscreen")) : null;
    }

    boolean isDebuggingEnabled() {
        return json.optBoolean("debug");
    }

    boolean requiresSafeBrowsing() {
        return json.optBoolean("safeBrowsing");
    }

    WebSettingsSpec getSettingsSpec() {
        JSONObject settings = json.optJSONObject("settings");
        // Null when settings is absent or is not an object.
        return settings == null ? null : new WebSettingsSpec(settings);
    }

    String getBaseUrl() {
        return json.optString("baseUrl", null);
    }

    String getScript() {
        return json.optString("script", null);
    }
}
