/*
 * Binds one search-category row: an icon, a title and a root layout whose background and click
 * handling follow a SearchCategoryViewModel. Setting the view model, or a change to its isSelected
 * ObservableBoolean, sets bits in mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings later takes and clears those bits, then updates only the views whose inputs
 * changed. A click on the root layout goes through CallbackHandler into _internalCallbackOnClick,
 * which calls the view model's onClick when a view model is set.
 */
package com.welbemex.mapspeople.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.BR;

/**
 * Implements ClickHandler so the one CallbackHandler built in the constructor can route
 * root-layout clicks back into _internalCallbackOnClick.
 */
public class SearchCategoryViewModelBindingImpl extends SearchCategoryViewModelBinding implements app.resources.drawable2.generated.callback.CallbackHandler.ClickHandler {

    /**
     * With no included layouts and no id-only views, mapBindings finds the three views by their
     * binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and attached only on a full invalidation pass (bit 0x4), so it
     * outlives view-model swaps; it reads mViewModel when the click happens.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback11;

    public SearchCategoryViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of tagged views; their indices (0 root, 1 icon, 2 title) are what
        // the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchCategoryViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching slot 0, the only slot used for
        // isSelected in updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new app.resources.drawable2.generated.callback.CallbackHandler(this, 1);
        // Marks every binding as pending, so the first executeBindings fills the icon, title and
        // background and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the all-ones start value with just bit 0x4,
                // which every mask in executeBindings (0x7, 0x6, 0x4) contains.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.search.SearchCategoryViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.search.SearchCategoryViewModel ViewModel) {
        // The field is written before the lock is taken; bit 0x2 then makes the next pass re-read
        // the icon URL, name and isSelected from the new object, which may be null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs observers of the @Bindable viewModel, then requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id returns false and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.databinding.ObservableBoolean ViewModelIsSelected, int fieldId) {
        // Only a whole-object notification (BR._all), which ObservableBoolean.set sends, marks bit
        // 0x1; returning true tells the framework a rebind is needed.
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
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelIconUrl = null;
        android.graphics.drawable.Drawable mboundView0JavaLangObjectNullBooleanViewModelIsSelectedViewBindingAdaptersGetDrawableBordersearch_category_background_selectedViewBindingAdaptersGetDrawableBordersearch_category_background_unselected = null;
        app.search.SearchCategoryViewModel ViewModel = mViewModel;
        java.lang.String ViewModelName = null;
        boolean ViewModelIsSelectedGet = false;
        androidx.databinding.ObservableBoolean ViewModelIsSelected = null;

        // 0x7 covers isSelected, viewModel and full invalidation, so any of them re-reads all
        // three properties; a null view model leaves the name and URL null and isSelected false.
        if ((dirtyFlags & 0x7L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.iconUrl
                    ViewModelIconUrl = ViewModel.getIconUrl();
                    // read ViewModel.name
                    ViewModelName = ViewModel.getName();
                    // read ViewModel.isSelected
                    ViewModelIsSelected = ViewModel.isSelected();
                }
                // Re-registering slot 0 with the current ObservableBoolean (or null) moves the
                // change listener to the new view model, so the old one's isSelected no longer
                // triggers rebinds.
                updateRegistration(0, ViewModelIsSelected);


                // When isSelected is null, ViewModelIsSelectedGet stays false and the row gets the
                // unselected background.
                if (ViewModelIsSelected != null) {
                    // read ViewModel.isSelected.get()
                    ViewModelIsSelectedGet = ViewModelIsSelected.get();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(ViewModelIsSelectedGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read ViewModel.isSelected.get() ? DrawableIds.search_category_background_selected : DrawableIds.search_category_background_unselected
                    mboundView0JavaLangObjectNullBooleanViewModelIsSelectedViewBindingAdaptersGetDrawableBordersearch_category_background_selectedViewBindingAdaptersGetDrawableBordersearch_category_background_unselected = ViewDataBinding.getDrawableFromResource(mboundView0, ViewModelIsSelectedGet ? app.resources.drawable2.DrawableIds.search_category_background_selected : app.resources.drawable2.DrawableIds.search_category_background_unselected);
        }
        // The icon and title refresh only for bits 0x2 or 0x4; a pure isSelected change skips
        // them, since 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x6L) != 0) {

            app.binding.adapters.ImageViewBindings.bindImageUriString(this.icon, ViewModelIconUrl, android.widget.ImageView.ScaleType.FIT_CENTER);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, ViewModelName);
        }
        // mCallback11 never changes, so it is attached only on the full pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback11);
        }
        // The background swaps between the selected and unselected drawables on any of the three
        // bits, so toggling isSelected alone (0x1) redraws only this.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, mboundView0JavaLangObjectNullBooleanViewModelIsSelectedViewBindingAdaptersGetDrawableBordersearch_category_background_selectedViewBindingAdaptersGetDrawableBordersearch_category_background_unselected);
        }
    }
    /**
     * sourceId is ignored because only one callback (id 1) exists; mViewModel is copied to a local
     * so the null check and the call see the same object, and a click with no view model does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        app.search.SearchCategoryViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.getOnClick().invoke();
        }
    }
    // dirty flags: 0x1 viewModel.isSelected, 0x2 viewModel, 0x4 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
