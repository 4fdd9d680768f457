/*
 * Reads the ad view's XML attributes in its own namespace; null attributes give no kind and false.
 */
package ads.view;

import android.util.AttributeSet;

/** Reads the ad view's layout attributes: adSize (a kind's label) and trackImpression. */
class AttributeParser {

    static final String NAMESPACE = "http://schemas.ads.view/view";

    static Kind parseKind(AttributeSet attrs) {
        // A missing or unknown label also gives null, since forType matches exactly.
        return attrs == null ? null : Kind.forType(attrs.getAttributeValue(NAMESPACE, "adSize"));
    }

    static boolean parseTrackImpression(AttributeSet attrs) {
        return attrs != null && attrs.getAttributeBooleanValue(NAMESPACE, "trackImpression", false);
    }
}
