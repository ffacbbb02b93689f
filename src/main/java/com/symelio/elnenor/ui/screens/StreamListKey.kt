/*
 * Maps a list index to the key the given function produces for that item.
 */
package com.symelio.elnenor.ui.screens

class StreamListKey<T>(private val key: (T) -> Any, private val items: List<T>) :
    (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
