/*
 * Swaps the last config of the incoming list for the stored one in a new list.
 */
package com.symelio.elnenor.nav

class CreateChildLambda39ReplaceCurrentFunction(
  private val configuration: RootComponent.Config
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // [A, B] becomes [A, C]; an empty list becomes just [C].
    return it.dropLast(1) + configuration
  }
}
