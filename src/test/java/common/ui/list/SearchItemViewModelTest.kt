/*
 * Checks that list item view models create their views and keep them bound. A created TextView
 * shows the model's value, and a change to the isSelected observable swaps the item's background
 * colour. Colours are compared through the drawable resources rather than literal values.
 */
package common.ui.list

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.R
import app.map.detail.viewmodel.AddressLineViewModel
import app.search.SearchCategory
import app.search.SearchCategoryViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchItemViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val parent = FrameLayout(context)

    /**
     * Reads the solid colour of a drawable resource. It throws if the drawable is not a
     * GradientDrawable or has no colour set.
     */
    private fun color(drawableId: Int) = (context.getDrawable(drawableId) as GradientDrawable).color!!.defaultColor

    @Test
    fun createdViewShowsTheBoundValue() {
        val view = AddressLineViewModel("1 Harbour Road").createView(parent) as TextView
        // The main looper is idled so that binding work posted to it runs before the text is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("1 Harbour Road", view.text.toString())
    }

    @Test
    fun observableChangeRebindsTheView() {
        // The empty trailing lambda is the model's callback, which this test never triggers.
        val viewModel = SearchCategoryViewModel(SearchCategory("meeting", "Meeting rooms", null)) {}
        val view = viewModel.createView(parent)
        shadowOf(Looper.getMainLooper()).idle()
        // The unselected colour is captured before the change, because the same background is read
        // again afterwards.
        val unselected = (view.background as GradientDrawable).color!!.defaultColor

        viewModel.isSelected.set(true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(color(R.drawable.search_category_background_unselected), unselected)
        assertEquals(color(R.drawable.search_category_background_selected), (view.background as GradientDrawable).color!!.defaultColor)
    }
}
