/*
 * Gives the function guide page typed references to its views, each found by id once when the
 * binding is built. inflate is the only way to build one, and getRoot returns the tree that the
 * activity passes to setContentView.
 */
package com.we.b.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.we.b.R

/** View binding of activity_function_guide.xml, as the build tool would generate it. */
class ActivityFunctionGuideBinding private constructor(private val rootView: View) : ViewBinding {
    val bgImage: ImageView = rootView.findViewById(R.id.bg_image)
    val countText: TextView = rootView.findViewById(R.id.count_text)
    val hintText: TextView = rootView.findViewById(R.id.hint_text)
    val iconImage: ImageView = rootView.findViewById(R.id.icon_image)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    /**
     * The pointer animation; the guide test reads its top margin to tell which pending item it
     * points at.
     */
    val lottieView: LottieAnimationView = rootView.findViewById(R.id.lottie_view)
    val defendButton: Button = rootView.findViewById(R.id.defend_button)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityFunctionGuideBinding(inflater.inflate(R.layout.activity_function_guide, null, false))
    }
}
