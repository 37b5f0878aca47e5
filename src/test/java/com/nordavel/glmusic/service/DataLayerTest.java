/*
 * Starts a loopback HttpServer on a free port and points RetrofitHelper at it through a system
 * property. The tests then check request signatures, the paths the service calls hit, and that
 * UserPresenter reports both success and failure on the main thread. The handler records each path
 * and replies with whatever status and body hold at that moment. A test changes the reply by
 * assigning those fields between calls.
 */
package com.nordavel.glmusic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.nordavel.glmusic.ServerTestBase;
import com.nordavel.glmusic.service.entity.Base;
import com.nordavel.glmusic.service.entity.UserInfo;
import com.nordavel.glmusic.service.presenter.UserPresenter;
import com.nordavel.glmusic.service.view.UserView;
import com.nordavel.glmusic.web.WebUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private HttpServer http;
    private final List<String> paths = new ArrayList<>();
    private int status = 200;
    /**
     * The default reply: code 0 and token t1. The tests below assert both values.
     */
    private String body = "{\"code\":0,\"msg\":\"ok\",\"token\":\"t1\"}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 uses the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact body length must be sent in the headers before the body is written.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        // Set in @Before, so every test's service calls reach this server's actual port.
        System.setProperty(RetrofitHelper.SERVER_PROPERTY, "http://127.0.0.1:" + http.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared and stopped with no delay after each test, because each test starts its own
        // server.
        System.clearProperty(RetrofitHelper.SERVER_PROPERTY);
        http.stop(0);
    }

    @Test
    public void signatureIsOverThePairsSortedByKey() {
        Map<String, String> unsorted = new HashMap<>();
        unsorted.put("c", "");
        unsorted.put("b", "2");
        unsorted.put("a", "1");
        Map<String, String> sorted = new TreeMap<>(unsorted);

        // Pins the digest for these three pairs, one of them with an empty value.
        assertEquals("85675902f162aec11f1f178a7f5b9b85", WebUtil.getSignature(unsorted));
        // The digest depends only on the pairs, not on the order the map gives them in.
        assertEquals(WebUtil.getSignature(sorted), WebUtil.getSignature(unsorted));
        sorted.put("a", "9");
        // Changing one value must change the digest.
        assertTrue(!WebUtil.getSignature(sorted).equals(WebUtil.getSignature(unsorted)));
    }

    @Test
    public void relativeAndAbsoluteRequestsGoToTheSettingsOriginWithTheirPath() {
        RetrofitService service = RetrofitHelper.getInstance(null).getServer();

        // toBlocking().single() waits for the call and expects exactly one item.
        UserInfo user = service.login(new HashMap<String, String>()).toBlocking().single();
        Base base = service.sendSms(new HashMap<String, String>()).toBlocking().single();

        assertEquals("t1", user.getToken());
        assertEquals(0, base.getCode());
        // login uses the path "/api/user/login" and sendSms uses "/api/User/getCaptcha". Both must
        // reach the configured origin with exactly these paths, including the capital U.
        assertEquals("/api/user/login", paths.get(0));
        assertEquals("/api/User/getCaptcha", paths.get(1));
    }

    @Test
    public void presenterReportsSuccessAndErrorOnTheMainThread() {
        final List<Object> seen = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserPresenter presenter = new UserPresenter(activity);
        // Called before attachView and login, the order the presenter's host would use.
        presenter.onCreate();
        presenter.attachView(new UserView() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                seen.add(userInfo);
            }

            @Override
            public void onError(String result) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                seen.add(result);
            }
        });

        presenter.login(new HashMap<String, String>());
        // Callbacks arrive asynchronously, so the test waits until each one has been recorded.
        ServerTestBase.waitFor(() -> seen.size() == 1);
        // Only the status changes, so the second login gets an HTTP 500 with the same body. It
        // must arrive as onError with the presenter's fixed text, not as a success.
        status = 500;
        presenter.login(new HashMap<String, String>());
        ServerTestBase.waitFor(() -> seen.size() == 2);

        assertEquals("t1", ((UserInfo) seen.get(0)).getToken());
        assertEquals("请求失败！！", seen.get(1));
    }
}
