/*
 * Returns the input minus its last entry plus the held configuration, so [A, B, C] with Z becomes
 * [A, B, Z].
 */
package com.symelio.elnenor.nav

internal class CreateChild69ReplaceCurrentTransform(
    private val configuration: RootComponent.Config,
) : (List<RootComponent.Config>) -> List<RootComponent.Config> {
    override fun invoke(it: List<RootComponent.Config>): List<RootComponent.Config> {
        return it.dropLast(1) + configuration
    }
}
