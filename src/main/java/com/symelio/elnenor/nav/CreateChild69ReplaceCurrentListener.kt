/*
 * Takes the old and new configuration lists and has an empty body, so it changes nothing.
 */
package com.symelio.elnenor.nav

internal class CreateChild69ReplaceCurrentListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
