/*
 * Runs one ad web view inside a host container: it checks the settings, adds a transparent web
 * view sized from the ad Kind, and then swaps the ad that view shows. Ads come in through showAd,
 * loadAd or displayAd. These record currentAd and zoneId and queue main-thread tasks (cleanup,
 * show, render, remove) instead of touching views directly. Pausing, whether from pauseAd, destroy
 * or a hidden view, unregisters the event tracker from the ad manager and parks the real ad in
 * pendingAd. onAttach registers the tracker again and replays the parked ad. The lifecycle and
 * loading methods return early until initialize has set initialized.
 */
package ads.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinInterstitialActivity;

import nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

public class AdController implements AdViewApi
{

    AppSettings adSpec;
    ParentContainer parentContainer;

    SafeWebView adWebView;
    Logger logger;
    /**
     * Set by loadAd for the ad being shown and cleared by retryShow; showOverlayAd and
     * displayAdInOverlay pass it to the ad manager.
     */
    String zoneId;
    /**
     * The listeners are volatile so that a setter called on one thread is seen by code reading
     * them on another.
     */
    volatile AdListener listener;
    volatile AdEventListener adEventListener;
    volatile DisplayListener displayListener;
    volatile RewardListener rewardListener;

    // The ad currently set on this controller.
    volatile NavigationState currentAd = null;
    /**
     * The ad for which displayListener was last notified. loadAd resets it to null so that each
     * new ad is reported once.
     */
    private volatile NavigationState lastTrackedAd = null;

    /**
     * The size this controller was initialized with. loadAd compares each ad's Kind against it by
     * reference to choose between the show path and the full-screen render path.
     */
    private Kind adSize;
    private AdManager adManager;

    /**
     * These three tasks are built once in initialize and reused every time they are queued.
     */
    private Runnable cleanupAction;
    private Runnable showAction;
    private Runnable renderAction;
    private AdEventTracker adEventTracker;
    private BrowserWebClient webClient;
    /**
     * pauseAd loads this HtmlContent to clear the view. loadAd neither queues a removal task nor
     * tracks an impression for HtmlContent ads.
     */
    private NavigationState blankAd;
    Context context;

    /**
     * There is at most one overlay. showOverlayAd creates one only while this is null, and
     * removeOverlay clears it only after detaching it from a ViewGroup parent.
     */
    private OverlayView overlayView = null;

    /** A weak reference to the hosting dialog. */
    private WeakReference<AdDialog> dialogRef = null;

    /**
     * Dismissed when a matching-size ad is shown and on destroy. While it exists, retryShow only
     * dismisses it and keeps the current ad.
     */
    LoadingDialog progressDialog = null;

    /**
     * The "pending ad" is an ad that should be displayed as soon as the controller is resumed
     * after being paused.
     */
    private final AtomicReference<NavigationState> pendingAd = new AtomicReference<>();

    /**
     * Becomes true only at the end of a fully successful initialize, and nothing here resets it.
     */
    private volatile boolean initialized = false;

    /**
     * When true, onDetach destroys the controller, and visibility changes pause and resume it.
     */
    private volatile boolean autoClose = true;

    // set to true while the ad is paused or destroyed.
    private volatile boolean paused = false;

    /**
     * Set by showAd for any non-null ad, even while paused. onAttach registers the tracker again
     * only after this is set.
     */
    private volatile boolean shownOnce = false;

    /**
     * Only stored and returned here.
     */
    private volatile boolean fullscreen;

    /**
     * Set the width and height of the specified view
     */
    static void applySize(View rootView, Kind adSize)
    {
        // A null view is ignored, so callers may pass a web view that failed to be created.
        if (rootView == null)
            return;

        final DisplayMetrics dm = rootView.getResources().getDisplayMetrics();

        // Compares type strings, so any Kind whose type equals FULL_SCREEN's fills its parent.
        final boolean fullScreen = adSize.getType().equals(Kind.FULL_SCREEN.getType());

        // a width or height of -1 means the full screen dimension
        int width = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT :
                adSize.getWidth() == -1 ? dm.widthPixels :
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getWidth(), dm);


