/*
 * Opened by a tap on a push notification (FcmPushHandler puts unique_id, event_link_click, type,
 * data, description and title in its intent): it reports the tap to event_link_click, hands the
 * push's link data to LaunchActivity as a view intent, and closes.
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import org.telegram.advertisement.graph.reportGetTask;

public class ClickPushIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String clickLink = intent.getStringExtra("event_link_click");
        if (!TextUtils.isEmpty(clickLink)) {
            new reportGetTask(2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, clickLink);
        }
        Intent open = new Intent(this, LaunchActivity.class);
        String data = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            open.setAction(Intent.ACTION_VIEW);
            open.setData(Uri.parse(data));
        }
        open.putExtras(intent);
        startActivity(open);
        finish();
    }
}
