/*
 * Robolectric tests of GnydActivity that drive its timers by advancing the main looper clock.
 * assertState checks four things together: the count text, the adapter's row count, the background
 * resource and the pointer's top margin. The cases cover clicked rows leaving after half a second,
 * TYPE_WIFI_DEFEND handled on its own after 5 s, an item done elsewhere arriving over MessageBus,
 * and the all-done state.
 */
package com.a.c.ac

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.we.b.R
import com.we.b.toolmodel.type.FunctionGuideItemType
import com.we.b.toolmodel.vm.FunctionViewModel
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.MessageBus
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class GnydActivityTest {

    private val page = Robolectric.buildActivity(GnydActivity::class.java).setup().get()
    private val binding = page.binding

    private fun clickRow(position: Int) {
        // Advances 100 ms so the rows are laid out, because findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        ShadowLooper.idleMainLooper(100, MILLISECONDS)
        binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun assertState(count: Int, background: Int, pointerTop: Int) {
        assertEquals(count.toString(), binding.countText.text)
        assertEquals(count, binding.recyclerView.adapter!!.itemCount)
        assertEquals(background, shadowOf(binding.bgImage.drawable).createdFromResId)
        val lp = binding.lottieView.layoutParams as ConstraintLayout.LayoutParams
        // Compared in pixels, since getDimensionPixelSize converts the dp resource to the unit the
        // layout params hold.
        assertEquals(page.resources.getDimensionPixelSize(pointerTop), lp.topMargin)
    }

    @Test
    fun clickedRowsGoAfterHalfASecondAndAllDoneShowsFinish() {
        assertState(4, R.drawable.wifi_bg_function_guide_exception, R.dimen.base_dp_34)

        clickRow(1) // Wi-Fi safety check
        // The click marks the item in the shared state at once, but its row stays until the 500 ms
        // delay passes.
        assertEquals(3, FunctionViewModel.pendingCount())
        assertEquals(4, binding.recyclerView.adapter!!.itemCount)
        ShadowLooper.idleMainLooper(500, MILLISECONDS)
        assertState(3, R.drawable.wifi_bg_function_guide_exception, R.dimen.base_dp_34)

        // a row was clicked first, so the defend item is not handled by itself after 5 s
        ShadowLooper.idleMainLooper(5000, MILLISECONDS)
        assertTrue(FunctionGuideItemType.TYPE_WIFI_DEFEND in FunctionViewModel.visibleTypes())

        // an item done elsewhere: the bus event refreshes the rows
        FunctionViewModel.markItem(FunctionGuideItemType.TYPE_TRAFFIC_SAFE)
        // The bus post makes the page re-read the pending items, so the count drops from 3 to 2
        // with no click.
        MessageBus.post(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
        assertState(2, R.drawable.wifi_bg_function_guide_exception, R.dimen.base_dp_34)

        clickRow(0) // Wi-Fi protection: the pointer moves to the next pending item
        ShadowLooper.idleMainLooper(500, MILLISECONDS)
        // The pointer follows the first pending item: base_dp_34 for TYPE_WIFI_DEFEND, base_dp_140
        // for TYPE_WIFI_SAFE, and here base_dp_246 for TYPE_SIGNAL_OPT, the only item left.
        assertState(1, R.drawable.wifi_bg_function_guide_exception, R.dimen.base_dp_246)
        clickRow(0)
        ShadowLooper.idleMainLooper(500, MILLISECONDS)

        assertEquals("0", binding.countText.text)
        assertEquals(R.drawable.wifi_bg_function_guide_finish, shadowOf(binding.bgImage.drawable).createdFromResId)
        assertEquals(View.VISIBLE, binding.hintText.visibility)
        assertEquals(View.GONE, binding.iconImage.visibility)
        assertEquals(View.GONE, binding.lottieView.visibility)
    }

    @Test
    fun defendIsHandledAfterFiveSecondsWithoutClickAndDefendButtonFinishes() {
        // 4900 ms is just short of 5 s, so nothing has changed yet. The total of 5600 ms covers
        // the 5 s handling plus the 500 ms row removal.
        ShadowLooper.idleMainLooper(4900, MILLISECONDS)
        assertState(4, R.drawable.wifi_bg_function_guide_exception, R.dimen.base_dp_34)
        ShadowLooper.idleMainLooper(700, MILLISECONDS)
        assertFalse(FunctionGuideItemType.TYPE_WIFI_DEFEND in FunctionViewModel.visibleTypes())
        assertState(3, R.drawable.wifi_bg_function_guide_exception, R.dimen.base_dp_140)

        binding.defendButton.performClick()
        assertTrue(page.isFinishing)
    }
}
