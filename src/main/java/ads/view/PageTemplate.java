/*
 * Reads feature switches and the page template from the shared AppSettings bundle at each call. A
 * missing boolean key reads as false, and a missing template as empty text.
 */
package ads.view;

class PageTemplate {

    private final AppSettings settings;

    PageTemplate(AppSettings settings) {
        this.settings = settings;
    }

    boolean useHardwareLayer() {
        return settings.values.getBoolean(AppSettings.HARDWARE_LAYER);
    }

    boolean useOverlay() {
        return settings.values.getBoolean(AppSettings.OVERLAY);
    }

    boolean isTrackingEnabled() {
        return settings.values.getBoolean(AppSettings.TRACKING);
    }

    boolean usesDomStorage() {
        return settings.values.getBoolean(AppSettings.DOM_STORAGE);
    }

    String getTemplate() {
        return settings.values.getString(AppSettings.TEMPLATE, "");
    }
}
