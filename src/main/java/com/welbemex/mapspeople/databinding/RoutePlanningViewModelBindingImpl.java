/*
 * Keeps the route-planning views and a RoutePlanningViewModel in step in both directions. Changes
 * to the view model's observables set bits in mDirtyFlags through onFieldChange, and requestRebind
 * schedules executeBindings. executeBindings reads only the values whose bits are set, pushes them
 * into the views and re-registers the observables it read. Edits to the two search fields and the
 * stairs switch flow back through the inverse listeners into the same observables. Clicks and
 * focus changes are routed by source id to _internalCallbackOnClick and
 * _internalCallbackOnFocusChange, which call the view model directly; every method reads and
 * writes mDirtyFlags under the instance lock.
 */
package com.welbemex.mapspeople.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quadarix.mapssdk.MPLocation;
import com.welbemex.mapspeople.BR;

import app.resources.drawable2.DrawableIds;
import com.welbemex.mapspeople.R;
import app.resources.drawable2.generated.callback.CallbackHandler;
import app.resources.drawable2.generated.callback.FocusHandler;
import app.map.routing.RouteModels;
import app.map.routing.RoutePlanningViewModel;
import app.search.SearchResultsViewModel;

import common.ui.list.SearchItemViewModel;


import java.util.List;

/**
 * Implements both handler listener interfaces, so the handlers built in the constructor call back
 * into this instance.
 */
