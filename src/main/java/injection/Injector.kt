package injection

import di.ContentComponent
import welbemex.kurogo.application.KurogoApplication

/** Hands out the application's content component, which the application makes when it starts. */
object Injector {
    private var component: ContentComponent? = null

    @JvmStatic
    fun component(app: KurogoApplication): ContentComponent =
        component?.takeIf { it.application === app } ?: ContentComponent(app).also { component = it }
}
