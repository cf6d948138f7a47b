package androidx.databinding;

/**
 * Stands in for androidx.databinding.ObservableInt of the data-binding runtime (not served): one int whose change is
 * told to the property callbacks.
 */
public class ObservableInt extends BaseObservable {
    private int value;

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
