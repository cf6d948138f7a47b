package androidx.databinding;

/**
 * Stands in for androidx.databinding.ObservableBoolean of the data-binding runtime (not served): one boolean whose
 * change is told to the property callbacks.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
