package bindingadapters

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/** Told when a drawer opens (true) or closes (false). */
fun interface OnOpenChangedListener {
    fun onOpenChanged(open: Boolean)
}

/** The drawer at the start edge of a DrawerLayout: its open state and who hears of it. */
object DrawerBindingAdapters {
    @JvmStatic
    fun setOnOpenChangedListener(drawerLayout: DrawerLayout, listener: OnOpenChangedListener) {
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) = listener.onOpenChanged(true)

            override fun onDrawerClosed(drawerView: View) = listener.onOpenChanged(false)
        })
    }

    @JvmStatic
    fun setOpen(drawerLayout: DrawerLayout, open: Boolean) {
        if (open) drawerLayout.openDrawer(GravityCompat.START) else drawerLayout.closeDrawer(GravityCompat.START)
    }
}
