/*
 * Gets the old and new configuration lists and ignores both, so the change triggers no further
 * action.
 */
package com.symelio.elnenor.nav

internal class CreateChild70ReplaceAllListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
