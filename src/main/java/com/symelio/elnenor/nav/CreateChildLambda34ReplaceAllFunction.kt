/*
 * Discards the incoming list and returns the stored configs, in array order, as a list.
 */
package com.symelio.elnenor.nav

class CreateChildLambda34ReplaceAllFunction(
  private val configurations: Array<out RootComponent.Config>
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // [A, B] with stored [C] returns [C]; an empty array returns an empty list.
    return configurations.toList()
  }
}
