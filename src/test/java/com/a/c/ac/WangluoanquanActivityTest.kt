/*
 * Tests that back is ignored on WangluoanquanActivity while the progress runs but finishes the
 * page once the result is up. Also tests that in guide mode, with every other item that has a page
 * already done, no next item is shown.
 */
package com.a.c.ac

import android.content.Intent
import android.view.View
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class WangluoanquanActivityTest {

    @Test
    fun progressShowsResultAndBackThenFinishes() {
        val page = Robolectric.buildActivity(WangluoanquanActivity::class.java).setup().get()
        val binding = page.binding
        page.onBackPressed()
        assertFalse(page.isFinishing)

        // 13 s covers the 100 steps of 100 ms with time to spare.
        ShadowLooper.idleMainLooper(13000, MILLISECONDS)
        assertEquals(View.VISIBLE, binding.finishPage.visibility)
        assertEquals(View.VISIBLE, binding.backButton.visibility)
        assertEquals(View.GONE, binding.content.root.visibility)

        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun guideModeWithNoPendingPageLeftPostsNoNextItem() {
        FunctionViewModel.initialize()
        // After this page marks TYPE_TRAFFIC_SAFE, only TYPE_WIFI_DEFEND is left, and it has no
        // page.
        FunctionViewModel.markItem(FunctionGuideItemType.TYPE_WIFI_SAFE)
        FunctionViewModel.markItem(FunctionGuideItemType.TYPE_SIGNAL_OPT)
        val intent = Intent(RuntimeEnvironment.getApplication(), WangluoanquanActivity::class.java)
            .putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
        val page = Robolectric.buildActivity(WangluoanquanActivity::class.java, intent).setup().get()

        ShadowLooper.idleMainLooper(13000, MILLISECONDS)
        val guidePage = page.binding.guideFinishPage
        assertEquals(View.VISIBLE, guidePage.visibility)
        assertEquals(listOf(FunctionGuideItemType.TYPE_WIFI_DEFEND), FunctionViewModel.visibleTypes())
        // No next guide was posted, so the text view keeps its initial empty text.
        assertEquals("", guidePage.nextGuide.text.toString())
    }
}
