/*
 * Builds the same five lazily cached, String-keyed resource maps for this package's Res object.
 * Only the drawable map goes through a collector call; the string, string-array, plural and font
 * maps start and stay empty.
 */
package telsario.composemultiplatformmediaplayer.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
  val map = mutableMapOf<String, DrawableResource>()
  _collectCommonMainDrawable0Resources(map)
  // The map is returned after the collector call, so the lazy delegate caches it for all later
  // reads.
  return@lazy map
}

/**
 * This map is always empty, so any lookup returns null.
 */
public val Res.allStringResources: Map<String, StringResource> by lazy {
  mutableMapOf<String, StringResource>()
}

public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
  mutableMapOf<String, StringArrayResource>()
}

public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
  mutableMapOf<String, PluralStringResource>()
}

public val Res.allFontResources: Map<String, FontResource> by lazy {
  mutableMapOf<String, FontResource>()
}
