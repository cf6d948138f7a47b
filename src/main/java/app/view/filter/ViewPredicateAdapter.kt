/*
 * Wraps a View predicate lambda as a class, passing each call straight through.
 */
package app.view.filter

import android.view.View

internal class ViewPredicateAdapter(private val predicate: (View) -> Boolean) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return predicate(view)
    }
}
