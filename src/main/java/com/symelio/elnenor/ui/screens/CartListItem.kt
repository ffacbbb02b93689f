/*
 * Renders one cart row per lazy-list index. It looks up the item, builds its quantity-change and
 * remove callbacks, and passes them to CartItemRow.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.nav.CartComponent

class CartListItem(
    private val items: List<CartItem>,
    private val component: CartComponent,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed on component and item, so both callbacks keep the same instances across
        // recompositions until either key changes.
        val onQuantityChange = remember(component, item) { CartItemQuantityChange(component, item) }
        val onRemove = remember(component, item) { CartItemRemove(component, item) }
        CartItemRow(item, onQuantityChange, onRemove)
    }
}
