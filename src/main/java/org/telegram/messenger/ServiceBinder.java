/*
 * Binder carrying a reference to its BinderService for clients that bind to it.
 */
package org.telegram.messenger;

import android.os.Binder;

public final class ServiceBinder extends Binder {
    public final BinderService owner;

    public ServiceBinder(BinderService service) {
        this.owner = service;
    }
}
