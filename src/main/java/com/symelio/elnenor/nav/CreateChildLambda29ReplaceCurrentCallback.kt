/*
 * Receives the config lists from before and after a change and takes no action.
 */
package com.symelio.elnenor.nav

class CreateChildLambda29ReplaceCurrentCallback : Function2<List<RootComponent.Config>, List<RootComponent.Config>, Unit> {

    override fun invoke(
        before: List<RootComponent.Config>,
        after: List<RootComponent.Config>,
    ) {

    }
}
