/*
 * Tests WasdjActivity, whose result shows within one second, in plain mode and in guide mode with
 * fine location granted and the insert ad enabled.
 */
package com.a.c.ac

import android.Manifest
import android.content.Intent
import android.view.View
import com.we.b.R
import com.we.b.toolmodel.vm.FunctionViewModel
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.assertEquals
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
class WasdjActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun scanShowsResultAndFinishButtonFinishes() {
        val page = Robolectric.buildActivity(WasdjActivity::class.java).setup().get()
        val binding = page.binding

        ShadowLooper.idleMainLooper(1000, MILLISECONDS)
        // Progress only needs to have started; the result is already visible at 1 s.
        assertTrue(binding.content.progressBar.progress > 0)
        assertEquals(View.VISIBLE, binding.finishPage.visibility)
        assertEquals(View.VISIBLE, binding.backButton.visibility)
        assertEquals(View.GONE, binding.content.root.visibility)

        binding.finishPage.button.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun insertAdWithPermissionStillReachesGuideResult() {
        FunctionViewModel.initialize()
        // With the permission granted, PermissionUtils.isGranted returns true, and the test then
        // expects insertAdEnabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(app, WasdjActivity::class.java)
            .putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
        val page = Robolectric.buildActivity(WasdjActivity::class.java, intent).setup().get()
        assertTrue(page.insertAdEnabled)

        // The insert ad does not hold up the guide result, which also shows within the second.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS)
        val guidePage = page.binding.guideFinishPage
        assertEquals(View.VISIBLE, guidePage.visibility)
        // TYPE_WIFI_SAFE is now done, so the first pending item with a page is TYPE_SIGNAL_OPT.
        assertEquals(app.getString(R.string.function_guide_signal_opt), guidePage.nextGuide.text.toString())

        guidePage.button.performClick()
        // SuasgActivity is the page mapped to TYPE_SIGNAL_OPT.
        assertEquals(SuasgActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}
