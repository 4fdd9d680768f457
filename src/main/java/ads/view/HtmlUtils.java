/*
 * Builds ad pages from templates; hasText only delegates to StringUtils.
 */
package ads.view;

class HtmlUtils {

    static final String REFERENCE = "{reference}";

    /** The template data with the reference put in its placeholder. */
    static String buildHtml(String reference, String templateData) {
        // Every placeholder occurrence is replaced, and a null reference becomes empty text; for
        // example, a{reference}b gives ab.
        return templateData.replace(REFERENCE, reference == null ? "" : reference);
    }

    static boolean hasText(String value) {
        return StringUtils.hasText(value);
    }
}
