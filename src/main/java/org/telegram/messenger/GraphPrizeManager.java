/*
 * Per-account manager for prize campaigns, whose JSON sits in one SharedPreferences store while
 * per-day usage counters, report flags and check stamps sit in another. trackUsage acts as the
 * clock: each call adds elapsed time, writes minute and session totals for the days of enrolled
 * campaigns and drops campaigns past their last day. When asked, it also posts a report task for
 * each minutes or sessions mission that validateMission finds met. scheduleNextCheck arms a single
 * pollTask on the UI thread from the stored check stamps, and static helpers test deep links and
 * build campaign links, report keys and the inline report query.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import java.time.Instant;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import callbacks.ControllerCallback;

import org.json.JSONObject;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.SnackBarBuilder;

import strings.StringConcat;

public final class GraphPrizeManager extends BaseController {
    /**
     * Per-campaign timestamp, keyed with the campaign id appended; nextCheckTime waits 12 hours
     * (43,200,000 ms) after it.
     */
    private static final String CHECK_INTERVAL_NO_DATA_KEY = "campaign_status_checked_";
    /**
     * Per-campaign timestamp that nextCheckTime follows with a 15-minute (900,000 ms) wait.
     */
    private static final String FAST_RETRY_KEY = "campaign_status_attempt_";
    /**
     * campaignPrefs key prefix; trackUsage uses an entry only when the rest of the key equals the
     * id inside its JSON.
     */
    private static final String PRIZE_CAMPAIGN_PREFIX = "campaign_";
    /**
     * Prefix of the usagePrefs boolean keys that mark a mission as already reported.
     */
    private static final String MISSION_REPORT_PREFIX = "mission_reported_";
    /**
     * usagePrefs counter keys take the form usage_<campaign>:<day>: followed by millis, sessions
     * or session.
     */
    private static final String USAGE_PREFIX = "usage_";
    private static final String USAGE_LAST_SEEN_KEY = "usage_last_seen";
    private static final String USAGE_SESSION_KEY = "usage_session";
    private static final String USAGE_MILLIS_SUFFIX = "millis";
    private static final String USAGE_SESSIONS_SUFFIX = "sessions";
    private static final String USAGE_CURRENT_SESSION_SUFFIX = "session";
    /**
     * Maps account number to manager; read and written only under the GraphPrizeManager class
     * lock.
     */
    public static final SparseArray instances = new SparseArray();
    public static final DispatchQueue prizeQueue = new DispatchQueue("graphPrizeRequests");
    /**
     * While false, scheduleNextCheck cancels any pending poll and arms nothing.
     */
    public boolean enabled;
    /**
     * trackUsage returns at once until this is set.
     */
    public boolean started;
    /**
     * Whether the previous trackUsage call saw the app unpaused; time counts only across two
     * unpaused calls in a row.
     */
    public boolean wasAllowed;
    /**
     * SystemClock.elapsedRealtime as of the previous trackUsage call.
     */
    public long lastElapsedTime;
    /**
     * Total elapsed milliseconds summed over trackUsage calls, including calls made while paused.
     */
    public long accumulatedMillis;
    /**
     * Compared with each day's stored session id so that a day's session count rises once per
     * value; it must be non-null when trackUsage reaches an enrolled minutes or sessions mission.
     */
    public String sessionId;
    /**
     * Report keys that trackUsage leaves alone while they are in this set.
     */
    public final HashSet pendingKeys = new HashSet();
    /**
     * Campaign ids that scheduleNextCheck skips when picking the next poll time.
     */
    public final HashSet dismissedCampaignIds = new HashSet();
    /**
     * The one delayed poll runnable; scheduleNextCheck cancels it before reposting, so repeated
     * calls do not stack copies.
     */
    public final GraphPrizeTask pollTask = new GraphPrizeTask(this, 1);
    /**
     * Maps report key to the elapsedRealtime of the last report posted for it, for a 60-second
     * throttle.
     */
    public final HashMap lastRequestTimes = new HashMap();
    public final ControllerCallback refreshCallback = new ControllerCallback(this, 11);

    public GraphPrizeManager(int account) {
        super(account);
    }

    /**
     * Shows success only when result is null and items holds a SUCCESS entry with a positive
     * campaign id, and the first such entry wins. A non-null result, no success entry or a
     * fragment without an activity shows nothing. showDialog picks an alert with Close and Open
     * buttons, otherwise a snack bar with an Open action; both open campaignUrl for that id.
     */
    public static void notifyMissionCompleted(UpdateBatch batch, UpdateResult result, List items) {
        BaseFragment fragment = batch.fragment;
        boolean showDialog = batch.showDialog;
        long campaignId = 0;
        boolean found = false;
        if (result == null && items != null) {
            Iterator it = items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                UpdateItem item = (UpdateItem) it.next();
                if (item.result == UpdateResult.SUCCESS) {
                    campaignId = item.id;
                    found = true;
                    break;
                }
            }
        }
        if (!found || campaignId <= 0 || fragment.getParentActivity() == null) {
            return;
        }
        String url = campaignUrl(campaignId);
        if (showDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
            int backgroundKey = org.telegram.ui.ActionBar.Theme.dialogTopBackgroundKey;
            builder.setTopAnimation(R.raw.contact_check, 72, org.telegram.ui.ActionBar.Theme.getColor(null, backgroundKey, false), null);
            builder.setTopBackgroundColor(backgroundKey, null);
            builder.dialog.title = "Graph Prize";
            builder.dialog.message = LocaleController.getString(R.string.GraphPrizeMissionSuccess, null);
            builder.dialog.setCanceledOnTouchOutside(false);
            builder.setNegativeButton(LocaleController.getString(R.string.Close, null), null);
            builder.setPositiveButton(LocaleController.getString(R.string.Open, null), new OpenUrlListener(fragment, url));
            builder.show();
            return;
        }
        SnackBarBuilder.of(fragment).createWithAction(R.raw.contact_check, LocaleController.getString(R.string.GraphPrizeMissionSuccess, null), LocaleController.getString(R.string.Open, null), new OpenUrlAction(fragment, url, 19)).show();
    }

    /**
     * Builds the inline report query, prefixed gp1. Bad ids, a plain text over 161 UTF-8 bytes or
     * a final query over 256 characters throw IllegalArgumentException; an empty native result or
     * a missing native library throws GeneralSecurityException.
     */
    public static String buildInlineQuery(long campaignId, String dayId, String missionId) throws GeneralSecurityException {
        // The campaign id must be positive, and the day and mission ids must be 1 to 64 letters,
        // digits, underscores or hyphens and must not be the word final.
        boolean valid = campaignId > 0 && dayId != null && !"final".equals(dayId) && dayId.matches("[A-Za-z0-9_-]{1,64}") && missionId != null && !"final".equals(missionId) && missionId.matches("[A-Za-z0-9_-]{1,64}");
        if (!valid) {
            throw new IllegalArgumentException("Invalid inline report IDs");
        }
        // Example: campaign 42, day d1 and mission m1 give the 8-byte text "42 d1 m1", well under
        // 161.
        String str = campaignId + " " + dayId + " " + missionId;
        if (str.getBytes(StandardCharsets.UTF_8).length > 161) {
            throw new IllegalArgumentException("Inline report exceeds Telegram query limit");
        }
        try {
            // Only UnsatisfiedLinkError is caught below, so the exceptions thrown inside this
            // block reach the caller unchanged.
            String nativeResult = ConnectionsManager.native_getInline(str);
            if (TextUtils.isEmpty(nativeResult)) {
                throw new GeneralSecurityException("Native inline failed");
            }
            String query = StringConcat.join("gp1 ", nativeResult);
            if (query.length() <= 256) {
                return query;
            }
            throw new IllegalArgumentException("Inline report exceeds Telegram query limit");
        } catch (UnsatisfiedLinkError e) {
            throw new GeneralSecurityException("Native inline unavailable", e);
        }
    }

    /**
     * Creates at most one manager per account; the class lock makes concurrent callers get the
     * same instance.
     */
    public static GraphPrizeManager getInstance(int i) {
        GraphPrizeManager graphPrizeManager;
        synchronized (GraphPrizeManager.class) {
            SparseArray sparseArray = instances;
            graphPrizeManager = (GraphPrizeManager) sparseArray.get(i);
            if (graphPrizeManager == null) {
                graphPrizeManager = new GraphPrizeManager(i);
                sparseArray.put(i, graphPrizeManager);
            }
        }
        return graphPrizeManager;
    }

    /**
     * A non-positive id gives the bare startapp link; a positive one gives the campaign_ form
     * built with the id.
     */
    public static String campaignUrl(long campaignId) {
        if (campaignId <= 0) {
            return "https://t.me/SampleRewardsAgent?startapp";
        }
        return StringConcat.withNumber(campaignId, "https://t.me/SampleRewardsAgent?startapp=campaign_");
    }

    public static boolean isPrizeDeepLink(Uri uri) {
        // Opaque URIs are rejected first, because getQueryParameter throws on them.
        if (uri == null || !uri.isHierarchical()) {
            return false;
        }
        String host = uri.getHost();
        // Scheme, host and path compare case-insensitively, but the deep parameter must match
        // exactly.
        return "https".equalsIgnoreCase(uri.getScheme()) && ("t.me".equalsIgnoreCase(host) || "telegram.me".equalsIgnoreCase(host)) && "/sampleupdates".equalsIgnoreCase(uri.getPath()) && "start_prize_campain".equals(uri.getQueryParameter("deep"));
    }

    /**
     * removeCampaign deletes report flags by the prefix, campaign id and colon at the front of
     * this key.
     */
    public static String reportedMissionKey(long campaignId, String dayId, String missionId) {
        return StringConcat.appendAndBuild(new StringBuilder(MISSION_REPORT_PREFIX).append(campaignId).append(":").append(dayId), ":", missionId);
    }

    /**
     * Posts GraphPrizeTask(instance, 0) to the UI thread for the old instance, then removes the
     * entry whether or not one existed.
     */
    public static void removeInstance(int account) {
        synchronized (GraphPrizeManager.class) {
            SparseArray sparseArray = instances;
            GraphPrizeManager instance = (GraphPrizeManager) sparseArray.get(account);
            if (instance != null) {
                AndroidUtilities.runOnUIThread(new GraphPrizeTask(instance, 0));
            }
            sparseArray.remove(account);
        }
    }

    /**
     * Holds campaign JSON under campaign_<id>; the store is chosen by currentAccount.
     */
    public final SharedPreferences campaignPrefs() {
        Context context = ApplicationContextHolder.applicationContext;
        return androidx.media3.common.util.MiscHelpers.accountPreferences(new StringBuilder("graph_prize_campaigns_"), currentAccount, context, 0);
    }

    public final void trackUsage(boolean checkCompleted) {
        if (!this.started) {
            return;
        }
        // Example: accumulatedMillis 10,000, lastElapsedTime 50,000 and now 53,000 give total
        // 13,000; if the clock reads earlier than before, 0 is added instead of a negative gap.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long accumulated = this.accumulatedMillis;
        long total = Math.max(0L, elapsedRealtime - this.lastElapsedTime) + accumulated;
        long previousTotal = this.accumulatedMillis;
        this.lastElapsedTime = elapsedRealtime;
        this.accumulatedMillis = total;
        boolean paused = ChatPreferences.appPaused;
        boolean allowed = !paused;
        // wasCounting uses the old wasAllowed, so the first call after a resume advances the clock
        // but counts no time.
        int wasCounting = this.wasAllowed && !paused ? 1 : 0;
        this.wasAllowed = allowed;
        // Time has already been accumulated above while paused, on another account or logged out;
        // only the counters are skipped.
        if (paused || !isActive()) {
            return;
        }
        Map<String, ?> all = campaignPrefs().getAll();
        // Last-seen time and session id are written on every active call, even when no campaign
        // matches.
        SharedPreferences.Editor edit = usagePrefs().edit().putLong(USAGE_LAST_SEEN_KEY, getConnectionsManager().getCurrentTimeMillis()).putString(USAGE_SESSION_KEY, this.sessionId);
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : all.entrySet()) {
            // Entries that have the prefix but hold unparsable JSON are skipped, not removed.
            if (((String) entry.getKey()).startsWith(PRIZE_CAMPAIGN_PREFIX) && (entry.getValue() instanceof String)) {
                Campaign campaign;
                List days;
                long campaignId;
                try {
                    campaign = new Campaign(new JSONObject((String) entry.getValue()));
                    days = campaign.days;
                    campaignId = campaign.id;
                } catch (Exception e) {
                    continue;
                }
                // A campaign stored under any key other than campaign_ plus its own id is ignored.
                if (((String) entry.getKey()).equals(PRIZE_CAMPAIGN_PREFIX + campaignId)) {
                    // A campaign whose last day has ended is dropped; an unparsable end date keeps it
                    checkExpiry: {
                        // A campaign with no days skips the expiry check and is kept.
                        if (!days.isEmpty()) {
                            try {
                                // lastEnd is the latest endsAt over all days; once total has
                                // reached it, removeCampaign deletes the JSON and every usage and
                                // report key for the id.
                                long lastEnd = Long.MIN_VALUE;
                                Iterator it = days.iterator();
                                while (it.hasNext()) {
                                    lastEnd = Math.max(lastEnd, Instant.parse(((CampaignDay) it.next()).endsAt).toEpochMilli());
                                }
                                if (total < lastEnd) {
                                    break checkExpiry;
                                }
                            } catch (Exception e) {
                                break checkExpiry;
                            }
                            removeCampaign(campaignId);
                            continue;
                        }
                    }
                    // Only enrolled campaigns get counters here and are checked for completion
                    // below.
                    if (campaign.enrolled) {
                        arrayList.add(campaign);
                        for (CampaignDay day : (List<CampaignDay>) days) {
                            // Usage is counted once per day, on its first time or session mission
                            for (Mission mission : (List<Mission>) day.missions) {
                                if (!"graph_minutes".equals(mission.type) && !"graph_sessions".equals(mission.type)) {
                                    continue;
                                }
                                long dayStart;
                                long dayEnd;
                                try {
                                    dayStart = Instant.parse(day.startsAt).toEpochMilli();
                                    dayEnd = Instant.parse(day.endsAt).toEpochMilli();
                                } catch (Exception e) {
                                    // A day with an unparsable start or end gets no usage, and its
                                    // other missions are not examined.
                                    break;
                                }
                                long counted;
                                if (wasCounting != 0 && total > previousTotal && dayEnd > dayStart) {
                                    // counted is the overlap of the span from previousTotal to
                                    // total with the day's span. Example: previousTotal 1,000,
                                    // total 5,000 and a day from 3,000 to 10,000 give 5,000 -
                                    // 3,000 = 2,000.
                                    counted = Math.max(0L, Math.min(total, dayEnd) - Math.max(previousTotal, dayStart));
                                } else {
                                    counted = 0L;
                                }
                                // The day's counters are written when time was counted or when
                                // total lies inside the day, so a new session can register with 0
                                // ms added.
                                if (counted != 0L || (total >= dayStart && total < dayEnd)) {
                                    String prefix = USAGE_PREFIX + campaignId + ":" + day.id + ":";
                                    long storedMillis = Math.max(0L, usagePrefs().getLong(prefix + USAGE_MILLIS_SUFFIX, 0L));
                                    String millisKey = StringConcat.concat(prefix, USAGE_MILLIS_SUFFIX);
                                    // Saturating add: a sum that would pass Long.MAX_VALUE stays
                                    // at Long.MAX_VALUE.
                                    long newMillis = Long.MAX_VALUE;
                                    if (storedMillis <= Long.MAX_VALUE - counted) {
                                        newMillis = storedMillis + counted;
                                    }
                                    edit.putLong(millisKey, newMillis);
                                    // The session count rises by one only when the stored session
                                    // id differs, and the current id is then stored; the count
                                    // stops at Integer.MAX_VALUE.
                                    if (!this.sessionId.equals(usagePrefs().getString(prefix + USAGE_CURRENT_SESSION_SUFFIX, null))) {
                                        int sessions = Math.max(0, usagePrefs().getInt(prefix + USAGE_SESSIONS_SUFFIX, 0));
                                        String sessionsKey = StringConcat.concat(prefix, USAGE_SESSIONS_SUFFIX);
                                        if (sessions != Integer.MAX_VALUE) {
                                            sessions++;
                                        }
                                        edit.putInt(sessionsKey, sessions).putString(StringConcat.concat(prefix, USAGE_CURRENT_SESSION_SUFFIX), this.sessionId);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // apply updates the in-memory preferences at once, so the reads below already see the new
        // counters.
        edit.apply();
        if (checkCompleted) {
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Object item = arrayList.get(index);
                index++;
                Campaign campaign = (Campaign) item;
                List days = campaign.days;
                long campaignId = campaign.id;
                for (CampaignDay day : (List<CampaignDay>) days) {
                    String dayId = day.id;
                    Campaign stored;
                    MissionUsage usage;
                    // Usage is reread from storage for each day; if the campaign is no longer
                    // stored, it is checked with zero usage.
                    if (campaignId > 0L && (stored = getCampaign(campaignId)) != null && stored.id == campaignId) {
                        String prefix = USAGE_PREFIX + campaignId + ":" + dayId + ":";
                        long millis = Math.max(0L, usagePrefs().getLong(prefix + USAGE_MILLIS_SUFFIX, 0L));
                        int sessions = Math.max(0, usagePrefs().getInt(prefix + USAGE_SESSIONS_SUFFIX, 0));
                        usage = new MissionUsage(sessions, millis, false);
                    } else {
                        usage = new MissionUsage(0, 0L, false);
                    }
                    for (Mission mission : (List<Mission>) day.missions) {
                        if (!"graph_minutes".equals(mission.type) && !"graph_sessions".equals(mission.type)) {
                            continue;
                        }
                        String key = reportedMissionKey(campaignId, day.id, mission.id);
                        HashMap requestTimes = this.lastRequestTimes;
                        Long lastRequest = (Long) requestTimes.get(key);
                        // A mission is skipped when its report flag is set, its key is pending, or
                        // a report for it was posted under 60 seconds ago.
                        if (!usagePrefs().getBoolean(key, false) && !this.pendingKeys.contains(key)) {
                            if (lastRequest != null && elapsedRealtime - lastRequest < 60000L) {
                                continue;
                            }
                            // Only met missions are posted; the throttle time is recorded before
                            // the report task runs on the UI thread with a CampaignResultHandler
                            // for the campaign.
                            if (validateMission(campaign.id, day.id, mission.id, usage) == null) {
                                requestTimes.put(key, elapsedRealtime);
                                long reportCampaignId = campaign.id;
                                String reportDayId = day.id;
                                String reportMissionId = mission.id;
                                CampaignResultHandler handler = new CampaignResultHandler(this, campaign, 0);
                                AndroidUtilities.runOnUIThread(new DelayedActionRunnable(this, reportCampaignId, reportDayId, reportMissionId, usage, handler));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when logged out, when nothing is stored for the id, or when the JSON does not
     * parse.
     */
    public final Campaign getCampaign(long campaignId) {
        if (!getUserConfig().isLoggedIn()) {
            return null;
        }
        String stored = campaignPrefs().getString(PRIZE_CAMPAIGN_PREFIX + campaignId, null);
        if (stored == null) {
            return null;
        }
        try {
            return new Campaign(new JSONObject(stored));
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean hasStoredCampaigns() {
        for (Map.Entry entry : campaignPrefs().getAll().entrySet()) {
            // Stricter than the prefix test in trackUsage: the key must be campaign_ followed by
            // digits only.
            if (((String) entry.getKey()).matches("campaign_[0-9]+") && entry.getValue() instanceof String) {
                return true;
            }
        }
        return false;
    }

    public final boolean isActive() {
        // True only for the logged-in, currently selected account; otherwise trackUsage counts
        // nothing.
        return getUserConfig().isLoggedIn() && UserConfig.selectedAccount == this.currentAccount;
    }

    /**
     * Earliest time to check a campaign: 12 hours after the last check stamp or 15 minutes after
     * the last attempt stamp, whichever is later, with a missing or future stamp counting as now.
     * Example: check stamp 1,000,000, attempt stamp 2,000,000 and now 3,000,000 give
     * max(44,200,000, 2,900,000) = 44,200,000.
     */
    public final long nextCheckTime(long campaignId, long now) {
        long checkedAt = usagePrefs().getLong(StringConcat.withNumber(campaignId, CHECK_INTERVAL_NO_DATA_KEY), 0L);
        long attemptedAt = usagePrefs().getLong(StringConcat.withNumber(campaignId, FAST_RETRY_KEY), 0L);
        return Math.max((checkedAt <= 0 || checkedAt > now) ? now : checkedAt + 43200000L, (attemptedAt <= 0 || attemptedAt > now) ? now : attemptedAt + 900000L);
    }

    public final void checkMission(String query, BaseFragment fragment, boolean showDialog) {
        UpdateBatch batch = new UpdateBatch(fragment, showDialog);
        // The check task gets the query with zero sessions, zero milliseconds and the flag set to
        // true.
        MissionUsage missionUsage = new MissionUsage(0, 0L, true);
        AndroidUtilities.runOnUIThread(new BackgroundTask(this, batch, query, missionUsage, 16));
    }

    /**
     * Holds usage counters, report flags and check stamps; the store is chosen by currentAccount.
     */
    public final SharedPreferences usagePrefs() {
        Context context = ApplicationContextHolder.applicationContext;
        return androidx.media3.common.util.MiscHelpers.accountPreferences(new StringBuilder("graph_prize_"), currentAccount, context, 0);
    }

    public final void removeCampaign(long campaignId) {
        campaignPrefs().edit().remove(PRIZE_CAMPAIGN_PREFIX + campaignId).apply();
        // The trailing colon in the prefixes below stops campaign 1 from matching the keys of
        // campaign 12.
        SharedPreferences.Editor edit = usagePrefs().edit().remove(CHECK_INTERVAL_NO_DATA_KEY + campaignId).remove(FAST_RETRY_KEY + campaignId);
        for (String key : usagePrefs().getAll().keySet()) {
            if (key.startsWith(MISSION_REPORT_PREFIX + campaignId + ":")) {
                edit.remove(key);
            } else if (key.startsWith(USAGE_PREFIX + campaignId + ":")) {
                edit.remove(key);
            }
        }
        edit.apply();
    }

    public final void scheduleNextCheck() {
        // Cancelling first means a disabled or logged-out manager leaves no poll pending.
        GraphPrizeTask pollTask = this.pollTask;
        AndroidUtilities.cancelRunOnUIThread(pollTask);
        if (!this.enabled || !getUserConfig().isLoggedIn()) {
            return;
        }
        long currentTimeMillis = getConnectionsManager().getCurrentTimeMillis();
        long nextCheck = Long.MAX_VALUE;
        for (String str : campaignPrefs().getAll().keySet()) {
            if (str.matches("campaign_[0-9]+")) {
                try {
                    // substring(9) drops the nine characters of campaign_; the regex already
                    // guarantees digits, so only an out-of-range number throws.
                    long parseLong = Long.parseLong(str.substring(9));
                    if (parseLong > 0 && !this.dismissedCampaignIds.contains(Long.valueOf(parseLong))) {
                        nextCheck = Math.min(nextCheck, nextCheckTime(parseLong, currentTimeMillis));
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (nextCheck != Long.MAX_VALUE) {
            // Waits at least one second, so a campaign that is already due is polled after 1,000
            // ms; with no eligible campaign nothing is armed.
            AndroidUtilities.runOnUIThreadDelayed(Math.max(1000L, nextCheck - currentTimeMillis), pollTask);
        }
    }

    public final void refreshCampaigns(boolean refresh) {
        AndroidUtilities.runOnUIThread(new FlagTask(2, this, refresh));
    }

    // Returns null when the mission's requirement is met
    public final UpdateResult validateMission(long campaignId, String dayId, String missionId, MissionUsage usage) {
        // Checks run in order: logged out, or a campaign that is missing, unenrolled or stored
        // under another id, gives NOT_ENROLLED; only the first day with the id is examined, and
        // when no day or mission matches the result is INVALID_MISSION.
        if (!getUserConfig().isLoggedIn()) {
            return UpdateResult.NOT_ENROLLED;
        }
        Campaign campaign = getCampaign(campaignId);
        if (campaign != null && campaign.enrolled && campaign.id == campaignId) {
            for (CampaignDay day : (List<CampaignDay>) campaign.days) {
                if (!day.id.equals(dayId)) {
                    continue;
                }
                try {
                    long currentTimeMillis = getConnectionsManager().getCurrentTimeMillis();
                    // Start is inclusive and end exclusive; an unparsable date also counts as
                    // unavailable.
                    if (currentTimeMillis < Instant.parse(day.startsAt).toEpochMilli() || currentTimeMillis >= Instant.parse(day.endsAt).toEpochMilli()) {
                        return UpdateResult.DAY_UNAVAILABLE;
                    }
                } catch (Exception e) {
                    return UpdateResult.DAY_UNAVAILABLE;
                }
                for (Mission mission : (List<Mission>) day.missions) {
                    String id = mission.id;
                    Integer requiredSessions = mission.requiredSessions;
                    Integer requiredMinutes = mission.requiredMinutes;
                    String type = mission.type;
                    if (!id.equals(missionId)) {
                        continue;
                    }
                    if ("graph_minutes".equals(type)) {
                        // Required minutes become milliseconds in long arithmetic, so 30 minutes
                        // needs at least 1,800,000 ms; a missing or non-positive requirement never
                        // passes.
                        if (requiredMinutes == null || requiredMinutes.intValue() <= 0 || usage.millis < requiredMinutes.intValue() * 60000L) {
                            return UpdateResult.REQUIREMENT_NOT_MET;
                        }
                    } else if ("graph_sessions".equals(type)) {
                        if (requiredSessions == null || requiredSessions.intValue() <= 0 || usage.sessions < requiredSessions.intValue()) {
                            return UpdateResult.REQUIREMENT_NOT_MET;
                        }
                    } else {
                        // Any other type must be graph_task_1 through graph_task_11, and it passes
                        // only on the usage's taskDone flag.
                        if (!type.matches("graph_task_([1-9]|10|11)")) {
                            return UpdateResult.INVALID_MISSION;
                        }
                        if (!usage.taskDone) {
                            return UpdateResult.REQUIREMENT_NOT_MET;
                        }
                    }
                    return null;
                }
                return UpdateResult.INVALID_MISSION;
            }
            return UpdateResult.INVALID_MISSION;
        }
        return UpdateResult.NOT_ENROLLED;
    }
}
