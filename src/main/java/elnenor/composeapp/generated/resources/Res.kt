/*
 * Empty nested objects act as receivers for extension properties such as Res.drawable.logo, while
 * both functions resolve paths relative to the shared resource directory.
 */
package elnenor.composeapp.generated.resources

import org.jetbrains.compose.resources.MissingResourceException
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes
import java.net.URISyntaxException

object Res {
  object array

  object drawable

  object font

  object plurals

  object string

  @Throws(URISyntaxException::class, MissingResourceException::class)
  fun getUri(path: String): String =
      getResourceUri("composeResources/elnenor.composeapp.generated.resources/$path")

  /**
   * Suspends while the whole file is read, for example readBytes("drawable/logo.xml").
   */
  suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/elnenor.composeapp.generated.resources/$path")
}
