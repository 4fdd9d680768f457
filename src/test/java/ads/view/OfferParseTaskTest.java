/*
 * Runs OfferParseTask synchronously with a callback that fails the test on any result and records
 * error codes. Both a null payload and an empty object are expected to give -700. An offers array
 * whose only entry holds just an id is expected to give -200.
 */
package ads.view;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferParseTaskTest {

    @Test
    public void reportsMissingAndUnreadablePayloads() throws Exception {
        List<Integer> codes = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            public void onResult(List<Offer> offers) { fail(); }
            public void onError(int code) { codes.add(code); }
        };
        AppSettings settings = AdViewTest.settings(null);
        new OfferParseTask(null, settings, callback).run();
        new OfferParseTask(new JSONObject(), settings, callback).run();
        new OfferParseTask(new JSONObject().put("offers", new JSONArray("[{'id': '1'}]")), settings, callback).run();
        assertEquals(List.of(-700, -700, -200), codes);
    }
}
