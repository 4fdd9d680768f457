/*
 * A plain dialog that only shows an indeterminate spinner while an ad loads.
 */
package ads.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

class LoadingDialog extends Dialog {

    LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
