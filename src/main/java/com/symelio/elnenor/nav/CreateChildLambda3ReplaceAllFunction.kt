/*
 * Ignores the incoming list and returns the stored configs as a list in array order.
 */
package com.symelio.elnenor.nav

class CreateChildLambda3ReplaceAllFunction(
  private val configurations: Array<out RootComponent.Config>
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // An empty array yields an empty list, so the result may be empty.
    return configurations.toList()
  }
}
