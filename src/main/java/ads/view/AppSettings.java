/*
 * fromContext reads the manifest meta-data block. It falls back to an empty Bundle when the
 * package lookup fails or there is no block, so every key then reads as absent. The Bundle is
 * shared as is: PageTemplate reads its boolean and template keys directly. This class serves the
 * server address, one Logger for all its users, and a UrlPaths built around itself as the
 * AdManager. getLog and getLogger return that same Logger.
 */
package ads.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import nativebridge.NativeBridge;

/** The ad view's settings: the app's manifest meta-data, or a Bundle of the same keys. */
public class AppSettings implements Config {

    public static final String SERVER = "ads.server";
    public static final String HARDWARE_LAYER = "ads.hardwareLayer";
    public static final String OVERLAY = "ads.overlay";
    public static final String TRACKING = "ads.tracking";
    public static final String DOM_STORAGE = "ads.domStorage";
    public static final String TEMPLATE = "ads.template";

    final Bundle values;
    private final Logger logger = new Logger();
    private final UrlPaths adManager;

    public AppSettings(Bundle values) {
        this.values = values;
        this.adManager = new UrlPaths(this);
    }

    public static AppSettings fromContext(Context context) {
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(NativeBridge.getString(""), NativeBridge.getString(""), e);
        }
        return new AppSettings(metaData == null ? new Bundle() : metaData);
    }

    String getServer() {
        return values.getString(SERVER);
    }

    public Logger getLogger() {
        return logger;
    }

    @Override
    public Logger getLog() {
        return getLogger();
    }

    AdManager getAdManager() {
        return adManager;
    }

    /**
     * True only when the server key holds non-blank text, so an empty Bundle is never valid.
     */
    public boolean isValid() {
        return StringUtils.hasText(getServer());
    }
}
