/*
 * Reads the installed app's version name, returning "Unknown" when the package manager gives null.
 */
package com.symelio.elnenor.nav

import com.symelio.elnenor.getAppContext

fun getAppVersionName(): String {
    val packageInfo = getAppContext().packageManager
        .getPackageInfo(getAppContext().packageName, 0)
    return packageInfo.versionName ?: "Unknown"
}
