/*
 * Finds the package's launcher activity through the package manager, starts it under Robolectric
 * with that same intent, runs fifteen simulated seconds of main-thread work, then walks the
 * window's views depth-first to print the visible texts.
 */
package com.we.b

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a launcher would (not a test; `mvn -B test -Dtest=StartApp`): opens the activity that the
 * manifest's MAIN/LAUNCHER intent names under Robolectric, lets the clock run and prints the texts on the page.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // If no activity in the package answers MAIN/LAUNCHER, resolveActivity gives null and the
        // !! ends the run with an exception; otherwise activityInfo.name is the full class name
        // that Class.forName loads.
        val page = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(page) as Class<Activity>, launcher.setClassName(app, page))
            .setup().get()
        // Robolectric's main looper runs posted and delayed work only when idled, so callbacks due
        // within fifteen seconds of simulated time run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        println("== $page")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("${view.javaClass.simpleName}: ${view.text}")
        // Children go in index order, so the texts print parent first, then down each branch
        // before the next sibling.
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
