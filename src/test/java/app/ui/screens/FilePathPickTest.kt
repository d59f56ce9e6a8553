package app.ui.screens

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A picked file's Uri resolved to a path (CategoryPickerLambda's second mode). */
@RunWith(RobolectricTestRunner::class)
class FilePathPickTest {
    /** The Downloads documents provider: a document "42" is "report.pdf", any other has no display name. */
    class Downloads : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf("_display_name")).apply { addRow(arrayOf(if (uri.lastPathSegment == "42") "report.pdf" else null)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val authority = "com.android.providers.downloads.documents"

    @Before
    fun installDownloads() {
        Robolectric.setupContentProvider(Downloads::class.java, authority)
        val component = ComponentName(context, Downloads::class.java)
        shadowOf(context.packageManager).apply {
            addProviderIfNotPresent(component).authority = authority
            addIntentFilterForProvider(component, IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        }
    }

    /** Picks the Downloads document with this id; gives the resolved path and what is shown. */
    private fun pick(id: String): Pair<Any?, Any?> {
        val (uri, path, shown) = List(3) { mutableStateOf<Any?>(null) }
        // Written in a snapshot of its own and applied, so the global snapshot keeps no change that
        // no Compose host here would apply (the next test's screens would never get idle)
        Snapshot.withMutableSnapshot { CategoryPickerLambda(context, uri, path, shown, 1)(DocumentsContract.buildDocumentUri(authority, id)) }
        return path.value to shown.value
    }

    @Test
    fun aFileFromDownloadsGetsItsFullPathOrItsRawPath() {
        val expected = "${Environment.getExternalStorageDirectory()}/Download/report.pdf"
        assertEquals(expected to FilePathState(expected), pick("42"))
        // Without a display name the raw document id gives the path
        assertEquals("/storage/emulated/0/Download/x.pdf", pick("raw:/storage/emulated/0/Download/x.pdf").first)
    }
}
