/*
 * Gives the launch speed-up page typed references to its loading views and its result views, found
 * by id when the binding is built. The launcher test expects rootLayout hidden, and finishPage and
 * startButton shown, once loading ends.
 */
package com.we.b.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.we.b.R
import unnamed.FinishPageView

/** View binding of activity_launch_spped_up.xml, as the build tool would generate it. */
class ActivityLaunchSppedUpBinding private constructor(private val rootView: View) : ViewBinding {
    val rootLayout: LinearLayout = rootView.findViewById(R.id.root_layout)
    val loadingAnim: LottieAnimationView = rootView.findViewById(R.id.loading_anim)
    val firstIcon: ImageView = rootView.findViewById(R.id.first_icon)
    val secondIcon: ImageView = rootView.findViewById(R.id.second_icon)
    val thirdIcon: ImageView = rootView.findViewById(R.id.third_icon)
    val fourthIcon: ImageView = rootView.findViewById(R.id.fourth_icon)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)
    /**
     * The generic findViewById call casts to FinishPageView, so the layout must use that class for
     * this id or construction fails.
     */
    val finishPage: FinishPageView = rootView.findViewById(R.id.finish_page)
    val startButton: Button = rootView.findViewById(R.id.start_button)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with no parent; the caller attaches the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityLaunchSppedUpBinding(inflater.inflate(R.layout.activity_launch_spped_up, null, false))
    }
}
