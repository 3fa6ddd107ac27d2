/*
 * Small JSON builders: an object holding one value under a key, and objects of two or four
 * key-value pairs.
 */
package org.telegram.ui.web;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    public static JSONObject wrapInObject(Object value, String key) throws JSONException {
        return new JSONObject().put(key, value);
    }

    public static JSONObject objectWithTwo(String k1, Object v1, String k2, Object v2) throws JSONException {
        return new JSONObject().put(k1, v1).put(k2, v2);
    }

    public static JSONObject objectWithFour(String k1, Object v1, String k2, Object v2, String k3, Object v3, String k4, Object v4) throws JSONException {
        return objectWithTwo(k1, v1, k2, v2).put(k3, v3).put(k4, v4);
    }
}
