package com.symelio.elnenor

import android.app.Application
import android.content.Context

 /**
  * Must be assigned before getStorage runs, or reading it throws
  * UninitializedPropertyAccessException.
  */
 lateinit var appContext: Context

/** Named in the manifest: sets [appContext] before any activity or view model exists. */
class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }
}
