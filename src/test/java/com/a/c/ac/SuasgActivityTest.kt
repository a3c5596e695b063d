/*
 * Tests SuasgActivity by stepping the main looper past its roughly 10 s progress. In plain mode
 * the result shows finishPage and the back button and hides the content. In guide mode the page
 * marks TYPE_SIGNAL_OPT done and shows guideFinishPage with the next pending item that has a page,
 * and that panel's button opens it.
 */
package com.a.c.ac

import android.content.Intent
import android.view.View
import com.airbnb.lottie.LottieTask
import com.we.b.R
import com.we.b.toolmodel.type.FunctionGuideItemType
import com.we.b.toolmodel.vm.FunctionViewModel
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class SuasgActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun progressReachesResultAndFinishButtonFinishes() {
        LottieTask.EXECUTOR = Executor(Runnable::run) // parse the placeholder animation at once
        val page = Robolectric.buildActivity(SuasgActivity::class.java).setup().get()
        val binding = page.binding
        assertNotNull(binding.content.animation.composition)
        page.onBackPressed()
        // Back is ignored while the progress runs.
        assertFalse(page.isFinishing)

        // At 5 s the progress is partway, about 50, so there is no result yet; 8 s more passes the
        // 10 s mark.
        ShadowLooper.idleMainLooper(5000, MILLISECONDS)
        assertTrue(binding.content.progressBar.progress in 1..99)
        assertEquals(View.GONE, binding.finishPage.visibility)

        ShadowLooper.idleMainLooper(8000, MILLISECONDS)
        assertEquals(100, binding.content.progressBar.progress)
        assertEquals(View.VISIBLE, binding.finishPage.visibility)
        assertEquals(View.VISIBLE, binding.backButton.visibility)
        assertEquals(View.GONE, binding.content.root.visibility)
        assertEquals(View.GONE, binding.guideFinishPage.visibility)

        binding.finishPage.button.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun guideModeShowsNextItemAndItsButtonOpensThatPage() {
        // Fills the process-wide pending set so that the guide starts with all four items.
        FunctionViewModel.initialize()
        val intent = Intent(app, SuasgActivity::class.java)
            .putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
        val page = Robolectric.buildActivity(SuasgActivity::class.java, intent).setup().get()
        assertTrue(page.fromGuide)

        ShadowLooper.idleMainLooper(13000, MILLISECONDS)
        val guidePage = page.binding.guideFinishPage
        assertEquals(View.VISIBLE, guidePage.visibility)
        assertFalse(FunctionGuideItemType.TYPE_SIGNAL_OPT in FunctionViewModel.visibleTypes())
        // With TYPE_SIGNAL_OPT done, the first pending item that has a page is TYPE_WIFI_SAFE,
        // whose title is shown.
        assertEquals(app.getString(R.string.function_guide_wifi_safe), guidePage.nextGuide.text.toString())

        guidePage.button.performClick()
        // Reads the intent that navigateNext started from the Application.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WasdjActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("fromGuide", false))
        assertTrue(page.isFinishing)
    }
}
