/*
 * Two-argument callback taking the new and old stacks, which does nothing with either.
 */
package com.symelio.elnenor.nav

/** Completion callback that ignores both stacks. */
class RootComponentCreateChildLambdaInlinedReplaceAllDefaultClosure13x2 :
    (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    /**
     * Neither list is read, so empty or equal stacks are accepted.
     */
    override fun invoke(newStack: List<RootComponent.Config>, oldStack: List<RootComponent.Config>) {}
}
