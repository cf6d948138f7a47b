package welbemex.kurogo.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

class Toolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.Toolbar(context, attrs) {

    /**
     * Starts as the icon set while the parent constructor ran, then follows setNavigationIcon.
     */
    private var navigationIcon: Drawable? = super.getNavigationIcon()

    // Overrides the super setNavigationIcon so we can save a copy to restore when restoreNavigationIcon() is called.
    override fun setNavigationIcon(drawable: Drawable?) {
        super.setNavigationIcon(drawable)
        this.navigationIcon = drawable
    }

    // Removes the shown navigation icon while keeping the saved copy.
    fun clearNavigationIcon() {
        // Calls super directly so the saved icon is not overwritten with null.
        super.setNavigationIcon(null)

    }
    
    // Shows the last navigation icon that was set again.
    fun restoreNavigationIcon() {
        super.setNavigationIcon(navigationIcon)
    }
}
