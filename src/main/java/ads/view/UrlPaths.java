/*
 * Keeps a set of trackers for each ad kind and sends ad requests through one Dispatcher built from
 * the settings. A loaded ad goes to every tracker registered for its kind and to the tracker that
 * asked. A failure goes only to the tracker that asked. STANDARD requests are PRIMARY and every
 * other kind is SECONDARY. Both overlay methods start a VIEW activity. showOverlay then removes
 * the controller's overlay, and displayOverlay uses the ad's own url when uri is null.
 */
package ads.view;

import android.content.Intent;
import android.net.Uri;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Asks the ad server for ads and opens the urls that ads are clicked through to. */
class UrlPaths implements AdManager {

    private final AppSettings settings;
    private final Dispatcher dispatcher;
    /**
     * Sets are created on first use by registered, so unregistering from a kind never seen only
     * leaves an empty set behind.
     */
    private final Map<Kind, Set<AdEventTracker>> trackers = new ConcurrentHashMap<>();

    UrlPaths(AppSettings settings) {
        this.settings = settings;
        this.dispatcher = new Dispatcher(settings);
    }

    private Set<AdEventTracker> registered(Kind kind) {
        return trackers.computeIfAbsent(kind, k -> ConcurrentHashMap.newKeySet());
    }

    @Override
    public void register(AdEventTracker tracker, Kind kind) {
        registered(kind).add(tracker);
    }

    @Override
    public void unregister(AdEventTracker tracker, Kind kind) {
        registered(kind).remove(tracker);
    }

    @Override
    public void track(final Kind kind, final AdEventTracker tracker) {
        RequestType type = kind == Kind.STANDARD ? RequestType.PRIMARY : RequestType.SECONDARY;
        dispatcher.dispatch(new Request(settings.getServer() + kind.getType(), kind, type), new Callback() {
            @Override
            public void onLoaded(NavigationState ad) {
                // The copy lets a tracker that is also registered get the ad once. It also keeps
                // registrations made during delivery out of this loop.
                Set<AdEventTracker> all = new LinkedHashSet<>(registered(kind));
                all.add(tracker);
                for (AdEventTracker each : all)
                    each.onLoaded(ad);
            }

            @Override
            public void onFailed(int code) {
                tracker.onFailed(code);
            }
        });
    }

    void showOverlay(NavigationState ad, String zoneId, ParentContainer container, AdController controller, Uri uri) {
        open(container, uri);
        controller.removeOverlay();
    }

    void displayOverlay(NavigationState ad, String zoneId, ParentContainer container, AdController controller, Uri uri) {
        open(container, uri != null ? uri : Uri.parse(ad.getUrl()));
    }

    private void open(ParentContainer container, Uri uri) {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an activity.
        container.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
