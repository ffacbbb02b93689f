/*
 * Serves as a launch block. DeliveryForm launches it with a DeliveryInfo built from the edited
 * fields, and invoke passes that to setDeliveryInfo without using the scope.
 */
package com.symelio.elnenor.ui.common

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.DeliveryInfo
import kotlinx.coroutines.CoroutineScope

// Stores the delivery details saved in the sheet
class DeliveryDetailsSave(
    private val appState: AppState,
    private val info: DeliveryInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        appState.setDeliveryInfo(info)
    }
}
