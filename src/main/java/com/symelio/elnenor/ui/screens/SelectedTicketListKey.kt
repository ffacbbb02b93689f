/*
 * Turns a per-item key function into an index-based lookup over items.
 */
package com.symelio.elnenor.ui.screens

class SelectedTicketListKey(private val key: (item: Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
