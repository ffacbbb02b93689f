/*
 * Names the Android platform by the device's SDK level.
 */
package com.symelio.elnenor

import android.os.Build

class AndroidPlatform : Platform {
    /**
     * Set once per instance; on SDK level 34 it reads "Android 34".
     */
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
