/*
 * Top app bar for the vault screen: a home button on the left, a send button on the right, and a
 * title. The title is either the screen name or the number of tickets picked for transfer, read
 * from AppState.selectedTicketsForTransfer while composing. The Job returned by onSendClicked is
 * not kept by the click handler.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

import com.symelio.elnenor.AppState
import com.symelio.elnenor.utils.TTFA_RED

import kotlinx.coroutines.Job

@OptIn(ExperimentalMaterial3Api::class)
internal class VaultScreenTopBar(
    private val appState: AppState, private val onHome: () -> Unit,
    private val onSendClicked: () -> Job
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Brand red at 0.75 alpha, matching the vault bottom bar.
        val colors = TopAppBarDefaults.topAppBarColors(
            containerColor = TTFA_RED.copy(
                alpha = 0.75f
            )
        )
        TopAppBar(
            title = {
                // Shows the transfer selection count while tickets are selected
                if (appState.selectedTicketsForTransfer.isNotEmpty()) {
                    // The wording follows the count: a size of 1 gives "1 ticket selected for
                    // transfer" and a size of 3 gives "3 tickets selected for transfer". One line
                    // with an ellipsis keeps a long title from wrapping.
                    Text(
                        text = if (appState.selectedTicketsForTransfer.size > 1) appState.selectedTicketsForTransfer.size.toString() + " tickets selected for transfer" else appState.selectedTicketsForTransfer.size.toString() + " ticket selected for transfer",
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                } else {
                    // Same styling as the selection title, so switching between the two texts does
                    // not change the bar's height.
                    Text(
                        text = "Ticket Vault",
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            },
            navigationIcon = {
                IconButton(onClick = { onHome() }) {
                    Icon(Icons.Filled.Home, contentDescription = "Home")
                }
            },
            actions = {
                IconButton(onClick = { onSendClicked() }) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send")
                }
            },
            colors = colors
        )
    }
}
