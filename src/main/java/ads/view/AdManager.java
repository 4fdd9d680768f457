/*
 * Registers, unregisters and tracks event trackers for a given ad kind.
 */
package ads.view;

interface AdManager {

    void register(AdEventTracker tracker, Kind kind);

    void unregister(AdEventTracker tracker, Kind kind);

    void track(Kind kind, AdEventTracker tracker);
}
