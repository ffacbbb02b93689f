/*
 * Acts as the root for generated resource access, with nested objects grouping the resource kinds.
 * Both helpers prefix a relative path with this package's composeResources folder, then delegate
 * to the library's byte reader or URI lookup.
 */
package telsario.composemultiplatformmediaplayer.generated.resources

import java.net.URISyntaxException
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.MissingResourceException
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
public object Res {
  public object drawable

  public object string

  public object array

  public object plurals

  public object font

  public suspend fun readBytes(path: String): ByteArray =
    readResourceBytes("composeResources/telsario.composemultiplatformmediaplayer.generated.resources/" + path)

  /**
   * The declared throws let Java callers see URI syntax errors and missing resources as checked
   * exceptions.
   */
  @Throws(URISyntaxException::class, MissingResourceException::class)
  public fun getUri(path: String): String =
    getResourceUri("composeResources/telsario.composemultiplatformmediaplayer.generated.resources/" + path)
}
