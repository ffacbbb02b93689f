/*
 * Gives every stream row the same null content type.
 */
package com.symelio.elnenor.ui.screens

object StreamListNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
