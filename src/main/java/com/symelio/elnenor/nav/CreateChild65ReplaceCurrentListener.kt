/*
 * Gets the old and new configuration lists as arguments and does nothing with either of them.
 */
package com.symelio.elnenor.nav

internal class CreateChild65ReplaceCurrentListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
