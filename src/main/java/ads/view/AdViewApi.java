/*
 * Public contract of the ad view's controller. init binds it to its container, settings and
 * attributes, loadAd shows an ad for a zone, the setters install host callbacks, and destroy and
 * onDetach end its life.
 */
package ads.view;

import android.content.Context;
import android.util.AttributeSet;

public interface AdViewApi {

    Kind getAdSize();

    void destroy();

    void onDetach();

    void trackImpression();

    void onVisibilityChanged(int visibility);

    void setDisplayListener(DisplayListener displayListener);

    void loadAd(NavigationState adToDisplay, String zoneId);

    void init(ParentContainer rootView, Context context, Kind adSize, AppSettings adSettings, AttributeSet attrs);

    void setListener(AdListener listener);

    void setAdEventListener(AdEventListener adEventListener);

    void setRewardListener(RewardListener rewardListener);

    void setAutoClose(boolean autoClose);
}
