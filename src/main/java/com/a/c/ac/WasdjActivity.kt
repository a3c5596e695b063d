/*
 * Runs a scan-style screen: a looping animation and progress list play first, then the screen
 * fades to one of two finish pages. initData decides whether an insert ad runs first. Either way
 * it reaches startLoading, which starts FunctionViewModel's progress and the adapter's load. The
 * load's callback, startScan, sets dataReady, may request an ad, hides the loading content and
 * binds a finish page. The three @Autowired flags are filled from intent extras by the generated
 * injector, and fromGuide picks the finish page, guide handling and exit arguments.
 */
package com.a.c.ac

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.we.b.databinding.ActivityWifiSafeBinding
import com.we.b.toolmodel.adapter.FunctionLoadingAdapter
import com.we.b.toolmodel.vm.FunctionViewModel
import com.we.b.toolmodel.vm.WiFiSafeInsertAdViewModel
import com.zzz.xx.base.activity.AbstractActivity
import java.util.Random
import kotlin.jvm.JvmField
import unnamed.AdConfig
import unnamed.FinishPageView
import unnamed.LoadingItem
import unnamed.PermissionUtils
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.ViewUtils

/**
 * The route path is how the generated Autowired injector below becomes tied to this activity, so
 * its three flags arrive as intent extras.
 */
@Route(path = "/wifi/WiFiSafeActivity")
class WasdjActivity : AbstractActivity<ActivityWifiSafeBinding>() {

