package com.ry289.ryshop;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

/** One script call, as the engine makes it, that keeps what its callback gets. */
public class ScriptCall extends UZModuleContext {
    public JSONObject ok, failed, err;

    public ScriptCall(String json) throws JSONException {
        super(json);
    }

    @Override
    public void success(JSONObject ret, boolean delete) {
        ok = ret;
    }

    @Override
    public void error(JSONObject ret, JSONObject err, boolean delete) {
        failed = ret;
        this.err = err;
    }
}
