/*
 * Runnable that routes a request to its dispatcher's loader by the request's type. Primary
 * requests of standard kind go to loadPrimary and secondary requests go to loadSecondary, each
 * with the dispatcher's settings, the stored url and activity, and a LoadCallback wrapping this
 * runnable. Any other combination is logged through the dispatcher's logger and rejected with an
 * IllegalArgumentException thrown from run, on whichever thread runs it.
 */
package ads.view;

import android.app.Activity;

import nativebridge.NativeBridge;

/**
 * Hands a request to the primary or secondary loader of its dispatcher.
 */
class LoadDispatcher implements Runnable {

	final Dispatcher dispatcher;
	
	final Callback listener;
    final Request request;
    final String url;
    final Activity activity;

	LoadDispatcher(Dispatcher dispatcher, Callback callback, Request request, String url, Activity loadingActivity) {
		this.dispatcher = dispatcher;
		this.listener = callback;
		this.request = request;
		this.url = url;
		this.activity = loadingActivity;
	}

	@Override
	public void run() {
        // Each run builds a new LoadCallback around this object and hands it to whichever loader
        // is chosen.
        LoadCallback loadCallback = new LoadCallback(this);
        if (request.getRequestType() == RequestType.PRIMARY) {
            if(request.getKind() == Kind.STANDARD){
                // The request's own URL and the separately stored url field are both passed on.
                dispatcher.loader.loadPrimary(request.getUrl(), dispatcher.settings, url, activity, loadCallback);
            }else{
                // A primary request of any non-standard kind has no loader here, so it is logged
                // and rejected.
                dispatcher.logger.error(NativeBridge.text(""), NativeBridge.text("") + request + NativeBridge.text("") + request.getKind() + NativeBridge.text(""));
                throw new IllegalArgumentException(NativeBridge.text(""));
            }
		} else  if (request.getRequestType() == RequestType.SECONDARY) {
            dispatcher.loader.loadSecondary(request.getUrl(), dispatcher.settings, url, activity, loadCallback);
        } else {
            dispatcher.logger.error(NativeBridge.text(""), NativeBridge.text("") + request + NativeBridge.text("") + request.getRequestType() + NativeBridge.text(""));
            throw new IllegalArgumentException(NativeBridge.text(""));
        }
	}

}
