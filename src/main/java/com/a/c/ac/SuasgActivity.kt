/*
 * Runs a Wi-Fi speed-up screen in two phases. In the progress phase, the view model's progress
 * values drive a label and a bar while a looping animation and a loading list play. The result
 * phase begins once the view model's onReady callback fires and the activity is resumed.
 * showResult then fades the content out and fades in one of two finish pages, chosen by fromGuide,
 * and setupFinishPage fills that page with random figures. finishRequested links the phases:
 * onBackPressed ignores the back key until showResult sets it.
 */
package com.a.c.ac

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.we.b.databinding.ActivityWifiSpeedUpBinding
import com.we.b.toolmodel.adapter.FunctionLoadingAdapter
import com.we.b.toolmodel.vm.FunctionViewModel
import com.zzz.xx.base.activity.AbstractActivity
import kotlin.jvm.JvmField
import unnamed.FinishPageView
import unnamed.LoadingItem
import unnamed.PermissionUtils
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.ViewUtils
import java.util.Random

/**
 * Wi-Fi 加速页
 */
@Route(path = "/wifi/SpeedUpActivity")
class SuasgActivity : AbstractActivity<ActivityWifiSpeedUpBinding>() {
    /**
     * 是否直接开始
     */
    @Autowired
    @JvmField
    var autoStart = false

    /**
     * 是否新手引导
     */
    @Autowired
    @JvmField
    var fromGuide = false

    /**
     * Set to true only in showResult; while it is false, onBackPressed swallows the back key.
     */
    private var finishRequested = false
    /**
     * Created in initView, so initView must run before initData, which uses it.
     */
    private lateinit var loadingAdapter: FunctionLoadingAdapter
    private val viewModel: FunctionViewModel by viewModels()

    override fun inflateBinding(inflater: LayoutInflater): ActivityWifiSpeedUpBinding {
        return ActivityWifiSpeedUpBinding.inflate(inflater)
    }

    override fun initView() {
        // The same trackEntry call runs again in showResult, so each visit that reaches the result
        // reports twice.
        viewModel.trackEntry(fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        StatusBarHelper.setLightMode(this, false)
        val recyclerView = binding.content.recyclerView
        loadingAdapter = FunctionLoadingAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = loadingAdapter
        binding.backButton.setOnClickListener { navigateBack() }
    }

    override fun initData() {
        // Each progress value is formatted by the view model for the label and is also set
        // directly as the bar position.
        viewModel.progress.observe(this) { progress ->
            binding.content.progressText.text =
                viewModel.formatProgress(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progress)
            binding.content.progressBar.progress = progress
        }
        viewModel.startProgress()
        binding.content.title.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.content.subtitle.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.content.animation.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // INFINITE keeps the animation looping until showResult cancels it.
        binding.content.animation.setRepeatCount(ValueAnimator.INFINITE)
        binding.content.animation.playAnimation()
        loadingAdapter.setItems(arrayOf<LoadingItem>().asList())
        loadingAdapter.load(this)
        // The callback does not show the result at once: launchWhenResumed delays showResult until
        // the activity is at least resumed, so a result that arrives while the screen is in the
        // background waits for the user to return.
        viewModel.onReady(this, StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            lifecycleScope.launchWhenResumed { showResult() }
        }
        // Only the guide finish page is wired here; its button moves on to the next guide and then
        // finishes this activity.
        viewModel.nextGuide.observe(this) { nextGuide ->
            binding.guideFinishPage.setNextGuide(nextGuide)
            binding.guideFinishPage.setBtnClickListener { view ->
                viewModel.navigateNext(
                    nextGuide,
                    fromGuide,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                finish()
            }
        }
    }

    // 结果页显示前屏蔽返回键
    override fun onBackPressed() {
        // super.onBackPressed is never called, so the back key does nothing until the result is
        // shown and then behaves like the back button.
        if (finishRequested) {
            navigateBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both finish pages are released, whichever one was shown.
        binding.guideFinishPage.release()
        binding.finishPage.release()
    }

    private fun navigateBack() {
        viewModel.exit(this, fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun showResult() {
        viewModel.trackEntry(fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        finishRequested = true
        // The ad request is skipped only when autoStart is true and permission is granted; with
        // autoStart false, it is always made.
        if (!autoStart || !PermissionUtils.isGranted()) {
            viewModel.requestAd(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        // The back button appears only now, at the same point where the back key starts to work.
        ViewUtils.fadeIn(binding.backButton)
        ViewUtils.fadeOut(binding.content.root)
        binding.content.animation.cancelAnimation()
        if (fromGuide) {
            ViewUtils.fadeIn(binding.guideFinishPage)
            setupFinishPage(binding.guideFinishPage)
            if (FunctionViewModel.pendingCount() > 0) {
                viewModel.recordGuide(this, fromGuide, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            ViewUtils.fadeIn(binding.finishPage)
            // Outside the guide flow, the finish button exits the same way the back button does.
            binding.finishPage.setBtnClickListener { view ->
                navigateBack()
            }
            setupFinishPage(binding.finishPage)
        }
    }

    private fun setupFinishPage(finishPage: FinishPageView) {
        finishPage.setFinishTip(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a valid
        // color string.
        @ColorInt val color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val builder = SpannableStringBuilder()
        builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // nextInt(50) returns 0 to 49, so the shown percentage is 1% to 50%; for example, 0 gives
        // "1%".
        val percent = "${Random().nextInt(50) + 1}%"
        builder.append(percent)
        // The span covers only the appended percent; for example, a 10-character prefix followed
        // by "37%" colors the range 10 to 13.
        builder.setSpan(
            ForegroundColorSpan(color),
            builder.length - percent.length,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        finishPage.setFinishTitle(builder)
        val builder1 = SpannableStringBuilder()
        builder1.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // The count ranges from 1 to 10 and is colored the same way; because the span is
        // EXCLUSIVE_EXCLUSIVE, text appended afterwards stays uncolored.
        val count = (Random().nextInt(10) + 1).toString()
        builder1.append(count)
        builder1.setSpan(
            ForegroundColorSpan(color),
            builder1.length - count.length,
            builder1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder1.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        finishPage.setFinishSubTitle(builder1)
        finishPage.setBtnText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        finishPage.show(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}
