/*
 * Takes the old and new configuration lists and returns without doing anything with them, so
 * calling it has no effect.
 */
package com.symelio.elnenor.nav

internal class CreateChild60ReplaceAllListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
