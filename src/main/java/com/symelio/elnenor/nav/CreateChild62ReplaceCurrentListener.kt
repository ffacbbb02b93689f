/*
 * Accepts the configuration lists before and after a change and ignores both, leaving no state
 * changed.
 */
package com.symelio.elnenor.nav

internal class CreateChild62ReplaceCurrentListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
