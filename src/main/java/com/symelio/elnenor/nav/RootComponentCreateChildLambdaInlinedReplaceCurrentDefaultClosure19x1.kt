package com.symelio.elnenor.nav

/** Replaces the top of the stack with the given configuration. */
class RootComponentCreateChildLambdaInlinedReplaceCurrentDefaultClosure19x1(
    private val configuration: Any?
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    /**
     * Replaces only the last entry. For example, [A, B] becomes [A, C]. On an empty stack the
     * result is [configuration].
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> =
        (it.dropLast(1) + configuration) as List<RootComponent.Config>
}
