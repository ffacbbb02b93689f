/*
 * Accepts the config lists from before and after a change, then ignores both.
 */
package com.symelio.elnenor.nav

class CreateChildLambda33ReplaceCurrentCallback : Function2<List<RootComponent.Config>, List<RootComponent.Config>, Unit> {

    override fun invoke(before: List<RootComponent.Config>, after: List<RootComponent.Config>) {

    }
}
