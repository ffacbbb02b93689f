/*
 * Exposes, as extension properties on Res, read-only maps from String keys to generated resource
 * handles of five kinds. Each map is built once, on first read, by a lazy delegate. Only the
 * drawable map is passed to a collector call; the string, string-array, plural and font maps are
 * created empty.
 */
package elnenor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Return all possible generated [DrawableResource].
 */
@ExperimentalResourceApi
@InternalResourceApi
public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
  // The map is built as a mutable map so it can be handed to the collector, which takes it as its
  // argument. Callers see it only through the read-only Map type.
  val map = mutableMapOf<String, DrawableResource>()
  _collectCommonMainDrawable0Resources(map)
  // The labeled return hands this same map object back from the lazy block, so every later read
  // gets this instance and the collector call runs only once.
  return@lazy map
}

/**
 * Return all possible generated [StringResource].
 */
@ExperimentalResourceApi
@InternalResourceApi
public val Res.allStringResources: Map<String, StringResource> by lazy {
  // Nothing is ever added here, so every key lookup returns null.
  mutableMapOf<String, StringResource>()
}

/**
 * Return all possible generated [StringArrayResource].
 */
@ExperimentalResourceApi
@InternalResourceApi
public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
  mutableMapOf<String, StringArrayResource>()
}

/**
 * Return all possible generated [PluralStringResource].
 */
@ExperimentalResourceApi
@InternalResourceApi
public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
  mutableMapOf<String, PluralStringResource>()
}

/**
 * Return all possible generated [FontResource].
 */
@ExperimentalResourceApi
@InternalResourceApi
public val Res.allFontResources: Map<String, FontResource> by lazy {
  mutableMapOf<String, FontResource>()
}
