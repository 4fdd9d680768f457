/*
 * Holds the map OfferBuilder made; getId returns the id entry, or null if it was never set.
 */
package ads.view;

import java.util.Map;

class Offer {

    private final Map<String, Object> values;

    Offer(Map<String, Object> values) {
        this.values = values;
    }

    String getId() {
        return (String) values.get("id");
    }
}
