/*
 * Collects web events from KurogoContentActivity and opens a site url for each one the handler
 * lets through. For each such event it waits for the first value of the component's current site
 * url and opens its url with Links.
 */
package welbemex.kurogo.content

import app.config.AppConfig
import app.link.KgoUrlCreator
import address.ResolvedUrl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import navigation.Links
import screen.UrlHandler
import site.Site
import web.WebEvent

/**
 * Opens the current url for every [WebEvent] that [source] does not intercept.
 * */
class UrlEmitter(
    val source: UrlHandler,
    val activity: KurogoContentActivity,
) : FlowCollector<WebEvent> {
    override suspend fun emit(value: WebEvent) {
        // The handler is always asked with null; a true result drops the event.
        val intercepted = source.intercept(null)
        if (intercepted) return

        // first() suspends until the flow emits, and the cast throws if that value is not a
        // ResolvedUrl.
        val result = activity.component.siteUrls().current.first() as ResolvedUrl

        val baseUrl = result.baseUrl
        val url = result.url

        when {
            AppConfig.customBaseUrl() != null -> {
                val customBaseUrl = AppConfig.customBaseUrl()
                Site(customBaseUrl)
            }

            else -> Site(baseUrl)
        }

        // Open the url
        Links.open(activity, KgoUrlCreator.create(url))
    }
}
