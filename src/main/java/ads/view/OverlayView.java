/*
 * Fills itself with black at half opacity: alpha 0x80 is 128 of 255.
 */
package ads.view;

import android.content.Context;
import android.view.View;

/** Covers the ad while a click opens. */
class OverlayView extends View {

    OverlayView(Context context, AppSettings settings) {
        super(context);
        setBackgroundColor(0x80000000);
    }
}
