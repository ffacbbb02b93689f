/*
 * Maps index i to key(items[i]), the per-index key form a lazy list takes.
 */
package com.symelio.elnenor.ui.screens

class OrderListKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
