/*
 * Maps index i to contentType(items[i]), the per-index form a lazy list takes.
 */
package com.symelio.elnenor.ui.screens

class OrderListContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
