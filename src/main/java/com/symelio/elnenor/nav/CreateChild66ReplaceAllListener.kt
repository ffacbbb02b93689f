/*
 * Receives the old and new configuration lists from a replace-all change and ignores both of them.
 */
package com.symelio.elnenor.nav

internal class CreateChild66ReplaceAllListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
