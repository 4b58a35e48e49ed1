/*
 * Rewrites request URLs in one static call, which ImageLoader makes before opening each
 * connection.
 */
package app.network;

/**
 * Points the app's server requests at another base URL: when the system property
 * {@code cbf.server} is set (for example {@code http://127.0.0.1:8080}), the scheme and host of
 * each URL passed through {@link #of(String)} are replaced by it. Unset, URLs stay unchanged.
 */
public final class ServerUrl {

    private ServerUrl() {}

    public static String of(String url) {
        String base = System.getProperty("cbf.server");
        if (base == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", base);
    }
}
