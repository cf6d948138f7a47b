/*
 * Data-binding adapters that load an image into an ImageView with Glide from a Uri or a URI
 * string, and show an animated busy indicator. The string adapter parses its input and hands off
 * to the Uri adapter. The Uri adapter maps the scale type to a Glide transform and clears the view
 * on a null URI. It also sets the view's scale type now if the view is laid out, or after its next
 * layout change.
 */
package app.binding.adapters

import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageViewBindings {
    /**
     * Cut to at most 23 characters, the log tag length limit on older Android versions.
     */
    @JvmField
    val TAG =
        "ImageViewBindingAdapters".take(
            23
        )

    @JvmStatic
    @BindingAdapter(
        "uri",
        "scaleType",
        requireAll = false
    )
    fun bindImageUri(imageView: ImageView, uri: Uri?, scaleType: ScaleType?) {
        val context = imageView.context

        if (uri != null) {
            var requestBuilder = Glide.with(context).load(uri)

            // Only these three scale types get a Glide transform; any other value, or null, loads
            // with no transform.
            when (scaleType) {
                ScaleType.CENTER_CROP -> {
                    requestBuilder = requestBuilder.apply(RequestOptions.centerCropTransform())
                }
                ScaleType.CENTER_INSIDE -> {
                    requestBuilder = requestBuilder.apply(RequestOptions.centerInsideTransform())
                }
                ScaleType.FIT_CENTER -> {
                    requestBuilder = requestBuilder.apply(RequestOptions.fitCenterTransform())
                }
                else -> {
                }
            }

            requestBuilder.into(imageView)
        }

        // Cancels any pending load into this view and blanks it, so it does not keep showing an
        // earlier image.
        if (uri == null) {
            Glide.with(context).clear(imageView)
            imageView.setImageDrawable(null)
        }

        // The scale type is applied once the view has been laid out.
        if (imageView.isLaidOut && !imageView.isLayoutRequested) {
            scaleType?.let { imageView.scaleType = it }
        } else {
            // The listener removes itself on the first layout change, so each bind sets the scale
            // type at most once.
            imageView.addOnLayoutChangeListener(object :
                OnLayoutChangeListener{
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)

                    if (scaleType != null) {
                        imageView.scaleType = scaleType
                    }
                }
            })
        }
    }

    @JvmStatic
    @BindingAdapter(
        "uri",
        "scaleType",
        requireAll = false
    )
    /**
     * Uses the same attributes as bindImageUri; data binding chooses this one when the bound value
     * is a String. Errors from parsing or from the load call are logged, not thrown.
     */
    fun bindImageUriString(imageView: ImageView, uriString: String?, scaleType: ScaleType?) {
        try {
            val uri = uriString?.let { Uri.parse(it) }

            bindImageUri(imageView, uri, scaleType)
        } catch (error: Throwable) {
            Log.e(TAG, "bindImageViewUri(), error parsing URI", error)
        }
    }

    /** Shows the busy box animation in the image view and starts it. */
    @JvmStatic
    fun bindBusyBox(imageView: ImageView) {
        // Starts the drawable only when it supports animation; otherwise it is shown still.
        imageView.setImageResource(welbemex.kurogo.R.drawable.busybox)
        (imageView.drawable as? Animatable)?.start()
    }
}
