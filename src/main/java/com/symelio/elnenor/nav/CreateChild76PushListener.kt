/*
 * Receives the configuration lists before and after a push and ignores both of them.
 */
package com.symelio.elnenor.nav

internal class CreateChild76PushListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
