/*
 * Builds a result panel in code: a vertical LinearLayout whose text views and button are added in
 * a fixed order and filled through the setters. It can also own an interstitial ad. show loads and
 * starts one for a source, and release destroys it, so the page must call release when it is done.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.we.b.toolmodel.vm.FunctionViewModel

/** A function page's result: tip, title, subtitle, description, the next guide item and one button. */
class FinishPageView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Visible within the module; the page tests read these texts and click the button directly.
     */
    internal val tip = TextView(context)
    internal val title = TextView(context)
    internal val subTitle = TextView(context)
    internal val desc = TextView(context)
    internal val nextGuide = TextView(context)
    internal val button = Button(context).apply { text = "OK" }

    private var interstitialAd: InterstitialAd? = null

    init {
        orientation = VERTICAL
        // The list order is the top-to-bottom order on screen.
        listOf(tip, title, subTitle, desc, nextGuide, button).forEach(::addView)
    }

    fun setFinishTip(text: CharSequence) {
        tip.text = text
    }

    fun setFinishTitle(text: CharSequence) {
        title.text = text
    }

    fun setFinishSubTitle(text: CharSequence) {
        subTitle.text = text
    }

    fun setFinishDesc(context: Context, text: CharSequence) {
        desc.text = text
    }

    fun setBtnText(text: CharSequence) {
        button.text = text
    }

    fun setBtnClickListener(listener: (View) -> Unit) {
        button.setOnClickListener(listener)
    }

    fun setNextGuide(guide: FunctionViewModel.GuideStepCallback) {
        // Shows the item's title string; if this is never called, the row stays empty.
        nextGuide.setText(guide.type.title)
    }

    /** Loads and shows the page's interstitial ad for [source]. */
    fun show(activity: Activity, source: String) {
        interstitialAd = InterstitialAdLoader.load(activity, source, null) { interstitialAd?.show(activity) }
        InterstitialAdLoader.start(interstitialAd)
    }

    fun release() {
        interstitialAd?.destroy()
    }
}
