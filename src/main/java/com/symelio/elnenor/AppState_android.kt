package com.symelio.elnenor

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.russhwolf.settings.SharedPreferencesSettings
import com.symelio.elnenor.storage.StorageManager
import kotlinx.coroutines.tasks.await

//  This file describes functions and behaviour specific to the Android DEVICE
//  It is an ACTUAL implementation of expected functions in commonMain

fun getStorage(): StorageManager {
    // MODE_PRIVATE keeps the "app_settings" preferences readable only by this app; appContext must
    // be set before this runs or the lateinit read throws.
    val sharedPrefs = appContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    val settings = SharedPreferencesSettings(sharedPrefs)
    return StorageManager(settings)
}

 suspend fun getToken(): String {
        Log.d("FCM", "GETTING CURRENT FCM TOKEN....")
        // Suspends until the Firebase task finishes; a failed task throws here instead of
        // returning an empty token.
        val token = FirebaseMessaging.getInstance().token.await()
         Log.d("FCM", "Current token (from manual call in Splash): $token")
         return token
}
