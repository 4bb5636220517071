package com.gardelix.label.framework;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A wrapper over the WebView that hosts the JS framework and passes calls
 * and notifications between it and the native side.
 * 
 */
final class JsBridge
{
    // Lock and conditions
    /**
     * Lock guarding the interaction with the JS side.
     */
    ReentrantLock jsToNativeLock_ = new ReentrantLock();
    /**
     * The condition of the synchronous execution result returned from the JS.
     */
    Condition jsExecuteSyncResultAvailable_ = jsToNativeLock_.newCondition();
	/**
	 * The condition of the JS library loaded and ready for use.
	 */
	Condition jsReadyCondition_ = jsToNativeLock_.newCondition();
	/**
	 * Set by ready(), so a page that is ready before the constructor waits is not missed.
	 */
	boolean jsReady_ = false;
	/**
	 * The number of the latest synchronous call, guarded by jsToNativeLock_.
	 */
	private long syncCallsSent_ = 0;
	
    /**
     * The interface to the native code which handles any interaction from the
     * javascript side.
     */
    JavaScriptToNativeInterface jsToNativeInterface_ = null;
    
    // Constants
    private static final String HTML_FILE_NAME = "dymo.label.framework.html";
    
    // Variables
    /**
     * The WebView.
     */
    private WebView webView_;

    /**
     * Dispatches the notifications to the registered observers.
     */
    private NotificationCenter notificationCenter_;
    /**
     * A single thread delivers notifications in posting order and lets the JS interface call
     * return immediately.
     */
    private ExecutorService notificationCenterThreadPool_;
    /**
     * A reference to the wrapper html page that uses the js implementation.
     */
    private String html_;
    
    /**
     * Constructor of the JsBridge. This will initialize the JsBridge class.
     * 
     * @param context the context to load the HTML file and initialize the {@link android.webkit.WebView}.
     */
    public JsBridge(Context context)
    {
        notificationCenter_ = new NotificationCenter();
        notificationCenterThreadPool_ = Executors.newSingleThreadExecutor();
        try
        {
            // Initialize the android Web View.
            webView_ = new WebView(context);
            
            // Initialize WebView settings.
            WebSettings settings = webView_.getSettings();
            // Script execution is required; the remaining WebView features below are switched off.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            settings.setAppCacheEnabled(false);
            settings.setDatabaseEnabled(false);
            settings.setGeolocationEnabled(false);
            settings.setSaveFormData(false);
            settings.setSavePassword(false);
            settings.setSupportMultipleWindows(false);
    
            // Set the WebChromeClient
            webView_.setWebChromeClient(new JsBridgeWebChromeClient());
            
            // Set the interface to the native side.
            jsToNativeInterface_ = new JavaScriptToNativeInterface(this);
            // "jsToNative" is the global name the page script uses to reach log, postNotification,
            // ready and syncCallResult.
            webView_.addJavascriptInterface(jsToNativeInterface_, "jsToNative");
            
            // Read the HTML file
            html_ = readResourceAsString(HTML_FILE_NAME,  Charset.forName("utf-8"));
            // The page is loaded from data, so its special characters must be escaped first.
            webViewLoadData(webView_, html_);
			
			//wait for the js library to load before we can start doing anything 
			//else with it
			jsToNativeLock_.lock();
			try
			{
				// Waits for the page to call ready(), unless it already has. After 25 seconds this
				// is only logged and construction continues.
				if (!jsReady_ && !jsReadyCondition_.await(25, TimeUnit.SECONDS))
				{
					Log.e("JsBridge", "unable to initialize html");
				}
			}
			finally
			{
				jsToNativeLock_.unlock();
			}

			// Install JS logging
			this.executeAsync("dymo.jsbridge.android.Log.install()");
			}
			catch (Exception e)
			{
				throw new FrameworkRuntimeException(e);
			}
    }
    
    /**
     * Checks the result that comes from the JavaScript. Any error will cause an
     * exception. 
     * 
     * @param result The result to be checked.
     * @return The unchanged result.
     */
    private String checkError(String result)
    {
        // The JS side reports failures as strings prefixed "ERROR:"; a null result, meaning a
        // timeout, passes through unchanged.
        if (result != null && result.startsWith("ERROR:"))
        {
            throw new FrameworkRuntimeException(result);
        }
        return result;
    }
    
