/*
 * Launches the app's launcher activity under Robolectric and walks its view tree. Web views get
 * their pages fetched over HTTP, and the text and links are kept in pages. printTree prints every
 * visible view with its id and text, along with any page lines, so loadPages must run first. It
 * then lists the activities that were started and launches the first one in this package. It runs
 * jobs until that screen's bottom sheet has content, then draws the last screen into a PNG.
 */
package welbemex.kurogo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The start command (README "Start"): boots the app from the manifest's launcher, runs the main
 * looper, prints what the screen shows and saves it as target/screen.png. With -Dlink=URL the
 * launcher gets that link as a VIEW intent instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram {
    /**
     * Keyed by view instance; filled by loadPages and read by printTree.
     */
    private val pages = mutableMapOf<View, List<String>>()

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // An absent or blank link property leaves the launcher intent as it is. Otherwise the
        // intent keeps its component and only its action and data change.
        System.getProperty("link")?.takeIf { it.isNotBlank() }?.let {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it))
        }
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        // Work posted during setup runs before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()

        println("Screen of ${launcher.name} (${intent.action} ${intent.dataString ?: ""}):")
        val root = activity.window.decorView
        loadPages(root)
        // Runs anything that the onPageFinished calls in loadPages posted.
        shadowOf(Looper.getMainLooper()).idle()
        printTree(root, "  ")
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("Dialog:")
            printTree(dialog.window!!.decorView, "  ")
        }
        // Each nextStartedActivity call removes one intent, and the sequence stops at the first
        // null, so this drains the whole queue.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        started.forEach {
            println("Started: ${it.component?.className ?: it.action} ${it.extras?.keySet()?.associateWith { key -> it.extras!!.get(key) } ?: ""}")
        }
        // A started screen of this app (the map screen of a native-plugin link) starts too, and runs, with the
        // SDK's jobs, until its bottom sheet shows an item (or 30 s pass).
        var screen = root
        // Only the first started intent for this package is launched; any others are only printed.
        started.firstOrNull { it.component?.packageName == context.packageName }?.let { next ->
            @Suppress("UNCHECKED_CAST")
            val shown = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            runCatching {
                // If the container is not found, the ?: 1 makes the condition true, so the wait
                // ends at once. runCatching swallows the timeout AssertionError, so a screenshot
                // is still taken.
                host.Jobs.runUntil({
                    (shown.findViewById<ViewGroup>(com.welbemex.mapspeople.R.id.bottom_sheet_content_container)?.childCount ?: 1) > 0
                }, 30000)
            }
            screen = shown.window.decorView
            println("Screen of ${next.component!!.className}:")
            printTree(screen, "  ")
        }

        // The size comes from the laid-out decor view; createBitmap throws if the width or height
        // is 0.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        // PNG is lossless, so the quality of 100 has no effect. The target directory must already
        // exist, or the stream cannot be opened.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * The web view draws nothing here: its page is fetched from the site (the backend stand-in),
     * its client told the page finished, and the page's text kept to print.
     */
    private fun loadPages(view: View) {
        // A null lastLoadedUrl makes URL() throw, and that ends up in the getOrElse message like
        // any other failure.
        if (view is WebView) {
            val url = shadowOf(view).lastLoadedUrl
            pages[view] = runCatching {
                val page = (URL(url).openConnection() as HttpURLConnection).run {
                    connectTimeout = 2000
                    readTimeout = 5000
                    inputStream.bufferedReader().readText()
                }
                // The client is told the page finished only after the fetch succeeds.
                shadowOf(view).webViewClient.onPageFinished(view, url)
                // Matches only anchors written exactly as <a href="...">text</a>; for example, <a
                // href="news/">News</a> becomes "News -> news/".
                val links = Regex("<a href=\"([^\"]*)\">([^<]*)</a>").findAll(page).map { "${it.groupValues[2]} -> ${it.groupValues[1]}" }
                // Anchors, titles and all other tags become line breaks, and blank lines are
                // dropped. For example, "<p>Hi</p><p> Yo </p>" gives ["Hi", "Yo"], with the links
                // appended after.
                page.replace(Regex("<a [^>]*>[^<]*</a>|<title>[^<]*</title>|<[^>]*>"), "\n").lines().map { it.trim() }.filter { it.isNotEmpty() } + links
            }.getOrElse { listOf("(page not reached: $it; is the backend stand-in running?)") }
        }
        // Every child is visited regardless of visibility, so hidden web views are fetched too.
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                loadPages(view.getChildAt(index))
            }
        }
    }

    private fun printTree(view: View, indent: String) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Ids without a resource entry, such as generated ones, make getResourceEntryName throw;
        // they print with no id.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = when (view) {
            is WebView -> " url=" + shadowOf(view).lastLoadedUrl
            is TextView -> view.text.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
            else -> ""
        }
        println("$indent${view.javaClass.simpleName}$id$text")
        // Page lines are indented one level below their WebView.
        pages[view]?.forEach { println("$indent  $it") }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                printTree(view.getChildAt(index), "$indent  ")
            }
        }
    }
}
