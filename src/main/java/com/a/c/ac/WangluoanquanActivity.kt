/*
 * Runs a routed loading screen that shows animated progress and then swaps to one of two result
 * pages. initView builds the list and back button, and initData observes progress, starts the
 * animation and item loading, and registers a ready callback with the view model. That callback
 * waits until the activity is resumed and then calls showResult. showResult unlocks the back key,
 * hides the loading content and configures either the guide or the normal finish page, depending
 * on fromGuide. Both finish pages are released in onDestroy.
 */
package com.a.c.ac

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.we.b.databinding.ActivityWifiSafeBinding
import com.we.b.toolmodel.adapter.FunctionLoadingAdapter
import com.we.b.toolmodel.vm.FunctionViewModel
import com.zzz.xx.base.activity.AbstractActivity
import java.util.Random
import kotlin.jvm.JvmField
import unnamed.FinishPageView
import unnamed.LoadingItem
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.hide
import unnamed.show

@Route(path = "/wifi/TrafficSafeActivity")
class WangluoanquanActivity : AbstractActivity<ActivityWifiSafeBinding>() {

    private val viewModel: FunctionViewModel by viewModels()

    /**
     * Set only in showResult, so the back key does nothing while the loading content is still
     * shown.
     */
    private var exitOnBack = false

    lateinit var adapter: FunctionLoadingAdapter

    /**
     * Filled from the launching intent by the injector; it picks the finish page and is passed to
     * every tracking, navigation and exit call.
     */
    @Autowired
    @JvmField
    var fromGuide: Boolean = false

    // Back is ignored until the result page has been shown
    override fun onBackPressed() {
        if (exitOnBack) {
            exitPage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both pages are released no matter which one, if any, was shown.
        binding.guideFinishPage.release()
        binding.finishPage.release()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWifiSafeBinding {
        return ActivityWifiSafeBinding.inflate(inflater)
    }

    override fun initView() {
        viewModel.trackEntry(fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        StatusBarHelper.setLightMode(this, false)
        // Must run before initData, which calls setItems and load on this lateinit adapter.
        adapter = FunctionLoadingAdapter()
        binding.content.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@WangluoanquanActivity)
            // The qualifier is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@WangluoanquanActivity.adapter
        }
        binding.backButton.setOnClickListener { exitPage() }
    }

    private fun showResult() {
        viewModel.trackEntry(fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // From here on, the back key leaves the page through exitPage.
        exitOnBack = true
        viewModel.requestAd(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.backButton.show()
        binding.content.root.hide()
        binding.content.animation.cancelAnimation()
        if (fromGuide) {
            binding.guideFinishPage.show()
            setupFinishPage(binding.guideFinishPage)
            // Guide progress is recorded only while the view model reports a positive pending
            // count.
            if (FunctionViewModel.pendingCount() > 0) {
                viewModel.recordGuide(this, fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            binding.finishPage.show()
            binding.finishPage.setBtnClickListener { exitPage() }
            setupFinishPage(binding.finishPage)
        }
    }

    private fun exitPage() {
        viewModel.exit(this, fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun setupFinishPage(finishPage: FinishPageView) {
        finishPage.setFinishTip(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val mainColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        finishPage.setFinishTitle(SpannableStringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // nextInt(50) returns 0 to 49, so the shown value ranges from 1% to 50%.
            val percent = "${Random().nextInt(50) + 1}%"
            append(percent)
            // Only the percent is coloured: with length 12 after appending "37%", the span covers
            // 9 to 12.
            setSpan(ForegroundColorSpan(mainColor), this.length - percent.length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        })
        finishPage.setFinishSubTitle(SpannableStringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        })
        finishPage.setBtnText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        finishPage.show(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun initData() {
        viewModel.progress.observe(this) { progress ->
            binding.content.progressText.text = viewModel.formatProgress(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progress)
            binding.content.progressBar.setProgress(progress)
        }
        viewModel.startProgress()
        binding.content.title.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.content.subtitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.content.animation.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.content.animation.setRepeatCount(ValueAnimator.INFINITE)
        binding.content.animation.playAnimation()
        // The list starts empty before load is called.
        adapter.setItems(arrayOf<LoadingItem>().asList())
        adapter.load(this)
        viewModel.onReady(this, StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            // Deferring to the resumed state keeps the page switch from running while the activity
            // is in the background.
            lifecycleScope.launchWhenResumed {
                showResult()
            }
        }
        viewModel.nextGuide.observe(this) { guide ->
            binding.guideFinishPage.setNextGuide(guide)
            // Each emission replaces the click listener, so the button always navigates to the
            // latest guide before finishing.
            binding.guideFinishPage.setBtnClickListener {
                viewModel.navigateNext(guide, fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                finish()
            }
        }
    }

}
