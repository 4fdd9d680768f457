/*
 * Sends the ad page's console messages to the debug log, and returns true to mark each message as
 * handled by this client.
 */
package ads.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import nativebridge.NativeBridge;

class ChromeClient extends WebChromeClient {

    private final AppSettings settings;

    ChromeClient(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        settings.getLogger().debug(NativeBridge.decode(""), NativeBridge.decode("") + message.message());
        return true;
    }
}
