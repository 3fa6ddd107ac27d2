/*
 * A bound service: clients that bind to it get a ServiceBinder that hands them this service.
 */
package org.telegram.messenger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BinderService extends Service {

    private final ServiceBinder binder = new ServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
