/*
 * Copies three boolean intent extras into WasdjActivity's @Autowired fields. Each current field
 * value is the default, so a missing extra leaves that field unchanged.
 */
package com.a.c.ac

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

class `WasdjActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        // Looked up anew on every inject call.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type fails this cast with a ClassCastException.
        val substitute = target as WasdjActivity
        substitute.fromGuide = substitute.getIntent().getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.fromGuide)
        substitute.insertAdEnabled = substitute.getIntent().getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.insertAdEnabled)
        substitute.needScanCheck = substitute.getIntent().getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.needScanCheck)
    }
}
