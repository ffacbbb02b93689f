/*
 * Drops the last configuration and appends the held one as a new list, so [A] with B gives [B],
 * and [] gives [B].
 */
package com.symelio.elnenor.nav

internal class CreateChild73ReplaceCurrentTransform(
    private val configuration: RootComponent.Config,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return it.dropLast(1) + configuration
    }
}
