/*
 * Binds the section heading view model onto a SearchView. Colors, text size and hint come from the
 * view model's style, and a submitted query becomes a navigation event. executeBindings restyles
 * the view when the view model is set or the binding is invalidated, but attaches the query
 * listener only on invalidation. A submitted query comes back through SearchQueryListener into
 * _internalCallbackOnSubmit, which reads the current view model, appends the query to the search
 * action URL and posts a KgoUrl to navigationEvent. KgoUrlCreator's getAppUrl and getBaseUrl must
 * be set before a query is submitted.
 */
package welbemex.kurogo.databinding;

import colors.ColorStateListsKt;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.link.KgoUrlCreator;

import welbemex.kurogo.R;

import search.SearchAction;

import callbacks.SearchQueryListener;

import app.link.KgoUrl;

import kotlin.jvm.functions.Function0;

import welbemex.kurogo.BR;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import theme.NavigationMenuLinkStyle;

import navigationmenu.NavigationMenuSectionHeadingViewModel;

import bindingadapters.QueryCallback;
import bindingadapters.QueryTextListenerAdapter;

public class NavigationMenuSectionHeadingViewModelBindingImpl extends NavigationMenuSectionHeadingViewModelBinding implements SearchQueryListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final QueryCallback mCallback11;

    public NavigationMenuSectionHeadingViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one bound view: the root SearchView at index 0, which goes straight to the base
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private NavigationMenuSectionHeadingViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SearchView) bindings[0]
            );
        this.navigationMenuHeader.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new SearchQueryListener(this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks invalidation and is the only bit that reattaches the query
                // listener; bit 0x1 marks a new view model. Either bit restyles the view.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((NavigationMenuSectionHeadingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable NavigationMenuSectionHeadingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, so a new view model restyles the search view but keeps the
            // listener already attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a set that happens during binding
            // schedules another pass.
            mDirtyFlags = 0;
        }
        NavigationMenuSectionHeadingViewModel viewModel = mViewModel;
        long dirtyFlagsOrInvalidated = (dirtyFlags & 0x3L);
        String viewModelHint = null;
        NavigationMenuLinkStyle viewModelStyle = null;
        float styleTextSize = 0.0F;
        int styleIconColor = 0;
        int styleHintTextColor = 0;
        int styleBackgroundColor = 0;
        int styleTextColor = 0;

        if (dirtyFlagsOrInvalidated != 0) {
            if (viewModel != null) {
                // read viewModel.queryHint
                viewModelHint = viewModel.queryHint;
                // read viewModel.style
                viewModelStyle = viewModel.style;
            }

            // With no style, every color stays 0 and the text size stays 0.
            if (viewModelStyle != null) {
                // read style.textSize
                styleTextSize = viewModelStyle.textSize;
                // read style.iconColor
                styleIconColor = viewModelStyle.iconColor;
                // read style.backgroundColor
                styleBackgroundColor = viewModelStyle.backgroundColor;
                // read style.hintTextColor
                styleHintTextColor = viewModelStyle.hintTextColor;
                // read style.textColor
                styleTextColor = viewModelStyle.textColor;
            }
        }

        if (dirtyFlagsOrInvalidated != 0) {
            ViewBindingAdapter.setBackground(this.navigationMenuHeader, Converters.convertColorToDrawable(styleBackgroundColor));
            // When there is no view model, a null hint is passed to the SearchView.
            this.navigationMenuHeader.setQueryHint(viewModelHint);
            SearchView searchView = this.navigationMenuHeader;
            // The search icon is tinted by a helper. The close button's drawable is tinted here
            // with a MULTIPLY filter of the same icon color, found by the appcompat id inside the
            // SearchView layout.
            ColorStateListsKt.setSearchIconColor(searchView, styleIconColor);
            View closeButton = searchView.findViewById(R.id.search_close_btn);
            ((ImageView) closeButton).getDrawable().setColorFilter(new PorterDuffColorFilter(styleIconColor, PorterDuff.Mode.MULTIPLY));
            View searchViewRoot = this.navigationMenuHeader;
            // The three values are boxed from primitives, so each null check below passes and
            // every setter runs.
            Number textColor = styleTextColor;
            Number textSize = styleTextSize;
            Number hintTextColor = styleHintTextColor;
            View searchTextView = searchViewRoot.findViewById(R.id.search_src_text);
            TextView searchText = (TextView) searchTextView;
            if (textColor != null) {
                searchText.setTextColor(textColor.intValue());
            }
            if (textSize != null) {
                // The style's text size is applied as raw pixels, not as scaled sp.
                searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.floatValue());
            }
            if (hintTextColor != null) {
                searchText.setHintTextColor(hintTextColor.intValue());
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            SearchView searchView = this.navigationMenuHeader;
            QueryCallback callback = this.mCallback11;
            // A null callback would clear the listener; here the callback is the one created in
            // the constructor.
            searchView.setOnQueryTextListener(callback != null ? new QueryTextListenerAdapter(callback) : null);
        }
    }

    @Override
    public final void _internalCallbackOnSubmit(int sourceId , java.lang.String callbackArg_0) {
        try {
            NavigationMenuSectionHeadingViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                String query = callbackArg_0;
                // A null query, or a blank one made only of whitespace, ends the call with no
                // event. Any other query is used untrimmed.
                if (query != null) {
                    // a blank query is ignored
                    if (StringsKt.isBlank(query)) {
                        query = null;
                    }
                    if (query != null) {
                        SearchAction searchAction = viewModel.searchAction;
                        String actionUrl = searchAction.actionUrl;
                        String paramName = searchAction.paramName;
                        // For actionUrl "/search", paramName "q" and query "cafe", searchUrl is
                        // "/search?q=cafe". appendQueryParameter encodes the value, so "a b"
                        // becomes "a%20b".
                        String searchUrl = Uri.parse(actionUrl).buildUpon().appendQueryParameter(paramName, query).toString();
                        Function0<String> appUrl = KgoUrlCreator.getAppUrl;
                        // KgoUrlCreator must have appUrl and baseUrl set. If either is
                        // missing, the submit throws.
                        if (appUrl == null || KgoUrlCreator.getBaseUrl == null) {
                            throw new Exception("KgoUrlCreator.init() must be called before calling create()");
                        }
                        if (appUrl == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("getAppUrl");
                            throw null;
                        }
                        Function0<String> baseUrl = KgoUrlCreator.getBaseUrl;
                        if (baseUrl == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("getBaseUrl");
                            throw null;
                        }
                        // KgoUrl receives the two supplier functions, not strings read from them.
                        KgoUrl url = new KgoUrl(searchUrl, appUrl, baseUrl);
                        viewModel.navigationEvent.setValue(url);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, including the checked Exception thrown above, leaves unchanged and
            // unwrapped even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets the compiler treat the rethrow as unchecked. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...); the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
