package com.symelio.elnenor.ui.screens

/**
 * Returns null for every item, so every row gets the same null value.
 */
object ScreensVaultScreenInvokeLambdaInlinedItemsDefaultClosure6x4x0x0x0x5 : Function1<Any?, Any?> {
    override operator fun invoke(it: Any?): Any? = null
}
