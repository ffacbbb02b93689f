package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.MutableState
import com.symelio.elnenor.AppState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block run in the coroutine scope started by the update action. It reports the result and
 * navigates once the update succeeded.
 */
class NewPasswordUpdate(
    private val appState: AppState,
    private val onPasswordUpdated: () -> Unit,
    private val password: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit
{
    // The scope parameter is not read. The work runs in whichever coroutine launched this block.
    override suspend fun invoke(scope: CoroutineScope)
    {
        // Suspends until the update returns, so isLoading stays true for the whole call.
        val success = appState.updatePassword(password.value)
        // Cleared before the message is set, so the button leaves its spinner state whether the
        // update succeeded or failed.
        isLoading.value = false
        if (success)
        {
            appState.setNewPasswordMessage("Check your inbox for a reset link.")
            // Navigation happens only on success, and only after the success message is already
            // set.
            onPasswordUpdated()
        }
        else
        {
            // On failure this block neither navigates nor clears password, so the same value is
            // still there for a retry.
            appState.setNewPasswordMessage("Failed to send reset link. Try again.")
        }
    }
}
