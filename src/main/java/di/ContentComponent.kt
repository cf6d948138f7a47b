/*
 * Builds the content screen's objects once, in declaration order, and wires them to one shared web
 * view model and toolbar state. The accessor functions return the same instances on every call.
 */
package di

import connectivity.ConnectivitySnackbarViewModel
import kotlinx.coroutines.MainScope
import screen.ActivityResults
import screen.ContentState
import screen.Navigator
import screen.ScreenController
import screen.UrlHandler
import site.SiteUrls
import t8.ScreenViewModel
import theme.TopNavigationBarTheme
import toolbarmodel.ToolbarState
import viewmodel.WebContentViewModel
import viewmodel.WebViewViewModel
import web.WebState
import welbemex.kurogo.R
import welbemex.kurogo.application.KurogoApplication

/**
 * The content screen's graph, one for the application: the screen's view models, its web page
 * and the state and handlers around them.
 */
class ContentComponent(val application: KurogoApplication) {
    /**
     * One main-thread scope, shared by the web view model and the snackbar's action.
     */
    private val scope = MainScope()
    private val webState = WebState()
    private val siteUrls = SiteUrls(webState)
    private val toolbarState = ToolbarState(
        TopNavigationBarTheme(application.getColor(R.color.content_toolbar_text), application.getColor(R.color.content_toolbar_background))
    )
    private val webViewViewModel = WebViewViewModel(application, webState, toolbarState, scope)
    private val screenViewModel = ScreenViewModel()
    private val screenController = ScreenController(screenViewModel, toolbarState, WebContentViewModel(webViewViewModel))
    /**
     * The snackbar's action is a page refresh, and its busy flag follows the web view model's
     * refreshing state. Its text is the not-connected message.
     */
    private val contentState = ContentState(
        application.networkMonitor,
        ConnectivitySnackbarViewModel(application.getString(R.string.error_not_connected), webViewViewModel.isRefreshing, scope, webViewViewModel::refresh),
    )
    private val urlHandler = UrlHandler(webViewViewModel)
    private val navigator = Navigator(webViewViewModel)
    private val activityResults = ActivityResults(application.eventBus)

    fun screenController() = screenController

    fun screenViewModel() = screenViewModel

    fun contentState() = contentState

    fun urlHandler() = urlHandler

    fun webState() = webState

    fun navigator() = navigator

    fun activityResults() = activityResults

    /**
     * Back handling is the navigator itself, so backHandler() and navigator() return the same
     * object.
     */
    fun backHandler() = navigator

    fun siteUrls() = siteUrls
}
