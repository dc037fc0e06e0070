/*
 * Checks CommonUtil.responseOK against JSON objects in the code, msg and data shape.
 */
package com.priberen.advblock1.util;

import com.priberen.advblock1.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommonUtilTest extends AppTestBase {

    /** Only code 200 is success; a 400 or a missing code is refused. */
    @Test
    public void responseOkAcceptsOnlyCode200() throws Exception {
        assertTrue(CommonUtil.responseOK(new JSONObject("{\"code\":200,\"msg\":\"ok\",\"data\":{}}")));
        assertFalse(CommonUtil.responseOK(new JSONObject("{\"code\":400,\"msg\":\"bad\"}")));
        // A body whose msg is "ok" but which has no code still fails, so only the code decides.
        assertFalse(CommonUtil.responseOK(new JSONObject("{\"msg\":\"ok\"}")));
    }
}
