package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.symelio.elnenor.models.Product
import com.symelio.elnenor.nav.StoreComponent

/**
 * Single group card inside the kit list.
 * Shows the first kit of the group; tapping it opens the variant bottom sheet,
 * the second action selects the group and opens the right drawer.
 */
internal fun KitItem(
    firstKit: Product,
    kitName: String,
    variant: List<Product>,
    component: StoreComponent,
    rightDrawerOpen: MutableState<Boolean>,
    lastClickedKit: MutableState<String>,
    products: MutableState<List<Product>>,
    showBottomSheet: MutableState<Boolean>
): @Composable LazyItemScope.() -> Unit = {
    KitCard(
        firstKit,
        {},

        // Closes the drawer, loads this group's variants and opens the bottom sheet.
        {
            // The drawer is forced shut first, so the sheet and the right drawer are never open
            // together from this card.
            rightDrawerOpen.value = false
            lastClickedKit.value = kitName
            products.value = variant
            // The sheet flag is set last, after the group's name and variants are stored, so the
            // sheet opens with this group's data.
            showBottomSheet.value = true
        },

        // Selects this group in the app state and opens the right drawer; its buy button then
        // sells this group's variants.
        { _ ->
            lastClickedKit.value = kitName
            products.value = variant
            component.appState.setSelectedGroupByName(kitName)
            // The drawer opens only after the group is selected in appState. This action leaves
            // the bottom sheet flag unchanged.
            rightDrawerOpen.value = true
        }
    )
}
