/*
 * Renders the home screen's left drawer as a black ModalDrawerSheet. Its body is the lambda that
 * HomeScreenDrawerItems builds from the same eleven constructor values. An instance can be passed
 * wherever a composable () -> Unit slot is expected.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.symelio.elnenor.AppState

import kotlinx.coroutines.CoroutineScope

/**
 * Composable drawer body for the home screen's left drawer; it owns no state and only forwards the
 * shared scope, drawer state, login flag and navigation callbacks to HomeScreenDrawerItems.
 */
class HomeScreenDrawer(
    private val scope: CoroutineScope,
    private val leftDrawerState: DrawerState,
    private val isLoggedIn: MutableState<Boolean>,
    private val appState: AppState,
    private val onSignInOut: () -> Unit,
    private val onHome: () -> Unit,
    private val onCart: () -> Unit,
    private val onVault: () -> Unit,
    private val onOrders: () -> Unit,
    private val onStreams: () -> Unit,
    private val onStore: () -> Unit,
) : @Composable () -> Unit {
    /**
     * Each time invoke runs, HomeScreenDrawerItems is called again and returns a new items lambda
     * built from the stored fields.
     */
    @Composable
    override fun invoke() {
        // Fixed insets replace the sheet's default window insets: 36dp at the top, 96dp at the
        // bottom and none at the sides.
        ModalDrawerSheet(
            drawerContainerColor = Color.Black,
            windowInsets = WindowInsets(
                left = 0.dp,
                top = 36.dp,
                right = 0.dp,
                bottom = 96.dp,
            ),
            content = HomeScreenDrawerItems(
                scope,
                leftDrawerState,
                isLoggedIn,
                appState,
                onSignInOut,
                onHome,
                onCart,
                onVault,
                onOrders,
                onStreams,
                onStore,
            ),
        )
    }
}
