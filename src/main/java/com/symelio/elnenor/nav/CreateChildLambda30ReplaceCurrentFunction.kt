/*
 * Returns the incoming list minus its last entry, with the stored config appended instead.
 */
package com.symelio.elnenor.nav

class CreateChildLambda30ReplaceCurrentFunction(
  private val configuration: RootComponent.Config
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // For [A] the result is [C]; for [] it is also [C].
    return it.dropLast(1) + configuration
  }
}
