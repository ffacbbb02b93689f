/*
 * Adapts a per-item content-type function to the index-based form used by lazy lists.
 */
package com.symelio.elnenor.ui.screens

class StreamListContentType<T>(private val contentType: (T) -> Any?, private val items: List<T>) :
    (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
