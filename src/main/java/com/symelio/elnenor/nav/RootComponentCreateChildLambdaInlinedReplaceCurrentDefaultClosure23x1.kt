package com.symelio.elnenor.nav

/** Replaces the top of the stack with the given configuration. */
class RootComponentCreateChildLambdaInlinedReplaceCurrentDefaultClosure23x1(
    private val configuration: Any?
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    /**
     * The stack size is kept when it is non-empty. For example, [A, B, C] becomes [A, B, D]. An
     * empty stack grows to one entry.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> =
        (it.dropLast(1) + configuration) as List<RootComponent.Config>
}
