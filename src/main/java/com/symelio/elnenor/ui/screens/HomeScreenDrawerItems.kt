/*
 * Builds the drawer's items as a composable ColumnScope lambda: a header, then eight DrawerItem
 * rows in a scrolling black column. Each row's click handler is wrapped in remember, keyed on the
 * values it captures, so it is recreated only when one of them changes. The sign-in and Home rows
 * hand their work to suspend blocks launched on the given scope. Cart, Vault, Orders and Streams
 * launch a close and call their callback at once. Shop closes and then navigates inside one
 * coroutine.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.common.setSignInSignOutText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Left navigation drawer contents. */
internal fun HomeScreenDrawerItems(
    scope: CoroutineScope,
    leftDrawerState: DrawerState,
    isLoggedIn: MutableState<Boolean>,
    appState: AppState,
    onSignInOut: () -> Unit,
    onHome: () -> Unit,
    onCart: () -> Unit,
    onVault: () -> Unit,
    onOrders: () -> Unit,
    onStreams: () -> Unit,
    onStore: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .verticalScroll(state = rememberScrollState())
            .background(color = Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NavDrawerHeader()
        // setSignInSignOutText derives the label from the shared isLoggedIn state.
        DrawerItem(
            icon = signInSignOutIcon(),
            label = setSignInSignOutText(isLoggedIn),
            onClick = remember(scope, leftDrawerState, isLoggedIn, appState, onSignInOut) {
                {
                    // The click itself only launches. Closing the drawer and signing in or out are
                    // left to the CloseDrawerThenSignInOut block, which runs as a coroutine on the
                    // passed scope.
                    scope.launch(
                        block = CloseDrawerThenSignInOut(
                            leftDrawerState,
                            isLoggedIn,
                            appState,
                            onSignInOut
                        )
                    )
                }
            }
        )
        // The remember keys list exactly what the click captures; leaving one out would keep a
        // handler that holds an old callback or drawer state.
        DrawerItem(
            icon = homeIcon(),
            label = "Home",
            onClick = remember(scope, leftDrawerState, onHome) {
                {
                    scope.launch(
                        block = CloseDrawerThenHome(
                            leftDrawerState,
                            onHome
                        )
                    )
                }
            }
        )
        DrawerItem(
            icon = cartIcon(),
            label = "Shopping Cart",
            onClick = remember(scope, leftDrawerState, onCart) {
                {
                    scope.launch(block = CloseDrawer(leftDrawerState))
                    // onCart is called right after the launch, without waiting for close() to
                    // finish.
                    onCart()
                }
            }
        )
        DrawerItem(
            icon = vaultIcon(),
            label = "Ticket Vault",
            onClick = remember(scope, leftDrawerState, onVault) {
                {
                    scope.launch(block = CloseDrawer(leftDrawerState))
                    // Same pattern as the cart row: the close is launched and onVault runs without
                    // waiting for it.
                    onVault()
                }
            }
        )
        DrawerItem(
            icon = ordersIcon(),
            label = "Orders",
            onClick = remember(scope, leftDrawerState, onOrders) {
                {
                    scope.launch(block = CloseDrawer(leftDrawerState))
                    // onOrders runs without waiting for the launched close.
                    onOrders()
                }
            }
        )
        DrawerItem(
            icon = streamsIcon(),
            label = "Live Streams",
            onClick = remember(scope, leftDrawerState, onStreams) {
                {
                    scope.launch(block = CloseDrawer(leftDrawerState))
                    // onStreams runs without waiting for the launched close.
                    onStreams()
                }
            }
        )
        // Unlike the rows above, close() and onStore share one coroutine, so onStore runs only
        // after close() returns. If that coroutine is cancelled during the close, onStore is never
        // called.
        DrawerItem(
            icon = shopIcon(),
            label = "Shop",
            onClick = remember(scope, leftDrawerState, onStore) {
                { scope.launch { leftDrawerState.close(); onStore() } }
            }
        )
        DrawerItem(
            icon = TtfaWebsiteIcon,
            label = "TTFA Website",
            onClick = remember(scope, leftDrawerState) {
                { scope.launch { leftDrawerState.close() } }
            }
        )
    }
}
