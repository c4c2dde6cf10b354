package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ApiClient against a small HTTP server on loopback that the test starts; the address reaches
 * ApiClient only through RequestParams.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private volatile int status = 200;
    private volatile String body = "";

    @Before
    public void setUp() throws Exception {
        // ApiClient reads the app version for its User-Agent; the application's onCreate would
        // set it.
        PackageInfo info = new PackageInfo();
        info.versionName = "test";
        Field packageInfo = AppContext.class.getDeclaredField("packageInfo");
        packageInfo.setAccessible(true);
        packageInfo.set(null, info);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                if ("HEAD".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(status, -1);
                } else {
                    exchange.sendResponseHeaders(status, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void headSucceedsWhateverTheStatus() {
        status = 404;
        ApiResult result = ApiClient.getInstance().executeHead(new RequestParams(url("/ping")));

        assertEquals(1, result.code);
        assertEquals(404, result.errorCode);
        assertEquals(Collections.singletonList("HEAD /ping"), requests);
    }

    @Test
    public void getRetriesAReplyThatIsNotJsonAndFails() {
        status = 500;
        body = "not json";
        RequestParams params = new RequestParams(url("/bookings"));
        params.retryCount = 2;

        ApiResult result = ApiClient.getInstance().executeGet(params);

        assertEquals(-2, result.code);
        assertEquals(500, result.errorCode);
        assertEquals(2, requests.size());
    }

    @Test
    public void noServerGivesNoStatus() {
        String address = url("/gone");
        server.stop(0);
        RequestParams params = new RequestParams(address);
        params.retryCount = 1;

        ApiResult result = ApiClient.getInstance().executeGet(params);

        assertEquals(-2, result.code);
        assertEquals(-100, result.errorCode);
    }

    @Test
    public void encodePutsTheIdAndFieldsIntoTheAddress() throws Exception {
        RequestParams params = new RequestParams(url("/status"), "key 1");
        params.urlParams.put("mode", "a&b");
        params.jsonBody = new JSONObject().put("count", 2);
        params.encode();

        ApiClient.getInstance().executeHead(params);

        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("HEAD /status?"));
        assertTrue(request, request.contains("id=key+1"));
        assertTrue(request, request.contains("mode=a%26b"));
        assertTrue(request, request.contains("count=2"));
    }
}
