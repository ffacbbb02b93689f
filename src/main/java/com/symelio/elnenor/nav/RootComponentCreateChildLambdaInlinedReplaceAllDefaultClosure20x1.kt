/*
 * Builds the new stack solely from the captured configurations in array order, discarding the
 * current stack entirely.
 */
package com.symelio.elnenor.nav

/** Replaces the whole stack with the given configurations. */
class RootComponentCreateChildLambdaInlinedReplaceAllDefaultClosure20x1(
    private val configurations: Array<out Any?>
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    /**
     * Array.toList copies the entries, so later writes to the array leave the result unchanged; an
     * empty array gives an empty stack.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> =
        configurations.toList() as List<RootComponent.Config>
}
