/*
 * Shows the app's root navigation stack inside TTFATheme and keeps the shared app state told which
 * screen is on display. RootContent applies the theme and hands the RootComponent to
 * AppNavigation. AppNavigation watches the component's stack and shows its children with a
 * combined fade and scale animation. For each child, it matches the Child subtype, renders that
 * child's component, and then reports the matching Config to root.appState.
 */
package com.symelio.elnenor

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.arkivanov.decompose.extensions.compose.stack.animation.fade
import com.arkivanov.decompose.extensions.compose.stack.animation.plus
import com.arkivanov.decompose.extensions.compose.stack.animation.scale
import com.arkivanov.decompose.extensions.compose.stack.animation.stackAnimation
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import com.symelio.elnenor.nav.RootComponent
import com.symelio.elnenor.ui.theme.TTFATheme

@Composable
fun RootContent(root: RootComponent) {
    // The theme is called with a fixed true argument, so callers cannot change it here.
    TTFATheme(true) {
        AppNavigation(root)
    }
}

@Composable
fun AppNavigation(root: RootComponent) {
    // subscribeAsState turns the stack into Compose state, so any push or pop on root.stack
    // recomposes Children with the new stack.
    val stack by root.stack.subscribeAsState()

    // The `+` joins the fade and scale animators so both run together on every stack transition,
    // and fillMaxSize gives each screen the whole area.
    Children(
            stack = stack,
            animation =
                    stackAnimation(
                            animator =
                                    fade() +
                                            scale()
                    ),
            modifier = Modifier.fillMaxSize()
    ) { child ->
        // Render the active screen and record it as the current config
        when (val instance = child.instance) {
            is RootComponent.Child.Splash -> {
                instance.component.Render()
                // This call runs in the composition body after Render, so it repeats on every
                // recomposition of this child, not only when the screen first appears.
                root.appState.setCurrentConfig(RootComponent.Config.Splash)
            }
            is RootComponent.Child.Login -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.Login)
            }
            is RootComponent.Child.Registration -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.Registration)
            }
            is RootComponent.Child.ResetPassword -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.ResetPassword)
            }
            is RootComponent.Child.Profile -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.Profile)
            }
            is RootComponent.Child.Orders -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.Orders)
            }
            is RootComponent.Child.NewPassword -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.NewPassword)
            }
            is RootComponent.Child.Home -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.Home)
            }
            is RootComponent.Child.Streams -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.Streams)
            }
            is RootComponent.Child.StreamPlayer -> {
                // StreamPlayer is the only branch whose Render is given root.appState, so that
                // screen can read or change the same state this function updates.
                instance.component.Render(root.appState)
                root.appState.setCurrentConfig(RootComponent.Config.StreamPlayer)
            }
            is RootComponent.Child.Cart -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.Cart)
            }
            is RootComponent.Child.Vault -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.Vault)
            }
            is RootComponent.Child.TicketViewer -> {
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.TicketViewer)
            }
            is RootComponent.Child.Store -> {
                // Adding a new Child subtype needs a branch here that renders it and reports the
                // Config with the same name, so appState stays in step with the stack.
                instance.component.Render()
                root.appState.setCurrentConfig(RootComponent.Config.Store)
            }
        }
    }
}
