package app.reward;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * A WebViewClient with a message bridge from the page to the app. Once set up, the page calls
 * window.AppBridge.send(data, callbackName); the handler gets the data on the main thread, and
 * what it answers through the ResponseCallback goes to the page's function callbackName.
 */
public class BridgeWebViewClient extends WebViewClient {

    public interface MessageHandler {
        void onMessage(Object data, ResponseCallback callback);
    }

    public interface ResponseCallback {
        void onResponse(Object data);
    }

    private final WebView webView;
    private final MessageHandler handler;

    public BridgeWebViewClient(WebView webView, MessageHandler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    public void setup() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "AppBridge");
    }

    public class Bridge {
        @JavascriptInterface
        public void send(final String data, final String callbackName) {
            webView.post(() -> handler.onMessage(data, reply -> {
                if (callbackName != null && !callbackName.isEmpty()) {
                    webView.evaluateJavascript(callbackName + "(" + JSONObject.quote(String.valueOf(reply)) + ")", null);
                }
            }));
        }
    }
}
