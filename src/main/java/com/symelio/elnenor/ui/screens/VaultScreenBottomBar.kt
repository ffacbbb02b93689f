/*
 * Wraps TTFABottomAppBar for the vault screen. It passes AppState and the six navigation callbacks
 * through in the order that bar takes them, over a translucent brand red.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.Composable

import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.common.TTFABottomAppBar
import com.symelio.elnenor.utils.TTFA_RED

internal class VaultScreenBottomBar(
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
            appState,
            TTFA_RED.copy(alpha = 0.75f),
            onStreams,
            onStore,
            onVault,
            onHome,
            onSignInOut,
            onCart
        )
    }

}