        int height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT :
                adSize.getHeight() == -1 ? dm.heightPixels :
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getHeight(), dm);

        // Existing layout params are reused so that only width and height change. Otherwise new
        // RelativeLayout params are created with wrap-content defaults, which are then
        // overwritten.
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        if (lp == null)
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.width = width;
        lp.height = height;
        // Top-left alignment rules are added only when the params are RelativeLayout ones.
        if (lp instanceof RelativeLayout.LayoutParams)
        {
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        rootView.setLayoutParams(lp);
    }

    private void showOverlayAd(final NavigationState adToDisplay, final ParentContainer parentContainer, final Uri urlToLoad)
    {
        // Only one overlay is created. A second call while an overlay exists just logs.
        if (overlayView == null)
        {
            if (parentContainer != null)
            {
                logger.info(NativeBridge.getString(""), NativeBridge.getString(""));
                // The overlay matches the parent's size and is added last, then brought to the
                // front, so it covers the web view.
                overlayView = new OverlayView(parentContainer.getContext(), adSpec);
                overlayView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                parentContainer.addView(overlayView);
                parentContainer.bringChildToFront(overlayView);
                ((UrlPaths)adManager).showOverlay(adToDisplay, zoneId, parentContainer, this, urlToLoad);
            }
            else
                logger.warn(NativeBridge.getString(""), NativeBridge.getString(""));
        }
        else
            logger.info(NativeBridge.getString(""), NativeBridge.getString(""));
    }

    private SafeWebView createWebView()
    {
        SafeWebView result = new SafeWebView(webClient, adSpec, context);
        // A transparent background lets the container show through before the page draws.
        result.setBackgroundColor(Color.TRANSPARENT);
        result.setWillNotCacheDrawing(false);
        // A hardware layer is used only when the page template asks for it and the device is on
        // API 19 (KITKAT) or later.
        if (new PageTemplate(adSpec).useHardwareLayer() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            result.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        return result;
    }

    private void initialize(ParentContainer parent, final AppSettings adSettings, Kind adSize, Context context)
    {
        // The three checks throw before any field is set. context is not checked here; init
        // returns early when it is null.
        if (parent == null)
            throw new IllegalArgumentException(NativeBridge.getString(""));
        if (adSettings == null)
            throw new IllegalArgumentException(NativeBridge.getString(""));
        if (adSize == null)
            throw new IllegalArgumentException(NativeBridge.getString(""));

        this.adSpec = adSettings;
        this.adManager = adSettings.getAdManager();
        // The logger is assigned before the try block so the catch below can use it.
        this.logger = adSettings.getLogger();
        this.adSize = adSize;
        this.context = context;

        this.parentContainer = parent;

        this.blankAd = new HtmlContent();
        this.webClient = new BrowserWebClient(this, adSettings);
        this.cleanupAction = new CleanupTask(this);
        this.showAction = new ShowTask(this);
        this.renderAction = new RenderTask(this);
        this.adEventTracker = new AdEventTracker(this, adSettings);

        // If database preparation fails, an error is logged and initialized stays false, so later
        // loads return early.
        if (prepareWebViewDatabase(context))
        {
            try
            {
                this.adWebView = createWebView();

                this.parentContainer.setBackgroundColor(Color.TRANSPARENT);
                this.parentContainer.addView(adWebView);

                applySize(adWebView, adSize);

                // The cleanup task and then the tracking task are queued on the main thread.
                this.runOnMainThread(cleanupAction);
                this.runOnMainThread(new TrackTask(this));

                // Reached only if every step above succeeded. An exception thrown after addView
                // leaves the web view attached but the controller uninitialized.
                this.initialized = true;
            }
            catch (Throwable e)
            {
                this.logger.error(NativeBridge.getString(""), NativeBridge.getString("") + e.getMessage());
            }
        }
        else
            this.logger.error(NativeBridge.getString(""), NativeBridge.getString(""));
    }

    private void runOnMainThread(Runnable action)
    {
        StringUtils.runOnMainThread(action);
    }

    /**
     * Returns false only when the invoked method itself throws (InvocationTargetException) or some
     * other Throwable occurs. A missing method, a bad argument or an access error is logged and
     * treated as success. On HONEYCOMB (API 11) and later it does nothing and returns true.
     */
    private static boolean prepareWebViewDatabase(Context context)
    {
        try
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            {
                // On pre-Honeycomb devices, invoke a hidden WebViewDatabase method via reflection.
                final WebViewDatabase instance = WebViewDatabase.getInstance(context);
                final Method hiddenMethod = WebViewDatabase.class.getDeclaredMethod(NativeBridge.getString(""));
                hiddenMethod.setAccessible(true);
                hiddenMethod.invoke(instance);
            }
        }
        catch (NoSuchMethodException e)
        {
            // If the method is missing, just carry on.
            Log.e(NativeBridge.getString(""), NativeBridge.getString(""), e);
        }
        catch (InvocationTargetException e)
        {
            Log.e(NativeBridge.getString(""), NativeBridge.getString(""), e);
            return false;
        }
        catch (IllegalArgumentException e)
        {
            Log.e(NativeBridge.getString(""), NativeBridge.getString(""), e);
        }
        catch (IllegalAccessException e)
        {
            Log.e(NativeBridge.getString(""), NativeBridge.getString(""), e);
        }
        catch (Throwable e)
        {
            // This catch comes after the specific ones, so it only sees exceptions that they did
            // not handle.
            Log.e(NativeBridge.getString(""), NativeBridge.getString(""), e);
            return false;
        }

        return true;
    }

    @Override
    public Kind getAdSize()
    {
        return this.adSize;
    }

    @Override
    public void destroy()
    {
        // The tracker is unregistered even when there is no web view, so calling destroy again
        // still unregisters.
        if (adManager != null)
            adManager.unregister(adEventTracker, getAdSize());

        if (this.adWebView != null)
        {
            try
            {
                if (progressDialog != null)
                    progressDialog.dismiss();

                ViewParent parent = adWebView.getParent();
                if (parent != null && parent instanceof ViewGroup)
                    ((ViewGroup) parent).removeView(adWebView);
                adWebView.removeAllViews();
                adWebView.destroy();
                // Clearing the field makes a second destroy skip the view teardown.
                adWebView = null;
            }
            catch (Throwable e)
            {
                logger.info(NativeBridge.getString(""), NativeBridge.getString(""), e);
            }
        }

        // Set even without a web view, so a later showAd parks its ad in pendingAd instead of
        // displaying it.
        this.paused = true;
    }

    void closeAd(final int errorCode)
    {
        // While paused, the tracker is not registered again and no cleanup runs, but the close
        // task below is always queued with the error code, for example -1 when showAd gets null.
        if (!paused)
        {
            adManager.register(adEventTracker, adSize);

            this.runOnMainThread(cleanupAction);
        }

        this.runOnMainThread(new CloseTask(this, errorCode));
    }

    void showAd(final NavigationState nextAd)
    {
        if (nextAd != null)
        {
            this.shownOnce = true;

            // While paused, the ad replaces any earlier parked ad and waits for onAttach.
            if (!paused)
            {
                adManager.register(adEventTracker, adSize);

                this.displayAd(nextAd);
            }
            else
            {
                this.pendingAd.set(nextAd);
                logger.info(NativeBridge.getString(""), NativeBridge.getString(""));
            }

            // Queued in both branches, so the show task runs even when display is deferred.
            this.runOnMainThread(new ShowAdTask(this, nextAd));
        }
        else
        {
            logger.warn(NativeBridge.getString(""), NativeBridge.getString(""));
            closeAd(-1);
        }
    }

    public void setFullscreen(boolean fullscreen)
    {
        this.fullscreen = fullscreen;
    }

    public ParentContainer getContainer() {
        return parentContainer;
    }

    public void reload()
    {
        runOnMainThread(new ReloadTask(this));
    }

    public void removeOverlay()
    {
        if (overlayView != null)
        {
            final ViewParent parent = overlayView.getParent();
            // If the overlay has no ViewGroup parent, the reference is kept, which stops
            // showOverlayAd from creating another one.
            if (parent != null && parent instanceof ViewGroup)
            {
                ((ViewGroup)parent).removeView(overlayView);
                overlayView = null;
            }
        }
        else
            logger.info(NativeBridge.getString(""), NativeBridge.getString(""));
    }

    public boolean isFullscreen() {
        return this.fullscreen;
    }

    public void dismissActivity()
    {
        // Requires currentAd to be a non-null PageSpec. Otherwise the cast or the call throws.
        boolean dismiss = ((PageSpec) this.currentAd).getFullscreenMode() == FullscreenMode.FULLSCREEN;

        // An interstitial activity context is closed only in fullscreen mode while it is showing.
        // Otherwise the dialog is dismissed if its weak reference has not been cleared.
        if (context != null && context instanceof AppLovinInterstitialActivity)
        {
            AppLovinInterstitialActivity activity = (AppLovinInterstitialActivity) context;
            if (dismiss && activity.isShowing())
                activity.close();
        }
        else if (dialogRef != null && dismiss)
        {
            AdDialog d = dialogRef.get();
            if (d != null)
                d.dismiss();
        }
    }

    @Override
    public void onDetach()
    {
        if (!initialized)
            return;

        // The removal task is queued with whatever ad is current, which can be null.
        this.runOnMainThread(new RemoveAdTask(this, currentAd));

        if (this.autoClose)
            this.destroy();
    }

    public void onAttach()
    {
        if (!initialized)
            return;

        // The tracker is registered only after an ad has been shown at least once.
        if (this.shownOnce)
            adManager.register(adEventTracker, adSize);

        // getAndSet takes the parked ad exactly once, so it cannot be replayed twice.
        NavigationState pendingAd = this.pendingAd.getAndSet(null);
        if (pendingAd != null)
        {
            this.displayAd(pendingAd);
        }
        paused = false;
    }

    public AppSettings getAdSpec()
    {
        return adSpec;
    }

    public NavigationState getCurrentAd() {
        return this.currentAd;
    }

    public void pauseAd()
    {
        if (!initialized)
            return;

        adManager.unregister(adEventTracker, this.getAdSize());

        // The real ad is captured first because loading blankAd replaces currentAd and clears
        // pendingAd. That is why the parked ad is stored after displayAd.
        final NavigationState pendingAd = this.currentAd;

        this.displayAd(this.blankAd);
        if (pendingAd != null)
            this.pendingAd.set(pendingAd);

        this.paused = true;
    }

    @Override
    public void trackImpression()
    {
        // Tracks only when settings, tracker and context exist and initialization finished.
        // Otherwise it only logs.
        if (this.adSpec != null && this.adEventTracker != null && this.context != null && this.initialized)
            adManager.track(this.adSize, this.adEventTracker);
        else
            Log.i(NativeBridge.getString(""), NativeBridge.getString(""));
    }


    @Override
    public void onVisibilityChanged(int visibility)
    {
        if (!initialized)
            return;

        // Without autoClose, visibility changes are ignored. GONE or INVISIBLE pauses, and VISIBLE
        // resumes through onAttach.
        if (this.autoClose)
        {
            if (visibility == View.GONE || visibility == View.INVISIBLE)
                this.pauseAd();
            else if (visibility == View.VISIBLE)
                this.onAttach();
        }
    }

    /**
     * Makes the web view visible and notifies the display listener once per ad.
     */
    public void onWebViewShown(WebView webView)
    {
        // Only PageSpec ads make the web view visible or notify the listener.
        if (currentAd instanceof PageSpec)
        {
            webView.setVisibility(View.VISIBLE);
            try
            {
                // The reference comparison notifies once per ad. If no listener is set,
                // lastTrackedAd stays unchanged, so a listener set later is still told on the next
                // show.
                if (currentAd != lastTrackedAd && displayListener != null)
                {
                    lastTrackedAd = currentAd;
                    this.displayListener.onDisplay(currentAd);
                }
            }
            catch (Throwable e)
            {
                // Listener exceptions are logged at debug level and not rethrown.
                logger.debug(NativeBridge.getString(""), NativeBridge.getString(""), e);
            }
        }
    }

    @Override
    public void setDisplayListener(final DisplayListener displayListener)
    {
        this.displayListener = displayListener;
    }

    public void displayAd(NavigationState adToDisplay)
    {
        // Loads with a null zone id.
        loadAd(adToDisplay, null);
    }

    void displayAdInOverlay(final NavigationState adToDisplay, final ParentContainer parentContainer, final Uri urlToLoad)
    {
        if (parentContainer != null)
        {
            final UrlPaths adFetcher = (UrlPaths) this.adManager;
            // The local overlay view is used only when the template enables overlays and a URL is
            // given. Otherwise the manager's displayOverlay handles the ad.
            if (new PageTemplate(adSpec).useOverlay() && urlToLoad != null)
                showOverlayAd(adToDisplay, parentContainer, urlToLoad);
            else
                adFetcher.displayOverlay(adToDisplay, zoneId, parentContainer, this, urlToLoad);
        }
        else
            logger.warn(NativeBridge.getString(""), NativeBridge.getString(""));

        // Queued even when the container is null.
        this.runOnMainThread(new DisplayTask(this, adToDisplay));
    }

    @Override
    public void loadAd(NavigationState adToDisplay, String zoneId)
    {
        if (adToDisplay == null)
            throw new IllegalArgumentException(NativeBridge.getString(""));

        if (!initialized)
        {
            Log.i(NativeBridge.getString(""), NativeBridge.getString(""));
            return;
        }

        // Reference comparison: loading the same instance again only logs at debug level.
        if (adToDisplay != this.currentAd)
        {
            logger.info(NativeBridge.getString(""), NativeBridge.getString("") + adToDisplay.getUrl() + NativeBridge.getString("") + adToDisplay.getKind() + NativeBridge.getString("") + zoneId);

            // Removal is skipped only when the previous ad is HtmlContent; any other previous ad,
            // including null, is queued for removal.
            if (!(this.currentAd instanceof HtmlContent))
                this.runOnMainThread(new RemoveAdTask(this, currentAd));

            // Clears any parked ad so that a stale one is not replayed by onAttach.
            this.pendingAd.set(null);
            this.lastTrackedAd = null;
            this.currentAd = adToDisplay;
            this.zoneId = zoneId;

            // An ad of this controller's own size is shown directly. A FULL_SCREEN ad of a
            // different size gets cleanup and then render. Any other kind only updates state.
            if (adToDisplay.getKind() == adSize)
            {
                if (progressDialog != null)
                    progressDialog.dismiss();
                this.runOnMainThread(this.showAction);
            }
            else if (adToDisplay.getKind() == Kind.FULL_SCREEN)
            {
                this.runOnMainThread(cleanupAction);

                this.runOnMainThread(renderAction);
            }
            // HtmlContent ads, such as the blank ad, never count as impressions.
            if ((new PageTemplate(adSpec).isTrackingEnabled() && !(adToDisplay instanceof HtmlContent)))
                new ImpressionTracker(adSpec).track();
        }
        else
            logger.debug(NativeBridge.getString(""), NativeBridge.getString("") + adToDisplay.getUrl() + NativeBridge.getString(""));
    }

    @Override
    public void init(final ParentContainer rootView, final Context context, Kind adSize, final AppSettings adSettings, final AttributeSet attrs)
    {
        // null check arguments
        if (rootView == null)
            throw new IllegalArgumentException(NativeBridge.getString(""));

        // to init the ad we need at least a context
        if (context == null)
        {
            Log.e(NativeBridge.getString(""), NativeBridge.getString(""));
            return;
        }

        // obtain adSize from the attributes if none was given
        if (adSize == null)
        {
            // Size falls back from the argument to the XML attributes, then to Kind.DEFAULT.
            adSize = AttributeParser.parseKind(attrs);
            if (adSize == null)
                adSize = Kind.DEFAULT;
        }

        // create the spec
        AppSettings appSettings = adSettings == null ? AppSettings.fromContext(context) : adSettings;

        // Missing or invalid settings return quietly, leaving initialized false.
        if (appSettings != null && appSettings.isValid())
        {
            this.initialize(rootView, appSettings, adSize, context);

            // track on startup if the attributes ask for it
            if (AttributeParser.parseTrackImpression(attrs))
                this.trackImpression();
        }
    }

    @Override
    public void setListener(AdListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void setAdEventListener(AdEventListener adEventListener)
    {
        this.adEventListener = adEventListener;
    }

    @Override
    public void setRewardListener(RewardListener rewardListener)
    {
        this.rewardListener = rewardListener;
    }

    public void setDialogRef(WeakReference<AdDialog> dialogRef)
    {
        this.dialogRef = dialogRef;
    }

    @Override
    public void setAutoClose(boolean autoClose)
    {
        this.autoClose = autoClose;
    }

    void retryShow()
    {
        if (progressDialog != null)
            dismissProgress();
        else
        {
            // With no progress dialog, the ad is cleaned up and forgotten. Clearing currentAd lets
            // a later loadAd of the same instance pass the duplicate check.
            logger.info(NativeBridge.getString(""), NativeBridge.getString("") + currentAd + NativeBridge.getString("") + zoneId + NativeBridge.getString(""));
            runOnMainThread(cleanupAction);
            runOnMainThread(new RemoveAdTask(this, currentAd));
            currentAd = null;
            zoneId = null;
        }
    }

    public void dismissProgress()
    {
        // Dismissal is queued on the main thread, not done in place.
        runOnMainThread(new DismissProgressTask(this));
    }
}
