/*
 * Looks up items[index] and returns the key computed for it.
 */
package com.symelio.elnenor.ui.screens

class TicketListKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
