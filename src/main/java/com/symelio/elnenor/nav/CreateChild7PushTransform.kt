/*
 * Returns a new list with the held configuration added last, so [A, B] becomes [A, B, C].
 */
package com.symelio.elnenor.nav

internal class CreateChild7PushTransform(
    private val configuration: RootComponent.Config,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return it + configuration
    }
}
