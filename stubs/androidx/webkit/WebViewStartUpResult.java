/*
 * Stand-in for androidx.webkit's WebViewStartUpResult: the result of starting WebView up.
 */
package androidx.webkit;

public interface WebViewStartUpResult {
}
