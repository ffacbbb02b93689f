package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.models.CartItem

class ScreensCartScreenInvokeLambdaInlinedItemsDefaultClosure6x5x0x0x1x0x3(
    private val contentType: (CartItem) -> Any?,
    private val items: List<CartItem>,
) : (Int) -> Any? {
    /**
     * Gives the content type of the item at index. An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
