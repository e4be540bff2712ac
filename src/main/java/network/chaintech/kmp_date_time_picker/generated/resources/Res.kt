/*
 * Maps a relative path onto this module's composeResources folder, either to read the file's bytes
 * inside a coroutine or to get its URI.
 */
package network.chaintech.kmp_date_time_picker.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
    /**
     * The path is joined by plain concatenation, so it must be relative with no leading slash.
     */
    public suspend fun readBytes(path: String): ByteArray =
        readResourceBytes("composeResources/network.chaintech.kmp_date_time_picker.generated.resources/" + path)

    public fun getUri(path: String): String =
        getResourceUri("composeResources/network.chaintech.kmp_date_time_picker.generated.resources/" + path)

    public object drawable

    public object string

    public object font

    public object plurals

    public object array
}
