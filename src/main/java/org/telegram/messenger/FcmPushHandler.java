/*
 * Decides what to do with an incoming push data map and then shows a notification, runs an action,
 * or reports the outcome. handlePush is the entry point. It returns false when the map has no
 * "telegraph_app_push" key, runs the target checks through checkTarget, and calls reportShown with
 * isShow false on the first failed check. When a can-show link is present, the decision is handed
 * to canShowGetTask through startPushTask. reportShown and startPushTask both create the shared
 * static executor on first use and run their network tasks on it.
 */
package org.telegram.messenger;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.telegram.advertisement.graph.PushActionRunnable;
import org.telegram.advertisement.graph.reportGetTask;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ClickPushIntentActivity;

import targeting.TargetChecker;

public final class FcmPushHandler {

    /**
     * Created on first use by reportShown or startPushTask and reused after that. It has no core
     * threads and an unbounded queue, so ThreadPoolExecutor runs the tasks one after another on a
     * single worker and never grows toward the maximum size; an idle worker ends after 60 seconds.
     */
    public static ThreadPoolExecutor executor;
    /**
     * Used to build the notification and click intent, and to get the package name that prefixes
     * notification tags.
     */
    public final Context context;

    public FcmPushHandler(Context context) {
        this.context = context;
    }

    /**
     * The index picks which criterion TargetChecker evaluates; handlePush pairs 0 through 12 with
     * the target_* keys. Only a check() result of exactly 1 counts as a match. An exception is
     * logged and treated as no match, so a target value that can't be evaluated blocks the push.
     */
    public static boolean checkTarget(int index, String value) {
        try {
            return new TargetChecker(value, index).check() == 1;
        } catch (Exception e) {
            FileLog.e(e);
        }
        return false;
    }

    /**
     * The analytics event is always logged first, and only then is the link chosen. For example,
     * isShow false with eventLinkNotShow null logs "fcm_not_showed" and returns without sending
     * any request.
     */
    public static void reportShown(String eventLinkShow, String eventLinkNotShow, String uniqueId, boolean isShow) {
        logFcmEvent(uniqueId, isShow);

        if ((isShow && eventLinkShow == null) || (!isShow && eventLinkNotShow == null))
            return;
        reportGetTask reportGetTask = new reportGetTask(1);

        if (executor == null)
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());

