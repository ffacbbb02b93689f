/*
 * Draws the home screen's bottom app bar from the shared app state and passes its six navigation
 * callbacks through unchanged, by name.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.Composable

import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.common.TTFABottomAppBar
import com.symelio.elnenor.utils.TTFA_RED

class HomeScreenBottomBar(
    private val appState: AppState,
    private val onStreams: () -> Unit,
    private val onStore: () -> Unit,
    private val onVault: () -> Unit,
    private val onHome: () -> Unit,
    private val onSignInOut: () -> Unit,
    private val onCart: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TTFABottomAppBar(
            appState = appState,
            color = TTFA_RED.copy(alpha = 0.75f),
            onStreams = onStreams,
            onStore = onStore,
            onVault = onVault,
            onHome = onHome,
            onSignInOut = onSignInOut,
            onCart = onCart,
        )
    }
}
