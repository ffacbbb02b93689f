/*
 * Ignores the list it is given and returns the stored configurations copied into a new list, so an
 * empty array gives an empty result.
 */
package com.symelio.elnenor.nav

internal class CreateChild66ReplaceAllTransform(
    private val configurations: Array<out RootComponent.Config>,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return configurations.toList()
    }
}
