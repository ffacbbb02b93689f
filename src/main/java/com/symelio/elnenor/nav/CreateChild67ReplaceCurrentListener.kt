/*
 * Takes the configuration lists from before and after a change and leaves them untouched, doing no
 * work.
 */
package com.symelio.elnenor.nav

internal class CreateChild67ReplaceCurrentListener : (List<RootComponent.Config>, List<RootComponent.Config>) -> Unit {
    override fun invoke(oldConfigs: List<RootComponent.Config>, newConfigs: List<RootComponent.Config>) {
    }
}
