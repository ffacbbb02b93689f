// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): no FCM server can be
// reached here. The token is made once per installation and kept in the app's preferences; topic
// subscriptions are recorded there too. Results come as real play-services Tasks.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)

    val token: Task<String>
        get() {
            val saved = prefs.getString("token", null)
            if (saved != null) return Tasks.forResult(saved)
            val token = UUID.randomUUID().toString()
            prefs.edit().putString("token", token).apply()
            return Tasks.forResult(token)
        }

    fun subscribeToTopic(topic: String): Task<Void> {
        // Any topic name is recorded here; Firebase rejects names outside its allowed pattern.
        val topics = prefs.getStringSet("topics", emptySet())!!
        prefs.edit().putStringSet("topics", topics + topic).apply()
        return Tasks.forResult(null)
    }

    companion object {
        private var instance: FirebaseMessaging? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseMessaging {
            instance = instance ?: FirebaseMessaging(FirebaseApp.getInstance().applicationContext)
            return instance!!
        }
    }
}

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
