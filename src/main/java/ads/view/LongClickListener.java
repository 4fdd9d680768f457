/*
 * Returning true marks every long click as handled, so the view gets no default long-press
 * handling.
 */
package ads.view;

import android.view.View;

/** Consumes long clicks, so that no text selection starts. */
class LongClickListener implements View.OnLongClickListener {

    LongClickListener(SafeWebView view) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
