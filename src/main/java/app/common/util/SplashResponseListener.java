package app.common.util;

import android.content.Context;

import d.b.c.q;

import org.json.JSONObject;

/** Splash's settings request: saves the location the server reports, which the quizzes send and show. */
public class SplashResponseListener implements q.b_2<JSONObject> {
    public UserPrefs prefs;

    public SplashResponseListener(Context context) {
        prefs = new UserPrefs(context);
    }

    @Override
    public void a(JSONObject response) {
        prefs.setLocation(response.optString("location"));
    }
}
