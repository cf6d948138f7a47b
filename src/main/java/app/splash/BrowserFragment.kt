/*
 * Loads the page named in its arguments into a web view and shares its bottom loader with the
 * application, so page events elsewhere can reach it. The loader is released when the view is
 * destroyed. Pull to refresh reloads the page.
 */
package app.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.web.KgoWebViewClient
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.databinding.FragmentKgoBinding

/**
 * Shows a page of the site ([url]) in the fragment_kgo web view, with [KgoWebViewClient].
 */
class BrowserFragment : WebPageFragment() {

    @JvmField
    var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment was created without newInstance's bundle.
        url = requireArguments().getString(URL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentKgoBinding.inflate(inflater, container, false)
        binding.viewModel = ViewModelProvider(this).get(ObscureScreenModel::class.java)
        loader = binding.bottomBarLoader
        // The last fragment to create its view owns the application-wide loader.
        KurogoApplication.instance.bottomBarLoader = binding.bottomBarLoader
        binding.bottomBarLoader.visibility = View.VISIBLE
        val webView = binding.boringWebViewWV
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = KgoWebViewClient(this, null)
        binding.pullToRefreshContainer.setOnRefreshListener {
            // The pull spinner stops at once rather than when the reload finishes.
            binding.pullToRefreshContainer.isRefreshing = false
            webView.reload()
        }
        url?.let { webView.loadUrl(it) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The identity check keeps a newer fragment's loader, registered since, from being
        // cleared.
        if (KurogoApplication.instance.bottomBarLoader === loader) {
            KurogoApplication.instance.bottomBarLoader = null
        }
        loader = null
    }

    companion object {
        private const val URL = "url"

        fun newInstance(url: String) = BrowserFragment().apply { arguments = Bundle().apply { putString(URL, url) } }
    }
}
