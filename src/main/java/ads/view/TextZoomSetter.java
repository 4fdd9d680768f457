/*
 * True switches the page layout to text autosizing and false to the normal layout; the zoom level
 * is not touched.
 */
package ads.view;

import android.webkit.WebSettings;

class TextZoomSetter extends Setter<Boolean> {

    TextZoomSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setLayoutAlgorithm(value ? WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING : WebSettings.LayoutAlgorithm.NORMAL);
    }
}
