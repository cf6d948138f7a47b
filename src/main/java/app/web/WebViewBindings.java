package app.web;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.BindingAdapter;

import app.splash.ObscureScreenModel;

/**
 * Binding adapter of the web views in the fragment layouts.
 */
public final class WebViewBindings {
    private WebViewBindings() {
    }

    /**
     * The model's state is the page's visibility (View.VISIBLE, 0, at the start).
     */
    @BindingAdapter("viewModel")
    public static void setViewModel(final WebView webView, final ObscureScreenModel viewModel) {
        webView.setVisibility(viewModel == null ? View.VISIBLE : viewModel.getState());
    }
}
