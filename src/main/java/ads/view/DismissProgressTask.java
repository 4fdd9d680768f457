/*
 * Closes the controller's loading dialog when run and clears the field, so a second run does
 * nothing.
 */
package ads.view;

class DismissProgressTask implements Runnable {

    private final AdController controller;

    DismissProgressTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.progressDialog != null) {
            controller.progressDialog.dismiss();
            controller.progressDialog = null;
        }
    }
}
