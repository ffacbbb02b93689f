/*
 * Discards the current list and returns a fresh list of the stored configurations in array order,
 * e.g. array [X, Y] gives [X, Y].
 */
package com.symelio.elnenor.nav

internal class CreateChild68ReplaceAllTransform(
    private val configurations: Array<out RootComponent.Config>,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return configurations.toList()
    }
}
