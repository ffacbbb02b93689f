package com.symelio.elnenor.ui.screens

class ScreensHomeScreenInvokeLambdaInlinedItemsIndexedDefaultClosure5x1x4x0x0x0x2<T>(private val items: List<T>) :
    (Int) -> Any? {
    /**
     * The default content type of itemsIndexed: every row is of the same kind.
     */
    override fun invoke(index: Int): Any? = null
}
