/*
 * Turns a per-item key function into the index-based key lambda that lazy-list items() takes.
 */
package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.models.CartItem

class CartListKey(
    private val key: (CartItem) -> Any,
    private val items: List<CartItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
