/*
 * Shows a guide screen that lists pending protection items in a RecyclerView and keeps a pending
 * counter, background image and animated marker in step with FunctionViewModel. Tapping an item
 * marks it in the view model and sends analytics. Half a second later its row is removed and the
 * view state is refreshed. A five-second timer started in initData triggers the WiFi-defend item
 * unless defendClicked was set first. A MessageBus subscription removes rows whose types are no
 * longer visible. The back press and the defend button both leave through exitActivity, which
 * posts a bus message before finishing.
 */
package com.a.c.ac

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.we.b.R
import com.we.b.databinding.ActivityFunctionGuideBinding
import com.we.b.toolmodel.adapter.FunctionGuideAdapter
import com.we.b.toolmodel.type.FunctionGuideItemType
import com.we.b.toolmodel.vm.FunctionViewModel
import com.zzz.xx.base.activity.AbstractActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.MessageBus
import unnamed.PropertyPair
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.hide
import unnamed.show

/**
 * 功能引导页面
 */
@Route(path = "/wifi/FunctionGuideActivity")
class GnydActivity : AbstractActivity<ActivityFunctionGuideBinding>() {

    /**
     * Assigned in initView. The timer, the bus observer and the delayed removals all use it, so
     * initView must run before any of them, or the lateinit access throws.
     */
    private lateinit var adapter: FunctionGuideAdapter
    /**
     * Set by the defend button or by any item tap. Once true, the five-second auto-defend in
     * initData does nothing. Nothing in this class resets it.
     */
    private var defendClicked = false

    override fun inflateBinding(inflater: LayoutInflater): ActivityFunctionGuideBinding {
        return ActivityFunctionGuideBinding.inflate(inflater)
    }

    /**
     * super is not called, so back presses always go through exitActivity and post the bus message
     * before finishing.
     */
    override fun onBackPressed() {
        exitActivity()
    }

    /**
     * Refreshes the counter and images on every resume, so they match
     * FunctionViewModel.pendingCount at that moment.
     */
    override fun onResume() {
        super.onResume()
        updateViewState()
    }

