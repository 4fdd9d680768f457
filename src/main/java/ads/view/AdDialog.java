/*
 * Shows an ad full screen in a dialog that holds its own ParentContainer. Construction starts a
 * loading spinner and the ad's load on that inner controller. Dismissal destroys the inner
 * controller, then tells the owner's reward listener.
 */
package ads.view;

import android.app.Dialog;

/** Shows a full-screen ad over its owner's screen. */
class AdDialog extends Dialog {

    private final AdController owner;
    final AdController controller;
    private final NavigationState ad;

    AdDialog(AdController owner, NavigationState ad) {
        super(owner.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.owner = owner;
        this.ad = ad;
        ParentContainer container = new ParentContainer(owner.context, Kind.FULL_SCREEN, owner.getAdSpec());
        setContentView(container);
        controller = container.getController();
        controller.setFullscreen(true);
        controller.progressDialog = new LoadingDialog(owner.context);
        controller.progressDialog.show();
        controller.loadAd(ad, owner.zoneId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The reward is reported only after the dialog is gone and its controller is destroyed.
        controller.destroy();
        if (owner.rewardListener != null)
            owner.rewardListener.onReward(ad);
    }
}
