package com.symelio.elnenor.ui.screens

object ScreensOrdersScreenInvokeLambdaInlinedItemsDefaultClosure6x0x0x3x0x1 : (Any?) -> Nothing? {
    /**
     * Default key function: returning null for every item means no explicit key is set.
     */
    override fun invoke(item: Any?): Nothing? = null
}
