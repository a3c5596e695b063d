/*
 * Checks that OiasuActivity is the launcher entry and that, with no splash ad, it shows its result
 * within a second. It also checks that back is ignored on the result until the start button
 * finishes the page.
 */
package com.a.c.ac

import android.content.Intent
import android.view.View
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OiasuActivityTest {

    @Test
    fun launcherShowsResultWhenNoSplashAdAndStartButtonFinishes() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Resolves the launcher intent against the manifest to show which activity opens the app.
        assertEquals(OiasuActivity::class.java.name, app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)

        val page = Robolectric.buildActivity(OiasuActivity::class.java, launcher).setup().get()
        ShadowLooper.idleMainLooper(1, SECONDS)

        val binding = page.binding
        assertEquals(View.GONE, binding.rootLayout.visibility)
        assertEquals(View.VISIBLE, binding.finishPage.visibility)
        assertEquals(View.VISIBLE, binding.startButton.visibility)
        // The title must end in digits and a percent sign, such as 87%.
        assertTrue(binding.finishPage.title.text.matches(Regex(".*\\d+%")))

        page.onBackPressed()
        assertFalse(page.isFinishing)
        binding.startButton.performClick()
        assertTrue(page.isFinishing)
    }
}
