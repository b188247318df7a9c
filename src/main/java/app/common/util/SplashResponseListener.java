package app.common.util;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/** Splash's settings request: saves the location the server reports, which the quizzes send and show. */
public class SplashResponseListener implements Response.Listener<JSONObject> {
    public UserPrefs prefs;

    public SplashResponseListener(Context context) {
        prefs = new UserPrefs(context);
    }

    @Override
    public void onResponse(JSONObject response) {
        // A reply without location still overwrites the saved value, using optString's default.
        prefs.setLocation(response.optString("location"));
    }
}
