package com.selvenor.net;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.selvenor.utils.InitUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * The indexed reads below expect answers in the order the calls were made.
     */
    private final List<JsonElement> answers = new ArrayList<>();

    private ApiResultSubscriber collect() {
        return new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement element) {
                answers.add(element);
            }
        };
    }

    @Before
    public void setUp() {
        InitUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachCallFormRoundTrips() {
        backend.server.answer("GET", "v1/users/7", "{\"id\":\"7\",\"nick_name\":\"Ann\"}");
        backend.server.answer("GET", "v1/blacklist?page=2", "[{\"id\":\"a\"},{\"id\":\"b\"}]");
        ApiHelper.doGet("v1/users/7", collect());
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");
        ApiHelper.doGetWithParams("v1/blacklist", params, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                answers.add(jsonArray);
            }
        });
        // The same parameter map is sent as a POST body, serialized as a JSON object.
        ApiHelper.doPost("v1/users/update", ApiHelper.CreateBody(params), collect());
        // A JSON string body reaches the server unchanged, so its cost field reads back as 5.
        ApiHelper.doPut("v1/fee", ApiHelper.CreateBody("{\"cost\":5}"), collect());
        ApiHelper.doDelete("v1/bank/3", collect());
        idle();

        assertEquals("Ann", ApiHelper.fromJsonBean(answers.get(0), UserBean.class).getNickName());
        List<UserBean> list = ApiHelper.fromJsonList(answers.get(1), UserBean.class);
        assertEquals("b", list.get(1).getId());
        assertEquals("{\"page\":\"2\"}", backend.server.last("POST", "v1/users/update").body);
        assertEquals(5, backend.server.last("PUT", "v1/fee").json().get("cost").getAsInt());
        assertEquals("DELETE", backend.server.last("DELETE", "v1/bank/3").method);
        // Five calls, five answers: no successful call is dropped.
        assertEquals(5, answers.size());
    }

    @Test
    public void failingCodeShowsItsMessageAndSkipsTheAnswer() {
        // Code 500 carries the message 余额不足. The subscriber must not get an answer, and the
        // message must be toasted.
        backend.server.fail("POST", "v1/withdraw", 500, "余额不足");
        ApiHelper.doPost("v1/withdraw", collect());
        idle();
        assertTrue(answers.isEmpty());
        assertEquals("余额不足", toast());
    }

    @Test
    public void http401LogsTheUserOut() {
        login("{\"id\":\"1\"}");
        // Both the HTTP status and the answer code are 401.
        backend.server.failHttp("GET", "v1/users/me", 401, 401, "请重新登录");
        ApiHelper.doGet("v1/users/me", collect());
        idle();
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("请重新登录", toast());
    }
}
