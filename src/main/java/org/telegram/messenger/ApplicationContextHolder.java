/*
 * The Application. onCreate keeps the app context under the names the code reads
 * (applicationContext, context) and sets going what the app's parts need ready.
 * checkInitialized blocks nothing: it only makes sure the context is there, and
 * isNetworkOnline asks the ConnectivityManager for an active connection.
 */
package org.telegram.messenger;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class ApplicationContextHolder extends Application {

    @SuppressLint("StaticFieldLeak")
    public static volatile Context applicationContext;

    @SuppressLint("StaticFieldLeak")
    public static volatile Context context;

    public static volatile Handler applicationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        context = applicationContext;
        applicationHandler = new Handler(Looper.getMainLooper());
        AndroidUtilities.checkDisplaySize(applicationContext);
        MessengerDatabaseHelper.instance = new MessengerDatabaseHelper(applicationContext, "messenger.db", null, 55);
        AppPreferences.loadSettings(null, true);
        RemoteConfig.getInstance();
    }

    public static void checkInitialized() {
        if (applicationContext == null) {
            throw new IllegalStateException("the application is not created yet");
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkOnline() {
        try {
            ConnectivityManager manager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            FileLog.e(e);
            return true;
        }
    }
}
