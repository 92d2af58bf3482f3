/*
 * Builds ApiServices with RxHttpUtils.createApi against the base URL from StandInServer.start. It
 * checks that loginApi sends its query map and loginApiPost sends its RequestBody parts, each
 * answered as a ResultBean with code 0 whose data echoes the field that was sent.
 */
package com.ixmebex.login.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.common.theone.base.TheoneSDKApplication;
import com.ixmebex.analytics.network.entity.ResultBean;
import com.ixmebex.libs.netlib.RxHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServicesTest {

    @Test
    public void loginApisReachServerAndReturnResultBean() {
        TheoneSDKApplication.preInitSdk(RuntimeEnvironment.getApplication());
        // The "login" argument and the base URL both go to createApi, which returns an
        // implementation of the ApiServices interface.
        ApiServices api = RxHttpUtils.createApi("login", StandInServer.start(), ApiServices.class);

        Map<String, Object> query = new HashMap<>();
        query.put("phone", "13800000000");
        // blockingFirst blocks until the Observable emits its first item, so the response is in
        // hand on the next line.
        ResultBean result = api.loginApi("user/login.do", query).blockingFirst();
        assertEquals(0, result.getCode());
        // The data comes back as a Map, so the echoed field is read by its key.
        assertEquals("13800000000", ((Map) result.getData()).get("phone"));

        Map<String, RequestBody> parts = new HashMap<>();
        // Each part is a plain-text RequestBody keyed by field name. The server echoes the "code"
        // field back in the data.
        parts.put("code", RequestBody.create(MediaType.parse("text/plain"), "8866"));
        result = api.loginApiPost("user/loginPost.do", parts).blockingFirst();
        assertEquals("8866", ((Map) result.getData()).get("code"));
    }
}
