/*
 * Same shape as the Wi-Fi safety binding, for activity_wifi_speed_up: a back button, the shared
 * content section and two FinishPageView result panels, all resolved once when constructed.
 */
package com.we.b.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.we.b.R
import unnamed.FinishPageView

/** View binding of activity_wifi_speed_up.xml, as the build tool would generate it. */
class ActivityWifiSpeedUpBinding private constructor(private val rootView: View) : ViewBinding {
    val backButton: Button = rootView.findViewById(R.id.back_button)
    val content = LayoutFunctionContentBinding.bind(rootView.findViewById(R.id.content))
    val finishPage: FinishPageView = rootView.findViewById(R.id.finish_page)
    /**
     * The page tests expect this panel when a page is opened from the guide; finishPage is the
     * plain one.
     */
    val guideFinishPage: FinishPageView = rootView.findViewById(R.id.guide_finish_page)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityWifiSpeedUpBinding(inflater.inflate(R.layout.activity_wifi_speed_up, null, false))
    }
}
