/*
 * Hosts the splash screen as a Decompose component. The screen receives this component, and
 * through it the app state, version string and completion callback.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.SplashScreen

class SplashComponent(
    val componentContext: ComponentContext,
    val appState: AppState,
    val appVersion: String,
    val onSplashComplete: () -> Unit
) : ComponentContext by componentContext {

    @Composable
    fun Render() {
        SplashScreen(component = this)
    }
}
