/*
 * Holds app-wide remote configuration as a map from key to value. A static table of defaults is
 * seeded once, and JSON cached in shared preferences overlays it when the single instance is first
 * created; loadFromJson can also apply fresh data later. Readers use getInt and getString, which
 * convert whatever type is stored and never throw or return null.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;

import org.json.JSONObject;

public final class RemoteConfig {
    public static RemoteConfig instance;
    /**
     * Filled only by the static block and shared by all instances. The constructor copies it into
     * values, so loaded JSON never alters it.
     */
    public static final ThemeKeyMap defaults = new ThemeKeyMap();
    /**
     * The live table starts as a copy of defaults. JSON keys overwrite existing entries or add new
     * ones, and entries are never removed.
     */
    public final ConcurrentHashMap values = new ConcurrentHashMap();

    static {
        // Defaults mix Integer and String values, and getInt and getString accept either. A key's
        // type may therefore differ between its default and fetched JSON without breaking readers.
        // The encoded strings are returned unchanged by getString.
        defaults.put("tph_last_version_min_api", 16);
        defaults.put("tph_last_version_code", 0);
        defaults.put("tph_last_version_description", "");
        defaults.put("tph_last_version_intent_uri", "");
        defaults.put("tph_force_update_version", 0);
        defaults.put("tph_invite_link", "aHR0cHM6Ly90Lm1lL0dyYXBoTWVzc2VuZ2Vy");
        defaults.put("tph_live_bot", "R3JhcGhTdXBwb3J0TGl2ZUJvdA==");
        defaults.put("tph_app_bot", "YXBwX3RlbGVncmFwaF9ib3Q=");
        defaults.put("tph_app_ch", "R3JhcGhNZXNzZW5nZXI=");
        defaults.put("tph_tut_ch", "R3JhcGhNZXNzZW5nZXJUaXBz");
        defaults.put("tph_faq_ch", "R3JhcGhNZXNzZW5nZXJGQVE=");
        defaults.put("devfa", "2q/YsdmI2Ycg2KrZiNiz2LnZhyDar9ix2KfZgSDZhdiz2YbYrNix");
        defaults.put("deven", "R3JhcGggTWVzc2VuZ2VyIFRlYW0=");
        defaults.put("translators", "8J+HuvCfh78gVXpiZWs6IEBNcl9LYXNpbW92CvCfh7fwn4e6IFJ1c3NpYW46IEBHcmFwaFJ1cwrwn4eq8J+HuCBTcGFuaXNoOiBAQW50cmFuaXgK8J+Hp/Cfh7cgUG9ydHVndWVzZTogQE1yTm9ib2R5REsgJiBMdWNpbwrwn4eu8J+HuSBJdGFsaWFuOiBATHVjZW50Vwrwn4e58J+HtyBUdXJraXNoOiBAc3VhdHNhcmlvZ2x1CvCfh67wn4e2IEFyYWJpYzogQFh4eF9YNDQK8J+HrvCfh6kgSW5kb25lc2lhbjogQElyd2FuWElECvCfh6jwn4ezIENoaW5lc2U6IHM1MjB6CvCfh7Xwn4ewIFVyZHU6IEBVcmR1VHJhbnNsYXRvcg==");
        defaults.put("unofficial_groups", "8J+HuvCfh78gVXpiZWs6IEB1emJfdGVsZWdyYXBoCvCfh6rwn4e4IFNwYW5pc2g6IEBHcmFwaE1lc3NlbmdlckVTCvCfh7fwn4e6IFJ1c3NpYW46IEBHcmFwaFJ1c3NpYQ==");
        defaults.put("game_center", "aHR0cHM6Ly9mdW5uaS5nYW1lcw==");
        defaults.put("ai_bot", "R3JhcGhBSUNoYXRCb3Q=");
        defaults.put("ad_test_enabled", 1);
        defaults.put("ad_experiment", "");
        defaults.put("tph_native_expire", 60);
        defaults.put("ad_banner_reload", 5);
        defaults.put("tph_main_ad_time", 60);
        defaults.put("tph_main_ad_reload", 30);
        defaults.put("tph_top_ad_type", 0);
        defaults.put("tph_app_open_type", 1);
        // 24*60 is a compile-time constant, stored as 1440.
        defaults.put("tph_rewarded_dur", 24*60);
        defaults.put("tph_rewarded_type", 1);
        defaults.put("tph_graph_ad_gap", 30);
        defaults.put("ad_placeholder_list", "H4sIAB+APmcA/62OMQsCMQxG/8qRuVh07Org5OYmDvEabaH2SpK6iP/9gsrh4uaYx8d7OT4gRwhrB5q1EATYMbY07EmE6pV42CaslQo4iCSjDcYF4B0V2VCkC/aihjoXu5Nqk+C9rm7kX8LFZ5vzNIlCUO70dO/+5nf/kJv8K/5xfT9wmgG8vAeoAgEAAA==");
        defaults.put("ad_placeholder_enable", 0);
        defaults.put("prize_data", "");
        defaults.put("recommended_chats", "");
        defaults.put("tph_lov_rewarded", "");
        defaults.put("tph_lov_inter", "YOUR_APPLOVIN_INTER_UNIT_ID");
        defaults.put("tph_lov_inter_gift", "YOUR_APPLOVIN_INTER_UNIT_ID");
        defaults.put("tph_lov_ntv_messages", "YOUR_APPLOVIN_NATIVE_UNIT_ID");
        defaults.put("tph_lov_ntv_main", "YOUR_APPLOVIN_NATIVE_UNIT_ID");
        defaults.put("tph_lov_bnr_main", "YOUR_APPLOVIN_BANNER_UNIT_ID");
        defaults.put("tph_lov_ntv_search", "YOUR_APPLOVIN_NATIVE_UNIT_ID");
        defaults.put("tph_lov_bnr_search", "YOUR_APPLOVIN_BANNER_UNIT_ID");
        defaults.put("tph_lov_bnr", "YOUR_APPLOVIN_BANNER_UNIT_ID");
        defaults.put("tph_lov_bnr_chat", "YOUR_APPLOVIN_BANNER_UNIT_ID");
        defaults.put("tph_lov_app_open", "YOUR_APPLOVIN_APP_OPEN_UNIT_ID");
        defaults.put("tph_mob_rewarded", "YOUR_ADMOB_REWARDED_UNIT_ID");
        defaults.put("tph_mob_rewarded_game", "YOUR_ADMOB_REWARDED_GAME_UNIT_ID");
        defaults.put("tph_mob_inter", "YOUR_ADMOB_INTER_UNIT_ID");
        defaults.put("tph_mob_inter_gift", "YOUR_ADMOB_INTER_UNIT_ID");
        defaults.put("tph_mob_ntv_messages", "YOUR_ADMOB_NATIVE_MESSAGES_UNIT_ID");
        defaults.put("tph_mob_ntv_media", "YOUR_ADMOB_NATIVE_MESSAGES_UNIT_ID");
        defaults.put("tph_mob_ntv_main", "YOUR_ADMOB_NATIVE_MAIN_UNIT_ID");
        defaults.put("tph_mob_ntv_top", "YOUR_ADMOB_NATIVE_MAIN_UNIT_ID");
        defaults.put("tph_mob_bnr_main", "YOUR_ADMOB_BANNER_MAIN_UNIT_ID");
        defaults.put("tph_mob_bnr", "YOUR_ADMOB_BANNER_UNIT_ID");
        defaults.put("tph_mob_bnr_chat", "YOUR_ADMOB_BANNER_UNIT_ID");
        defaults.put("tph_mob_app_open", "YOUR_ADMOB_APP_OPEN_UNIT_ID");
        defaults.put("tph_yan_inter", "YOUR_YANDEX_INTER_UNIT_ID");
        defaults.put("tph_yan_inter_gift", "YOUR_YANDEX_INTER_UNIT_ID");
        defaults.put("tph_yan_bnr_main", "YOUR_YANDEX_BANNER_UNIT_ID");
        defaults.put("tph_yan_bnr_search", "YOUR_YANDEX_BANNER_UNIT_ID");
        defaults.put("tph_yan_bnr", "YOUR_YANDEX_BANNER_UNIT_ID");
        defaults.put("tph_yan_bnr_chat", "YOUR_YANDEX_BANNER_UNIT_ID");
        defaults.put("tph_yan_app_open", "YOUR_YANDEX_APP_OPEN_UNIT_ID");
        defaults.put("translate_alt", 0);
        defaults.put("translate_provider", 0);
    }

    public RemoteConfig() {
        // Defaults go in first, so the cached JSON overrides them key by key and absent keys keep
        // their defaults. A failure to read or parse the cache is logged; the defaults stay, along
        // with any keys copied before the failure.
        this.values.putAll(defaults);
        try {
            // Values cached from the last fetch override the defaults
            SharedPreferences sharedPreferences = ApplicationContextHolder.applicationContext.getSharedPreferences("remote_config", 0);
            String string = sharedPreferences.getString("rc_cached_json_data", null);
            if (!TextUtils.isEmpty(string)) {
                loadFromJson(new JSONObject(string));
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /**
     * Creates the instance on first use, and that first call is the one that reads shared
     * preferences.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Copies every top-level key as it is, nested objects and arrays included, with no type
     * checks. A JSON null is stored as JSONObject.NULL, so getString later returns "null" for it
     * and getInt returns 0.
     */
    public final void loadFromJson(JSONObject jSONObject) {
        try {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                this.values.put(next, jSONObject.get(next));
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /**
     * Numbers are truncated by intValue, so 2.9 gives 2. Numeric strings are parsed, so "30" gives
     * 30. A missing key, an unparsable string such as "3.5", or any other type gives 0.
     */
    public final int getInt(String key) {
        Object obj = this.values.get(key);
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        if (obj instanceof String) {
            try {
                return Integer.parseInt((String) obj);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * A missing key gives an empty string. Anything else goes through String.valueOf, so an
     * Integer 60 becomes "60".
     */
    public final String getString(String key) {
        Object obj = this.values.get(key);
        return obj != null ? String.valueOf(obj) : "";
    }
}
