/*
 * Builds the login screen body: a full-size background image, then a padded card whose content is
 * LoginForm. Every constructor value is forwarded to LoginForm unchanged. The form's fields, login
 * request and navigation callbacks therefore work on state owned by whoever creates this object.
 * The image and card are emitted into the caller's layout with no container of their own, so that
 * layout decides how they are placed relative to each other.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.symelio.elnenor.AppState
import com.symelio.elnenor.nav.LoginComponent
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.painterResource
import elnenor.composeapp.generated.resources.Res
import elnenor.composeapp.generated.resources.landing_bg

class LoginScreenContent(
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val appState: AppState,
    private val onCartFromLogin: () -> Unit,
    private val onVaultFromLogin: () -> Unit,
    private val onStreamsFromLogin: () -> Unit,
    private val onHome: () -> Unit,
    private val scope: CoroutineScope,
    private val component: LoginComponent,
    private val passwordVisibility: MutableState<Boolean>,
    private val rememberMe: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke()
    {
        // FillBounds stretches the image to fill the whole area without keeping its aspect ratio,
        // so it is distorted when the screen's shape differs from the image's.
        Image(
            painter = painterResource(Res.drawable.landing_bg),
            contentDescription = "elnenor login background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // The content lambda creates a new LoginForm on each composition and passes it the Card's
        // ColumnScope as this. Because the form only holds references to shared state, recreating
        // it loses no input.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(24.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
            content = { LoginForm(
                email,
                password,
                appState,
                onCartFromLogin,
                onVaultFromLogin,
                onStreamsFromLogin,
                onHome,
                scope,
                component,
                passwordVisibility,
                rememberMe,
                snackbarHostState
            ).invoke(this) }
        )
    }
}
