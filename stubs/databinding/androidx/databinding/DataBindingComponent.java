package androidx.databinding;

/**
 * Stands in for androidx.databinding.DataBindingComponent of the data-binding runtime (not served): the holder of
 * instance binding adapters handed through the generated code. The app declares none, so it has no members.
 */
public interface DataBindingComponent {
}
