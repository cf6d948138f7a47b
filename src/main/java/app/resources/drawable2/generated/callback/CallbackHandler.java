package app.resources.drawable2.generated.callback;

import android.view.View;

/**
 * Click listener of the generated binding code: hands each click to its binding with the source id that tells the
 * binding's views apart.
 */
public final class CallbackHandler implements View.OnClickListener {
    private final ClickHandler listener;
    private final int sourceId;

    public CallbackHandler(ClickHandler listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        listener._internalCallbackOnClick(sourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
