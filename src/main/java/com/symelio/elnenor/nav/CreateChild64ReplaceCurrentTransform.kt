/*
 * Drops the final entry of the given list and appends the held configuration, e.g. [A, B, C] with
 * D gives [A, B, D]; the input list stays unchanged.
 */
package com.symelio.elnenor.nav

internal class CreateChild64ReplaceCurrentTransform(
    private val configuration: RootComponent.Config,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return it.dropLast(1) + configuration
    }
}
