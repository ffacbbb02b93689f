/*
 * Builds the profile screen's bottom bar, passing it the app state, the red accent colour and six
 * navigation callbacks that forward to the component.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.symelio.elnenor.nav.ProfileComponent
import com.symelio.elnenor.ui.common.TTFABottomAppBar
import com.symelio.elnenor.utils.TTFA_RED

internal class ProfileScreenBottomBar(
    private val component: ProfileComponent
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each lambda is remembered per component, so the bar receives the same instances across
        // recompositions and new ones only when the component changes.
        TTFABottomAppBar(
            component.appState,
            TTFA_RED,
            remember(component) { { component.onStreams() } },
            remember(component) { { component.onStore() } },
            remember(component) { { component.onVault() } },
            remember(component) { { component.onHome() } },
            remember(component) { { component.onSignInOut() } },
            remember(component) { { component.onCart() } }
        )
    }
}
