/*
 * Takes the config lists from before and after a change and does nothing with them.
 */
package com.symelio.elnenor.nav

class CreateChildLambda35ReplaceCurrentCallback : Function2<List<RootComponent.Config>, List<RootComponent.Config>, Unit> {

    override fun invoke(before: List<RootComponent.Config>, after: List<RootComponent.Config>) {

    }
}
