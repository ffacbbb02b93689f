package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.models.District
import com.symelio.elnenor.models.Product
import com.symelio.elnenor.nav.StoreComponent
import com.symelio.elnenor.ui.common.AddToCartSheetContent

/**
 * Modal-bottom-sheet body: delegates to [AddToCartSheetContent] with the
 * products of the last clicked group; closing hides the sheet.
 */
internal fun StoreBottomSheetContent(
    component: StoreComponent,
    snackBarMessage: MutableState<String>,
    snackbarHostState: SnackbarHostState,
    products: MutableState<List<Product>>,
    shoppingCart: State<List<CartItem>>,
    districts: State<List<District>>,
    showBottomSheet: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    AddToCartSheetContent(
        products.value,
        shoppingCart.value,
        districts.value,
        component.appState,
        snackBarMessage,
        snackbarHostState,
        { showBottomSheet.value = false }
    )
}
