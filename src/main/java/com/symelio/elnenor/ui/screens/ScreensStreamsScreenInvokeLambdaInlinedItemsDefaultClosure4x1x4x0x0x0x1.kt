package com.symelio.elnenor.ui.screens

object ScreensStreamsScreenInvokeLambdaInlinedItemsDefaultClosure4x1x4x0x0x0x1 : (Any?) -> Any? {
    /**
     * Returns null for every item, so the item supplies no content type of its own.
     */
    override fun invoke(item: Any?) = null
}
