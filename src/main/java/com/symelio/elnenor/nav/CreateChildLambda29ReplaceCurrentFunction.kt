/*
 * Builds a new list where the stored config replaces the incoming list's last entry.
 */
package com.symelio.elnenor.nav

class CreateChildLambda29ReplaceCurrentFunction(
  private val configuration: RootComponent.Config
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // An empty input still yields a one-element list holding the stored config.
    return it.dropLast(1) + configuration
  }
}
