/*
 * Returns a new list with the last configuration swapped for the given one, so [A, B] becomes [A,
 * C]; an empty list gives just [C].
 */
package com.symelio.elnenor.nav

internal class CreateChild62ReplaceCurrentTransform(
    private val configuration: RootComponent.Config,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return it.dropLast(1) + configuration
    }
}
