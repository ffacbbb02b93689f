/*
 * Renders the store screen as a composable content function that takes scaffold padding. While
 * products load it shows a spinner; otherwise it shows a scrolling list with one KitItem per kit
 * group that has at least one product. On top of that it can layer a modal bottom sheet, shown
 * while showBottomSheet is set, and a dimmed right-side drawer, shown while rightDrawerOpen is set
 * and selectedGroup is non-empty. All state arrives from outside as State or MutableState holders,
 * and the same holders are handed to KitItem, StoreBottomSheetContent and
 * StoreScreenVisibilityContent, so a write by any of them triggers recomposition here.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.models.District
import com.symelio.elnenor.models.Product
import com.symelio.elnenor.nav.StoreComponent

internal class StoreScreenContent(
    val groupedKits: State<Map<String, List<Product>>>,
    val component: StoreComponent,
    val sheetState: SheetState,
    val isLoadingProducts: State<Boolean>,
    val rightDrawerOpen: MutableState<Boolean>,
    val lastClickedKit: MutableState<String>,
    val products: MutableState<List<Product>>,
    val showBottomSheet: MutableState<Boolean>,
    val snackBarMessage: MutableState<String>,
    val snackbarHostState: SnackbarHostState,
    val shoppingCart: State<List<CartItem>>,
    val districts: State<List<District>>,
    val selectedGroup: State<Map<String, List<Product>>>,
    val showFront: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(
        innerPadding: PaddingValues
    ) {
        // Padding goes on the outer Box so the list, sheet and drawer overlay all stay inside the
        // insets.
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // Loading replaces only the list; the sheet and drawer below still render if their
            // flags are set.
            if(isLoadingProducts.value) {
                CircularProgressIndicator(
                    color = Color.Red,
                    modifier = Modifier.align(Alignment.Center)
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Each map entry becomes one lazy item, in the map's iteration order.
                    groupedKits.value.forEach { (groupName, kitItems) ->
                        val representativeProduct = kitItems.firstOrNull()

                        // Empty groups are skipped because they have no product to represent them;
                        // for example {"A": [p1, p2], "B": []} yields a single item for A showing
                        // p1.
                        if(representativeProduct != null) {
                            item(
                                content = KitItem(
                                    representativeProduct,
                                    groupName,
                                    kitItems,
                                    component,
                                    rightDrawerOpen,
                                    lastClickedKit,
                                    products,
                                    showBottomSheet
                                )
                            )
                        }

                    }
                }
            }
            if(showBottomSheet.value) {
                // Swipe or outside-tap dismissal only clears showBottomSheet, and the sheet leaves
                // composition on the next recomposition.
                ModalBottomSheet(
                    onDismissRequest = { showBottomSheet.value = false },
                    sheetState = sheetState,
                    dragHandle = { BottomSheetDefaults.DragHandle() },
                ) {
                    // The content object is built and then invoked with the sheet's ColumnScope
                    // receiver.
                    StoreBottomSheetContent(
                        component, snackBarMessage, snackbarHostState, products, shoppingCart, districts, showBottomSheet
                    )(this)
                }
            }
            // Right Drawer Overlay
            if (rightDrawerOpen.value && selectedGroup.value.isNotEmpty()) {

                // These holders are created without remember, so each recomposition of this block
                // rebuilds them from the first entry of selectedGroup.
                val selectedKitProducts = mutableStateOf(selectedGroup.value.entries.elementAtOrNull(0)?.value)
                // Expects that first group's list to be non-empty, since first() throws on an
                // empty list; a missing entry yields null instead.
                val selectedProduct = mutableStateOf(selectedKitProducts.value?.first())
                // Full screen background to close drawer when clicking outside
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.4f))
                        .clickable {
                            // Tapping the dimmed area closes the drawer and clears the local
                            // selection holders.
                            rightDrawerOpen.value = false
                            selectedProduct.value = null
                            selectedKitProducts.value = null
                        }
                ) {
                    // Slides in from and out to the right edge by the drawer's full width while
                    // fading.
                    AnimatedVisibility(
                        visible = rightDrawerOpen.value,
                        modifier = Modifier.align(Alignment.CenterEnd),
                        enter = slideInHorizontally { it } + fadeIn(),
                        exit = slideOutHorizontally { it } + fadeOut(),
                    ) {
                        // Drawer Content
                        with(StoreScreenVisibilityContent(
                            innerPadding, selectedProduct, showFront, showBottomSheet, rightDrawerOpen
                        )) { invoke() }
                    }
                }
            }
        }
    }

}
