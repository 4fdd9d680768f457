/*
 * Anything that can supply a Logger; AppSettings returns its own.
 */
package ads.view;

interface Config {

    Logger getLog();
}