public class RoutePlanningViewModelBindingImpl extends RoutePlanningViewModelBinding implements FocusHandler.Listener, CallbackHandler.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. sViewsWithIds lists the views that have ids but no
        // binding expressions, with the slot each takes in the bindings array. The two labels and
        // the barrier therefore land at 8, 9 and 10, after the bound views in slots 0 to 7.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.start_label, 8);
        sViewsWithIds.put(R.id.end_label, 9);
        sViewsWithIds.put(R.id.search_field_label_barrier, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView7;
    // listeners
    @Nullable
    private final View.OnFocusChangeListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnFocusChangeListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback7;
    // Inverse Binding Event Handlers
    private InverseBindingListener allowStairsButtonandroidCheckedAttrChanged = new InverseBindingListener() {
        // Copies the switch's checked state into getAvoidStairs, the reverse of the setChecked
        // call in executeBindings. If the view model or its observable is null, the change is
        // dropped and only the view keeps it.
        @Override
        public void onChange() {
            // Inverse of viewModel.getAvoidStairs().get()
            boolean callbackArg_0 = allowStairsButton.isChecked();
            RoutePlanningViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelIsAvoidStairs = viewModel.getAvoidStairs();
                if (viewModelIsAvoidStairs != null) {
                    viewModelIsAvoidStairs.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Writes the end field's current text into getEndText whenever the text watcher installed in
     * executeBindings fires. Setting that observable can in turn mark flag 0x1 dirty and trigger a
     * rebind of the field.
     */
    private InverseBindingListener endSearchFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEndText().get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(endSearchField);
            RoutePlanningViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEndLocationText = viewModel.getEndText();
                if (viewModelEndLocationText != null) {
                    viewModelEndLocationText.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Works like the end field handler, but for the start field and getStartText, whose changes
     * mark flag 0x10.
     */
    private InverseBindingListener startSearchFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getStartText().get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(startSearchField);
            RoutePlanningViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelStartLocationText = viewModel.getStartText();
                if (viewModelStartLocationText != null) {
                    viewModelStartLocationText.set(callbackArg_0);
                }
            }
        }
    };

    public RoutePlanningViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 11-slot array: bound views by their index, and
        // the three id-only views at the slots given in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RoutePlanningViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable registration slots, indices 0 to 4, used by
        // onFieldChange and executeBindings. Each cast assumes its slot holds the view type the
        // layout declares there.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            );
        this.allowStairsButton.setTag(null);
        this.dividerBelowSearch.setTag(null);
        this.endSearchField.setTag(null);
        this.getDirectionsButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.startSearchField.setTag(null);
        this.swapLocationsButton.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback8 = new FocusHandler(this, 2);
        mCallback10 = new CallbackHandler(this, 4);
        mCallback9 = new FocusHandler(this, 3);
        mCallback7 = new CallbackHandler(this, 1);
        // The first rebind must run with flag 0x40, so that the listeners and text watchers get
        // installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because every mask in executeBindings (0x7f,
                // 0x61, 0x62, 0x64, 0x68, 0x70, 0x60, 0x40) includes 0x40. That one bit alone
                // forces every value to be read and every view written.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((RoutePlanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RoutePlanningViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x20 matches every view-model-derived mask (0x61, 0x62, 0x64, 0x68, 0x70,
            // 0x60). Replacing the view model therefore re-reads all its observables and moves the
            // registrations to the new ones, while the 0x40-only listener setup is not repeated.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding's own viewModel property; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration index passed to updateRegistration, so each case maps
        // one observable to one dirty bit. The mapping is 0 end text 0x1, 1 avoid stairs 0x2, 2
        // can-calculate-route 0x4, 3 search categories 0x8, 4 start text 0x10. Unknown ids return
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEndLocationText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsAvoidStairs((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsEnabledGetDirectionsAction((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelSearchResultsViewModelSearchCategoryViewModels((ObservableField<List<SearchItemViewModel>>) object, fieldId);
            case 4 :
                return onChangeViewModelStartLocationText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEndLocationText(ObservableField<String> ViewModelEndLocationText, int fieldId) {
        // Observable fields report a new value with BR._all, so only that id marks the end text
        // dirty; returning true requests a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAvoidStairs(ObservableBoolean ViewModelIsAvoidStairs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEnabledGetDirectionsAction(ObservableBoolean ViewModelIsEnabledGetDirectionsAction, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchResultsViewModelSearchCategoryViewModels(ObservableField<List<SearchItemViewModel>> ViewModelSearchResultsViewModelSearchCategoryViewModels, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartLocationText(ObservableField<String> ViewModelStartLocationText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock before any view work. Changes that arrive
        // during this pass set fresh bits and are handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local below starts at null, false or 0. With a null view model the views are
        // written with these defaults: null texts, an unchecked switch, false passed to
        // toVisibility, and a null model passed to the frame.
        RoutePlanningViewModel viewModel = mViewModel;
        ObservableField<String> viewModelEndLocationText = null;
        String viewModelEndLocationTextGet = null;
        ObservableBoolean viewModelIsAvoidStairs = null;
        boolean viewModelIsAvoidStairsGet = false;
        ObservableBoolean viewModelIsEnabledGetDirectionsAction = null;
        ObservableField<List<SearchItemViewModel>> viewModelSearchResultsViewModelSearchCategoryViewModels = null;
        boolean viewModelIsEnabledGetDirectionsActionGet = false;
        ObservableField<String> viewModelStartLocationText = null;
        int viewModelSearchResultsViewModelSearchCategoryViewModelsSize0 = 0;
        String viewModelStartLocationTextGet = null;
        boolean viewModelEndLocationTextGetStartLocationTextGetStartLocationTextGet = false;
        SearchResultsViewModel viewModelSearchResultsViewModel = null;
        boolean viewModelSearchResultsViewModelSearchCategoryViewModelsSize0ViewModelSearchResultsViewModelSearchCategoryViewModelsSize0Size0 = false;
        List<SearchItemViewModel> viewModelSearchResultsViewModelSearchCategoryViewModelsGet = null;
        boolean viewModelStartLocationTextGetStartLocationTextGetStartLocationTextGetJavaLangObjectNull = false;

        // 0x7f is the union of all seven bits, so all reads are skipped when nothing is dirty.
        // Each inner block uses the same mask as the view-writing block further down that consumes
        // its result.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: only the end text changed, so dirtyFlags is 0x1. 0x1 & 0x61 is non-zero and
            // this block runs, while 0x1 masked with 0x62, 0x64, 0x70 or 0x68 is zero. Only the
            // end field's text and icon are rewritten.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getEndText()
                        viewModelEndLocationText = viewModel.getEndText();
                    }
                    // updateRegistration moves the listener from the previously observed field to
                    // the current one, or drops it when the current one is null. That is why it
                    // runs whether or not the view model exists.
                    updateRegistration(0, viewModelEndLocationText);


                    if (viewModelEndLocationText != null) {
                        // read ViewModel.getEndText().get()
                        viewModelEndLocationTextGet = viewModelEndLocationText.get();
                    }


                    // read ViewModel.getEndText().get() == null
                    viewModelEndLocationTextGetStartLocationTextGetStartLocationTextGet = (viewModelEndLocationTextGet) == (null);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getAvoidStairs()
                        viewModelIsAvoidStairs = viewModel.getAvoidStairs();
                    }
                    updateRegistration(1, viewModelIsAvoidStairs);


                    if (viewModelIsAvoidStairs != null) {
                        // read ViewModel.getAvoidStairs().get()
                        viewModelIsAvoidStairsGet = viewModelIsAvoidStairs.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getCanCalculateRoute()
                        viewModelIsEnabledGetDirectionsAction = viewModel.getCanCalculateRoute();
                    }
                    updateRegistration(2, viewModelIsEnabledGetDirectionsAction);


                    if (viewModelIsEnabledGetDirectionsAction != null) {
                        // read ViewModel.getCanCalculateRoute().get()
                        viewModelIsEnabledGetDirectionsActionGet = viewModelIsEnabledGetDirectionsAction.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getStartText()
                        viewModelStartLocationText = viewModel.getStartText();
                    }
                    updateRegistration(4, viewModelStartLocationText);


                    if (viewModelStartLocationText != null) {
                        // read ViewModel.getStartText().get()
                        viewModelStartLocationTextGet = viewModelStartLocationText.get();
                    }


                    // read ViewModel.getStartText().get() == null
                    viewModelStartLocationTextGetStartLocationTextGetStartLocationTextGetJavaLangObjectNull = (viewModelStartLocationTextGet) == (null);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // Only the category field is registered, not the search results view model
                    // itself. A replaced searchResultsViewModel is therefore picked up only on a
                    // pass whose bits include 0x8, 0x20 or 0x40.
                    if (viewModel != null) {
                        // read ViewModel.searchResultsViewModel
                        viewModelSearchResultsViewModel = viewModel.getSearchResultsViewModel();
                    }

                    if (viewModelSearchResultsViewModel != null) {
                        // read ViewModel.searchResultsViewModel.searchCategoryViewModels
                        viewModelSearchResultsViewModelSearchCategoryViewModels = viewModelSearchResultsViewModel.getCategories();
                    }
                    updateRegistration(3, viewModelSearchResultsViewModelSearchCategoryViewModels);


                    if (viewModelSearchResultsViewModelSearchCategoryViewModels != null) {
                        // read ViewModel.searchResultsViewModel.searchCategoryViewModels.get()
                        viewModelSearchResultsViewModelSearchCategoryViewModelsGet = viewModelSearchResultsViewModelSearchCategoryViewModels.get();
                    }


                    // A null list leaves the size at 0, so the test below is false for both a null
                    // and an empty list. A list of 3 gives 3 > 0, which is true.
                    if (viewModelSearchResultsViewModelSearchCategoryViewModelsGet != null) {
                        // read ViewModel.searchResultsViewModel.searchCategoryViewModels.get().size()
                        viewModelSearchResultsViewModelSearchCategoryViewModelsSize0 = viewModelSearchResultsViewModelSearchCategoryViewModelsGet.size();
                    }


                    // read ViewModel.searchResultsViewModel.searchCategoryViewModels.get().size() > 0
                    viewModelSearchResultsViewModelSearchCategoryViewModelsSize0ViewModelSearchResultsViewModelSearchCategoryViewModelsSize0Size0 = (viewModelSearchResultsViewModelSearchCategoryViewModelsSize0) > (0);
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.allowStairsButton, viewModelIsAvoidStairsGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // These are installed once, on the 0x40 pass. Passing null for the plain callbacks
            // leaves only the inverse listeners, which write view edits back into the view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.allowStairsButton, (android.widget.CompoundButton.OnCheckedChangeListener)null, allowStairsButtonandroidCheckedAttrChanged);
            this.endSearchField.setOnFocusChangeListener(mCallback9);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.endSearchField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, endSearchFieldandroidTextAttrChanged);
            this.getDirectionsButton.setOnClickListener(mCallback10);
            this.startSearchField.setOnFocusChangeListener(mCallback8);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.startSearchField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, startSearchFieldandroidTextAttrChanged);
            this.swapLocationsButton.setOnClickListener(mCallback7);
        }
        // The divider's visibility follows whether the category list is non-empty, converted by
        // toVisibility.
        if ((dirtyFlags & 0x68L) != 0) {

            this.dividerBelowSearch.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(viewModelSearchResultsViewModelSearchCategoryViewModelsSize0ViewModelSearchResultsViewModelSearchCategoryViewModelsSize0Size0));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endSearchField, viewModelEndLocationTextGet);
            // Both search fields get the same search drawable. setSearchIcon also receives whether
            // the text is null.
            app.binding.adapters.MapBindingAdapters.setSearchIcon(this.endSearchField, getDrawableFromResource(this.endSearchField, DrawableIds.search_white_24dp), viewModelEndLocationTextGetStartLocationTextGetStartLocationTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The directions button's visibility follows getCanCalculateRoute and is rewritten on
            // 0x4, 0x20 or 0x40.
            this.getDirectionsButton.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(viewModelIsEnabledGetDirectionsActionGet));
        }
        // The frame receives the search results view model only when the view model is replaced or
        // everything is invalidated, not when only the category list changes.
        if ((dirtyFlags & 0x60L) != 0) {

            bindingadapters.ViewBindingAdapters.bindViewModel(this.mboundView7, viewModelSearchResultsViewModel);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startSearchField, viewModelStartLocationTextGet);
            app.binding.adapters.MapBindingAdapters.setSearchIcon(this.startSearchField, getDrawableFromResource(this.startSearchField, DrawableIds.search_white_24dp), viewModelStartLocationTextGetStartLocationTextGetStartLocationTextGetJavaLangObjectNull);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        RoutePlanningViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId 1 is the swap button and 4 the directions button, matching the CallbackHandler
        // ids given in the constructor; other ids do nothing.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        // Both locations are read into locals before either set, so the second set
                        // uses the original start. Setting start first and then reading it back
                        // would put the end location in both. Holding the view model's lock keeps
                        // the focus handlers, which lock the same object, from running between the
                        // two sets.
                        synchronized(viewModel) {

                            // read viewModel.getStartLocation().get()
                            MPLocation viewModelStartLocationGet1 = viewModel.getStartLocation().get();
                            // read viewModel.getEndLocation().get()
                            MPLocation viewModelEndLocationGet1 = viewModel.getEndLocation().get();
                            // read viewModel.getStartLocation().set(viewModel.getEndLocation().get())
                            viewModel.getStartLocation().set(viewModelEndLocationGet1);
                            // read viewModel.getEndLocation().set(viewModel.getStartLocation().get())
                            viewModel.getEndLocation().set(viewModelStartLocationGet1);
                        }
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        // read viewModel.getStartLocation().get()
                        MPLocation viewModelStartLocationGet = viewModel.getStartLocation().get();
                        // read viewModel.getEndLocation().get()
                        MPLocation viewModelEndLocationGet = viewModel.getEndLocation().get();
                        // read viewModel.getAvoidStairs().get()
                        boolean viewModelAvoidStairsGet = viewModel.getAvoidStairs().get();

                        // A route is requested only when both ends are set. The request lists
                        // start then end, in that order, together with the avoid-stairs value;
                        // otherwise nothing happens.
                        if (viewModelStartLocationGet != null && viewModelEndLocationGet != null) {
                            viewModel.getCalculateRoute().invoke(new RouteModels.RouteRequest(java.util.Arrays.asList(viewModelStartLocationGet, viewModelEndLocationGet), viewModelAvoidStairsGet));
                        }
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // hasFocus
        boolean hasFocus = callbackArg_1;
        // viewModel
        RoutePlanningViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Case 2 is the start field and case 3 the end field, as wired in the constructor.
        switch(sourceId) {
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        synchronized(viewModel) {

                            // Losing focus clears only this field's selecting flag. Gaining focus
                            // also clears the other field's flag and the selected category, then
                            // searches with this field's current text, which may be null.
                            viewModel.setSelectingStart(hasFocus);
                            if (hasFocus) {

                                viewModel.setSelectingEnd(false);
                                // read viewModel.searchResultsViewModel.selectedCategory.set(null)
                                viewModel.getSearchResultsViewModel().getSelectedCategory().set(null);
                                // read viewModel.searchResultsViewModel.performSearch(viewModel.getStartText().get())
                                viewModel.getSearchResultsViewModel().performSearch(viewModel.getStartText().get());
                            }
                        }
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        synchronized(viewModel) {

                            // Mirrors the start case, with the roles of start and end swapped and
                            // the search run on the end text.
                            viewModel.setSelectingEnd(hasFocus);
                            if (hasFocus) {

                                viewModel.setSelectingStart(false);
                                // read viewModel.searchResultsViewModel.selectedCategory.set(null)
                                viewModel.getSearchResultsViewModel().getSelectedCategory().set(null);
                                // read viewModel.searchResultsViewModel.performSearch(viewModel.getEndText().get())
                                viewModel.getSearchResultsViewModel().performSearch(viewModel.getEndText().get());
                            }
                        }
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.getEndText()
        flag 1 (0x2L): viewModel.getAvoidStairs()
        flag 2 (0x4L): viewModel.getCanCalculateRoute()
        flag 3 (0x8L): viewModel.searchResultsViewModel.searchCategoryViewModels
        flag 4 (0x10L): viewModel.getStartText()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
