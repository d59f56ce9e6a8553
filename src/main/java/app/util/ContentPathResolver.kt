package app.util

import android.content.Context
import android.net.Uri

/** The file system path a content provider gives for a Uri (its "_data" column), or null. */
object ContentPathResolver {
    fun resolvePath(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
}
