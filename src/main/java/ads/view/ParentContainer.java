/*
 * Each constructor builds an AdController and calls its init with this view. The XML constructor
 * passes the attribute set with no kind or settings; the code constructor passes a kind and
 * settings with no attributes. Window attach and detach, and visibility changes, are then
 * forwarded to the controller.
 */
package ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** The ad view a host app puts on screen. */
public class ParentContainer extends RelativeLayout {

    private AdController controller;

    public ParentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        start(context, null, null, attrs);
    }

    public ParentContainer(Context context, Kind kind, AppSettings settings) {
        super(context);
        start(context, kind, settings, null);
    }

    private void start(Context context, Kind kind, AppSettings settings, AttributeSet attrs) {
        controller = new AdController();
        controller.init(this, context, kind, settings, attrs);
    }

    public AdController getController() {
        return controller;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        controller.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controller.onDetach();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The null check skips calls that arrive while the controller is still unset.
        if (controller != null)
            controller.onVisibilityChanged(visibility);
    }
}
