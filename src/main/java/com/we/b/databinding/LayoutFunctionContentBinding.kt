/*
 * Wraps an already inflated content section so that each page binding that includes it can reach
 * its views: the list, title, subtitle, animation and progress views. It is only made through
 * bind.
 */
package com.we.b.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.we.b.R

/** View binding of layout_function_content.xml, as the build tool would generate it. */
class LayoutFunctionContentBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    val title: TextView = rootView.findViewById(R.id.title)
    val subtitle: TextView = rootView.findViewById(R.id.subtitle)
    val animation: LottieAnimationView = rootView.findViewById(R.id.animation)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)
    val progressText: TextView = rootView.findViewById(R.id.progress_text)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Only looks up ids and inflates nothing, so the caller keeps ownership of the view.
         */
        @JvmStatic
        fun bind(rootView: View) = LayoutFunctionContentBinding(rootView)
    }
}
