/*
 * Maps a list index to the content type that the given lambda computes for the item at that index.
 */
package com.symelio.elnenor.ui.screens

class SelectedTicketListContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
