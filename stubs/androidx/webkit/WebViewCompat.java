/*
 * Stand-in for androidx.webkit's WebViewCompat start-up helper (its shrunk d is in no served
 * jar): d hands the start-up result to the callback.
 */
package androidx.webkit;

public class WebViewCompat {
    public interface WebViewStartUpCallback {
        void onSuccess(WebViewStartUpResult result);
    }

    public static void d(WebViewStartUpCallback callback, WebViewStartUpResult result) {
        callback.onSuccess(result);
    }
}
