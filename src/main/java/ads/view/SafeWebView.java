/*
 * Shows web content in a WebView, turning platform callback failures into log entries instead of
 * exceptions. loadContent takes a navigation state. Plain HTML content is loaded directly. Any
 * other state is cast to a page spec, whose settings applyPageSpec applies before the template,
 * inline HTML or URL is loaded. The destroyed flag set by destroy makes later loadContent calls
 * return early, and currentContent keeps the last state passed in.
 */
package ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import nativebridge.NativeBridge;

/**
 * WebView that ignores scrolling and logs failures of the platform callbacks instead of throwing.
 */
class SafeWebView extends WebView {

    /**
     * Source of the logger; loadContent also passes it to every page template built here.
     */
    private final AppSettings environment;
    /**
     * Taken once from the settings in the constructor and used by every catch block in the class.
     */
    private final Logger logger;
    /**
     * Stays null until the first loadContent call on a live view.
     */
    private NavigationState currentContent = null;
    /**
     * Set only by destroy and never cleared, so a destroyed view refuses all later loadContent
     * calls.
     */
    private boolean destroyed = false;

    /**
     * The settings check comes after super(c), so a null argument still builds the platform view
     * before the constructor throws. The logger is read only once that check passes. JavaScript is
     * switched on and multiple windows are switched off before any client or listener is attached.
     */
    SafeWebView(BrowserWebClient webClient, AppSettings appSettings, Context c)
    {
        super(c);
        if (appSettings == null) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        }
        this.environment = appSettings;
        this.logger = environment.getLogger();
        this.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = this.getSettings();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);

        // We push our logic to the WebClient, set it:
        this.setWebViewClient(webClient);
        // The chrome client gets the same settings object that supplies the logger.
        this.setWebChromeClient(new ChromeClient(environment));

        // We do not support scrolling, disable:
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        // Scrollbars overlay the content outside the padding:
        this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Custom touch and long-click handling:
        this.setOnTouchListener(new TouchListener(this));
        // Both listeners hold a reference to this view, so they live as long as it does.
        this.setOnLongClickListener(new LongClickListener(this));
    }

    /**
     * Called by loadContent for every state that is not HTML content, before anything is loaded,
     * so the settings take effect for the new page.
     */
    private void applyPageSpec(PageSpec pageSpec)
    {
        // The outer catch covers failures outside runSafely, such as building the template or
        // reading the spec. Such a failure skips every setting that comes after it.
        try {
            PageTemplate template = new PageTemplate(environment);
            // DOM storage in the template is enough to install the debugging hook, even when the
            // spec has debugging off.
            if (template.usesDomStorage() || pageSpec.isDebuggingEnabled()) {
                runSafely(new DebuggingHook(this));
            }
            if (FeatureFlags.scriptInjection()) {
                runSafely(new ScriptInjector(this, pageSpec));
            }
            if (FeatureFlags.safeBrowsing() && pageSpec.requiresSafeBrowsing()) {
                runSafely(new SafeBrowsingHook(this));
            }
            WebSettingsSpec settingsSpec = pageSpec.getSettingsSpec();
            // A null settings spec leaves every WebSettings value as it was.
            if (settingsSpec != null) {
                WebSettings webSettings = this.getSettings();

                // Plugin state:
                WebSettings.PluginState pluginState = settingsSpec.getPluginState();
                // Each setting below follows the same rule: null means leave it unchanged. A
                // non-null value is applied in its own runSafely call, so a throwing setter does
                // not stop the ones after it.
                if (pluginState != null) {
                    runSafely(new PluginStateSetter(this, webSettings, pluginState));
                }

                // Allow images:
                Boolean imageLoad = settingsSpec.getImageLoad();
                if (imageLoad != null) {
                    runSafely(new ImageLoadSetter(this, webSettings, imageLoad));
                }

                // Allow zoom:
                Boolean zoom = settingsSpec.getZoom();
                if (zoom != null) {
                    runSafely(new ZoomSetter(this, webSettings, zoom));
                }

                // Allow dom storage:
                Boolean domStorage = settingsSpec.getDomStorage();
                if (domStorage != null) {
                    runSafely(new DomStorageSetter(this, webSettings, domStorage));
                }

                // Allow cache:
                Boolean cache = settingsSpec.getCache();
                if (cache != null) {
                    runSafely(new CacheSetter(this, webSettings, cache));
                }

                // Allow geo:
                Boolean geo = settingsSpec.getGeolocation();
                if (geo != null) {
                    runSafely(new GeolocationSetter(this, webSettings, geo));
                }

                Boolean mixed = settingsSpec.getMixedContent();
                if (mixed != null) {
                    runSafely(new MixedContentSetter(this, webSettings, mixed));
                }

                Boolean fileAccess = settingsSpec.getFileAccess();
                if (fileAccess != null) {
                    runSafely(new FileAccessSetter(this, webSettings, fileAccess));
                }

                Boolean wideViewport = settingsSpec.getWideViewport();
                if (wideViewport != null) {
                    runSafely(new WideViewportSetter(this, webSettings, wideViewport));
                }

                Boolean textZoom = settingsSpec.getTextZoom();
                if (textZoom != null) {
                    runSafely(new TextZoomSetter(this, webSettings, textZoom));
                }

                // The settings from here on are applied only when their feature flag is on, even
                // if the spec carries values for them.
                if (FeatureFlags.extraSettings()) {

                    Boolean userAgent = settingsSpec.getUserAgent();
                    if (userAgent != null) {
                        runSafely(new UserAgentSetter(this, webSettings, userAgent));
                    }

                    Boolean debugging = settingsSpec.getDebugging();
                    if (debugging != null) {
                        runSafely(new DebugSettingSetter(this, webSettings, debugging));
                    }
                }
                if (FeatureFlags.fontSettings()) {

                    // The Integer returned by getBaseUrlSetting is passed to BaseUrlSetter as it
                    // stands.
                    Integer fontSize = settingsSpec.getBaseUrlSetting();
                    if (fontSize != null) {
                        runSafely(new BaseUrlSetter(this, webSettings, fontSize));
                    }
                }
                if (FeatureFlags.mediaSettings()) {

                    Boolean mediaPlayback = settingsSpec.getMediaPlayback();
                    if (mediaPlayback != null) {
                        runSafely(new MediaPlaybackSetter(this, webSettings, mediaPlayback));
                    }
                }
            }
        }
        catch (Throwable t) {
            logger.error(NativeBridge.decode(""), NativeBridge.decode(""), t);
        }
    }

    /**
     * Runs the task at once on the calling thread. Any Throwable, Errors included, is logged and
     * swallowed.
     */
    private void runSafely(Runnable r)
    {
        try {
            r.run();
        }
        catch (Throwable t) {
            logger.error(NativeBridge.decode(""), NativeBridge.decode(""), t);
        }
    }

    /**
     * Overridden without calling super, so no scroll offset is ever computed.
     */
    public void computeScroll()
    {
        // Scrolling is disabled
    }

    public void destroy()
    {
        // The flag is set before super.destroy, so loadContent is refused even if the platform
        // destroy then throws.
        this.destroyed = true;
        try {
            super.destroy();
            logger.debug(NativeBridge.decode(""), NativeBridge.decode(""));
        }
        catch (Throwable t) {
            // Only an error path that finds a logger writes a log entry.
            if (logger != null) {
                logger.error(NativeBridge.decode(""), NativeBridge.decode(""), t);
            }
        }
    }

    /**
     * This and the other focus and visibility overrides catch Exception only, so an Error raised
     * by the platform still propagates.
     */
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        try {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
        catch (Exception e)
        {
            logger.error(NativeBridge.decode(""), NativeBridge.decode(""), e);
        }
    }

    /**
     * Overridden without calling super, so scroll-change notifications are dropped.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // Scrolling is disabled
    }

    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        }
        catch (Exception e)
        {
            logger.error(NativeBridge.decode(""), NativeBridge.decode(""), e);
        }
    }

    protected void onWindowVisibilityChanged(int visibility)
    {
        try {
            super.onWindowVisibilityChanged(visibility);
        }
        catch (Exception e)
        {
            logger.error(NativeBridge.decode(""), NativeBridge.decode(""), e);
        }
    }

    public boolean requestFocus(int direction, Rect previouslyFocusedRect)
    {
        try {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
        catch (Exception e)
        {
            logger.error(NativeBridge.decode(""), NativeBridge.decode(""), e);
        }
        // Reached only when the platform call threw; the request is then reported as failed.
        return false;
    }

    // Do nothing, our page should not scroll
    public void scrollTo(int x, int y)
    {

    }

    /**
     * Returns the state stored by the last accepted loadContent call, even if loading it later
     * failed or was rejected.
     */
    NavigationState getCurrentContent()
    {
        return currentContent;
    }

    public void loadContent(NavigationState content, String reference)
    {
        if (this.destroyed) {
            logger.info(NativeBridge.decode(""), NativeBridge.decode(""));
            return;
        }
        // Stored before the try block, so getCurrentContent reports this state even when loading
        // throws or a check below returns early.
        currentContent = content;
        try {
            String baseUrl;
            String mimeType;
            String encoding;
            String html;
            String historyUrl;

            // HTML content skips applyPageSpec entirely and loads with the settings left over from
            // earlier pages.
            if (content instanceof HtmlContent) {
                HtmlContent hc = (HtmlContent) content;

                html = hc.getHtml();
                baseUrl = NativeBridge.decode("");
                mimeType = NativeBridge.decode("");
                encoding = null;
                historyUrl = NativeBridge.decode("");

                loadDataWithBaseURL(baseUrl, html, mimeType, encoding, historyUrl);

                logger.debug(NativeBridge.decode(""),
                             NativeBridge.decode(""));
            }
            else {
                // Any state that is not HTML content must be a page spec. Anything else throws
                // ClassCastException, which the final catch logs.
                PageSpec pageSpec = (PageSpec) content;
                applyPageSpec(pageSpec);

                // TemplateContent is tested first, so a state that is both kinds is loaded as a
                // template.
                if (content instanceof TemplateContent) {
                    // The caller's reference string is used here as input to the built page, and
                    // in the error log below.
                    html = HtmlUtils.buildHtml(reference, ((TemplateContent) content).getTemplateData());
                    baseUrl = pageSpec.getBaseUrl();
                    mimeType = NativeBridge.decode("");
                    encoding = null;
                    historyUrl = NativeBridge.decode("");

                    loadDataWithBaseURL(baseUrl, html, mimeType, encoding, historyUrl);

                    logger.debug(NativeBridge.decode(""),
                                 NativeBridge.decode(""));
                }
                else if (content instanceof TabNavigationState) {
                    NavigationRequest request = ((TabNavigationState) content).getRequest();

                    // A null request loads nothing and only writes a debug entry. The page
                    // settings have already been applied by then.
                    if (request != null) {
                        NavigationTarget t = request.getTarget();
                        Uri uri = t.getUri();
                        // A null Uri gives a fallback string rather than null, so later checks and
                        // logging never see a null url.
                        String url = uri != null ? uri.toString() : NativeBridge.decode("");
                        String text = t.getHtml();

                        // The target is refused only when the URL is invalid and the text is
                        // empty. Example: an invalid URL with non-empty text passes and goes on to
                        // the kind checks.
                        if (!URLUtil.isValidUrl(url) && !HtmlUtils.hasText(text)) {
                            logger.warn(NativeBridge.decode(""), NativeBridge.decode(""));
                            return;
                        }

                        if (t.getKind() == TargetKind.TEMPLATE) { // Embed the url in the page template:
                            logger.debug(NativeBridge.decode(""),
                                         NativeBridge.decode(""));
                            // String.replace swaps every occurrence of the placeholder for the
                            // url, not only the first.
                            html = new PageTemplate(environment).getTemplate().replace(NativeBridge.decode(""), url);

                            baseUrl = pageSpec.getBaseUrl();
                            mimeType = NativeBridge.decode("");
                            encoding = null;
                            historyUrl = NativeBridge.decode("");

                            loadDataWithBaseURL(baseUrl, html, mimeType, encoding, historyUrl);
                        }
                        else if (t.getKind() == TargetKind.PREFER_HTML) { // Prefer the given html, else load the url:
                            // An empty text falls back to loading the url, which is then known to
                            // be valid because of the check above.
                            if (!HtmlUtils.hasText(text)) { // Redirect:
                                logger.debug(NativeBridge.decode(""),
                                             NativeBridge.decode("") + url);
                                loadUrl(url);
                            }
                            else { // Load text:
                                logger.debug(NativeBridge.decode(""),
                                             NativeBridge.decode("") + text);
                                baseUrl = pageSpec.getBaseUrl();
                                mimeType = NativeBridge.decode("");
                                encoding = null;
                                historyUrl = NativeBridge.decode("");

                                loadDataWithBaseURL(baseUrl, text, mimeType, encoding, historyUrl);
                            }
                        }
                        else if (t.getKind() == TargetKind.PREFER_URL) { // Prefer the url, else load the given html:
                            // The test here is for non-empty text, not URL validity. A non-empty
                            // url that failed isValidUrl is still passed to loadUrl, provided the
                            // text check let it through.
                            if (HtmlUtils.hasText(url)) { // Load the url:
                                logger.debug(NativeBridge.decode(""),
                                             NativeBridge.decode("") + url);
                                loadUrl(url);
                            }
                            else { // Load the given html:
                                logger.debug(NativeBridge.decode(""),
                                             NativeBridge.decode("") + text);
                                baseUrl = pageSpec.getBaseUrl();
                                mimeType = NativeBridge.decode("");
                                encoding = null;
                                historyUrl = NativeBridge.decode("");

                                loadDataWithBaseURL(baseUrl, text, mimeType, encoding, historyUrl);
                            }
                        }
                        else {
                            logger.warn(NativeBridge.decode(""), NativeBridge.decode(""));
                        }

                        // Every request branch ends here, so only a null request reaches the debug
                        // log below.
                        return;
                    }
                    logger.debug(NativeBridge.decode(""), NativeBridge.decode(""));
                }
            }
        }
        catch (Throwable t) {
            // Any failure in loading is logged together with the reference string and is not
            // rethrown.
            logger.error(NativeBridge.decode(""), NativeBridge.decode("") + reference + NativeBridge.decode(""), t);
        }
    }

    /** Loads a url. */
    public void loadPage(String url)
    {
        // A null callback means a failure is only logged.
        loadPageWithCallback(url, null);
    }

    /** Loads a url; the callback runs only if loading fails. */
    public void loadPageWithCallback(final String url, final Runnable callback)
    {
        // Unlike loadContent, this path does not read the destroyed flag or change currentContent.
        try {
            logger.debug(NativeBridge.decode(""), NativeBridge.decode(""));
            loadUrl(url);
        }
        catch (Throwable t) {
            logger.error(NativeBridge.decode(""), NativeBridge.decode(""), t);
            // The callback runs only when loadUrl itself throws on this thread. Errors the WebView
            // reports later while loading never reach it.
            if (callback != null) {
                callback.run();
            }
        }
    }

}
