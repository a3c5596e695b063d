/*
 * Declaration order is the guide's row order, because visibleTypes filters entries in order; each
 * constant carries its title string resource.
 */
package com.we.b.toolmodel.type

import androidx.annotation.StringRes
import com.we.b.R

/** The guide's items, in the order the guide shows them. */
enum class FunctionGuideItemType(@StringRes val title: Int) {
    TYPE_WIFI_DEFEND(R.string.function_guide_wifi_defend),
    TYPE_WIFI_SAFE(R.string.function_guide_wifi_safe),
    TYPE_SIGNAL_OPT(R.string.function_guide_signal_opt),
    TYPE_TRAFFIC_SAFE(R.string.function_guide_traffic_safe),
}
