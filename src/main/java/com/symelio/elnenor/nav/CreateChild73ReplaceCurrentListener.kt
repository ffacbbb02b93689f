/*
 * Takes the configuration lists before and after a change and does nothing with them.
 */
package com.symelio.elnenor.nav

internal class CreateChild73ReplaceCurrentListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
