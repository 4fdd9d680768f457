package ads.view;

class CloseTask implements Runnable {

    private final AdController controller;
    private final int flag;

    CloseTask(AdController controller, int flag) {
        this.controller = controller;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (controller.listener != null)
            controller.listener.onAdFailed(flag);
    }
}
