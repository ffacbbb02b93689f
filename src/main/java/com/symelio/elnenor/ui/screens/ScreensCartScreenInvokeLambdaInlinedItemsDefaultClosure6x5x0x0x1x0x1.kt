package com.symelio.elnenor.ui.screens

object ScreensCartScreenInvokeLambdaInlinedItemsDefaultClosure6x5x0x0x1x0x1 : (Any?) -> Nothing? {
    /**
     * Gives null for every item, whatever its type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
