/*
 * Renders a RouteDirectionsViewModel: a title and subtitle formatted from the route's end and
 * start names, a ViewPager2 holding one page per leg, and next and previous buttons shown only for
 * multi-leg routes and enabled by observable flags. Five dirty bits in mDirtyFlags record what
 * changed: the three observables (bits 0 to 2, registered in local slots 0 to 2), the view model
 * itself (0x8) and a full invalidation (0x10). executeBindings reads only the values whose bits
 * are set, re-registers the observables and then writes to the views. Clicks go through
 * CallbackHandler instances whose source ids 1, 2 and 3 lead _internalCallbackOnClick to dismiss,
 * step to the previous leg or step to the next leg.
 */
package com.welbemex.mapspeople.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.quadarix.mapssdk.Route;
import com.quadarix.mapssdk.RouteLeg;
import com.welbemex.mapspeople.BR;

import app.resources.drawable2.StringResources;
import com.welbemex.mapspeople.R;
import app.resources.drawable2.generated.callback.CallbackHandler;
import app.map.routing.RouteDirectionsViewModel;

public class RouteDirectionsViewModelBindingImpl extends RouteDirectionsViewModelBinding implements CallbackHandler.ClickHandler {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the container and divider are found by id, in slots 7 and 8; slots 0 to 6 are found
        // by tag, which is why their tags are cleared below.
        sViewsWithIds.put(R.id.map_location_detail_container, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.viewpager2.widget.ViewPager2 mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    public RouteDirectionsViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover indices 0 to 8 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RouteDirectionsViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields reserve the observable slots used by updateRegistration for the next-leg
        // flag, leg index and previous-leg flag.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.viewpager2.widget.ViewPager2) bindings[6];
        this.mboundView6.setTag(null);
        this.nextRouteLegButton.setTag(null);
        this.previousRouteLegButton.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new CallbackHandler(this, 3);
        mCallback4 = new CallbackHandler(this, 1);
        mCallback5 = new CallbackHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough because every condition in executeBindings includes that
                // bit, so a full invalidation refreshes everything.
                mDirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id other than BR.viewModel is rejected by returning false.
        if (BR.viewModel == variableId) {
            setViewModel((RouteDirectionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RouteDirectionsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass reload the names, page list, leg count and all three
            // observables from the new object.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId equals the slot passed to updateRegistration, so 0, 1 and 2 map to bits
        // 0x1, 0x2 and 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsNextLegAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentRouteLegIndex((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelIsPreviousLegAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsNextLegAvailable(androidx.databinding.ObservableBoolean ViewModelIsNextLegAvailable, int fieldId) {
        // Only a whole-object change reported as BR._all marks the bit; any other property id
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentRouteLegIndex(androidx.databinding.ObservableInt ViewModelCurrentRouteLegIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPreviousLegAvailable(androidx.databinding.ObservableBoolean ViewModelIsPreviousLegAvailable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so changes arriving during the pass set fresh bits
            // and lead to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model is null: no pages, null format arguments, both
        // buttons disabled and hidden, and leg index 0.
        java.util.List viewModelLegViewModels = null;
        java.lang.String viewModelEndName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsNextLegAvailableGet = false;
        int viewModelCurrentRouteLegIndexGet = 0;
        java.lang.String viewModelStartName = null;
        androidx.databinding.ObservableBoolean viewModelIsNextLegAvailable = null;
        androidx.databinding.ObservableInt viewModelCurrentRouteLegIndex = null;
        boolean viewModelHasMultipleLegs = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviousLegAvailableGet = false;
        java.lang.String subtitleResourcesGetStringRoute_directions_subtitle_formatViewModelStartName = null;
        java.lang.String titleResourcesGetStringRoute_directions_title_formatViewModelEndName = null;
        androidx.databinding.ObservableBoolean viewModelIsPreviousLegAvailable = null;
        RouteDirectionsViewModel viewModel = mViewModel;

        // 0x1f covers all five bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 means the view model was replaced (0x8) or everything was invalidated (0x10);
            // the non-observable getters are read only then.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHasMultipleLegs()
                        viewModelHasMultipleLegs = viewModel.getHasMultipleLegs();
                        // read viewModel.getLegViewModels()
                        viewModelLegViewModels = viewModel.getLegViewModels();
                        // read viewModel.getStartName()
                        viewModelStartName = viewModel.getStartName();
                        // read viewModel.getEndName()
                        viewModelEndName = viewModel.getEndName();
                    }


                    // read @string/route_directions_subtitle_format::viewModel.getStartName()
                    subtitleResourcesGetStringRoute_directions_subtitle_formatViewModelStartName = subtitle.getResources().getString(StringResources.route_directions_subtitle_format, viewModelStartName);
                    // read @string/route_directions_title_format::viewModel.getEndName()
                    titleResourcesGetStringRoute_directions_title_formatViewModelEndName = title.getResources().getString(StringResources.route_directions_title_format, viewModelEndName);
            }
            // 0x19 adds the next-leg observable's own bit, so a change to it or to the view model
            // refetches the flag.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getHasNextLeg()
                        viewModelIsNextLegAvailable = viewModel.getHasNextLeg();
                    }
                    // Moves slot 0's listener onto the current observable, or drops it when null,
                    // so a replaced view model stops driving this binding.
                    updateRegistration(0, viewModelIsNextLegAvailable);


                    if (viewModelIsNextLegAvailable != null) {
                        // read viewModel.getHasNextLeg().get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsNextLegAvailableGet = viewModelIsNextLegAvailable.get();
                    }
            }
            // 0x1a is the leg-index bit plus the view-model and invalidate bits.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getCurrentLegIndex()
                        viewModelCurrentRouteLegIndex = viewModel.getCurrentLegIndex();
                    }
                    // Slot 1 tracks the leg index so later set() calls reach onFieldChange.
                    updateRegistration(1, viewModelCurrentRouteLegIndex);


                    if (viewModelCurrentRouteLegIndex != null) {
                        // read viewModel.getCurrentLegIndex().get()
                        viewModelCurrentRouteLegIndexGet = viewModelCurrentRouteLegIndex.get();
                    }
            }
            // 0x1c is the previous-leg bit plus the view-model and invalidate bits.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getHasPreviousLeg()
                        viewModelIsPreviousLegAvailable = viewModel.getHasPreviousLeg();
                    }
                    // Slot 2 listens to the previous-leg flag just as slot 0 listens to the
                    // next-leg flag.
                    updateRegistration(2, viewModelIsPreviousLegAvailable);


                    if (viewModelIsPreviousLegAvailable != null) {
                        // read viewModel.getHasPreviousLeg().get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviousLegAvailableGet = viewModelIsPreviousLegAvailable.get();
                    }
            }
        }
        // Listeners and pager settings are installed only on full invalidation, not when the view
        // model changes, because they do not depend on it.
        if ((dirtyFlags & 0x10L) != 0) {

            this.closeButton.setOnClickListener(mCallback4);
            // the pager cannot be swiped by the user
            final ViewPager2 viewPager = mboundView6;
            viewPager.setUserInputEnabled(/* enabled= */ false);

            this.nextRouteLegButton.setOnClickListener(mCallback6);
            this.previousRouteLegButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Pages are replaced before the current item is set further down, so a new index in
            // the same pass applies to the new page list.
            app.binding.adapters.MapBindingAdapters.setPages(this.mboundView6, viewModelLegViewModels);
            // Both leg buttons share one visibility, taken from whether the route has multiple
            // legs.
            this.nextRouteLegButton.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(viewModelHasMultipleLegs));
            this.previousRouteLegButton.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(viewModelHasMultipleLegs));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleResourcesGetStringRoute_directions_subtitle_formatViewModelStartName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleResourcesGetStringRoute_directions_title_formatViewModelEndName);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            final ViewPager2 viewPager = mboundView6;
            // Jumps without animation; for example an index of 2 shows the third leg page
            // directly.
            viewPager.setCurrentItem(viewModelCurrentRouteLegIndexGet, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Enabled state comes from the observable flag and is independent of visibility.
            this.nextRouteLegButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsNextLegAvailableGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.previousRouteLegButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviousLegAvailableGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel.currentRouteLeg
        RouteLeg viewModelCurrentRouteLeg = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getOnDismiss()
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnDismiss = null;
        // viewModel.getOnDismiss().invoke()
        kotlin.Unit viewModelOnDismissInvoke = null;
        // viewModel
        RouteDirectionsViewModel viewModel = mViewModel;


        // The source id is the second argument given to CallbackHandler in the constructor.
        switch(sourceId) {
            // Close: calls the view model's dismiss function; a null view model or null function
            // makes the click do nothing, and the returned Unit is ignored.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // read viewModel.getOnDismiss()
                    viewModelOnDismiss = viewModel.getOnDismiss();
                    if (viewModelOnDismiss != null) {


                        // invoke viewModel.getOnDismiss().invoke()
                        viewModelOnDismissInvoke = viewModelOnDismiss.invoke();
                    }
                }
                break;
            }
            // Previous: computes the leg before the current one from the route's leg list rather
            // than from the observable index.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // read viewModel.currentRouteLeg
                    viewModelCurrentRouteLeg = viewModel.getCurrentRouteLeg();
                    Route viewModelRoute = viewModel.getRoute();

                    // step back to the leg before the current one, if there is one
                    RouteLeg previousLeg = null;
                    // With legs [A, B, C] and B current, indexOf gives 1, so the previous index is
                    // 0 and A becomes current; when the current leg is first, nothing changes.
                    if (!app.map.routing.RouteLegsKt.isFirstLeg(viewModelCurrentRouteLeg, viewModelRoute)) {
                        int previousIndex = viewModelRoute.getLegs().indexOf(viewModelCurrentRouteLeg) - 1;
                        previousLeg = viewModelRoute.getLegs().get(previousIndex);
                    }
                    if (previousLeg != null) {
                        viewModel.setCurrentRouteLeg(previousLeg);
                    }
                }
                break;
            }
            // Next: the mirror of case 2, moving one leg forward.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // read viewModel.currentRouteLeg
                    viewModelCurrentRouteLeg = viewModel.getCurrentRouteLeg();
                    Route viewModelRoute = viewModel.getRoute();

                    // step forward to the leg after the current one, if there is one
                    RouteLeg nextLeg = null;
                    // With legs [A, B, C] and B current, indexOf gives 1, so the next index is 2
                    // and C becomes current; when the current leg is last, nothing changes.
                    if (!app.map.routing.RouteLegsKt.isLastLeg(viewModelCurrentRouteLeg, viewModelRoute)) {
                        int nextIndex = viewModelRoute.getLegs().indexOf(viewModelCurrentRouteLeg) + 1;
                        nextLeg = viewModelRoute.getLegs().get(nextIndex);
                    }
                    if (nextLeg != null) {
                        viewModel.setCurrentRouteLeg(nextLeg);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getHasNextLeg()
        flag 1 (0x2L): viewModel.getCurrentLegIndex()
        flag 2 (0x4L): viewModel.getHasPreviousLeg()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
