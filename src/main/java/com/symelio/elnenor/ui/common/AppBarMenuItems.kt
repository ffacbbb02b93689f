/*
 * Fills the account dropdown with a Profile item and a sign-in or sign-out item. Each click closes
 * the menu through menuExpanded before running its callback. Profile is enabled only while the
 * current user's uuid is not empty, that is while someone is signed in.
 */
package com.symelio.elnenor.ui.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.symelio.elnenor.AppState

class AppBarMenuItems(
    private val onProfile: () -> Unit,
    private val appState: AppState,
    private val onSignInOut: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
    private val isLoggedIn: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Menu items
        DropdownMenuItem(
            text = {
                Text(
                    text = "Profile",
                    style = MaterialTheme.typography.labelLarge
                )
            },
            onClick = {
                menuExpanded.value = false
                onProfile()
            },
            enabled = appState.currentUser.value.uuid.isNotEmpty()
        )
        // The label follows isLoggedIn: "Sign Out" while true, otherwise "Sign In". The item is
        // always enabled, and onSignInOut decides what happens.
        DropdownMenuItem(
            text = { Text(text = setSignInSignOutText(isLoggedIn)) },
            onClick = {
                menuExpanded.value = false
                onSignInOut()
            }
        )
    }
}
