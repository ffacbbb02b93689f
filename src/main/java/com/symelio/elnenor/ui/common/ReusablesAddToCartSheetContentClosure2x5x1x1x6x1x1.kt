package com.symelio.elnenor.ui.common

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.DeliveryInfo
import kotlinx.coroutines.CoroutineScope

// Stores the delivery details saved in the sheet
class ReusablesAddToCartSheetContentClosure2x5x1x1x6x1x1(
    private val appState: AppState,
    private val info: DeliveryInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        appState.setDeliveryInfo(info)
    }
}