    override fun initView() {
        // 设置状态栏样式
        StatusBarHelper.setLightMode(this, true)
        // Sends one analytics event each time initView runs.
        EventReporter.report(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        )

        // 初始化 ViewModel
        FunctionViewModel.initialize()

        // 点击防护，退出页面
        binding.defendButton.setOnClickListener {
            // Set before exiting so the auto-defend timer skips its action if it fires before the
            // scope is cancelled.
            defendClicked = true
            exitActivity()
        }

        // 配置 RecyclerView
        binding.recyclerView.let {
            // Tap handler. The type is marked in the view model first, so pendingCount and
            // currentType, read later by updateViewState, already reflect the tap.
            adapter = FunctionGuideAdapter { item ->
                // 点击任一事项后，不再在五秒后自动处理防护事项
                defendClicked = true
                FunctionViewModel.markItem(item.type)

                // TYPE_WIFI_DEFEND reuses clickWiFiDefend. The other three branches repeat the
                // same pattern inline: report, track, then a delayed removal of their own row.
                when (item.type) {
                    FunctionGuideItemType.TYPE_WIFI_DEFEND -> {
                        clickWiFiDefend()
                    }

                    FunctionGuideItemType.TYPE_WIFI_SAFE -> {
                        // 上报数据
                        EventReporter.report(
                            eventId = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            value = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        )

                        EventTracker.track(
                            eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            pairs = PropertyPair.of(
                                key = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                value = true
                            ),
                        )

                        // The 500 ms delay leaves the tapped row on screen briefly before removal.
                        // Because it runs in lifecycleScope, the removal is dropped if the
                        // activity is destroyed first.
                        lifecycleScope.launch {
                            // 延时 0.5 秒执行
                            delay(500L)

                            adapter.removeWifiSafe()
                            updateViewState()
                        }
                    }

                    FunctionGuideItemType.TYPE_SIGNAL_OPT -> {
                        // 上报数据
                        EventReporter.report(
                            eventId = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            value = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        )

                        EventTracker.track(
                            eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            pairs = PropertyPair.of(
                                key = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                value = true
                            ),
                        )

                        lifecycleScope.launch {
                            // 延时 0.5 秒执行
                            delay(500L)

                            adapter.removeSignalOpt()
                            updateViewState()
                        }
                    }

                    FunctionGuideItemType.TYPE_TRAFFIC_SAFE -> {
                        // 上报数据
                        EventReporter.report(
                            eventId = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            value = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        )

                        EventTracker.track(
                            eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            pairs = PropertyPair.of(
                                key = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                value = true
                            ),
                        )

                        lifecycleScope.launch {
                            // 延时 0.5 秒执行
                            delay(500L)

                            adapter.removeTrafficSafe()
                            updateViewState()
                        }
                    }
                }
            }
            // The rows are laid out in a single vertical list.
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
    }

    override fun initData() {
        // 如果五秒内没有点击按钮，主动点击
        lifecycleScope.launch {
            // 延时 5 秒执行
            delay(5000L)

            // Example: if the user taps nothing for 5 s, defendClicked is still false. The defend
            // item is then marked and clickWiFiDefend runs, and its row disappears about 5.5 s
            // after initData started.
            if (!defendClicked) {
                FunctionViewModel.markItem(FunctionGuideItemType.TYPE_WIFI_DEFEND)
                clickWiFiDefend()
            }
        }

        // 更新列表
        MessageBus.observe(StringDecoder.decode(byteArrayOf(), byteArrayOf()), this) {
            // Runs on every message under this key, pruning rows against the view model's current
            // visible types.
            updateAdapterItems()
        }
    }

    /**
     * 更新可见的项目
     */
    private fun updateAdapterItems() {

        // Each of the four types is checked on its own, so several rows can go in one pass.
        // updateViewState runs once at the end.
        val visibleItems = FunctionViewModel.visibleTypes()

        if (!visibleItems.contains(FunctionGuideItemType.TYPE_WIFI_DEFEND)) {
            adapter.removeDefend()
        }
        if (!visibleItems.contains(FunctionGuideItemType.TYPE_WIFI_SAFE)) {
            adapter.removeWifiSafe()
        }
        if (!visibleItems.contains(FunctionGuideItemType.TYPE_SIGNAL_OPT)) {
            adapter.removeSignalOpt()
        }
        if (!visibleItems.contains(FunctionGuideItemType.TYPE_TRAFFIC_SAFE)) {
            adapter.removeTrafficSafe()
        }

        updateViewState()
    }

    /**
     * 更新页面的状态
     */
    private fun updateViewState() {

        // Example: a count of 2 shows "2", hides the hint, shows the icon and the exception
        // background, and places the marker. A count of 0, or any value below 1, takes the else
        // branch: the animation is stopped and hidden and the finish background is shown.
        val count = FunctionViewModel.pendingCount()

        binding.countText.text = count.toString()

        if (count > 0) {
            // 未防护，等待处理
            binding.hintText.hide()
            binding.iconImage.show()
            binding.bgImage.setImageResource(R.drawable.wifi_bg_function_guide_exception)

            updateIconMargin()

        } else {
            // 已完全处理
            binding.lottieView.cancelAnimation()
            binding.lottieView.hide()

            binding.hintText.show()
            binding.iconImage.hide()
            binding.bgImage.setImageResource(R.drawable.wifi_bg_function_guide_finish)
        }
    }

    /**
     * 更新图标边距
     */
    private fun updateIconMargin() {
        // The count is checked again here, although updateViewState only calls this when the count
        // is above zero.
        val pendingCount = FunctionViewModel.pendingCount()

        if (pendingCount > 0) {

            binding.lottieView.show()

            val lp = binding.lottieView.layoutParams
            if (lp is ConstraintLayout.LayoutParams) {
                // Each type gets a top margin one step lower than the previous: base_dp_34, 140,
                // 246, then 352, which are 106 apart. Because this when is an expression, it must
                // cover every FunctionGuideItemType value, so a new type needs a branch here.
                lp.topMargin = when (FunctionViewModel.currentType()) {
                    FunctionGuideItemType.TYPE_WIFI_DEFEND -> resources.getDimensionPixelSize(R.dimen.base_dp_34)
                    FunctionGuideItemType.TYPE_WIFI_SAFE -> resources.getDimensionPixelSize(R.dimen.base_dp_140)
                    FunctionGuideItemType.TYPE_SIGNAL_OPT -> resources.getDimensionPixelSize(R.dimen.base_dp_246)
                    FunctionGuideItemType.TYPE_TRAFFIC_SAFE -> resources.getDimensionPixelSize(R.dimen.base_dp_352)
                }
            }
            // Reassigning layoutParams makes the view lay out again, which applies the new margin.
            // If lp is not ConstraintLayout params, it is reassigned unchanged.
            binding.lottieView.layoutParams = lp
        }
    }

    /**
     * 点击立即开启防护
     */
    private fun clickWiFiDefend() {
        // 上报数据
        EventReporter.report(
            eventId = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            value = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        )

        EventTracker.track(
            eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            pairs = PropertyPair.of(
                key = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                value = true
            ),
        )

        // Same delayed pattern as the item branches: the defend row stays visible for 500 ms, then
        // is removed and the state refreshed.
        lifecycleScope.launch {
            // 延时 0.5 秒执行
            delay(500L)
            adapter.removeDefend()
            updateViewState()
        }
    }

    /**
     * 退出 Activity
     */
    private fun exitActivity() {
        // Posted before finish, so listeners are notified whether the exit came from the back
        // press or the defend button.
        MessageBus.post(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        finish()
    }
}
