/*
 * Accepts the old and new configuration lists and returns without using either.
 */
package com.symelio.elnenor.nav

internal class CreateChild75ReplaceCurrentListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
