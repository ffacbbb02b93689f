/*
 * A content-type function that returns null for every item, so all items share one type.
 */
package com.symelio.elnenor.ui.screens

object CartListNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
