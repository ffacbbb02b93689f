/*
 * Replaces the last configuration with the held one, so [A, B] with X gives [A, X]; dropLast on an
 * empty list leaves [X].
 */
package com.symelio.elnenor.nav

internal class CreateChild67ReplaceCurrentTransform(
    private val configuration: RootComponent.Config,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return it.dropLast(1) + configuration
    }
}
