/*
 * Result of an offer request: a list of offers, or an error code.
 */
package ads.view;

import java.util.List;

interface ResultCallback {

    void onResult(List<Offer> offers);

    void onError(int code);
}
