/*
 * Returns a null content type for every ticket row, whatever the item.
 */
package com.symelio.elnenor.ui.screens

object TicketListNoContentType : (Any?) -> Any? {
    override operator fun invoke(it: Any?): Any? = null
}
