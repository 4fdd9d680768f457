/*
 * Reads an ad's settings object one key at a time, returning a value only when its key is present.
 * Booleans go through flag and the plugin state through PluginState.valueOf. getBaseUrlSetting
 * reads the integer under fontSize.
 */
package ads.view;

import android.webkit.WebSettings;

import org.json.JSONObject;

/** An ad's web settings; each is null when the ad leaves it out. */
class WebSettingsSpec {

    private final JSONObject json;

    WebSettingsSpec(JSONObject json) {
        this.json = json;
    }

    private Boolean flag(String key) {
        // optBoolean gives false when a present value is neither a boolean nor a boolean string,
        // so such a key reads as false rather than null.
        return json.has(key) ? json.optBoolean(key) : null;
    }

    WebSettings.PluginState getPluginState() {
        // valueOf throws IllegalArgumentException for any name other than an exact constant, so a
        // lower-case on fails.
        return json.has("pluginState") ? WebSettings.PluginState.valueOf(json.optString("pluginState")) : null;
    }

    Boolean getImageLoad() {
        return flag("imageLoad");
    }

    Boolean getZoom() {
        return flag("zoom");
    }

    Boolean getDomStorage() {
        return flag("domStorage");
    }

    Boolean getCache() {
        return flag("cache");
    }

    Boolean getGeolocation() {
        return flag("geolocation");
    }

    Boolean getMixedContent() {
        return flag("mixedContent");
    }

    Boolean getFileAccess() {
        return flag("fileAccess");
    }

    Boolean getWideViewport() {
        return flag("wideViewport");
    }

    Boolean getTextZoom() {
        return flag("textZoom");
    }

    Boolean getUserAgent() {
        return flag("userAgent");
    }

    Boolean getDebugging() {
        return flag("debugging");
    }

    Integer getBaseUrlSetting() {
        return json.has("fontSize") ? json.optInt("fontSize") : null;
    }

    Boolean getMediaPlayback() {
        return flag("mediaPlayback");
    }
}
