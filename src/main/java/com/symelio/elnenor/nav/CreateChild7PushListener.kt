/*
 * Gets the old and new configuration lists and has an empty body, so it has no effect.
 */
package com.symelio.elnenor.nav

internal class CreateChild7PushListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
