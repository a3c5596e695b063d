/*
 * Runs one function page: startProgress counts to 100, onReady fires at 100, requestAd loads and
 * shows an interstitial, and recordGuide advances the guide. The guide's state lives in the
 * companion for the whole process. It is a pending set that initialize fills, markItem shrinks and
 * visibleTypes reads in enum order, plus a map from items to page classes that recordGuide and
 * navigateNext use.
 */
package com.we.b.toolmodel.vm

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.a.c.ac.SuasgActivity
import com.a.c.ac.WangluoanquanActivity
import com.a.c.ac.WasdjActivity
import com.we.b.App
import com.we.b.toolmodel.type.FunctionGuideItemType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.EventReporter
import unnamed.InterstitialAd
import unnamed.InterstitialAdLoader

/**
 * One function page's progress, result ad and place in the function guide.
 */
class FunctionViewModel : ViewModel() {

    val progress = MutableLiveData<Int>()

    /** The next guide item that has a page, once this page's item is done. */
    val nextGuide = MutableLiveData<GuideStepCallback>()

    private var interstitialAd: InterstitialAd? = null

    fun trackEntry(fromGuide: Boolean, source: String) {
        EventReporter.report(eventId = source, value = fromGuide.toString())
    }

    /** Counts [progress] from 1 to 100, one step each 100 ms. */
    fun startProgress() {
        viewModelScope.launch {
            // 100 steps of 100 ms each, so progress reaches 100 about 10 s after the call; at
            // about 5 s it is 50.
            for (p in 1..100) {
                delay(100L)
                progress.value = p
            }
        }
    }

    fun formatProgress(format: String, progress: Int): String = String.format(format, progress)

    fun onReady(activity: ComponentActivity, source: String, onReady: () -> Unit) {
        // The activity owns the observer, so the observer is dropped when the activity is
        // destroyed; values below 100 are ignored.
        progress.observe(activity) { if (it == 100) onReady() }
    }

    fun requestAd(activity: ComponentActivity, source: String) {
        // The field is set before start, and the show callback reads the field rather than a
        // captured value.
        interstitialAd = InterstitialAdLoader.load(activity, source, null) { interstitialAd?.show(activity) }
        InterstitialAdLoader.start(interstitialAd)
    }

    /** Marks this page's guide item done and posts the next pending item that has a page. */
    fun recordGuide(activity: ComponentActivity, fromGuide: Boolean, source: String) {
        // The activity's class must be a value in pages, or first throws NoSuchElementException;
        // SuasgActivity, for instance, marks TYPE_SIGNAL_OPT.
        markItem(pages.entries.first { it.value == activity.javaClass }.key)
        // Takes the first pending item in enum order that has a page. TYPE_WIFI_DEFEND has no page
        // and is skipped, and when no such item is left nothing is posted.
        visibleTypes().firstOrNull { it in pages }?.let { nextGuide.value = GuideStepCallback(it) }
    }

    fun navigateNext(guide: GuideStepCallback, fromGuide: Boolean, source: String) {
        // Started from the Application context, which needs FLAG_ACTIVITY_NEW_TASK; getValue
        // throws if the type has no page.
        App.instance.startActivity(
            Intent(App.instance, pages.getValue(guide.type))
                .putExtra("fromGuide", fromGuide)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun exit(activity: ComponentActivity, fromGuide: Boolean, source: String) {
        activity.finish()
    }

    override fun onCleared() {
        interstitialAd?.destroy()
    }

    class GuideStepCallback(val type: FunctionGuideItemType)

    /** The guide's state for the whole process. */
    companion object {
        private val pending = mutableSetOf<FunctionGuideItemType>()

        /** The page of each guide item that has one. */
        private val pages = mapOf(
            FunctionGuideItemType.TYPE_WIFI_SAFE to WasdjActivity::class.java,
            FunctionGuideItemType.TYPE_SIGNAL_OPT to SuasgActivity::class.java,
            FunctionGuideItemType.TYPE_TRAFFIC_SAFE to WangluoanquanActivity::class.java,
        )

        fun initialize() {
            pending.addAll(FunctionGuideItemType.entries)
        }

        fun markItem(type: FunctionGuideItemType) {
            pending.remove(type)
        }

        fun visibleTypes(): List<FunctionGuideItemType> = FunctionGuideItemType.entries.filter { it in pending }

        fun pendingCount(): Int = pending.size

        /**
         * Throws NoSuchElementException when nothing is pending.
         */
        fun currentType(): FunctionGuideItemType = visibleTypes().first()
    }
}
