/*
 * Calls JSONParser.makeHttpRequest with GET against the image scripts and checks what comes back.
 * The first test shows the parameters joined onto the query, whether or not the URL already has
 * one, and an empty list leaving the URL as it is; the second shows that a reply which is not JSON
 * gives null instead of an exception.
 */
package com.elmemex.lightbulbhd.httprequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {
    private static final String SCRIPT = "http://imagehost.example/android_app_2017/script/";

    @Test
    public void appendsTheParametersToTheQuery() throws Exception {
        JSONParser parser = new JSONParser();
        // The name parameter becomes the query, and the total for classic is 9.
        assertEquals(9, parser.makeHttpRequest(SCRIPT + "image_total_common.php", "GET", param("name", "classic")).getInt("total"));
        // The URL already carries name=classic, so id=2 must be added to that query for the page
        // to be found.
        assertEquals("4", parser.makeHttpRequest(SCRIPT + "image_pagination_common.php?name=classic", "GET", param("id", "2"))
                .getJSONArray("final").getJSONObject(0).getString("count"));
        // An empty list leaves the URL unchanged, and colour totals 4.
        assertEquals(4, parser.makeHttpRequest(SCRIPT + "image_total_common.php?name=colour", "GET", Collections.emptyList()).getInt("total"));
    }

    @Test
    public void returnsNullForAReplyThatIsNotJson() {
        // A PNG reply cannot be parsed, so null comes back rather than a thrown exception.
        assertNull(new JSONParser().makeHttpRequest("http://imagehost.example/images/classic1.png", "GET", Collections.emptyList()));
    }

    private static List<NameValuePair> param(String name, String value) {
        return Collections.singletonList(new BasicNameValuePair(name, value));
    }
}
