package com.symelio.elnenor.nav

/** Replaces the top of the stack with the given configuration. */
class RootComponentCreateChildLambdaInlinedReplaceCurrentDefaultClosure17x1(
    private val configuration: Any?
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    /**
     * dropLast(1) on an empty stack returns an empty list, so the result is just [configuration],
     * which behaves like a push. For example, [A, B] becomes [A, C]. A null configuration passes
     * the unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> =
        (it.dropLast(1) + configuration) as List<RootComponent.Config>
}
