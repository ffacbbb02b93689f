/*
 * Returns the stored configs as a list, whatever the list passed in holds.
 */
package com.symelio.elnenor.nav

class CreateChildLambda36ReplaceAllFunction(
  private val configurations: Array<out RootComponent.Config>
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // An empty array yields an empty list; duplicates in the array are kept.
    return configurations.toList()
  }
}
