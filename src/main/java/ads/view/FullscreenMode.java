/*
 * The fullscreen value an ad's JSON may name; valueOf rejects any other text.
 */
package ads.view;

enum FullscreenMode {
    FULLSCREEN
}
