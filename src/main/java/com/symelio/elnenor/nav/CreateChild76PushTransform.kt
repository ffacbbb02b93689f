/*
 * Appends the held configuration to the end of a new list, so [A] becomes [A, B] and [] becomes
 * [B].
 */
package com.symelio.elnenor.nav

internal class CreateChild76PushTransform(
    private val configuration: RootComponent.Config,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return it + configuration
    }
}
