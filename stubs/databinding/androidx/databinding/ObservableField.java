package androidx.databinding;

/**
 * Stands in for androidx.databinding.ObservableField of the data-binding runtime (not served): one value whose
 * change is told to the property callbacks.
 */
public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
