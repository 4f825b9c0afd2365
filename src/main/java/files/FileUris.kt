package files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * A content URI for [file], served by the app's FileProvider (authority "<package>.fileprovider",
 * paths in res/xml/file_paths.xml), so other apps (the camera) can write to or read it.
 */
fun getUri(context: Context, file: File): Uri =
    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
