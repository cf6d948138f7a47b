package welbemex.kurogo.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view of a site's module page.
 */
class KgouiWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
