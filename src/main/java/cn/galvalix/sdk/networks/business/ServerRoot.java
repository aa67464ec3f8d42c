package cn.galvalix.sdk.networks.business;

/**
 * The one server-root setting of all network clients (HttpHandler, MKNetwork, RetrofitUtil):
 * Java system property "galvalix.server", e.g. "http://127.0.0.1:18080". When it is set, a
 * request URL keeps its path and query and takes the scheme, host and port of the setting; when
 * it is unset, URLs stay as the code has them.
 */
public final class ServerRoot {
    public static final String PROPERTY = "galvalix.server";

    private ServerRoot() {
    }

    public static String rewrite(String url) {
        String root = System.getProperty(PROPERTY);
        if (root == null || root.trim().isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int rest = scheme + 3;
        while (rest < url.length() && "/?#".indexOf(url.charAt(rest)) < 0) {
            rest++;
        }
        root = root.trim();
        int rootScheme = root.indexOf("://");
        int rootEnd = rootScheme < 0 ? root.length() : rootScheme + 3;
        while (rootEnd < root.length() && "/?#".indexOf(root.charAt(rootEnd)) < 0) {
            rootEnd++;
        }
        return root.substring(0, rootEnd) + url.substring(rest);
    }
}
