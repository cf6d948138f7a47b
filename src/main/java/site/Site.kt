package site

import address.ResolvedUrl
import app.link.KgoUrlCreator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import web.WebState

/** A site, named by its base URL. */
class Site(val baseUrl: String?)

/** The site URL being opened: the latest web event's link, on the site's base URL. */
class SiteUrls(webState: WebState) {
    val current: Flow<ResolvedUrl> = webState.latest.filterNotNull().map { ResolvedUrl(KgoUrlCreator.getBaseUrl(), it.url) }
}
