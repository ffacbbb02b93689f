/*
 * Closes the drawer, then navigates home. onHome runs only after close returns, so the drawer has
 * finished closing first.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope

internal class CloseDrawerThenHome(
    private val leftDrawerState: DrawerState,
    private val onHome: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        leftDrawerState.close()
        onHome()
    }
}
