/*
 * Accepts the old and new configuration lists and returns at once, with no effect on either.
 */
package com.symelio.elnenor.nav

internal class CreateChild68ReplaceAllListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
