/*
 * Receives the previous and resulting configuration lists and has an empty body, so it has no side
 * effect.
 */
package com.symelio.elnenor.nav

internal class CreateChild64ReplaceCurrentListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