    /**
     * Scoped to this activity's ViewModelStore and created on first read of the functionViewModel
     * getter, not at construction.
     */
    private val functionViewModelLazy =
        ViewModelLazy(
            FunctionViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }
        )
    private val insertAdViewModelLazy =
        ViewModelLazy(WiFiSafeInsertAdViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })

    @Autowired
    @JvmField
    var fromGuide = false

    @Autowired
    @JvmField
    var insertAdEnabled = false

    /**
     * In startScan the ad request is skipped only when this is true and
     * PermissionUtils.isGranted() is also true.
     */
    @Autowired
    @JvmField
    var needScanCheck = false
    /**
     * Set true once in startScan and never reset, so back presses work for the rest of the
     * activity's life.
     */
    private var dataReady = false
    /**
     * Assigned in initView, and initData calls setItems and load on it, so initView must run
     * before initData.
     */
    private lateinit var adapter: FunctionLoadingAdapter

    /**
     * super is never called, so the system back never closes the page itself; leaving always goes
     * through exitPage.
     */
    override fun onBackPressed() {
        // Back does nothing until the scan has finished.
        if (dataReady) {
            exitPage()
        }
    }

    /**
     * Both finish pages are released because both are in the binding, even though only one is ever
     * shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.guideFinishPage.release()
        binding.finishPage.release()
    }

    override fun initView() {
        functionViewModel.trackEntry(fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        StatusBarHelper.setLightMode(this, false)
        val recyclerView = binding.content.recyclerView
        adapter = FunctionLoadingAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The back button only becomes visible when startScan fades it in.
        binding.backButton.setOnClickListener(::onBackClick)
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWifiSafeBinding {
        return ActivityWifiSafeBinding.inflate(inflater)
    }

    override fun initData() {
        // Each emitted progress value updates both the text and the bar through showScanProgress.
        functionViewModel.progress.observe(this, Observer(::showScanProgress))
        binding.content.title.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.content.subtitle.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.content.animation.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Loops until startScan cancels it.
        binding.content.animation.repeatCount = ValueAnimator.INFINITE
        binding.content.animation.playAnimation()
        adapter.setItems(arrayOf<LoadingItem>().asList())
        // The ad path runs only if all three checks pass. For example, flag on and config on but
        // permission missing goes straight to startLoading.
        if (insertAdEnabled && AdConfig.isEnabled()) {
            if (PermissionUtils.isGranted()) {
                // runInsertAd is the callback, so loading starts only when the ad view model
                // invokes it.
                insertAdViewModel.showAd(this, ::runInsertAd)
            } else {
                startLoading()
            }
        } else {
            startLoading()
        }
        // Each new guide step rebinds the guide finish page and its button.
        functionViewModel.nextGuide.observe(this) { bindGuide(it) }
    }

    private fun startLoading() {
        functionViewModel.startProgress()
        // runStartScan is invoked by the adapter when loading ends, which triggers startScan.
        adapter.load(this, ::runStartScan)
    }

    private fun runInsertAd() {
        startLoading()
    }

    private fun runStartScan() {
        startScan()
    }

    private fun showScanProgress(progress: Int) {
        binding.content.progressText.text = functionViewModel.formatProgress(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            progress
        )
        binding.content.progressBar.progress = progress
    }

    /**
     * Tracks the entry a second time, now at scan completion.
     */
    private fun startScan() {
        functionViewModel.trackEntry(fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        dataReady = true
        // Example: needScanCheck=false requests the ad whatever the permission is; true with
        // permission granted skips it.
        if (!needScanCheck || !PermissionUtils.isGranted()) {
            functionViewModel.requestAd(
                this,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
        ViewUtils.fadeIn(binding.backButton)
        ViewUtils.fadeOut(binding.content.root)
        binding.content.animation.cancelAnimation()
        if (fromGuide) {
            ViewUtils.fadeIn(binding.guideFinishPage)
            bindFinishPage(binding.guideFinishPage)
            // The guide is recorded only when the count of pending items is positive.
            if (FunctionViewModel.pendingCount() > 0) {
                functionViewModel.recordGuide(
                    this,
                    fromGuide,
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            }
        } else {
            ViewUtils.fadeIn(binding.finishPage)
            // Only this page gets its button listener here; the guide page's listener is set in
            // bindGuide.
            binding.finishPage.setBtnClickListener(::onFinishClick)
            bindFinishPage(binding.finishPage)
        }
    }

    private fun bindFinishPage(finishPage: FinishPageView) {

        finishPage.setFinishTip(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val textColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        finishPage.setFinishTitle(SpannableStringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // nextInt(20) gives 0 to 19, so value is 1 to 20. For example, a draw of 7 appends
            // "8".
            val value = (Random().nextInt(20) + 1).toString()
            append(value)
            // The span covers only the digits just appended. If length is 12 after appending "8",
            // it spans 11 to 12.
            setSpan(
                ForegroundColorSpan(textColor), length - value.length, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        })
        val subTitleBuilder = SpannableStringBuilder().apply {
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val subTitle = StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            )
            append(
                subTitle
            )
            // Colors exactly the appended subTitle text, measured back from the end.
            setSpan(
                ForegroundColorSpan(textColor), length - subTitle.length, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        finishPage.setFinishSubTitle(subTitleBuilder)
        finishPage.setBtnText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        finishPage.show(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun bindGuide(guideCallback: FunctionViewModel.GuideStepCallback) {
        binding.guideFinishPage.setNextGuide(guideCallback)
        binding.guideFinishPage.setBtnClickListener { onGuideNextClick(guideCallback, it) }
    }

    /**
     * Hands the chosen step to the view model, then closes this page.
     */
    private fun onGuideNextClick(guideCallback: FunctionViewModel.GuideStepCallback, v: View) {
        functionViewModel.navigateNext(
            guideCallback,
            fromGuide,
            StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            )
        )
        finish()
    }

    @SensorsDataInstrumented
    private fun onFinishClick(v: View) {
        exitPage()
        // The click is reported to the analytics helper after exitPage has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        exitPage()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The one exit path, shared by the back press, the back button and the finish button.
     */
    private fun exitPage() {
        functionViewModel.exit(
            this,
            fromGuide,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    private val functionViewModel: FunctionViewModel
        get() = functionViewModelLazy.value

    private val insertAdViewModel: WiFiSafeInsertAdViewModel
        get() = insertAdViewModelLazy.value
}
