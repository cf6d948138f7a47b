/*
 * Binds a WebViewViewModel to a SwipeRefreshLayout root and the WebView inside it. Eight LiveData
 * on the model are observed under local ids 0–7. Each emission reaches onFieldChange, which sets
 * bit 1 << id, while setViewModel sets 0x100 and invalidateAll sets 0x200. executeBindings takes
 * the flags, re-reads and re-registers only the groups whose masks match, and then applies the
 * results to the two views. The one-time WebView setup runs only on 0x200. Pull-to-refresh
 * gestures and scrolled-to-top changes flow back into the model through the two _internalCallback
 * methods.
 */
package welbemex.kurogo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pagecontent.PageContent;
import pagecontent.PageUpdate;

import callbacks.OnRefreshCallback;
import callbacks.ScrollTopCallback;

import pageconfig.PageConfig;

import welbemex.kurogo.BR;

import theme.SiteThemeViewModel;

import viewmodel.DownloadHandler;
import viewmodel.WebViewViewModel;

import webclient.AppWebViewClient;
import webclient.PageState;

import bindingadapters.DownloadListenerAdapter;
import bindingadapters.ScrollCallback;
import bindingadapters.ScrollChangeListener;
import bindingadapters.ScrollSyncListener;
import bindingadapters.ViewBindingAdapters;

import scrolling.ScrollEvent;

import events.Event;

import javascript.JavaScriptPayload;
import interception.JavaScriptIntercept;

import environment.WebEnvironment;

/**
 * Implements both listener interfaces so the callback objects built in the constructor can route
 * gestures back into whichever model is current when they fire.
 */
