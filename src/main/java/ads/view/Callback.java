/*
 * Internal load result: a parsed ad, or a failure code.
 */
package ads.view;

interface Callback {

    void onLoaded(NavigationState ad);

    void onFailed(int code);
}
