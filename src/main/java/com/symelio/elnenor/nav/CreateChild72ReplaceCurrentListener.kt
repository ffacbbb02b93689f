/*
 * Receives the old and new configuration lists after a change and does not read or modify either.
 */
package com.symelio.elnenor.nav

internal class CreateChild72ReplaceCurrentListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
