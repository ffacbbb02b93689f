/*
 * Builds a new list with the stored config in place of the incoming list's last entry.
 */
package com.symelio.elnenor.nav

class CreateChildLambda40ReplaceCurrentFunction(
  private val configuration: RootComponent.Config
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // For [A] the result is [C]; for [] it is also [C].
    return it.dropLast(1) + configuration
  }
}
