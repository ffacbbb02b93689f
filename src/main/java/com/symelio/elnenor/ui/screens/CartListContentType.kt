/*
 * Turns a per-item content-type function into the index-based lambda that lazy-list items() takes.
 */
package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.models.CartItem

class CartListContentType(
    private val contentType: (CartItem) -> Any?,
    private val items: List<CartItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
