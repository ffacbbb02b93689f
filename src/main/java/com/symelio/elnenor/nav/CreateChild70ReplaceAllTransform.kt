/*
 * Returns the stored configurations as a new list whatever the current list holds, so [A, B] with
 * array [C] becomes [C].
 */
package com.symelio.elnenor.nav

internal class CreateChild70ReplaceAllTransform(
    private val configurations: Array<out RootComponent.Config>,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return configurations.toList()
    }
}
