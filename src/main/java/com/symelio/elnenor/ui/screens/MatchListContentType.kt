package com.symelio.elnenor.ui.screens

/**
 * Returning null for every index places all rows in a single content type for reuse.
 */
class MatchListContentType<T>(private val items: List<T>) :
    (Int) -> Any? {
    /**
     * The default content type of itemsIndexed: every row is of the same kind.
     */
    override fun invoke(index: Int): Any? = null
}
