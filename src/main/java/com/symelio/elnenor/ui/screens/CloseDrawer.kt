/*
 * A suspend block that closes the given drawer. close suspends until the drawer's animation ends.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope

internal class CloseDrawer(
    private val leftDrawerState: DrawerState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        leftDrawerState.close()
    }
}
