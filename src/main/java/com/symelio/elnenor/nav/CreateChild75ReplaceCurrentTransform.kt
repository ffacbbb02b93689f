/*
 * Builds a new list equal to the input without its final entry plus the held configuration, e.g.
 * [P, Q] with R gives [P, R].
 */
package com.symelio.elnenor.nav

internal class CreateChild75ReplaceCurrentTransform(
    private val configuration: RootComponent.Config,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return it.dropLast(1) + configuration
    }
}
