// Stand-in for Firebase (com.google.firebase:firebase-common): Firebase's servers can't be had here and
// the real SDK fails offline. Only what the app calls: initializeApp and the Firebase entry object.
package com.google.firebase

import android.content.Context

object Firebase

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @Volatile
        private var default: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? {
            // Never returns null, unlike Firebase without its options.
            default = default ?: FirebaseApp(context.applicationContext)
            return default
        }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            default ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}
