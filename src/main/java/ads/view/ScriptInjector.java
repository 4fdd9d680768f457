/*
 * When run, evaluates the ad's script in the page, skipping null or blank scripts. The result is
 * discarded, since no callback is given.
 */
package ads.view;

class ScriptInjector implements Runnable {

    private final SafeWebView view;
    private final PageSpec pageSpec;

    ScriptInjector(SafeWebView view, PageSpec pageSpec) {
        this.view = view;
        this.pageSpec = pageSpec;
    }

    @Override
    public void run() {
        String script = pageSpec.getScript();
        if (StringUtils.hasText(script))
            view.evaluateJavascript(script, null);
    }
}
