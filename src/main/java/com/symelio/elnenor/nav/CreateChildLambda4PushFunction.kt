/*
 * Appends the stored config to the end of the incoming list, returning a new list.
 */
package com.symelio.elnenor.nav

class CreateChildLambda4PushFunction(
  private val configuration: RootComponent.Config
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // There is no duplicate check, so [A] with stored A gives [A, A].
    return it + configuration
  }
}