        // Sends the link that matches isShow to the task on the shared executor, so the caller
        // does not wait for the request.
        reportGetTask.executeOnExecutor(executor, isShow ? eventLinkShow : eventLinkNotShow);
    }

    /**
     * Reads the notification_* keys and the click-tracking keys. A missing title falls back to the
     * app name, missing text to an empty string, and a missing or unparseable colour to the theme
     * accent. Channel, style and large icon are not set here; handlePush adds them.
     */
    public final NotificationCompat.Builder buildNotification(Map<String, String> map) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (map.containsKey("notification_title")) {
            builder.setContentTitle(map.get("notification_title"));
        } else {
            builder.setContentTitle(LocaleController.getString(R.string.AppName, null));
        }

        if (map.containsKey("notification_text")) {
            builder.setContentText(map.get("notification_text"));
        } else {
            builder.setContentText("");
        }

        // The LED blinks 1000 ms on and 1000 ms off. A value Color.parseColor rejects leaves the
        // lights unset and sets the accent colour instead. A value such as "#00FF00" parses.
        if (map.containsKey("notification_led")) {
            try {
                builder.setLights(Color.parseColor(map.get("notification_led")), 1000, 1000);
            } catch (Exception e) {
                builder.setColor(Theme.getAccentColor());
                e.printStackTrace();
            }
        } else {
            builder.setLights(Theme.getAccentColor(), 1000, 1000);
        }

        // Runs after the LED block, so this colour replaces any accent colour that the LED
        // fallback set.
        if (map.containsKey("notification_color")) {
            try {
                builder.setColor(Color.parseColor(map.get("notification_color")));
            } catch (Exception e) {
                builder.setColor(Theme.getAccentColor());
                e.printStackTrace();
            }
        } else {
            builder.setColor(Theme.getAccentColor());
        }

        // AppPreferences.iconNotification must be a valid index into Theme.notificationIcons.
        // Otherwise the exception propagates, and handlePush catches it and returns false.
        builder.setAutoCancel(true).setSmallIcon(Theme.notificationIcons[AppPreferences.iconNotification]).setSound(soundUri);

        // A click intent is attached only when both link keys are present. The other extras are
        // null when their keys are absent. The request code is the current millis truncated to
        // int, so each notification gets its own PendingIntent and FLAG_UPDATE_CURRENT does not
        // overwrite the extras of an earlier one.
        if (map.containsKey("notification_link_type") && map.containsKey("notification_link_data")) {
            Intent intent = new Intent(context, ClickPushIntentActivity.class);
            intent.putExtra("unique_id", map.get("unique_id"));
            intent.putExtra("event_link_click", map.get("event_link_click"));
            intent.putExtra("type", map.get("notification_link_type"));
            intent.putExtra("data", map.get("notification_link_data"));
            intent.putExtra("description", map.get("notification_description"));
            intent.putExtra("title", map.get("notification_link_title"));
            builder.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }

        return builder;
    }

    /**
     * Logs nothing when uniqueId is null, so pushes without an id leave no shown or not-shown
     * analytics.
     */
    private static void logFcmEvent(String uniqueId, boolean isShow) {
        if (uniqueId != null) {
            Bundle bundle = androidx.core.app.Bundles.withString("id", uniqueId);
            String event = isShow ? "fcm_showed" : "fcm_not_showed";
            AnalyticsLogger.getInstance().logEvent(event, bundle);
        }
    }

    /**
     * Logs "fcm_determine_can_show", fills the task's fields and then runs it with url on the
     * shared executor. The fields must be set before executeOnExecutor because the task reads
     * them. What happens after the fetch is up to canShowGetTask.
     */
    public static void startPushTask(String uniqueId, String url, Map<String, String> map) {
        if (uniqueId != null) {
            Bundle bundle = androidx.core.app.Bundles.withString("id", uniqueId);
            AnalyticsLogger.getInstance().logEvent("fcm_determine_can_show", bundle);
        }

        canShowGetTask canShowGetTask = new canShowGetTask();
        canShowGetTask.bundle = new Bundle();
        canShowGetTask.data = map;
        canShowGetTask.uniqueId = uniqueId;
        if (uniqueId != null) canShowGetTask.bundle.putString("id", uniqueId);

        if (executor == null)
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        canShowGetTask.executeOnExecutor(executor, url);
    }

    /**
     * Returns false when the push is not for this handler or when something failed (any exception,
     * or a failed notify). Returns true when the push was consumed, including when targeting
     * dropped it, the api was unsupported, or the decision was deferred. skipShow bypasses both
     * the targeting checks and the can-show deferral.
     */
    public final boolean handlePush(Map<String, String> map, boolean skipShow) {
        //region config
        String uniqueId;
        String eventLinkShow;
        String eventLinkNotShow;
        String eventLinkCanShow;
        int action = 0;
        String actionData;
        //endregion

        try {
            if (!map.containsKey("telegraph_app_push")) return false;

            // A non-numeric api throws NumberFormatException, which the outer catch turns into
            // false. A numeric api other than 2 is consumed silently, with no analytics or report.
            if (!map.containsKey("api") || Integer.parseInt(map.get("api")) != 2) return true;

            uniqueId = map.get("unique_id");
            eventLinkShow = map.get("event_link_show");
            eventLinkNotShow = map.get("event_link_not_show");
            eventLinkCanShow = map.get("event_link_can_show");

            // Checks run in a fixed order and are skipped when their key is absent. The first
            // mismatch reports not-shown and stops, so later criteria are never evaluated.
            if (!skipShow) {
                //region show conditions checks
                if (map.containsKey("target_app_type")
                        && !checkTarget(0, map.get("target_app_type"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                if (map.containsKey("target_version")
                        && !checkTarget(1, map.get("target_version"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                if (map.containsKey("target_sdk")
                        && !checkTarget(2, map.get("target_sdk"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                if (map.containsKey("target_lang")
                        && !checkTarget(3, map.get("target_lang"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                if (map.containsKey("target_device_type")
                        && !checkTarget(4, map.get("target_device_type"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                if (map.containsKey("target_device_brand")
                        && !checkTarget(5, map.get("target_device_brand"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                if (map.containsKey("target_device_model")
                        && !checkTarget(6, map.get("target_device_model"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                if (map.containsKey("target_device_operator")
                        && !checkTarget(7, map.get("target_device_operator"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                if (map.containsKey("target_account_phone_number")) {
                    String phoneNumberTarget = map.get("target_account_phone_number");
                    // account data is needed for this check, load it if not done yet
                    if (!AccountConfig.configLoaded) {
                        for (int i = 0; i < AccountConfig.getAccountCount(); i++) {
                            AccountConfig.getInstance(AccountConfig.getAccountAt(i)).loadConfig();
                        }
                    }
                    if (!checkTarget(8, phoneNumberTarget)) {
                        reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                        return true;
                    }
                }
                if (map.containsKey("target_account_type")) {
                    String accountTypeTarget = map.get("target_account_type");
                    // account data is needed for this check, load it if not done yet
                    if (!AccountConfig.configLoaded) {
                        for (int i = 0; i < AccountConfig.getAccountCount(); i++) {
                            AccountConfig.getInstance(AccountConfig.getAccountAt(i)).loadConfig();
                        }
                    }
                    if (!checkTarget(9, accountTypeTarget)) {
                        reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                        return true;
                    }
                }
                if (map.containsKey("target_last_donate")
                        && !checkTarget(10, map.get("target_last_donate"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                if (map.containsKey("target_have_donate")
                        && !checkTarget(11, map.get("target_have_donate"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                if (map.containsKey("target_have_license")
                        && !checkTarget(12, map.get("target_have_license"))) {
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, false);
                    return true;
                }
                //endregion

                if (!TextUtils.isEmpty(eventLinkCanShow)) {
                    startPushTask(uniqueId, eventLinkCanShow, map);
                    return true;
                }
            }

            // action stays 0 when the key is absent. A non-numeric value throws and handlePush
            // returns false.
            if (map.containsKey("action"))
                action = Integer.parseInt(map.get("action"));
            // Action 0 downloads the cover and icon synchronously on the calling thread. A failed
            // download is logged and leaves that bitmap null, so the notification is still shown
            // without it.
            if (action == 0) {
                Bitmap bitmapPicture = null;
                Bitmap bitmapIcon;
                if (map.containsKey("notification_cover")) {
                    try {
                        URL url = new URL(map.get("notification_cover"));
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.connect();
                        try (InputStream inputStream = httpURLConnection.getInputStream()) {
                            bitmapPicture = BitmapFactory.decodeStream(inputStream);
                        } catch (Exception e) {
                            FileLog.e(e);
                        } finally {
                            httpURLConnection.disconnect();
                        }
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                }

                bitmapIcon = null;
                if (map.containsKey("notification_icon")) {
                    try {
                        URL url = new URL(map.get("notification_icon"));
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.connect();
                        try (InputStream inputStream = httpURLConnection.getInputStream()) {
                            bitmapIcon = BitmapFactory.decodeStream(inputStream);
                        } catch (Exception e) {
                            FileLog.e(e);
                        } finally {
                            httpURLConnection.disconnect();
                        }
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                }

                // Uses ApplicationContextHolder.applicationContext rather than this handler's
                // context.
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ApplicationContextHolder.applicationContext);
                NotificationCompat.Builder builder = buildNotification(map);

                // Notification channels exist only from API 26, so older devices skip the channel.
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    NotificationsController.ensurePushChannel();
                    builder.setChannelId(NotificationsController.pushChannelId);
                }

                // With a cover, BigPictureStyle is used and the text becomes its summary.
                // Otherwise BigTextStyle starts empty and takes notification_text_big when
                // present.
                if (bitmapPicture != null) {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmapPicture);
                    if (map.containsKey("notification_text")) {
                        bigPictureStyle.setSummaryText(map.get("notification_text"));
                    }
                    builder.setStyle(bigPictureStyle);
                } else {
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle().bigText("");
                    if (map.containsKey("notification_text_big")) {
                        bigText.bigText(map.get("notification_text_big"));
                    }
                    builder.setStyle(bigText);
                }

                if (bitmapIcon != null) {
                    builder.setLargeIcon(bitmapIcon);
                }

                // The tag is the package name plus ".push." plus uniqueId, or the current millis
                // when there is no id. With a fixed notification id of 0, a second push with the
                // same uniqueId (for example "<package>.push.42") replaces the first. Pushes
                // without an id never collide.
                final StringBuilder sb = new StringBuilder();
                sb.append(context.getPackageName()).append(".push.");
                try {
                    String notificationTag = sb.toString();
                    if (uniqueId != null) {
                        notificationTag += uniqueId;
                    } else {
                        notificationTag += Calendar.getInstance().getTimeInMillis();
                    }
                    notificationManager
                            .notify(notificationTag, 0,
                                    builder.build());
                    // Shown is reported only after notify succeeds. A failure returns false
                    // without reporting not-shown.
                    reportShown(eventLinkShow, eventLinkNotShow, uniqueId, true);
                } catch (Exception e) {
                    FileLog.e(e);
                    return false;
                }
            } else if (action == 1) {
                // nothing to do for this action
            } else if (action == 2) {
                // nothing to do for this action
            } else if (action == 3) {
                RemoteConfig.getInstance();
                // mark the remote config as updated
                ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE)
                        .edit().putBoolean("rc_updated", true).commit();
            } else if (action == 4) {
                // Actions 4 and 5 differ only in the boolean passed to PushActionRunnable; 7 and 8
                // repeat that pair with 2 as the last argument. The runnables are posted to the UI
                // thread, so handlePush returns before they run. A non-numeric action_data makes
                // handlePush return false.
                actionData = map.get("action_data");
                if (actionData != null) {
                    final int alertNumber = Integer.parseInt(actionData);
                    AndroidUtilities.runOnUIThread(new PushActionRunnable(alertNumber, false, 1));
                }
            } else if (action == 5) {
                actionData = map.get("action_data");
                if (actionData != null) {
                    final int alertNumber = Integer.parseInt(actionData);
                    AndroidUtilities.runOnUIThread(new PushActionRunnable(alertNumber, true, 1));
                }
            } else if (action == 6) {
                actionData = map.get("action_data");
                if (actionData != null) {
                    // Actions 6, 9 and 10 pass action_data unparsed to MiscTaskRunnable, with 5, 6
                    // and 7 respectively.
                    AndroidUtilities.runOnUIThread(new MiscTaskRunnable(actionData, 5));
                }
            } else if (action == 7) {
                actionData = map.get("action_data");
                if (actionData != null) {
                    final int toastNumber = Integer.parseInt(actionData);
                    AndroidUtilities.runOnUIThread(new PushActionRunnable(toastNumber, false, 2));
                }
            } else if (action == 8) {
                actionData = map.get("action_data");
                if (actionData != null) {
                    final int toastNumber = Integer.parseInt(actionData);
                    AndroidUtilities.runOnUIThread(new PushActionRunnable(toastNumber, true, 2));
                }
            } else if (action == 9) {
                actionData = map.get("action_data");
                if (actionData != null) {
                    AndroidUtilities.runOnUIThread(new MiscTaskRunnable(actionData, 6));
                }
            } else if (action == 10) {
                actionData = map.get("action_data");
                if (actionData != null) {
                    AndroidUtilities.runOnUIThread(new MiscTaskRunnable(actionData, 7));
                }
            } else if (action == 100) {
                // Reports the push as shown without displaying anything.
                reportShown(eventLinkShow, eventLinkNotShow, uniqueId, true);
            }
        } catch (Exception e) {
            // Any failure makes handlePush return false, and nothing is reported.
            FileLog.e(e);
            return false;
        }
        return true;
    }
}
