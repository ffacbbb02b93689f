/*
 * Supplies the home screen's top bar as a composable object. It renders the shared AppBar for a
 * fixed Screen titled "Matches", tinted TTFA_RED at 75% alpha. The drawer state and the back,
 * profile and sign-in/out callbacks pass straight through.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.Screen
import com.symelio.elnenor.ui.common.AppBar
import com.symelio.elnenor.utils.TTFA_RED

class HomeScreenTopBar(
    private val appState: AppState,
    private val leftDrawerState: DrawerState,
    private val onBack: () -> Unit,
    private val onProfile: () -> Unit,
    private val onSignInOut: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppBar(
            appState = appState,
            screen = Screen(
                "Matches",
                true,
                TTFA_RED.copy(alpha = 0.75f),
            ),
            drawerState = leftDrawerState,
            onBack = onBack,
            onProfile = onProfile,
            onSignInOut = onSignInOut,
        )
    }
}
