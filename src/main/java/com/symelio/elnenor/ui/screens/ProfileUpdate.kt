/*
 * Coroutine block that passes the edited profile to appState.updateUserProfile; its scope argument
 * goes unused.
 */
package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.models.Profile
import com.symelio.elnenor.nav.ProfileComponent
import kotlinx.coroutines.CoroutineScope

internal class ProfileUpdate(
    private val component: ProfileComponent,
    private val updatedProfile: Profile
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        component.appState.updateUserProfile(updatedProfile)
    }
}
