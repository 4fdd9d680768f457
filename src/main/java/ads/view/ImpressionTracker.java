/*
 * Each track call starts a new thread. That thread opens a GET to the server address with
 * impression appended, waits for a response code and disconnects.
 */
package ads.view;

import java.net.HttpURLConnection;
import java.net.URL;

import nativebridge.NativeBridge;

/** Tells the ad server, off the main thread, that an ad was shown. */
class ImpressionTracker implements Runnable {

    private final AppSettings settings;

    ImpressionTracker(AppSettings settings) {
        this.settings = settings;
    }

    void track() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            // The path is appended directly, with no separator added. Any failure, including a
            // null server or a bad url, is only logged.
            HttpURLConnection connection = (HttpURLConnection) new URL(settings.getServer() + "impression").openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            settings.getLogger().error(NativeBridge.getString(""), NativeBridge.getString(""), e);
        }
    }
}
