package app.driver;

import java.net.Proxy;

/**
 * Supplies the {@link java.net.Proxy} to use.
 */
public abstract class ProxyProvider {

    /**
     * Called each time a proxy is needed; implementations choose which one.
     */
    public abstract Proxy getProxy();
}
