/*
 * fadeIn shows the view at alpha 0 first; fadeOut hides the view only after the fade ends.
 */
package unnamed

import android.view.View

object ViewUtils {
    fun fadeIn(view: View) {
        view.alpha = 0f
        view.show()
        view.animate().alpha(1f)
    }

    fun fadeOut(view: View) {
        view.animate().alpha(0f).withEndAction { view.hide() }
    }
}
