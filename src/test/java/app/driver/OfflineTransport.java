package app.driver;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.HttpEntityEnclosingRequest;
import ch.boye.httpclientandroidlib.HttpRequest;
import ch.boye.httpclientandroidlib.HttpRequestInterceptor;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.config.RequestConfig;
import ch.boye.httpclientandroidlib.impl.client.HttpClientBuilder;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

/**
 * For tests: the HTTP client of HttpClientFactory replaced by one that notes what each request
 * carries (its query and body) and fails it before any connection is made, so no request
 * leaves the machine. The failure also interrupts the calling thread, which ends ApiClient's
 * retries at its next wait. uninstall() gives the factory its own client back.
 */
final class OfflineTransport {
    static final List<String> sent = new CopyOnWriteArrayList<String>();

    private OfflineTransport() {
    }

    static void install() throws Exception {
        sent.clear();
        // Only the test that installed it is kept offline: a later test that doesn't install it
        // gets the plain client's behaviour (a client with HttpClientFactory's timeouts).
        final Object test = RuntimeEnvironment.getApplication();
        RequestConfig config = RequestConfig.custom().setConnectTimeout(15000).setConnectionRequestTimeout(15000)
                .setSocketTimeout(15000).build();
        HttpClient client = HttpClientBuilder.create().disableAutomaticRetries().setDefaultRequestConfig(config)
                .addInterceptorFirst(new HttpRequestInterceptor() {
                    @Override
                    public void process(HttpRequest request, HttpContext context) throws IOException {
                        if (RuntimeEnvironment.getApplication() != test) {
                            return;
                        }
                        StringBuilder text = new StringBuilder(request.getRequestLine().getUri());
                        if (request instanceof HttpEntityEnclosingRequest) {
                            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
                            if (entity != null) {
                                ByteArrayOutputStream body = new ByteArrayOutputStream();
                                entity.writeTo(body);
                                text.append(' ').append(body.toString("UTF-8"));
                            }
                        }
                        sent.add(text.toString());
                        Thread.currentThread().interrupt();
                        throw new IOException("offline");
                    }
                }).build();
        Field field = HttpClientFactory.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, client);
    }

    /** Gives HttpClientFactory back its own client for the tests that follow. */
    static void uninstall() throws Exception {
        Field field = HttpClientFactory.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, null);
        sent.clear();
    }

    /** True when some request carried this text. */
    static boolean carried(String text) {
        for (String request : sent) {
            String decoded = request;
            try {
                decoded = URLDecoder.decode(request, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // not URL-encoded text: compared as it is
            }
            if (request.contains(text) || decoded.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
