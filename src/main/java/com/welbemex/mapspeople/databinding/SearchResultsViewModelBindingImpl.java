/*
 * Binds the search results panel: a horizontal RecyclerView of categories, a RecyclerView of
 * location results and a divider shown only when there are location results. The view model's
 * searchResults and categories ObservableFields are watched in slots 0 and 1. Their changes and
 * setViewModel set bits in mDirtyFlags, and executeBindings uses masks 0xd, 0xe and 0x8 to refresh
 * only the list and divider whose inputs changed. On the full pass, the horizontal layout manager
 * is installed before the category items are handed over.
 */
package com.welbemex.mapspeople.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbemex.mapspeople.BR;

public class SearchResultsViewModelBindingImpl extends SearchResultsViewModelBinding  {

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
    private final android.widget.LinearLayout mboundView0;

    public SearchResultsViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 tagged views: 0 root LinearLayout, 1 categories list, 2 divider, 3 locations list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchResultsViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 watches viewModel.getSearchResults() and slot 1 watches viewModel.getCategories(); the ids
        // must match onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.dividerBelowSearchCategories.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchResultCategories.setTag(null);
        this.searchResultLocations.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x8, which 0xd, 0xe and 0x8 all contain, so the first pass sets
                // the layout manager and both lists.
                mDirtyFlags = 0x8L;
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
        // Only BR.viewModel is handled; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((app.search.SearchResultsViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.search.SearchResultsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in 0xd and 0xe, so a new view model refreshes both lists and the
            // divider while the layout manager stays.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown slot id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLocationSearchResultViewModels((androidx.databinding.ObservableField<java.util.List<common.ui.list.SearchItemViewModel>>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchCategoryViewModels((androidx.databinding.ObservableField<java.util.List<common.ui.list.SearchItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLocationSearchResultViewModels(androidx.databinding.ObservableField<java.util.List<common.ui.list.SearchItemViewModel>> ViewModelLocationSearchResultViewModels, int fieldId) {
        // Only BR._all, which ObservableField.set sends, marks the results bit 0x1; returning true
        // asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchCategoryViewModels(androidx.databinding.ObservableField<java.util.List<common.ui.list.SearchItemViewModel>> ViewModelSearchCategoryViewModels, int fieldId) {
        // The same rule applies to categories, marking bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; changes during this pass set bits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLocationSearchResultViewModelsJavaUtilListJavaLangObjectInt0 = false;
        java.util.List<common.ui.list.SearchItemViewModel> viewModelLocationSearchResultViewModelsGet = null;
        app.search.SearchResultsViewModel viewModel = mViewModel;

        java.util.List<common.ui.list.SearchItemViewModel> viewModelSearchCategoryViewModelsGet = null;
        androidx.databinding.ObservableField<java.util.List<common.ui.list.SearchItemViewModel>> viewModelLocationSearchResultViewModels = null;
        androidx.databinding.ObservableField<java.util.List<common.ui.list.SearchItemViewModel>> viewModelSearchCategoryViewModels1 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is results, view model or full pass; a categories-only change (0x2) skips this
            // branch.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSearchResults()
                        viewModelLocationSearchResultViewModels = viewModel.getSearchResults();
                    }
                    // Moves the slot-0 listener to the current searchResults field, or drops it
                    // when there is none.
                    updateRegistration(0, viewModelLocationSearchResultViewModels);


                    if (viewModelLocationSearchResultViewModels != null) {
                        // read viewModel.getSearchResults().get()
                        viewModelLocationSearchResultViewModelsGet = viewModelLocationSearchResultViewModels.get();
                    }


                    // read (viewModel.getSearchResults().get().size()) > (0)
                    viewModelLocationSearchResultViewModelsJavaUtilListJavaLangObjectInt0 = (viewModelLocationSearchResultViewModelsGet != null ? viewModelLocationSearchResultViewModelsGet.size() : 0) > (0);
            }
            // 0xe is categories, view model or full pass.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCategories()
                        viewModelSearchCategoryViewModels1 = viewModel.getCategories();
                    }
                    // Moves the slot-1 listener to the current categories field, or drops it when
                    // there is none.
                    updateRegistration(1, viewModelSearchCategoryViewModels1);


                    if (viewModelSearchCategoryViewModels1 != null) {
                        // read viewModel.getCategories().get()
                        viewModelSearchCategoryViewModelsGet = viewModelSearchCategoryViewModels1.get();
                    }
            }
        }
        // The divider follows the location results, not the categories: a list of 3 gives 3 > 0,
        // so it shows, while a null or empty list hides it.
        if ((dirtyFlags & 0xdL) != 0) {

            this.dividerBelowSearchCategories.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(viewModelLocationSearchResultViewModelsJavaUtilListJavaLangObjectInt0));
            bindingadapters.RecyclerBindingAdapters.setItems(this.searchResultLocations, viewModelLocationSearchResultViewModelsGet, java.lang.Boolean.valueOf(true), java.lang.Boolean.valueOf(false));
        }
        // Runs only on the full pass and before the categories setItems below, so on the first
        // pass the items land in a horizontal list.
        if ((dirtyFlags & 0x8L) != 0) {

            // categories scroll horizontally
            RecyclerView searchResultCategories = this.searchResultCategories;
            searchResultCategories.setLayoutManager(new LinearLayoutManager(searchResultCategories.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        // A null view model or categories field passes a null list.
        if ((dirtyFlags & 0xeL) != 0) {

            bindingadapters.RecyclerBindingAdapters.setItems(this.searchResultCategories, viewModelSearchCategoryViewModelsGet, null, null);
        }
    }
    // dirty flags: 0x1 viewModel.getSearchResults(), 0x2 viewModel.getCategories(), 0x4 viewModel,
    // 0x8 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
