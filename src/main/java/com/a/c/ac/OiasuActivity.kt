/*
 * Plays a staged speed-up screen while a splash ad loads, then switches to a result page and
 * requests an interstitial ad. initView reports an event and chains spinning animations across
 * four icons, and initData fills the progress bar from 0 to 100 over about ten seconds while it
 * starts the splash ad load. Every splash outcome the listener handles (failure, error or close)
 * calls showResultPage, and the isFinishShown flag lets that page be built only once. The result
 * text carries random figures, and both exit controls post a bus message and finish the activity.
 */
package com.a.c.ac

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.qwd.dq.base.common.ad.LGAdRequest
import com.we.b.R
import com.we.b.databinding.ActivityLaunchSppedUpBinding
import com.zzz.xx.base.activity.AbstractActivity
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdError
import unnamed.AdStateHolder
import unnamed.EventReporter
import unnamed.InterstitialAd
import unnamed.InterstitialAdLoader
import unnamed.MessageBus
import unnamed.SplashAd
import unnamed.SplashAdListener
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.ViewUtils

@Route(path = "/wifi/LaunchSpeedUpActivity")
class OiasuActivity : AbstractActivity<ActivityLaunchSppedUpBinding>() {

    /**
     * Kept as a field so onAdLoaded can show the loaded ad and onDestroy can release it.
     */
    private var splashAd: SplashAd?=null

    /**
     * Set inside showResultPage before any other work, so a second splash callback, such as a
     * close after a failure, does not rebuild the page or request a second interstitial.
     */
    @Volatile
    private var isFinishShown : Boolean=false

    /**
     * Assigned only once the result page appears, so it stays null if the screen closes before
     * then.
     */
    private var interstitialAd: InterstitialAd?=null


    /**
     * Safe calls are used because either ad may never have been created, for example when the
     * activity is destroyed before the result page appears.
     */
    override fun onDestroy() {
        super.onDestroy()
        splashAd?.destroy()
        interstitialAd?.destroy()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityLaunchSppedUpBinding =
        ActivityLaunchSppedUpBinding.inflate(inflater)

    override fun initView() {
        EventReporter.report(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        // Passing zero for both resources turns off the enter transition for this screen.
        overridePendingTransition(0, 0)
        StatusBarHelper.setLightMode(this, false)
        setClickListeners()

        // the icons spin one after another, each starting when the previous one is done
        binding.firstIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_loading)
        // Each icon switches to the finish image in its own end callback and only then starts the
        // next spin. Each spin lasts 2 or 4 seconds, so the whole chain takes between 8 and 16
        // seconds and is not tied to the progress bar or the ad.
        startRotateAnimation(binding.firstIcon) {
            binding.firstIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_finish)
            binding.secondIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_loading)
            startRotateAnimation(binding.secondIcon) {
                binding.secondIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_finish)
                binding.thirdIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_loading)
                startRotateAnimation(binding.thirdIcon) {
                    binding.thirdIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_finish)
                    binding.fourthIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_loading)
                    startRotateAnimation(binding.fourthIcon) {
                        binding.fourthIcon.setImageResource(R.drawable.wifi_icon_launch_speed_up_finish)
                    }
                }
            }
        }
    }

    override fun initData() {
        // The loop runs 100 steps with a 100 ms delay each, so the bar reaches 100 after about ten
        // seconds. Every update is posted to Main, and lifecycleScope stops the loop when the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            var currentProgress = 0
            while (currentProgress < 100) {
                currentProgress++
                delay(100)
                withContext(Dispatchers.Main) {
                    binding.progressBar.setProgress(currentProgress)
                }
            }
        }

        // The ad load starts right away and runs at the same time as the progress loop. The result
        // page waits on the ad callbacks, not on the bar.
        loadSplashAd()
    }

    fun showResultPage() {
        if (!isFinishShown){
            EventReporter.report(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )

            isFinishShown = true
            binding.loadingAnim.cancelAnimation()
            ViewUtils.fadeOut(binding.rootLayout)
            ViewUtils.fadeIn(binding.finishPage)
            ViewUtils.fadeIn(binding.startButton)

            //set finish title
            binding.finishPage.setFinishTip(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val onColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val builder = SpannableStringBuilder()
            builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // nextInt(50) + 1 yields a value from 1 to 50. For a value of 37, the string "37%" is
            // appended, and the span colours exactly those last three characters.
            val percent = "${Random().nextInt(50) + 1}%"
            builder.append(percent)
            builder.setSpan(
                ForegroundColorSpan(onColor),
                builder.length - percent.length,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.finishPage.setFinishTitle(builder)

            //set finish subtitle
            val builder2 = SpannableStringBuilder()
            builder2.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // nextInt(10) + 1 yields 1 to 10. The span covers only the count, and
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended after it uncoloured.
            val count = "${Random().nextInt(10) + 1}"
            builder2.append(count)
            builder2.setSpan(
                ForegroundColorSpan(onColor),
                builder2.length - count.length,
                builder2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder2.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            binding.finishPage.setFinishSubTitle(builder2)

            //set finish desc
            binding.finishPage.setFinishDesc(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // The interstitial is requested only here, so it is tied to the single run allowed by
            // isFinishShown.
            loadFinishInterstitialAd()
        }
    }

    private fun setClickListeners() {
        binding.finishPage.setBtnClickListener {
            exitPage()
        }
        binding.startButton.setOnClickListener {
            EventReporter.report(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            exitPage()
        }
    }
    /**
     * The bus message goes out before finish(), so it is posted while the activity is still alive.
     */
    fun exitPage(){
        MessageBus.post(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        finish()
    }


    fun loadSplashAd(){
        splashAd = SplashAd(
            this,
            LGAdRequest(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            null,
            object : SplashAdListener() {
                override fun onAdShown() {
                    super.onAdShown()
                    AdStateHolder.setShowing(true)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The ad is shown as soon as it loads. AdStateHolder is marked as showing only
                    // when onAdShown fires.
                    splashAd?.show(this@OiasuActivity)
                }

                // Failure, error and close all lead to the result page. Repeated calls are
                // absorbed by the isFinishShown guard.
                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    showResultPage()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    showResultPage()
                }

                override fun onAdError(error: AdError?) {
                    super.onAdError(error)
                    showResultPage()
                }
            }
        )
        splashAd?.load()
    }
    fun loadFinishInterstitialAd(){
        interstitialAd = InterstitialAdLoader.load(
            this, StringDecoder.decode(byteArrayOf(), byteArrayOf()), null, { interstitialAd?.show(this) }
        )
        InterstitialAdLoader.start(interstitialAd)
    }

    /**
     * The empty override swallows the back press, so this screen closes only through exitPage.
     */
    override fun onBackPressed() {
    }


    private fun startRotateAnimation(view: View, onEnd: () -> Unit) {
        // RELATIVE_TO_SELF with 0.5f on both axes spins the view about its own centre.
        val animation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // The duration is 1000 or 2000 ms. repeatCount = 1 plays the spin twice, so
            // onAnimationEnd fires after 2 or 4 seconds.
            duration = 1000 * (Random().nextInt(2) + 1).toLong()
            repeatCount = 1
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // onEnd is launched in lifecycleScope, so a callback that arrives after the
                    // activity is destroyed does not touch the binding.
                    lifecycleScope.launch(Dispatchers.Main) {
                        onEnd()
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationStart(animation: Animation?) {

                }
            })
        }
        view.startAnimation(animation)
    }
}
