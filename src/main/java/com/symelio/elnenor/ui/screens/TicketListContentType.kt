/*
 * Adapts an untyped per-item content-type function into an index lookup over items.
 */
package com.symelio.elnenor.ui.screens

class TicketListContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
