/*
 * Replaces the final config of the incoming list with the stored one in a new list.
 */
package com.symelio.elnenor.nav

class CreateChildLambda31ReplaceCurrentFunction(
  private val configuration: RootComponent.Config
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // The stored config always ends up last, so [A, B, C] gives [A, B, D].
    return it.dropLast(1) + configuration
  }
}
