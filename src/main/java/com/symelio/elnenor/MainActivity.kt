package com.symelio.elnenor

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.arkivanov.decompose.retainedComponent
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.messaging
import com.symelio.elnenor.api.SupabaseInstance
import com.symelio.elnenor.nav.RootComponent
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.handleDeeplinks

class MainActivity : ComponentActivity() {

    val supabase: SupabaseClient = SupabaseInstance.client

    /**
     * The view model outlives configuration changes, so navigation flags set below persist across
     * recreation.
     */
    private val appState by viewModels<AppState>() // App state that will be created on opening of the App

    // Read from the current intent; null if user opens App directly
    val deepLink: Uri?
        get() = this.intent?.data

    // Declare the launcher at the top of your Activity/Fragment:
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            Toast.makeText(baseContext,"Please allow notifications.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Recreation with a retained intent can run the deep-link checks below again.
        println("ACTIVITY ON CREATE METHOD FIRED -------------------------------------------------------------------------------------------------------------------")

        super.onCreate(savedInstanceState)
        // Setup EdgeToEdgeSupport
        enableEdgeToEdge()
        // Portrait lock means rotation does not recreate the activity.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Setup EdgeToEdge for the activity functionality for beyond jetpack compose
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Decor no longer fits system windows, so the bars draw over content and Compose must
        // handle insets.
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = false // Make status bar dark
        insetsController.isAppearanceLightNavigationBars = false // Make navigation bar dark


        // PASS COMING INTENT TO SUPABASE SDK TO HANDLE RECEIVED DEEPLINK
        supabase.handleDeeplinks(intent)


        // FIREBASE - ENABLE FCM SUBSCRIPTION TO TOPICS
        FirebaseApp.initializeApp(applicationContext)
        // Topic subscription is requested on every create; the result is only logged, and a
        // failure is not retried.
        Firebase.messaging.subscribeToTopic("ttfa_channel")
            .addOnCompleteListener { task2 ->
                Log.d("FCM", if (task2.isSuccessful) "Subscribed" else "Subscribe failed")
            }

        Firebase.messaging.subscribeToTopic("admin_ttfa_channel")
            .addOnCompleteListener { task ->
                Log.d("FCM", if (task.isSuccessful) "Subscribed" else "Subscribe failed")
            }


        // Safe calls make a direct launch with no intent data skip both checks; both flags can be
        // set by one link.
        if (deepLink?.path == "/auth/reset"){
            println("DEEP LINK RECEIVED FROM EXTERNAL CLICK /auth/reset ---------------------------")

            // DEBUGS
            val  querynams =  deepLink?.getQueryParameterNames()
            println(querynams)

            // Only sets a flag; the navigation itself is read from appState by the UI.
            appState.setNavigateToNewPassword(true)
        }


        if(deepLink?.host == "login"){
            appState.setNavigateToLogin(true)
        }

        askNotificationPermission()


        // Created after the flags are set so RootComponent sees them; retainedComponent keeps the
        // same instance across configuration changes.
        val root = this.retainedComponent { // Root Component needed to create UI
            RootComponent(
                componentContext = it,
                appState = appState
            )
        }


        setContent {
            RootContent(root = root)
        }

    }


    /**
     * Below API 33 notifications need no runtime grant, so nothing happens there.
     */
    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // If the user already refused, a toast is shown instead of a new system prompt.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // Remind the user that notifications are off
                Toast.makeText(baseContext,"Please allow notifications.", Toast.LENGTH_SHORT).show()

            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

}
