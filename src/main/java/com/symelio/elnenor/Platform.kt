/*
 * Declares a named platform and exposes the app-wide context through getAppContext.
 */
package com.symelio.elnenor

import android.content.Context

interface Platform {
    val name: String
}

fun getAppContext(): Context = appContext
