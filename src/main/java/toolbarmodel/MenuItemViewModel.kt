package toolbarmodel

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/** A toolbar menu item: its title, where it shows, its icon and what a tap does. */
class MenuItemViewModel(
    @JvmField val title: String,
    @JvmField val showAsAction: ShowAsAction,
    @JvmField val icon: Icon,
    @JvmField val onClick: () -> Unit,
) {
    enum class ShowAsAction { ALWAYS, IF_ROOM, NEVER }

    /** A drawable resource, or a remote image with the resource as its placeholder. */
    class Icon(@JvmField val imageUrl: String?, @JvmField val resourceId: Int)
}

class MenuItemClickHandler(private val menuItemViewModel: MenuItemViewModel) {
    fun handle() = menuItemViewModel.onClick()
}

class MenuItemClickListener(private val handler: MenuItemClickHandler) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        handler.handle()
        return true
    }
}

/** Puts a remote menu icon, or its placeholder, on the menu item; a light toolbar tints it dark. */
class UserMenuPicassoTarget(
    private val toolbar: androidx.appcompat.widget.Toolbar,
    private val item: MenuItem,
    private val isLightTheme: Boolean,
) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        item.icon = BitmapDrawable(toolbar.resources, bitmap)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        errorDrawable?.let { onPrepareLoad(it) }
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        if (isLightTheme) placeHolderDrawable?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
        item.icon = placeHolderDrawable
    }
}
