/*
 * Marks a request as a primary or a secondary load.
 */
package ads.view;

enum RequestType {
    PRIMARY, SECONDARY
}
