/*
 * Binds the search-map screen. It keeps the search EditText in two-way sync with the view model's
 * searchQuery, shows a divider only when the results view model has categories, and hands the
 * nested SearchResultsViewModel to a FrameLayout. Changes in slots 0 (categories) and 1
 * (searchQuery) and calls to setViewModel set bits in mDirtyFlags; executeBindings uses the masks
 * 0xe, 0xd, 0xc and 0x8 to decide which views to touch. Typing in the field flows back through
 * searchFieldandroidTextAttrChanged into searchQuery.set, which fires slot 1 and rebinds the text.
 */
package com.welbemex.mapspeople.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.BR;

public class SearchMapViewModelBindingImpl extends SearchMapViewModelBinding  {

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
     * Receives the nested results view model through bindViewModel.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener searchFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each text change in searchField (the watcher is attached on the full pass)
        // and copies the current text into viewModel.searchQuery; it does nothing while the view
        // model or its searchQuery is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getSearchQuery().get()
            //         is viewModel.getSearchQuery().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchField);
            // localize variables for thread safety
            // viewModel
            app.search.SearchMapViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSearchQuery()
            androidx.databinding.ObservableField<java.lang.String> viewModelSearchQuery = null;
            // viewModel.getSearchQuery() != null
            boolean viewModelSearchQueryJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchQuery = viewModel.getSearchQuery();

                viewModelSearchQueryJavaLangObjectNull = (viewModelSearchQuery) != (null);
                if (viewModelSearchQueryJavaLangObjectNull) {




                    // This set notifies slot 1, marks bit 0x2 and schedules a rebind;
                    // TextViewBindingAdapter.setText then finds the same text and skips rewriting
                    // it.
                    viewModelSearchQuery.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public SearchMapViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 tagged views: 0 root, 1 search field, 2 divider, 3 frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchMapViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the nested categories field, 1 for searchQuery.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.dividerBelowSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.searchField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 stays set, and every mask in executeBindings contains it, so the
                // first pass binds all views and attaches the text watcher and icon.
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
            setViewModel((app.search.SearchMapViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.search.SearchMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xe, 0xd and 0xc, so a new view model refreshes the query
            // text, the divider and the nested results, but not the one-time watcher and icon.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateRegistration calls in executeBindings; an unknown id returns
        // false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchResultsViewModelSearchCategoryViewModels((androidx.databinding.ObservableField<java.util.List<common.ui.list.SearchItemViewModel>>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchQuery((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchResultsViewModelSearchCategoryViewModels(androidx.databinding.ObservableField<java.util.List<common.ui.list.SearchItemViewModel>> ViewModelSearchResultsViewModelSearchCategoryViewModels, int fieldId) {
        // Only whole-object notifications (BR._all), which ObservableField.set sends, mark the
        // categories bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchQuery(androidx.databinding.ObservableField<java.lang.String> ViewModelSearchQuery, int fieldId) {
        // The same rule applies to searchQuery, marking bit 0x2.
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
            // Snapshot and clear under the lock; bits set by a change during this pass wait for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.search.SearchMapViewModel viewModel = mViewModel;
        java.util.List<common.ui.list.SearchItemViewModel> viewModelSearchResultsViewModelSearchCategoryViewModelsGet = null;
        app.search.SearchResultsViewModel viewModelSearchResultsViewModel = null;
        java.lang.String viewModelSearchQueryGet = null;
        androidx.databinding.ObservableField<java.util.List<common.ui.list.SearchItemViewModel>> viewModelSearchResultsViewModelSearchCategoryViewModels = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchQuery = null;
        boolean viewModelSearchResultsViewModelSearchCategoryViewModelsGetJavaUtilListJavaLangObjectInt0 = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xe is query, view model or full pass; a categories-only change (0x1) skips reading
            // the query.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSearchQuery()
                        viewModelSearchQuery = viewModel.getSearchQuery();
                    }
                    // Moves the slot-1 listener to the current searchQuery, or drops it when the
                    // view model or the field is null.
                    updateRegistration(1, viewModelSearchQuery);


                    if (viewModelSearchQuery != null) {
                        // read viewModel.getSearchQuery().get()
                        viewModelSearchQueryGet = viewModelSearchQuery.get();
                    }
            }
            // 0xd is categories, view model or full pass, and this branch also loads
            // searchResultsViewModel; 0xc lies inside 0xd, so that value is always read before
            // bindViewModel uses it.
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read the lazily created viewModel.searchResultsViewModel
                                                // Reading the lazy delegate creates the results view model on first bind
                        // if it does not yet exist.
                        viewModelSearchResultsViewModel = viewModel.getSearchResultsViewModel();
                    }


                    // With no results view model, the categories field and list stay null and the
                    // divider flag stays false.
                    if (viewModelSearchResultsViewModel != null) {
                        // read viewModel.searchResultsViewModel.categories
                        viewModelSearchResultsViewModelSearchCategoryViewModels = viewModelSearchResultsViewModel.getCategories();
                    }
                    // Watching the nested categories field in slot 0 lets category updates inside
                    // the results view model re-evaluate the divider here.
                    updateRegistration(0, viewModelSearchResultsViewModelSearchCategoryViewModels);


                    if (viewModelSearchResultsViewModelSearchCategoryViewModels != null) {
                        // read viewModel.searchResultsViewModel.categories.get()
                        viewModelSearchResultsViewModelSearchCategoryViewModelsGet = viewModelSearchResultsViewModelSearchCategoryViewModels.get();
                    }


                    // read (viewModel.searchResultsViewModel.categories.get().size()) > (0)
                    viewModelSearchResultsViewModelSearchCategoryViewModelsGetJavaUtilListJavaLangObjectInt0 = (viewModelSearchResultsViewModelSearchCategoryViewModelsGet != null ? viewModelSearchResultsViewModelSearchCategoryViewModelsGet.size() : 0) > (0);
            }
        }
        // The divider flag is true only for a non-null list with size above zero; an empty list
        // gives 0 > 0, which is false.
        if ((dirtyFlags & 0xdL) != 0) {

            this.dividerBelowSearch.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(viewModelSearchResultsViewModelSearchCategoryViewModelsGetJavaUtilListJavaLangObjectInt0));
        }
        // The nested results are rebound only on a new view model or a full pass; category changes
        // keep the same SearchResultsViewModel object, so they skip this.
        if ((dirtyFlags & 0xcL) != 0) {

            bindingadapters.ViewBindingAdapters.bindViewModel(this.mboundView3, viewModelSearchResultsViewModel);
        }
        // A null query is passed through as null.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchField, viewModelSearchQueryGet);
        }
        // The text watcher and search icon never change, so they are set up only on the full pass.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchFieldandroidTextAttrChanged);
            app.binding.adapters.MapBindingAdapters.setSearchIcon(this.searchField, ViewDataBinding.getDrawableFromResource(this.searchField, app.resources.drawable2.DrawableIds.search_white_24dp), null);
        }
    }
    // dirty flags: 0x1 viewModel.searchResultsViewModel.categories, 0x2 viewModel.getSearchQuery(),
    // 0x4 viewModel, 0x8 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
