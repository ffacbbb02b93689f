/*
 * Returns the stored configs as a list, ignoring the list passed in entirely.
 */
package com.symelio.elnenor.nav

class CreateChildLambda32ReplaceAllFunction(
  private val configurations: Array<out RootComponent.Config>
) : Function1<List<RootComponent.Config>, List<RootComponent.Config>> {

  override fun invoke(
    it: List<RootComponent.Config>
  ): List<RootComponent.Config> {
    // An empty array yields an empty list; the order matches the array.
    return configurations.toList()
  }
}
