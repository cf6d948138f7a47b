package app.login;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A login or logout result as the site's login endpoint answers it (JSON): the action ("login" or
 * "logout"), the authority, its logout token, the app lock timeout in seconds, the user's
 * attributes, options such as "clearSessionData", and the encoded body that names the page to
 * return to.
 */
public class AccessibilityViewModel {
    public final String action;
    public final String mAuthority;
    public final String token;
    public final Long timeout;
    public final Map<String, Object> attributes;
    public final Collection<String> options;
    public final String encodedBody;

    public AccessibilityViewModel(final String responseBody) throws JSONException {
        final JSONObject json = new JSONObject(responseBody);
        action = json.optString("action", null);
        mAuthority = json.optString("authority", null);
        token = json.optString("token", null);
        timeout = json.has("timeout") ? json.getLong("timeout") : null;
        final JSONObject attributesJson = json.optJSONObject("attributes");
        if (attributesJson != null) {
            attributes = new HashMap<>();
            for (final Iterator<String> keys = attributesJson.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                attributes.put(key, attributesJson.get(key));
            }
        } else {
            attributes = null;
        }
        final JSONArray optionsJson = json.optJSONArray("options");
        if (optionsJson != null) {
            options = new ArrayList<>();
            for (int index = 0; index < optionsJson.length(); index++) {
                options.add(optionsJson.getString(index));
            }
        } else {
            options = null;
        }
        encodedBody = json.optString("body", null);
    }
}
