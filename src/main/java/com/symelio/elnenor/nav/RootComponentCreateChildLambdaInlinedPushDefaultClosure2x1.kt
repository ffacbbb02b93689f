/*
 * Appends the captured configuration as the new top of the stack, returning a fresh list, e.g. []
 * becomes [A].
 */
package com.symelio.elnenor.nav

/** Pushes the given configuration onto the stack. */
class RootComponentCreateChildLambdaInlinedPushDefaultClosure2x1(
    private val configuration: Any?
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    /**
     * Generics are erased, so the cast checks only for a List, and a null configuration is
     * appended as a null element.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> =
        (it + configuration) as List<RootComponent.Config>
}
