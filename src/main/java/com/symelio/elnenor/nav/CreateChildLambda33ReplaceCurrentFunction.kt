/*
 * Builds a new list where the stored config takes the place of the last entry.
 */
package com.symelio.elnenor.nav

class CreateChildLambda33ReplaceCurrentFunction(
  private val configuration: RootComponent.Config
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // [A, B] becomes [A, C]; an empty list becomes just [C].
    return it.dropLast(1) + configuration
  }
}
