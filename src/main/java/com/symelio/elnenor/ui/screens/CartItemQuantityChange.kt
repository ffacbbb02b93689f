/*
 * Binds one cart item to a callable that passes each new quantity to the component's app state.
 */
package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.nav.CartComponent

internal class CartItemQuantityChange(private val component: CartComponent, private val item: CartItem) :
    (Int) -> Unit {
    override fun invoke(newQty: Int) {
        component.appState.updateQuantity(item, newQty)
    }
}