public class WebViewViewModelBindingImpl extends WebViewViewModelBinding implements OnRefreshCallback.Listener, ScrollTopCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final SwipeRefreshLayout mboundView0;
    @NonNull
    private final WebView mboundView1;
    // listeners
    private final SwipeRefreshLayout.OnRefreshListener mCallback8;
    /**
     * Built with this binding as its ScrollTopCallback.Listener and wrapped in a new
     * ScrollChangeListener whenever the one-time setup runs.
     */
    private final ScrollCallback mCallback9;
    /**
     * Holds the scroll-sync listener attached to the WebView's ViewTreeObserver so that
     * executeBindings can detach it when the model changes. It is null until a model is first
     * bound.
     */
    private ScrollSyncListener mScrollSyncListener;

    public WebViewViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two bound views: index 0 is the SwipeRefreshLayout root and index 1 is the
        // WebView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WebViewViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight local field slots, one per observed LiveData; the ids 0–7 passed to
        // updateLiveDataRegistration and seen in onFieldChange index into them.
        super(bindingComponent, root, 8
            );
        this.mboundView0 = (SwipeRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (WebView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnRefreshCallback(this);
        mCallback9 = new ScrollTopCallback(this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x200 alone is enough, because every group mask in executeBindings
                // contains it through 0x300. The next pass therefore re-reads all eight LiveData,
                // reloads pageState and reruns the WebView setup.
                mDirtyFlags = 0x200L;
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
            setViewModel((WebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WebViewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is part of every group mask. A new model therefore gets all eight LiveData
            // re-registered and its pageState loaded, but it skips the 0x200-only setup block.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each handler sets the
        // matching bit 1 << id. An unknown id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScrollToTopEvent((LiveData<Event<ScrollEvent>>) object, fieldId);
            case 1 :
                return onChangeViewModelJavaScriptCallbackPayload((MutableLiveData<JavaScriptPayload>) object, fieldId);
            case 2 :
                return onChangeViewModelWebViewClient((MutableLiveData<AppWebViewClient>) object, fieldId);
            case 3 :
                return onChangeViewModelJavaScriptPostIntercept((MutableLiveData<JavaScriptIntercept>) object, fieldId);
            case 4 :
                return onChangeViewModelSiteTheme((LiveData<SiteThemeViewModel>) object, fieldId);
            case 5 :
                return onChangeViewModelIsRefreshing((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelWebChromeClient((MutableLiveData<WebChromeClient>) object, fieldId);
            case 7 :
                return onChangeViewModelCachedPageUpdates((LiveData<Event<PageUpdate>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelScrollToTopEvent(LiveData<Event<ScrollEvent>> ViewModelScrollToTopEvent, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks bit 0x1 dirty and returns true; any other field id returns false
            // without changing the flags.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelJavaScriptCallbackPayload(MutableLiveData<JavaScriptPayload> ViewModelJavaScriptCallbackPayload, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWebViewClient(MutableLiveData<AppWebViewClient> ViewModelWebViewClient, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelJavaScriptPostIntercept(MutableLiveData<JavaScriptIntercept> ViewModelJavaScriptPostIntercept, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSiteTheme(LiveData<SiteThemeViewModel> ViewModelSiteTheme, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(LiveData<Boolean> ViewModelIsRefreshing, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWebChromeClient(MutableLiveData<WebChromeClient> ViewModelWebChromeClient, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCachedPageUpdates(LiveData<Event<PageUpdate>> ViewModelCachedPageUpdates, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock. An emission that lands during this pass
            // sets a bit in the cleared field and causes a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Event<ScrollEvent> viewModelScrollToTopEventValue = null;
        LiveData<Event<ScrollEvent>> viewModelScrollToTopEvent = null;
        Boolean viewModelIsRefreshing = null;
        JavaScriptPayload viewModelJavaScriptCallbackPayloadValue = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelIsRefreshing = false;
        LiveData<Event<PageUpdate>> viewModelCachedPageUpdates = null;
        PageState viewModelPageState = null;
        WebViewViewModel viewModel = mViewModel;
        boolean viewModelPageConfigIsPullToRefreshEnabled = false;
        MutableLiveData<JavaScriptPayload> viewModelJavaScriptCallbackPayload = null;
        PageConfig viewModelPageConfig = null;
        Event<PageUpdate> viewModelCachedPageUpdatesValue = null;
        int siteThemeBackgroundColor = 0;
        LiveData<Boolean> viewModelIsRefreshing1 = null;
        MutableLiveData<JavaScriptIntercept> viewModelJavaScriptPostIntercept = null;
        JavaScriptIntercept viewModelJavaScriptPostInterceptValue = null;
        MutableLiveData<WebChromeClient> viewModelWebChromeClient = null;
        WebChromeClient viewModelWebChromeClientValue = null;
        LiveData<SiteThemeViewModel> viewModelSiteTheme = null;
        MutableLiveData<AppWebViewClient> viewModelWebViewClient = null;
        AppWebViewClient viewModelWebViewClientValue = null;
        DownloadHandler viewModelDownloadRequest = null;
        SiteThemeViewModel viewModelSiteThemeValue = null;

        // 0x3ff is the union of all ten flags. Each group mask is its own LiveData bit plus 0x300,
        // so a new model or invalidateAll refreshes every group, while one emission touches one
        // group. Example: siteTheme emits, and onFieldChange(4) sets 0x10. Here 0x10 & 0x310 is
        // non-zero but 0x10 & 0x301 is zero, so only the background color is re-read and applied.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scrollToTopEvent
                        viewModelScrollToTopEvent = viewModel.scrollToTopEvent;
                    }
                    // Observes the current LiveData under id 0 in place of the one registered for
                    // a previous model. With a null model, null is passed and the earlier observer
                    // is dropped.
                    updateLiveDataRegistration(0, viewModelScrollToTopEvent);


                    if (viewModelScrollToTopEvent != null) {
                        // read viewModel.scrollToTopEvent.getValue()
                        viewModelScrollToTopEventValue = viewModelScrollToTopEvent.getValue();
                    }
            }
            // pageState, requestDownload and pageConfig are plain fields rather than LiveData.
            // They are re-read only on 0x100 or 0x200, so changing them in place does not trigger
            // a rebind.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pageState
                        viewModelPageState = viewModel.pageState;
                        // read viewModel.requestDownload
                        viewModelDownloadRequest = viewModel.requestDownload;
                        // read viewModel.pageState.pageConfig
                        if (viewModelPageState != null) {
                            // Any null link from the model through pageState to pageConfig leaves
                            // isPullToRefreshEnabled at false.
                            viewModelPageConfig = viewModelPageState.pageConfig;
                        }


                        if (viewModelPageConfig != null) {
                            // read viewModel.pageState.pageConfig.isPullToRefreshEnabled
                            viewModelPageConfigIsPullToRefreshEnabled = viewModelPageConfig.isPullToRefreshEnabled;
                        }
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.javaScriptCallbackPayload
                        viewModelJavaScriptCallbackPayload = viewModel.javaScriptCallbackPayload;
                    }
                    updateLiveDataRegistration(1, viewModelJavaScriptCallbackPayload);


                    if (viewModelJavaScriptCallbackPayload != null) {
                        // read viewModel.javaScriptCallbackPayload.getValue()
                        viewModelJavaScriptCallbackPayloadValue = viewModelJavaScriptCallbackPayload.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.webViewClient
                        viewModelWebViewClient = viewModel.webViewClient;
                    }
                    updateLiveDataRegistration(2, viewModelWebViewClient);


                    if (viewModelWebViewClient != null) {
                        // read viewModel.webViewClient.getValue()
                        viewModelWebViewClientValue = viewModelWebViewClient.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.javaScriptPostIntercept
                        viewModelJavaScriptPostIntercept = viewModel.javaScriptPostIntercept;
                    }
                    updateLiveDataRegistration(3, viewModelJavaScriptPostIntercept);


                    if (viewModelJavaScriptPostIntercept != null) {
                        // read viewModel.javaScriptPostIntercept.getValue()
                        viewModelJavaScriptPostInterceptValue = viewModelJavaScriptPostIntercept.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.siteTheme
                        viewModelSiteTheme = viewModel.siteTheme;
                    }
                    updateLiveDataRegistration(4, viewModelSiteTheme);


                    if (viewModelSiteTheme != null) {
                        // read viewModel.siteTheme.getValue()
                        viewModelSiteThemeValue = viewModelSiteTheme.getValue();
                    }


                    // With no theme value the color stays 0, which setBackgroundColor treats as
                    // fully transparent.
                    if (viewModelSiteThemeValue != null) {
                        // read viewModel.siteTheme.getValue().backgroundColor
                        siteThemeBackgroundColor = viewModelSiteThemeValue.backgroundColor;
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshing
                        viewModelIsRefreshing1 = viewModel.isRefreshing;
                    }
                    updateLiveDataRegistration(5, viewModelIsRefreshing1);


                    if (viewModelIsRefreshing1 != null) {
                        // read viewModel.isRefreshing.getValue()
                        viewModelIsRefreshing = viewModelIsRefreshing1.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.isRefreshing.getValue())
                    androidXDatabindingViewDataBindingSafeUnboxViewModelIsRefreshing = ViewDataBinding.safeUnbox(viewModelIsRefreshing);
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.webChromeClient
                        viewModelWebChromeClient = viewModel.webChromeClient;
                    }
                    updateLiveDataRegistration(6, viewModelWebChromeClient);


                    if (viewModelWebChromeClient != null) {
                        // read viewModel.webChromeClient.getValue()
                        viewModelWebChromeClientValue = viewModelWebChromeClient.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cachedPageUpdates
                        viewModelCachedPageUpdates = viewModel.cachedPageUpdates;
                    }
                    updateLiveDataRegistration(7, viewModelCachedPageUpdates);


                    if (viewModelCachedPageUpdates != null) {
                        // read viewModel.cachedPageUpdates.getValue()
                        viewModelCachedPageUpdatesValue = viewModelCachedPageUpdates.getValue();
                    }
            }
        }
        // Matches only invalidateAll, which the constructor triggers once. Listeners and
        // WebSettings are therefore applied at construction and on later invalidateAll calls, not
        // on each setViewModel.
        if ((dirtyFlags & 0x200L) != 0) {
            this.mboundView0.setOnRefreshListener(mCallback8);
            if (mCallback9 != null) {
                // setOnScrollChangeListener holds a single listener, so each setup pass replaces
                // the previous wrapper with a fresh one around mCallback9.
                this.mboundView1.setOnScrollChangeListener(new ScrollChangeListener(mCallback9));
            } else {
                this.mboundView1.setOnScrollChangeListener(null);
            }
            // one-time WebView configuration
            WebSettings settings = this.mboundView1.getSettings();
            settings.setBlockNetworkImage(false);
            settings.setBlockNetworkLoads(false);
            settings.setGeolocationEnabled(true);
            // Geolocation data goes under the app files directory, then WebEnvironment's data
            // directory name, then databases; the path is rebuilt from the WebView's context on
            // each setup pass.
            settings.setGeolocationDatabasePath(this.mboundView1.getContext().getFilesDir().getPath() + "/"
                    + WebEnvironment.getDataDirectoryName() + "/databases/");
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            settings.setLoadsImagesAutomatically(true);
            settings.setMediaPlaybackRequiresUserGesture(true);
            settings.setNeedInitialFocus(true);
            settings.setSaveFormData(false);
            settings.setSupportMultipleWindows(false);
            settings.setSupportZoom(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setAllowContentAccess(false);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            // The JavaScript evaluation and the named interface set up further down take effect
            // only with JavaScript enabled here.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // The user agent string is taken from WebEnvironment and replaces the WebView default.
            settings.setUserAgentString(WebEnvironment.getUserAgent());
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // The spinner follows isRefreshing from the model. Starting a refresh goes the other
            // way, through mCallback8 and _internalCallbackOnRefresh.
            this.mboundView0.setRefreshing(androidXDatabindingViewDataBindingSafeUnboxViewModelIsRefreshing);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Pull-to-refresh is enabled from the page config and stays off when there is no page
            // state or config.
            ViewBindingAdapters.setRefreshEnabled(this.mboundView0, viewModelPageConfigIsPullToRefreshEnabled);
            // Each ScrollSyncListener is built for one model. The previous one is removed before a
            // new one is attached, so earlier models' listeners do not pile up on the view tree.
            if (mScrollSyncListener != null) {
                this.mboundView1.getViewTreeObserver().removeOnScrollChangedListener(mScrollSyncListener);
                mScrollSyncListener = null;
            }
            if (viewModel != null) {
                // Restores the vertical offset stored on the model, then attaches a
                // ScrollSyncListener built from this model and this WebView.
                this.mboundView1.setScrollY(viewModel.scrollY);
                mScrollSyncListener = new ScrollSyncListener(viewModel, this.mboundView1);
                this.mboundView1.getViewTreeObserver().addOnScrollChangedListener(mScrollSyncListener);
            }
            // Each model swap or invalidateAll reloads the page from pageState. A null data string
            // becomes "" so an empty page loads, and baseUrl serves as both the base URL and the
            // history URL.
            if (viewModelPageState != null) {
                String baseUrl = viewModelPageState.baseUrl;
                String data = viewModelPageState.data;
                this.mboundView1.loadDataWithBaseURL(baseUrl, data == null ? "" : data, viewModelPageState.mimeType,
                        viewModelPageState.encoding, baseUrl);
            }
            // A new DownloadListenerAdapter is set on every matching pass and wraps
            // requestDownload even when that is null.
            this.mboundView1.setDownloadListener(new DownloadListenerAdapter(viewModelDownloadRequest));
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Scrolls to the top only if the event exists and getContentIfNotHandled returns
            // non-null. Whether a later pass scrolls again therefore depends on what that call
            // returns for an event it has already seen.
            if (viewModelScrollToTopEventValue != null && viewModelScrollToTopEventValue.getContentIfNotHandled() != null) {
                this.mboundView1.setScrollY(0);
            }
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.mboundView1.setBackgroundColor(siteThemeBackgroundColor);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // Unlike the chrome client below, a null client value is passed straight to the
            // WebView.
            this.mboundView1.setWebViewClient(viewModelWebViewClientValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // A null chrome client is skipped, which leaves any earlier client in place.
            if (viewModelWebChromeClientValue != null) {
                this.mboundView1.setWebChromeClient(viewModelWebChromeClientValue);
            }
        }
        if ((dirtyFlags & 0x302L) != 0) {
            if (viewModelJavaScriptCallbackPayloadValue != null) {
                // No ValueCallback is given, so the script's result is discarded. Any pass
                // matching 0x302, including a model swap, evaluates the current payload again.
                this.mboundView1.evaluateJavascript(viewModelJavaScriptCallbackPayloadValue.getScript(), null);
            }
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // Exposes the intercept object to page scripts under the name interception, using
            // whatever value the LiveData holds on each pass matching 0x308.
            this.mboundView1.addJavascriptInterface(viewModelJavaScriptPostInterceptValue, "interception");
        }
        if ((dirtyFlags & 0x380L) != 0) {
            if (viewModelCachedPageUpdatesValue != null) {
                // The update is applied only when getContentIfNotHandled yields one with non-null
                // content, which is then loaded with its baseUrl as both base and history URL.
                PageUpdate pageUpdate = viewModelCachedPageUpdatesValue.getContentIfNotHandled();
                if (pageUpdate != null) {
                    PageContent content = pageUpdate.content;
                    if (content != null) {
                        String baseUrl = content.baseUrl;
                        this.mboundView1.loadDataWithBaseURL(baseUrl, content.data, content.mimeType, content.encoding, baseUrl);
                    }
                }
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        WebViewViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The model is read once into a local so the null check and the call use the same
        // instance. Without a model the refresh gesture does nothing here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.refresh();
        }
    }
    @Override
    public final void _internalCallbackOnScrolledToTopChanged(int sourceId , boolean callbackArg_0) {
        // localize variables for thread safety
        WebViewViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Stores the scrolled-to-top state into isScrolledToTop. setValue requires the main
            // thread, where view scroll callbacks are delivered.
            viewModel.isScrolledToTop.setValue(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.scrollToTopEvent
        flag 1 (0x2L): viewModel.javaScriptCallbackPayload
        flag 2 (0x4L): viewModel.webViewClient
        flag 3 (0x8L): viewModel.javaScriptPostIntercept
        flag 4 (0x10L): viewModel.siteTheme
        flag 5 (0x20L): viewModel.isRefreshing
        flag 6 (0x40L): viewModel.webChromeClient
        flag 7 (0x80L): viewModel.cachedPageUpdates
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): invalidateAll
    flag mapping end*/
}
