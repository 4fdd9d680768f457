/*
 * Turns JSON into plain string maps. toList maps each array element through toMap, and toMap
 * copies every key with its value as text.
 */
package ads.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonUtils {

    static List<Map<String, String>> toList(JSONArray array) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++)
            list.add(toMap(array.getJSONObject(i)));
        return list;
    }

    static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString gives numbers, booleans and nested objects as text; for example, 5 becomes
            // "5".
            map.put(key, object.optString(key));
        }
        return map;
    }
}
