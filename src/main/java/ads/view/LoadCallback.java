/*
 * Forwards load results unchanged to the listener held by its LoadDispatcher, reading that field
 * at each call.
 */
package ads.view;

class LoadCallback implements Callback {

    private final LoadDispatcher dispatcher;

    LoadCallback(LoadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onLoaded(NavigationState ad) {
        dispatcher.listener.onLoaded(ad);
    }

    @Override
    public void onFailed(int code) {
        dispatcher.listener.onFailed(code);
    }
}
