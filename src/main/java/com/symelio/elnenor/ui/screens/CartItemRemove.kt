/*
 * Binds one cart item to a no-argument callable that removes it through the component's app state.
 */
package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.nav.CartComponent

internal class CartItemRemove(private val component: CartComponent, private val item: CartItem) : () -> Unit {
    override fun invoke() {
        component.appState.removeItem(item)
    }
}
