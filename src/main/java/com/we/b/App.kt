/*
 * Keeps the running Application in a static and initialises ARouter before any activity starts and
 * injects.
 */
package com.we.b

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first, because reading the lateinit instance before this line throws.
        instance = this
        ARouter.init(this)
        // ARouter finds its route tables by scanning dex files; add its own group (the autowired service) directly
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
