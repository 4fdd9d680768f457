/*
 * Returning false leaves the touch unconsumed, so the web view still handles it as usual after
 * taking focus.
 */
package ads.view;

import android.view.MotionEvent;
import android.view.View;

/** Gives the web view focus on touch, so that its page gets the keys. */
class TouchListener implements View.OnTouchListener {

    private final SafeWebView view;

    TouchListener(SafeWebView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!view.hasFocus())
            view.requestFocus();
        return false;
    }
}
