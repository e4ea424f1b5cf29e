/*
 * Plants Timber's debug tree at app start, so Timber calls log to Logcat.
 */
package com.nortazo

import android.app.Application
import timber.log.Timber

class NortazoApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
    }
}
