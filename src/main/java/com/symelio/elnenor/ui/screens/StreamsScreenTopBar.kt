package com.symelio.elnenor.ui.screens

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.Composable

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.Screen
import com.symelio.elnenor.nav.StreamsComponent
import com.symelio.elnenor.ui.common.AppBar
import com.symelio.elnenor.utils.TTFA_RED

// Top app bar of the streams screen
internal fun StreamsScreenTopBar(component: StreamsComponent): @Composable () -> Unit = {

    val appState: AppState = component.appState
    val thisScreen = Screen("Live Streams", false, TTFA_RED.copy(alpha = 0.75f))

    AppBar(
        appState = appState,
        screen = thisScreen,
        drawerState = DrawerState(DrawerValue.Closed),
        onBack = { component.onBack() },                                  // Pass the onBack lambda
        onProfile = { component.onProfile() },                            // Pass the onProfile lambda
        onSignInOut = { component.onSignInOut() }                     // Pass the onSignInOut lambda
    )
}
