package app.driver;

import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.config.RequestConfig;
import ch.boye.httpclientandroidlib.impl.client.HttpClientBuilder;
import ch.boye.httpclientandroidlib.impl.conn.PoolingHttpClientConnectionManager;

/**
 * The one HTTP client that ApiClient sends its requests through. Its connections are pooled, and
 * each request gives up after 15 s without a connection or without data. It does not retry by
 * itself: ApiClient does.
 */
public final class HttpClientFactory {

    private static final int TIMEOUT_MS = 15000;

    private static volatile HttpClient client = null;

    private HttpClientFactory() {
    }

    public static HttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientFactory.class) {
                if (client == null) {
                    PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager();
                    connections.setMaxTotal(20);
                    connections.setDefaultMaxPerRoute(10);
                    RequestConfig config = RequestConfig.custom()
                            .setConnectTimeout(TIMEOUT_MS)
                            .setConnectionRequestTimeout(TIMEOUT_MS)
                            .setSocketTimeout(TIMEOUT_MS)
                            .build();
                    client = HttpClientBuilder.create()
                            .setConnectionManager(connections)
                            .setDefaultRequestConfig(config)
                            .disableAutomaticRetries()
                            .build();
                }
            }
        }
        return client;
    }
}
