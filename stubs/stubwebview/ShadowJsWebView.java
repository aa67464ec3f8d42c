/*
 * Stand-in for the Android WebView's JavaScript engine under Robolectric, whose WebView runs no script.
 * A shadow of android.webkit.WebView (registered in robolectric.properties): loading an asset page
 * (file:///android_asset/...) runs its scripts in Mozilla Rhino; objects given to addJavascriptInterface are
 * reachable from the scripts under their names; evaluateJavascript and loadUrl("javascript:...") run in the same
 * engine and hand the result, encoded as JSON like a WebView does, to the callback on the main thread; the page's
 * WebViewClient gets onPageFinished. Remote pages are only recorded, as Robolectric's own shadow does
 * (scripts sent with loadUrl("javascript:...") too: getLastEvaluatedJavascript).
 */
package stubwebview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class ShadowJsWebView extends ShadowWebView {
    private static final String ASSET = "file:///android_asset/";
    private static final Pattern SCRIPT = Pattern.compile(
            "<script([^>]*)>(.*?)</script>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("src\\s*=\\s*[\"']([^\"']+)[\"']");

    @RealObject private WebView realWebView;
    private ScriptableObject scope;
    private final Map<String, Object> bridges = new LinkedHashMap<>();

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        bridges.put(name, object);
        if (scope != null) {
            run(() -> ScriptableObject.putProperty(scope, name, Context.javaToJS(object, scope)));
        }
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url != null && url.startsWith("javascript:")) {
            super.evaluateJavascript(url.substring("javascript:".length()), null); // recorded, also for remote pages
            eval(url.substring("javascript:".length()));
            return;
        }
        super.loadUrl(url, headers);
        if (url != null && url.startsWith(ASSET)) {
            loadAssetPage(url);
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        String json = eval(js);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(json));
        }
    }

    private void loadAssetPage(String url) {
        String path = url.substring(ASSET.length());
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        String dir = path.contains("/") ? path.substring(0, path.lastIndexOf('/') + 1) : "";
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
            cx.evaluateString(scope, "var window = this; var console = {log: function(){}, error: function(){}};",
                    "init", 1, null);
            for (Map.Entry<String, Object> e : bridges.entrySet()) {
                ScriptableObject.putProperty(scope, e.getKey(), Context.javaToJS(e.getValue(), scope));
            }
            Matcher m = SCRIPT.matcher(readAsset(path));
            while (m.find()) {
                Matcher src = SRC.matcher(m.group(1));
                if (src.find()) {
                    String file = normalize(dir + src.group(1));
                    cx.evaluateString(scope, readAsset(file), file, 1, null);
                } else {
                    cx.evaluateString(scope, m.group(2), path, 1, null);
                }
            }
        } finally {
            Context.exit();
        }
        // the client is read when the page finishes, as callers may set it right after loadUrl
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            if (client != null) client.onPageFinished(realWebView, url);
        });
    }

    /** Runs a script and returns its value encoded as JSON, as WebView hands it to evaluateJavascript's callback. */
    private String eval(String js) {
        if (scope == null) return "null";
        Context cx = enter();
        try {
            Object result = cx.evaluateString(scope, js, "eval", 1, null);
            if (result == null || result instanceof Undefined) return "null";
            Object json = NativeJSON.stringify(cx, scope, result, null, null);
            return json instanceof String ? (String) json : "null";
        } finally {
            Context.exit();
        }
    }

    private void run(Runnable r) {
        enter();
        try {
            r.run();
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    private static String normalize(String path) {
        String p = path;
        while (p.contains("/../")) p = p.replaceFirst("[^/]+/\\.\\./", "");
        if (p.startsWith("../")) p = p.substring(3);
        return p.replace("./", "");
    }

    private static String readAsset(String path) {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            throw new IllegalStateException("asset " + path, e);
        }
    }
}
