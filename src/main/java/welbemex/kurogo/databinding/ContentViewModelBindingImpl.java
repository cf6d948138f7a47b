/*
 * Swaps the content shown inside a FrameLayout whenever a ContentViewModel's content LiveData
 * changes. Bit 0x1 marks a content emission, 0x2 a new view model, and 0x4 a full invalidation.
 * Every mask in executeBindings is 0x7, so any of these bits leads to the same work. That work
 * re-registers the observer on viewModel.content, reads its current ActiveViewModel, and hands it
 * to ViewBindingAdapters.bindViewModel together with the root FrameLayout.
 */
package welbemex.kurogo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import welbemex.kurogo.BR;

import viewmodel.ContentViewModel;

import bindingadapters.ViewBindingAdapters;

import viewmodels.ActiveViewModel;

public class ContentViewModelBindingImpl extends ContentViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ContentViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot, the root FrameLayout. No ids are mapped, so sViewsWithIds stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ContentViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the content LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is enough to re-read the content, because the only mask in executeBindings is
            // 0x7.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent((androidx.lifecycle.LiveData<ActiveViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.lifecycle.LiveData<ActiveViewModel> ViewModelContent, int fieldId) {
        // A content emission sets 0x1 and returns true, so the base class schedules a rebind that
        // re-reads getValue(). Other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock: a change during this pass sets new bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<ActiveViewModel> viewModelContent = null;
        ActiveViewModel androidxLifecycleLiveDataGetValue = null;
        ContentViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.content;
                }
                // Called even when the view model is null, which drops any observer still attached
                // to an earlier content LiveData.
                updateLiveDataRegistration(0, viewModelContent);

                if (viewModelContent != null) {
                    // read viewModel.content.getValue()
                    androidxLifecycleLiveDataGetValue = viewModelContent.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when the view model, its content or the current value is null. How
            // that case is rendered is left to the adapter.
            ViewBindingAdapters.bindViewModel(this.mboundView0, androidxLifecycleLiveDataGetValue);
        }
    }
}
