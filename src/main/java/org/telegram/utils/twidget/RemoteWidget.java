/*
 * A widget shown by another process (a home-screen or lock-screen tile), reached through a binder;
 * each call names the session it is for.
 */
package org.telegram.utils.twidget;

import android.os.RemoteException;

public interface RemoteWidget {
    void setProgress(int sessionId, float progress) throws RemoteException;

    void setTitle(int sessionId, byte[] title) throws RemoteException;

    void setSubtitle(int sessionId, byte[] subtitle) throws RemoteException;

    void setActive(int sessionId, boolean active) throws RemoteException;
}
