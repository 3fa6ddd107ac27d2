/*
 * One open session with a remote widget: its id and the widget's binder, null once it is gone.
 */
package org.telegram.utils.twidget;

public class WidgetSession {
    public final int id;
    private volatile RemoteWidget remote;

    public WidgetSession(int id, RemoteWidget remote) {
        this.id = id;
        this.remote = remote;
    }

    public RemoteWidget getRemote() {
        return remote;
    }

    public void close() {
        remote = null;
    }
}
