/*
 * Draws the login form: logo, titles, email and password fields, the login button, a remember-me
 * checkbox, and links to password reset and sign-up. Every value lives in MutableState objects
 * passed in by the caller, so each keystroke or toggle writes back to state the caller also holds.
 * Pressing Login launches a LoginRequest on the given scope. That request handles navigation after
 * a successful sign-in and the error snackbar. The forgot-password and sign-up links call
 * LoginComponent directly.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.symelio.elnenor.AppState
import com.symelio.elnenor.nav.LoginComponent
import com.symelio.elnenor.utils.TTFA_RED

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

import elnenor.composeapp.generated.resources.Res
import elnenor.composeapp.generated.resources.logo

/**
 * Holds only references passed in by its caller and keeps no state of its own, so creating a new
 * instance on each composition loses nothing.
 */
internal class LoginForm(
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
    private val snackbarHostState: SnackbarHostState
) : @Composable (ColumnScope) -> Unit {
    /**
     * Called with the surrounding card's ColumnScope. The form lays itself out in its own centered
     * column with 24dp padding.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // size is applied before padding, so the 16dp bottom padding is taken out of the 64dp
            // box, leaving a 64×48dp area for the logo.
            Image(
                painter = painterResource(Res.drawable.logo),
                contentDescription = "TTFA Logo",
                modifier = Modifier.size(64.dp).padding(bottom = 16.dp)
            )

            Text(
                text = "Welcome to TTFA Tickets",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
            )

            // The subtitle's bottom padding puts 24dp between the text block and the email field.
            Text(
                text = "Login to continue",
                modifier = Modifier.padding(bottom = 24.dp),
                style = MaterialTheme.typography.bodyMedium
            )

            // Controlled field: it shows email.value and each edit replaces it, so the shared
            // state holds the only copy of the text.
            OutlinedTextField(
                value = email.value,
                onValueChange = { email.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Email") },
                leadingIcon = { Icon(Icons.Filled.Email, contentDescription = null) },
                singleLine = true
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Masking and the trailing toggle both read passwordVisibility, so the icon and the
            // masking change together when the toggle flips it.
            OutlinedTextField(
                value = password.value,
                onValueChange = { password.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                trailingIcon = { LoginPasswordVisibilityToggle(passwordVisibility).invoke() },
                visualTransformation = if (passwordVisibility.value) {
                    VisualTransformation.None
                } else {
                    // The transformation masks characters for display only; password.value still
                    // holds the typed text, and that text is what the login request reads.
                    PasswordVisualTransformation()
                },
                singleLine = true
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The click launches on the passed-in scope, so the login job is cancelled when this
            // composition leaves. The login block also gets the shared email, password and
            // rememberMe state, so it reads their values at run time, not at click time.
            Button(
                onClick = {
                    // The login request runs in the screen's scope
                    scope.launch(
                        block = LoginRequest(
                            appState,
                            onCartFromLogin,
                            onVaultFromLogin,
                            onStreamsFromLogin,
                            onHome,
                            scope,
                            email,
                            password,
                            rememberMe,
                            snackbarHostState
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED)
            ) {
                Text("Login")
            }

            // The checkbox and its label share one vertically centered row; only the box reacts to
            // taps, not the "Remember me" text.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The box writes rememberMe, which LoginRequest reads when the login runs. The
                // twelve colors are positional, so their order must match the CheckboxColors
                // constructor's parameter order.
                Checkbox(
                    checked = rememberMe.value,
                    onCheckedChange = { rememberMe.value = it },
                    colors = CheckboxColors(
                        Color.White,
                        Color.White,
                        TTFA_RED,
                        Color.White,
                        Color.Gray,
                        Color.Gray,
                        Color.Gray,
                        TTFA_RED,
                        TTFA_RED,
                        Color.Gray,
                        Color.Gray,
                        Color.Gray
                    )
                )
                Text("Remember me")
            }

            // Navigation for both links is left to LoginComponent; nothing typed into the form is
            // passed along.
            TextButton(onClick = { component.onForgotPassword() }) {
                Text("Forgot password?")
            }

            // The 8dp start padding shifts this link slightly right within the centered column.
            TextButton(
                onClick = { component.onRegister() },
                modifier = Modifier.padding(start = 8.dp, top = 0.dp)
            ) {
                Text("New here? Sign up")
            }

            HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
        }
    }
}
