/*
 * Each dispatch starts a new thread that runs a LoadDispatcher for the request and callback,
 * sharing this object's Loader and settings.
 */
package ads.view;

class Dispatcher {

    final Loader loader = new Loader();
    final AppSettings settings;
    final Logger logger;

    Dispatcher(AppSettings settings) {
        this.settings = settings;
        this.logger = settings.getLogger();
    }

    /** Loads the request off the main thread. */
    void dispatch(Request request, Callback callback) {
        new Thread(new LoadDispatcher(this, callback, request, null, null)).start();
    }
}
