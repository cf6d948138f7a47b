package app.resources.drawable2.generated.callback;

import android.view.View;

/**
 * Focus listener of the generated binding code: hands each focus change to its binding with the source id that
 * tells the binding's views apart.
 */
public final class FocusHandler implements View.OnFocusChangeListener {
    private final Listener listener;
    private final int sourceId;

    public FocusHandler(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onFocusChange(View callbackArg_0, boolean callbackArg_1) {
        listener._internalCallbackOnFocusChange(sourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        void _internalCallbackOnFocusChange(int sourceId, View callbackArg_0, boolean callbackArg_1);
    }
}
