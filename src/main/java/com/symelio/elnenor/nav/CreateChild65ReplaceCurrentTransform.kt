/*
 * Builds a new list with the top configuration replaced, so [A] with B yields [B]; an empty input
 * yields a single-element list.
 */
package com.symelio.elnenor.nav

internal class CreateChild65ReplaceCurrentTransform(
    private val configuration: RootComponent.Config,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return it.dropLast(1) + configuration
    }
}