    /**
     * Constructs the JSON string for the arguments in order to be used in the
     * JS methods.
     * 
     * @param includeComma Should be true if the list of arguments will come after another
     *     list. It will also add a comma in the beginning of the returned string, e.g: {@code
     *     ", (arg0, arg1, ...)"}. False otherwise.
     * @param args List of the arguments.
     * @return The JSON representation of the arguments.
     */
    private String constructArgs(boolean includeComma, Object... args)
    {
        // Example: includeComma true and args ("a", 3) give ", 'a', 3". A JsObj becomes "new
        // dymo.jsbridge.ObjId('id')".
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object o : args)
        {
            if (!first || includeComma)
                sb.append(", ");
            first = false;
            // A null argument reaches o.toString() and throws NullPointerException.
            sb.append(o instanceof JsObj 
                        ? String.format("new dymo.jsbridge.ObjId('%s')", ((JsObj)o).getObjId())
                        : o instanceof String 
                            ? encodeJsString((String)o)
                            : o.toString());
        }
        return sb.toString();
    }

    /**
     * Encode the given string as a JS string.
     * 
     * @param s The given string.
     * @return The JS encoded string.
     */
    private String encodeJsString(String s)
    {
        // Line endings are normalised first, so "\r\n" becomes one "\n". Backslashes are doubled
        // before the "\n" and quote escapes are added, which keeps those new backslashes from
        // being doubled. Example: it's plus CRLF gives 'it\'s\n'.
        s = s.replace("\r\n", "\n")        
            .replace("\n\r", "\n")
            .replace("\r", "\n")
            .replace("\\", "\\\\")
            .replace("\n", "\\n")
            .replace("'", "\\'");
        // Single quotes enclose the result, so double quotes need no escaping.
        return String.format("'%s'", s);
    }

    /**
     * Reads as string the content of a class path resource.
     * @param resourceName Resource name
     * @param charset The charset of the resource
     * @return The string read
     * @throws IOException In case the file cannot be read.
     */
    private static String readResourceAsString(String resourceName, Charset charset) throws IOException
    {
        // The resource name is resolved relative to this class's package.
        java.io.InputStream inputStream = JsBridge.class.getResourceAsStream(resourceName);
        InputStreamReader isr = new InputStreamReader(inputStream, charset);
        try
        {
            BufferedReader br = new BufferedReader(isr, 8 * 1024);
            StringBuilder sb = new StringBuilder();
            int count = 0;
            char[] buffer = new char[8 * 1024];
            // read returns -1 at end of stream; it never returns 0 here because the buffer length
            // is not 0.
            while((count = br.read(buffer, 0, 8 * 1024)) > 0)
            {
                    sb.append(buffer, 0, count);
            }
            return sb.toString();
        }
        finally
        {
            isr.close();
        }
    }

    /**
     * Translates characters in a given html string that cause problems when passed to {@link android.webkit.WebView#loadData} to escape sequences.
     * @param webView The webview on which to load the translated html string
     * @param html The html string to translate
     */
    private static final void webViewLoadData(WebView webView, String html)
    {
        // loadData treats the content as URL data, so '%', '#', '?' and '\'' are percent-encoded.
        // Example: "50%" becomes "50%25".
        StringBuilder sb = new StringBuilder(html.length());
        for (char c : html.toCharArray())
        {
            String escapeSeq;
            switch (c)
            {
                case '%': escapeSeq = "%25"; break;
                case '#': escapeSeq = "%23"; break;
                case '?': escapeSeq = "%3f"; break;
                case '\'': escapeSeq = "%27"; break;
                default: 
                    sb.append(c); 
                    continue;
            }
            sb.append(escapeSeq);
        }
        webView.loadData(sb.toString(), "text/html", "utf-8");
    }

    /**
     * Registers a notification observer.
     * 
     * @param subscriber The observer.
     * @param objId The object Id from which the observer is interested in the notifications. It
     *              could be {@code null} to designate that we want to listen for all the notifications
     *              from all the objects.
     */
    void addObserver(IObserver subscriber, String objId)
    {
        notificationCenter_.addObserver(subscriber, objId);
    }

    /**
     * Calls a JS method and get its result as a string.
     * 
     * @param objId The Id of the object in which the method will be called.
     * @param methodName The method name.
     * @param args The arguments to be passed to the method.
     * @return The result of the call.
     */
    String callById(String objId, String methodName, Object... args)
    {
        // objId and methodName are inserted without encoding and must not contain a quote.
        // Example: ("7", "print", "x") gives dymo.jsbridge.callMethod(new
        // dymo.jsbridge.ObjId('7'), 'print'  , 'x').
        String script = String.format("dymo.jsbridge.callMethod(new dymo.jsbridge.ObjId('%s'), '%s'  %s)",
                                       objId, methodName, constructArgs(true, args));
        return executeAndCheckSync(script);
    }

    /**
     * Calls a JS method and wrap its result inside a JsObj object.
     * 
     * @param objId The Id of the object in which the method will be called.
     * @param methodName The method name.
     * @param args The arguments to be passed to the method.
     * @return The result of the call wrapped inside a JsObj object.
     */
    JsObj callByIdAndWrap(String objId, String methodName, Object... args)
    {
        String objId2 = callById(objId, methodName, args);
        // The returned string is taken as an object id; a null result gives a JsObj whose finalize
        // does nothing.
        return new JsObj(this, objId2);        
    }

    /**
     * Calls a JS method asynchronously, ignoring its result.
     * 
     * @param objId The Id of the object in which the method will be called.
     * @param methodName The method name.
     * @param args The arguments to be passed to the method.
     */
    void callByIdAsync(String objId, String methodName, Object... args)
    {
        String script = String.format("dymo.jsbridge.callMethod(new dymo.jsbridge.ObjId('%s'), '%s'  %s)",
                objId, methodName, constructArgs(true, args));
        executeAsync(script);
    }

    /**
     * Calls a static JS method and get its result as a string.
     * 
     * @param classId The object Id from which the method will be called statically.
     * @param methodName The method name.
     * @param args The arguments to be passed to the method.
     * @return The result of the method call.
     */
    String callByName(String classId, String methodName, Object... args)
    {
        String script = String.format("dymo.jsbridge.callMethod('%s', '%s' %s)",
                classId, methodName, constructArgs(true, args));
        return executeAndCheckSync(script);
    }

    /**
     * Calls a static JS method and wrap its result inside a JsObj object.
     * 
     * @param classId The object name from which the method will be called statically.
     * @param methodName The method name.
     * @param args The arguments to be passed to the method.
     * @return The result of the method call wrapped inside a JsObj object.
     */
    JsObj callByNameAndWrap(String classId, String methodName, Object... args)
    {
        String objId = callByName(classId, methodName, args);
        return new JsObj(this, objId);        
    }

    /**
     * Calls a static JS method asynchronously, ignoring its result.
     * 
     * @param className The object name from which the method will be called statically.
     * @param methodName The method name.
     * @param args The arguments to be passed to the method.
     */
    void callByNameAsync(String className, String methodName, Object... args)
    {
        String script = String.format("dymo.jsbridge.callMethod('%s', '%s' %s)",
                className, methodName, constructArgs(true, args));
        executeAsync(script);
    }

    /**
     * Create JS object of a given type.
     * 
     * @param className The class name.
     * @param args The arguments to pass to the constructor.
     * @return The object wrapped inside a JsObj object.
     */
    JsObj createObj(String className, Object... args)
    {
        String script = String.format("dymo.jsbridge.createObject('%s' %s)",
                className, constructArgs(true, args));
        // The JS side returns the new object's id, which the JsObj holds until it is finalized.
        String objId = executeAndCheckSync(script);
        return new JsObj(this, objId);
    }

    /**
     * Delete the JS object which has the given Id.
     * 
     * @param objId The object Id.
     * @throws FrameworkRuntimeException if the JS side reports an error.
     */
    void deleteObj(String objId) throws FrameworkRuntimeException
    {
        String script = String.format("dymo.jsbridge.deleteObject('%s')", objId);
        executeAndCheckSync(script);
    }

    /**
     * Executes a JS script synchronously and checks its result.
     * 
     * @param script The script to execute.
     * @return The result of the Js method.
     */
    String executeAndCheckSync(String script)
    {
        return checkError(executeSync(script));
    }

    /**
     * Executes a given JS script asynchronously.
     * 
     * @param js The JS script to be executed.
     */
    public void executeAsync(String js)
    {
        String url = String.format("javascript:%s", js);
        // A javascript: URL runs the script without waiting, and no result comes back.
        webView_.loadUrl(url);
    }

    /**
     * Execute a JS script synchronously.
     *
     * @param js The JS script to be executed.
     * @return The result of the script, or {@code null} if no result arrived in time.
     *               In case an error happens, the result has "ERROR:" as prefix.
     */
    public String executeSync(String js)
    {
        // The lock guards the call numbers and the single result slot.
        jsToNativeLock_.lock();
        String ret = null;
        try
        {
            // Execute the js asynchronously. The page first reports the call's number, so a late
            // result of an earlier call that timed out is not taken for this one.
            long callId = ++syncCallsSent_;
            String scriptJs = String.format("javascript:jsToNative.syncCallStarted(%d);dymo.jsbridge.android.postResultToNative(%s)", callId, js);
            // The wrapper makes the page call syncCallResult with the value. await releases the
            // lock so that callback can take it and signal.
            webView_.loadUrl(scriptJs);
            
            // Wait for the result.
            boolean resultArrived = false;
            try
            {
                // Ten second limit; an interrupt is treated the same as no result.
                long nanos = TimeUnit.SECONDS.toNanos(10);
                while (jsToNativeInterface_.syncCallResultId_ < callId && nanos > 0)
                    nanos = jsExecuteSyncResultAvailable_.awaitNanos(nanos);
                resultArrived = jsToNativeInterface_.syncCallResultId_ == callId;
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            
            if (!resultArrived)
            {
                Log.e("JsBridge,executeSync:", "Unable to get the result from: " + js);
                ret = null;
            }
            else
            {
                // resultArrived means the slot holds this call's result.
                ret = jsToNativeInterface_.getSyncCallResult();
            }
        }
        finally
        {
            jsToNativeLock_.unlock();
        }
        return ret;
    }
    
    /**
     * Deregisters a given observer.
     * 
     * @param subscriber The given observer.
     */
    void removeObserver(IObserver subscriber)
    {
        notificationCenter_.removeObserver(subscriber);
    }

    /**
     * Handles the sent notifications and to move them to the observers' handlers.
     * This is running asynchronously.
     * 
     * @param notification The notification to be handled.
     */
    void sendNotification(final Notification notification)
    {
        // Runs on the single-thread executor, so the JS interface thread is not held by observers.
        notificationCenterThreadPool_.execute(new Runnable() {
            public void run() {
                notificationCenter_.sendNotification(notification);
            }
        });
    }

    /**
     * Its public methods are callable from page script through the "jsToNative" name.
     */
    final class JavaScriptToNativeInterface 
    {
        /**
         * Written in syncCallResult and read in executeSync, both while holding jsToNativeLock_.
         */
        private String syncCallResult_;
        /**
         * The number of the call running on the page, and of the call whose result is in the slot.
         */
        private long syncCallStartedId_, syncCallResultId_;
        private JsBridge jsBridge_;
    
        JavaScriptToNativeInterface(JsBridge jsBridge)
        {
            jsBridge_ = jsBridge;
        }
    
        String getSyncCallResult()
        {
            return syncCallResult_;
        }
        
        @JavascriptInterface
        public void log(String string)
        {
            Log.d("javascript", string);
        }
        
        @JavascriptInterface
        public void postNotification(String notificationJson)
        {
            Notification notification = null;
            try
            {
                notification = new Notification((JSONObject)new JSONTokener(notificationJson).nextValue());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            jsBridge_.sendNotification(notification);
        }
        
    	@JavascriptInterface
    	public void ready()
    	{
    		jsBridge_.jsToNativeLock_.lock();
    		try
    		{
    			// Wakes the constructor waiting on jsReadyCondition_.
    			jsBridge_.jsReady_ = true;
    			jsBridge_.jsReadyCondition_.signal();
    		}
    		finally
    		{
    			jsBridge_.jsToNativeLock_.unlock();
    		}
    	}

        @JavascriptInterface
        public void syncCallStarted(long callId)
        {
            syncCallStartedId_ = callId;
        }

        @JavascriptInterface
        public void syncCallResult(String syncCallResult)
        {
            jsBridge_.jsToNativeLock_.lock();
            try
            {
                syncCallResult_ = syncCallResult;
                syncCallResultId_ = syncCallStartedId_;
                // Every waiting call wakes and takes the result only if it is its own.
                jsBridge_.jsExecuteSyncResultAvailable_.signalAll();
            }
            finally
            {
                jsBridge_.jsToNativeLock_.unlock();
            }
        }
    }

    final class JsBridgeWebChromeClient extends WebChromeClient 
    {        
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            // This is a simple case that we will just log the messages.
            Log.d("JsBridge.Alert", message);
            // Confirming lets the script's alert call return. Returning true marks the alert as
            // handled, so no dialog is shown.
            result.confirm();
            return true;
        }
    }
}
