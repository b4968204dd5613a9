// Stand-in for the app's script engine (com.uzmap.pkg, served nowhere): one script call, with its arguments
// and its callback. The callback prints the result; a caller that needs it overrides success and error.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UZModuleContext {
    private final JSONObject args;

    public UZModuleContext(String json) throws JSONException {
        args = new JSONObject(json);
    }

    public boolean optBoolean(String name) {
        return args.optBoolean(name);
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public JSONArray optJSONArray(String name) {
        return args.optJSONArray(name);
    }

    public JSONObject optJSONObject(String name) {
        return args.optJSONObject(name);
    }

    public void success(JSONObject ret, boolean delete) {
        System.out.println("success: " + ret);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        System.out.println("error: " + ret + " " + err);
    }
}
