/*
 * Hears a widget open a link.
 */
package widgets;

public interface WidgetCallback {
    void onUrlOpened(String url, String title);
}
