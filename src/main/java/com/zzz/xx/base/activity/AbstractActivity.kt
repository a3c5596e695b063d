/*
 * Base for binding-backed pages: onCreate injects ARouter fields, sets the subclass's binding as
 * content, then calls initView and initData in that order.
 */
package com.zzz.xx.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter

abstract class AbstractActivity<VB : ViewBinding> : ComponentActivity() {

    lateinit var binding: VB
        private set

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected before initView, so autowired fields are filled by the time subclasses read
        // them.
        ARouter.getInstance().inject(this)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }
}
