package androidx.databinding.adapters;

import android.view.View;

/**
 * Stands in for androidx.databinding.adapters.ListenerUtil of the data-binding adapters (not served): keeps the
 * listener a binding last set on a view, as a view tag under the given id, so it can be replaced.
 */
public class ListenerUtil {
    /** Stores listener on view under listenerResourceId and returns the one stored there before. */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        T previous = (T) view.getTag(listenerResourceId);
        view.setTag(listenerResourceId, listener);
        return previous;
    }
}
