/*
 * Serves as a one-argument callback whose behaviour depends on mode: it either applies a chosen
 * category name to a TaskViewModel and starts a background create or rename job, or turns a picked
 * file Uri into a file system path. The three MutableState fields mean different things in each
 * mode. owner must be the TaskViewModel in mode 0 and a Context otherwise, because each branch
 * casts it without a check.
 */
package app.ui.screens

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.flows.AddLabelColorJob
import app.flows.RenameLabel
import app.util.ContentPathResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Mode 0 handles a picked category name (create or rename); any other mode
 * resolves a picked file [Uri] to a file system path.
 */
internal class CategoryPickerLambda(
    private val owner: Any?,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val thirdState: MutableState<Any?>,
    private val mode: Int,
) : (Any?) -> Unit {
    /**
     * value must be a String in mode 0 and a Uri or null otherwise; any other type throws
     * ClassCastException at the cast.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val category = value as String
                val taskViewModel = owner as TaskViewModel
                taskViewModel.selectCategory(category)
                // firstState holds a Boolean that chooses rename over create; when it is true,
                // secondState must hold the category's previous name as a String.
                if (firstState.value as Boolean) {
                    val oldCategory = secondState.value as String
                    // The job runs on Dispatchers.Default inside viewModelScope, so it is
                    // cancelled when the view model is cleared and may still be running when
                    // thirdState is reset below.
                    taskViewModel.viewModelScope.launch(Dispatchers.Default) {
                        RenameLabel(
                            taskViewModel,
                            oldCategory,
                            category,
                        )()
                    }
                } else {
                    taskViewModel.viewModelScope.launch(Dispatchers.Default) {
                        AddLabelColorJob(
                            taskViewModel,
                            category,
                        ).run()
                    }
                }

                // This is set straight after launching, without waiting for either job to finish.
                thirdState.value = false
            }
            else -> {
                val uri = value as Uri?
                if (uri != null) {
                    // The raw Uri is stored before resolution, so it is kept even when no path can
                    // be derived.
                    firstState.value = uri
                    val context = owner as Context
                    val isDocumentUri = DocumentsContract.isDocumentUri(context, uri)
                    var cursor: Cursor? = null
                    var path: String? = null
                    // Document Uris from any authority other than the two checked below leave path
                    // null.
                    if (isDocumentUri) {
                        if ("com.android.externalstorage.documents" == uri.authority) {
                            val documentId = DocumentsContract.getDocumentId(uri)!!
                            // Document ids here have the form volume:relative path, so
                            // primary:Pictures/a.jpg splits into primary and Pictures/a.jpg and
                            // gives <external storage>/Pictures/a.jpg; volumes other than primary
                            // leave path null.
                            val parts = Regex(":").split(documentId, 0)
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            if ("primary".equals(parts[0], ignoreCase = true)) {
                                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                                path = "$externalStorageDirectory/${parts[1]}"
                            }
                        } else if ("com.android.providers.downloads.documents" == uri.authority) {
                            // Any exception from the query or from reading the first row closes
                            // the cursor and is rethrown.
                            val isEmpty: Boolean = try {
                                cursor = context.contentResolver
                                    .query(uri, arrayOf("_display_name"), null, null, null)
                                cursor!!.moveToNext()
                                path = cursor.getString(0)
                                TextUtils.isEmpty(
                                    path,
                                )
                            } catch (e: Throwable) {
                                cursor?.close()
                                throw e
                            }
                            if (!isEmpty) {
                                cursor?.close()
                                // A file with a display name is taken from the Download folder; one
                                // without is resolved from its document id below.
                                path = Environment.getExternalStorageDirectory().toString() + "/Download/" + path
                            } else {
                                cursor?.close()
                                val documentId = DocumentsContract.getDocumentId(uri)!!
                                if (documentId.startsWith("raw:")) {
                                    path = Regex("raw:").replaceFirst(documentId, "")
                                } else {
                                    val contentUri = ContentUris.withAppendedId(
                                        Uri.parse("content://downloads"),
                                        documentId.toLong(),
                                    )
                                    path = ContentPathResolver.resolvePath(context, contentUri)
                                }
                            }
                        }
                    } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                        path = ContentPathResolver.resolvePath(context, uri)
                    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                        path = uri.path
                    } else {
                        // path stays null in this case.
                        Log.e("FilePathResolver", "Unknown URI scheme: " + uri.scheme)
                    }
                    secondState.value = path
                    // A null path is shown as Unknown file path; the cast requires secondState to
                    // hold a String or null.
                    thirdState.value = FilePathState((secondState.value as String?) ?: "Unknown file path")
                }
            }
        }
    }
}
