package com.etebarian.meowbottomnavigaion.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns

import java.io.File

/**
 * Turns a picked content Uri into a file path.
 */
class PathUtil {

    /**
     * Resolves document Uris of the external-storage, downloads and media providers, then any
     * other content Uri through its data column; a file Uri gives its own path.
     */
    fun getPathnew(uri: Uri?, context: Context): String? {
        if (uri == null) return null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(":")
            when (uri.authority) {
                "com.android.externalstorage.documents" ->
                    return if ("primary".equals(split[0], true) && split.size > 1)
                        Environment.getExternalStorageDirectory().toString() + "/" + split[1] else null
                "com.android.providers.downloads.documents" -> {
                    if (docId.startsWith("raw:")) return docId.substring(4)
                    val id = docId.toLongOrNull() ?: return null
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id), null, null)
                }
                "com.android.providers.media.documents" -> {
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", arrayOf(split[1]))
                }
            }
            return null
        }
        return getPath(uri, context)
    }

    /**
     * Copies the content into the app's cache under its display name and returns that copy's path.
     */
    fun getFilePathFromURI(uri: Uri?, context: Context): String? {
        if (uri == null) return null
        var name = "picked_" + System.currentTimeMillis()
        try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) name = File(it.getString(0)).name
            }
            val file = File(context.cacheDir, name)
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            return file.absolutePath
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The data column of a content Uri, or the path of a file Uri.
     */
    fun getPath(uri: Uri?, context: Context): String? {
        if (uri == null) return null
        if ("file".equals(uri.scheme, true)) return uri.path
        if ("content".equals(uri.scheme, true)) return getDataColumn(context, uri, null, null)
        return null
    }

    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)?.use {
                if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
            }
        } catch (ignored: Exception) {
        }
        return null
    }
}
