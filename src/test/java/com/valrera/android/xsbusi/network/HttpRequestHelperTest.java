/*
 * Checks HttpRequestHelper's request signing and date formatting under a non-ASCII locale. It also
 * checks which posted actions answer at once, without the network, and which never call back.
 */
package com.valrera.android.xsbusi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrera.android.sdk.utils.Panda;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestHelperTest {

    @Test
    public void signSortsKeysWithTheTimestamp() {
        // The sign sorts the JSON keys and appends timestamp with its value, joining each key and
        // value with no separator: {"b":2,"a":1} with timestamp 5 signs "a1b2timestamp5". Input
        // that is not JSON yields the fixed "wszbd".
        assertEquals(Panda.panda2("a1b2timestamp5"), HttpRequestHelper.getSign("{\"b\":2,\"a\":1}", 5));
        assertEquals("wszbd", HttpRequestHelper.getSign("not json", 5));
        Locale saved = Locale.getDefault();
        // Under ar-EG the date must still be eight ASCII digits; the default locale is restored in
        // finally so other tests keep theirs.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            assertTrue(HttpRequestHelper.getLongToDate(System.currentTimeMillis()).matches("[0-9]{8}"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void cannedActionsAnswerAtOnceAndDroppedOnesNever() throws Exception {
        List<String> replies = new ArrayList<>();
        HttpRequestHelper.RequestCallback cb = new HttpRequestHelper.RequestCallback() {
            @Override
            public void onRequestOk(String resp) {
                replies.add(resp);
            }

            @Override
            public void onRequestError() {
                replies.add("error");
            }
        };
        HttpRequestHelper.post("dfdr/kfConfig/v2", "", cb);
        HttpRequestHelper.post("check/conf", "", cb);
        HttpRequestHelper.post("gate/num/v4", "", cb);
        // Only two replies arrive, synchronously: kfConfig/v2 returns a data array of 4, and
        // check/conf returns optimizePop true. gate/num/v4 calls neither onRequestOk nor
        // onRequestError.
        assertEquals(2, replies.size());
        assertEquals(4, new JSONObject(replies.get(0)).getJSONArray("data").length());
        assertTrue(new JSONObject(replies.get(1)).getBoolean("optimizePop"));
    }
}
