/*
 * References for the Wi-Fi safety layout, found by id at construction: a back button, a nested
 * content section and two result panels.
 */
package com.we.b.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.we.b.R
import unnamed.FinishPageView

/** View binding of activity_wifi_safe.xml, as the build tool would generate it. */
class ActivityWifiSafeBinding private constructor(private val rootView: View) : ViewBinding {
    val backButton: Button = rootView.findViewById(R.id.back_button)
    /**
     * Looks up the included layout's root by its include id and wraps it, so the content ids
     * resolve under it.
     */
    val content = LayoutFunctionContentBinding.bind(rootView.findViewById(R.id.content))
    val finishPage: FinishPageView = rootView.findViewById(R.id.finish_page)
    val guideFinishPage: FinishPageView = rootView.findViewById(R.id.guide_finish_page)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityWifiSafeBinding(inflater.inflate(R.layout.activity_wifi_safe, null, false))
    }
}
