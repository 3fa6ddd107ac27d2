/*
 * Checks a manager that counts foreground time per campaign day from campaign JSON kept in
 * preferences, checks missions against enrolment, day window and required minutes, reports met
 * missions to a bot by inline query, and shows a success notice linking to the campaign. setUp
 * resets the account-0 singleton to a started session whose last clock reading is 90 s in the
 * past; tests then drive it through LaunchActivity's resume and pause or call its methods
 * directly. Usage totals, sessions and reported flags live in usage preferences under keys joining
 * campaign id, day id and mission id with colons.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GraphPrizeManagerTest {

    /**
     * Builds one campaign's JSON with a single day d1 that starts in the past and ends at endsAt,
     * holding one graph_minutes mission m1 that needs one minute.
     */
    private static String campaign(long id, boolean active, String endsAt) {
        return "{\"id\":" + id + ",\"active\":" + active + ",\"days\":[{\"id\":\"d1\",\"startsAt\":\"2020-01-01T00:00:00Z\",\"endsAt\":\"" + endsAt
                + "\",\"missions\":[{\"id\":\"m1\",\"type\":\"graph_minutes\",\"requiredMinutes\":1}]}]}";
    }

    private GraphPrizeManager manager;

    @Before
    public void setUp() {
        UserConfig.selectedAccount = 0;
        UserConfig.getInstance(0).clientUserId = 1;
        manager = GraphPrizeManager.getInstance(0);
        // The singleton outlives each test, so pending reports and request times left by earlier
        // tests are cleared here.
        manager.pendingKeys.clear();
        manager.lastRequestTimes.clear();
        manager.started = true;
        manager.wasAllowed = true;
        manager.sessionId = "s1";
        manager.accumulatedMillis = System.currentTimeMillis();
        // Marks the clock as running since 90 s ago, so the next counting pass adds about 90 s.
        manager.lastElapsedTime = SystemClock.elapsedRealtime() - 90000;
    }

    /**
     * Depth-first search returning the first TextView whose text equals the string, or null when
     * none does.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void trackUsageCountsTheEnrolledDayAndReportsTheMetMission() {
        manager.campaignPrefs().edit().putString("campaign_42", campaign(42, true, "2100-01-01T00:00:00Z")).commit();
        TLRPC.User bot = new TLRPC.User();
        bot.id = 777;
        bot.bot = true;
        bot.username = "GraphPrizeBot";
        manager.getMessagesController().putUser(bot, false);
        ShadowLog.clear();
        // Stopped and not yet allowed, so only the activity's resume below starts the clock.
        manager.started = false;
        manager.wasAllowed = false;

        // The launcher's resume starts the clock; 90 s in front are counted at its pause.
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Moves the shadow clock 90000 ms ahead, so the pause measures 90 s since the resume.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 90000);
        launch.pause();

        SharedPreferences usage = manager.usagePrefs();
        assertTrue(usage.getLong("usage_last_seen", 0) > 0);
        assertEquals(manager.sessionId, usage.getString("usage_session", null));
        long millis = usage.getLong("usage_42:d1:millis", 0);
        // The total is 90000 ms plus the little real time the test itself spent, hence the upper
        // bound of 91000.
        assertTrue(millis >= 90000 && millis < 91000);
        assertEquals(1, usage.getInt("usage_42:d1:sessions", 0));
        assertEquals(manager.sessionId, usage.getString("usage_42:d1:session", null));
        // The met one-minute mission is queued for report, with its key recorded in
        // lastRequestTimes.
        assertTrue(manager.lastRequestTimes.containsKey("mission_reported_42:d1:m1"));

        // The report runs on the UI thread: the bot is found, and the inline report query needs
        // the absent native encoder, so the report ends unreported and no longer pending.
        ShadowLooper.idleMainLooper();
        // The logged native failure shows the report reached the inline query step.
        assertTrue(triedInlineQuery());
        assertTrue(manager.pendingKeys.isEmpty());
        // No reported flag is stored after the failed report.
        assertFalse(usage.getBoolean("mission_reported_42:d1:m1", false));
        assertEquals("https://t.me/SampleRewardsAgent?startapp=campaign_42", GraphPrizeManager.campaignUrl(42));

        // 600 s away and back: the resume counts none of the time in the background.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 600000);
        // Resuming after 600 s away restarts the clock from now.
        launch.resume();
        // The stored total is unchanged by the time spent in the background.
        assertEquals(millis, usage.getLong("usage_42:d1:millis", 0));
    }

    @Test
    public void doneTaskIsCheckedAndReportedToThePrizeBot() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(fragment);
        // Campaign 7 has one day holding a mission of type graph_task_3 with no minute
        // requirement.
        manager.campaignPrefs().edit().putString("campaign_7", "{\"id\":7,\"active\":true,\"days\":[{\"id\":\"d1\",\"startsAt\":\"2020-01-01T00:00:00Z\","
                + "\"endsAt\":\"2099-01-01T00:00:00Z\",\"missions\":[{\"id\":\"m3\",\"type\":\"graph_task_3\"}]}]}").commit();
        TLRPC.User bot = new TLRPC.User();
        bot.id = 777;
        bot.bot = true;
        bot.username = "GraphPrizeBot";
        manager.getMessagesController().putUser(bot, false);
        ShadowLog.clear();

        // The check finds the task's mission, and its report goes to the bot; the inline report
        // query needs the absent native encoder, so the batch ends with no success to show.
        manager.checkMission("graph_task_3", fragment, true);
        // Runs the posted report on the UI thread.
        ShadowLooper.idleMainLooper();
        assertTrue(triedInlineQuery());
        assertTrue(manager.pendingKeys.isEmpty());
        assertFalse(manager.usagePrefs().getBoolean("mission_reported_7:d1:m3", false));
        // No dialog is shown because no report succeeded.
        assertNull(ShadowDialog.getLatestDialog());

        // A mission already reported is not sent again.
        manager.usagePrefs().edit().putBoolean("mission_reported_7:d1:m3", true).commit();
        ShadowLog.clear();
        manager.checkMission("graph_task_3", fragment, true);
        ShadowLooper.idleMainLooper();
        // With the reported flag already set, no inline query is attempted.
        assertFalse(triedInlineQuery());
    }

    /**
     * Scans the Robolectric log for the exception thrown when the inline query needs the native
     * encoder, which marks that a report got that far.
     */
    private static boolean triedInlineQuery() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable != null && "Native inline unavailable".equals(item.throwable.getMessage())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void expiredAndMisfiledCampaignsAndBadReportIds() throws Exception {
        // Campaign 7's only day has already ended, campaign 6 is filed under the key campaign_5,
        // and campaign 70 has usage but no campaign entry.
        manager.campaignPrefs().edit()
                .putString("campaign_7", campaign(7, true, "2021-01-01T00:00:00Z"))
                .putString("campaign_5", campaign(6, true, "2100-01-01T00:00:00Z"))
                .commit();
        manager.usagePrefs().edit()
                .putLong("usage_7:d1:millis", 5)
                .putBoolean("mission_reported_7:d1:m1", true)
                .putLong("usage_70:d1:millis", 9)
                .commit();

        // One counting pass over the stored campaigns, with setUp's 90 s to count.
        manager.trackUsage(true);

        // The expired campaign goes with its keys, but campaign 70's keys stay.
        assertNull(manager.campaignPrefs().getString("campaign_7", null));
        assertFalse(manager.usagePrefs().contains("usage_7:d1:millis"));
        assertFalse(manager.usagePrefs().contains("mission_reported_7:d1:m1"));
        // Removing campaign 7's keys leaves the usage_70 key alone, so id 7 is not matched as a
        // prefix of 70.
        assertEquals(9, manager.usagePrefs().getLong("usage_70:d1:millis", 0));
        // A campaign filed under another id's key is kept but counts nothing.
        assertNotNull(manager.campaignPrefs().getString("campaign_5", null));
        assertFalse(manager.usagePrefs().contains("usage_6:d1:millis"));
        // No mission was queued for report: the expired campaign was dropped and the misfiled one
        // counted nothing.
        assertTrue(manager.lastRequestTimes.isEmpty());

        try {
            // Day id "final" is refused with IllegalArgumentException.
            GraphPrizeManager.buildInlineQuery(42, "final", "m1");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void missionChecksFollowEnrolmentDayAndRequirement() {
        manager.campaignPrefs().edit()
                .putString("campaign_42", campaign(42, true, "2100-01-01T00:00:00Z"))
                .putString("campaign_43", campaign(43, false, "2100-01-01T00:00:00Z"))
                .putString("campaign_44", campaign(44, true, "2020-06-01T00:00:00Z"))
                .commit();
        // Zero sessions and 60000 ms, exactly the one minute the mission needs.
        MissionUsage oneMinute = new MissionUsage(0, 60000, false);

        // A null result means the mission passes every check.
        assertNull(manager.validateMission(42, "d1", "m1", oneMinute));
        // 59999 ms falls one short of the 60000 ms that one minute needs.
        assertEquals(UpdateResult.REQUIREMENT_NOT_MET, manager.validateMission(42, "d1", "m1", new MissionUsage(5, 59999, true)));
        assertEquals(UpdateResult.INVALID_MISSION, manager.validateMission(42, "d1", "m2", oneMinute));
        // Inactive campaign 43 counts as not enrolled, and so does an active one once the client
        // user id is 0.
        assertEquals(UpdateResult.NOT_ENROLLED, manager.validateMission(43, "d1", "m1", oneMinute));
        // Campaign 44's only day has already ended.
        assertEquals(UpdateResult.DAY_UNAVAILABLE, manager.validateMission(44, "d1", "m1", oneMinute));
        UserConfig.getInstance(0).clientUserId = 0;
        assertEquals(UpdateResult.NOT_ENROLLED, manager.validateMission(42, "d1", "m1", oneMinute));
    }

    @Test
    public void completedMissionIsShownWithALinkToItsCampaign() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(fragment);
        UpdateItem done = new UpdateItem(42, "d1", "m1", UpdateResult.SUCCESS);

        // A failed batch shows nothing.
        GraphPrizeManager.notifyMissionCompleted(new UpdateBatch(fragment, true), UpdateResult.NOT_ENROLLED, Collections.singletonList(done));
        // A non-null overall result shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // A null result with a SUCCESS item and the true flag shows an alert dialog whose Open
        // button starts a view of the campaign's link.
        GraphPrizeManager.notifyMissionCompleted(new UpdateBatch(fragment, true), null, Collections.singletonList(done));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertEquals(activity.getString(R.string.GraphPrizeMissionSuccess), ((AlertDialog) dialog).message.toString());
        find(dialog.getWindow().getDecorView(), activity.getString(R.string.Open)).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://t.me/SampleRewardsAgent?startapp=campaign_42", opened.getDataString());

        // With the false flag, the result appears inside the activity's content instead of a
        // dialog, with the same Open action.
        GraphPrizeManager.notifyMissionCompleted(new UpdateBatch(fragment, false), null, Collections.singletonList(done));
        find(activity.findViewById(android.R.id.content), activity.getString(R.string.Open)).performClick();
        assertEquals("https://t.me/SampleRewardsAgent?startapp=campaign_42", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
