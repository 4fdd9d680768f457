/*
 * How a target's page is chosen; PREFER_URL is the default.
 */
package ads.view;

enum TargetKind {
    TEMPLATE, PREFER_HTML, PREFER_URL
}
