// Stand-in for a WebView's JavaScript engine (Robolectric's WebView runs none): a Robolectric
// shadow of WebView that runs the loaded page's scripts and each "javascript:" URL in Rhino, on a
// thread of its own as a real WebView does. The objects given to addJavascriptInterface are visible
// to the script under their names, with their @JavascriptInterface methods only, as on API 17+.
// Registered for the tests and the start in src/test/resources/robolectric.properties.
package stubs;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class RhinoWebView extends ShadowWebView {
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.DOTALL);

    private final ExecutorService jsThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "WebView JavaScript");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Object> interfaces = new LinkedHashMap<>();
    private ScriptableObject scope;

    @Override
    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    /** Loads a new page: a fresh global scope, then the page's scripts in order. */
    @Override
    @Implementation
    protected void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        String html = URLDecoder.decode(data.replace("+", "%2B"), StandardCharsets.UTF_8);
        onJsThread(cx -> {
            scope = cx.initStandardObjects();
            interfaces.forEach((name, object) -> ScriptableObject.putProperty(scope, name, expose(object)));
            Matcher script = SCRIPT.matcher(html);
            while (script.find()) {
                run(cx, script.group(1));
            }
        });
    }

    @Override
    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (!url.startsWith("javascript:")) {
            return;
        }
        String js = url.substring("javascript:".length());
        onJsThread(cx -> run(cx, js));
    }

    /** Runs work on the page's thread, in order, inside a Rhino context. */
    private void onJsThread(Consumer<Context> work) {
        jsThread.execute(() -> {
            Context cx = Context.enter();
            try {
                cx.setLanguageVersion(Context.VERSION_ES6);
                cx.setOptimizationLevel(-1);
                work.accept(cx);
            } finally {
                Context.exit();
            }
        });
    }

    /** A script error stops that script only, as in a browser, and is logged. */
    private void run(Context cx, String js) {
        try {
            cx.evaluateString(scope, js, "page", 1, null);
        } catch (RuntimeException e) {
            System.err.println("JavaScript error: " + e.getMessage());
        }
    }

    private Scriptable expose(Object object) {
        NativeObject exposed = new NativeObject();
        for (Method method : object.getClass().getMethods()) {
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            method.setAccessible(true);
            exposed.put(method.getName(), exposed, new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] javaArgs = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        javaArgs[i] = i < args.length ? Context.jsToJava(args[i], types[i]) : null;
                    }
                    try {
                        return Context.javaToJS(method.invoke(object, javaArgs), scope);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
        return exposed;
    }
}
