/*
 * Callback given the ad when its full-screen dialog is dismissed.
 */
package ads.view;

public interface RewardListener {

    void onReward(NavigationState ad);
}
