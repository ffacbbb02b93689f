/*
 * Returns the incoming list without its last entry, with the stored config appended.
 */
package com.symelio.elnenor.nav

class CreateChildLambda35ReplaceCurrentFunction(
  private val configuration: RootComponent.Config
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // An empty input still yields a one-element list holding the stored config.
    return it.dropLast(1) + configuration
  }
}
