/*
 * Swaps the top entry for the held configuration, turning [A, B] into [A, Q]; an empty list gives
 * [Q].
 */
package com.symelio.elnenor.nav

internal class CreateChild72ReplaceCurrentTransform(
    private val configuration: RootComponent.Config,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return it.dropLast(1) + configuration
    }
}
