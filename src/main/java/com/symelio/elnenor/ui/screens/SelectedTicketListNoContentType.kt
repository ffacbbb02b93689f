/*
 * A content-type function that returns null for every item it is given.
 */
package com.symelio.elnenor.ui.screens

object SelectedTicketListNoContentType : (Any?) -> Any? {
    override fun invoke(uniqueId: Any?): Any? = null
}
