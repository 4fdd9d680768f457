/*
 * Has no url, the standard 320 by 50 size, and a bare, empty html page.
 */
package ads.view;

/** The blank ad. */
class HtmlContent extends NavigationState {

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public Kind getKind() {
        return Kind.DEFAULT;
    }

    String getHtml() {
        return "<html></html>";
    }
}
