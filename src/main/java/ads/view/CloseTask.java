/*
 * When run, reports a failed ad with its error code to the controller's AdListener, if one is set.
 */
package ads.view;

class CloseTask implements Runnable {

    private final AdController controller;
    private final int errorCode;

    CloseTask(AdController controller, int errorCode) {
        this.controller = controller;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (controller.listener != null)
            controller.listener.onAdFailed(errorCode);
    }
}
