/*
 * Content-type function that returns null for every item.
 */
package com.symelio.elnenor.ui.screens

object OrderListNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
