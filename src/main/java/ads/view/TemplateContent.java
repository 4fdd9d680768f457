/*
 * An ad that carries a page template; a missing template gives empty text.
 */
package ads.view;

import org.json.JSONObject;

class TemplateContent extends PageSpec {

    TemplateContent(JSONObject json) {
        super(json);
    }

    String getTemplateData() {
        return json.optString("template");
    }
}
