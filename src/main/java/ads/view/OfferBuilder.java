/*
 * Collects offer fields in a map under fixed string keys, each setter returning the builder for
 * chaining. build copies the map into a new Offer, so later setter calls don't change offers
 * already built.
 */
package ads.view;

import java.util.HashMap;
import java.util.Map;

class OfferBuilder {

    private final Map<String, Object> values = new HashMap<>();

    private OfferBuilder set(String key, Object value) {
        // A later call for the same key replaces the earlier value, and a null value is stored as
        // null.
        values.put(key, value);
        return this;
    }

    OfferBuilder setId(String value) {
        return set("id", value);
    }

    OfferBuilder setTitle(String value) {
        return set("title", value);
    }

    OfferBuilder setDescription(String value) {
        return set("description", value);
    }

    OfferBuilder setCategory(String value) {
        return set("category", value);
    }

    OfferBuilder setBrand(String value) {
        return set("brand", value);
    }

    OfferBuilder setName(String value) {
        return set("name", value);
    }

    OfferBuilder setPrice(String value) {
        return set("price", value);
    }

    OfferBuilder setCode(String value) {
        return set("code", value);
    }

    OfferBuilder setCurrency(String value) {
        return set("currency", value);
    }

    OfferBuilder setImage(String value) {
        return set("image", value);
    }

    OfferBuilder setLink(String value) {
        return set("link", value);
    }

    /**
     * The float is stored boxed as a Float, and the long in setExpiresAt as a Long, so readers
     * must cast to those types.
     */
    OfferBuilder setRating(float value) {
        return set("rating", value);
    }

    OfferBuilder setKey(String value) {
        return set("key", value);
    }

    OfferBuilder setTrackingUrl(String value) {
        return set("trackingUrl", value);
    }

    OfferBuilder setFallbackUrl(String value) {
        return set("fallbackUrl", value);
    }

    OfferBuilder setClickUrl(String value) {
        return set("clickUrl", value);
    }

    OfferBuilder setImpressionUrl(String value) {
        return set("impressionUrl", value);
    }

    OfferBuilder setExpiresAt(long value) {
        return set("expiresAt", value);
    }

    /**
     * Stores the Config object itself rather than text, so the map mixes value types.
     */
    OfferBuilder setTracker(Config value) {
        return set("tracker", value);
    }

    Offer build() {
        // The copy lets one builder make several offers; for example, setId(a).build() then
        // setId(b).build() gives two offers with ids a and b.
        return new Offer(new HashMap<>(values));
    }
}
