/*
 * Maps a content URI's last path segment to a file in one cache subdirectory and opens it; query,
 * insert, update and delete do nothing, returning null or zero. Any mode containing "w" creates or
 * truncates the file; other modes need it to exist.
 */
package com.renvevia.direitosclaros

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/**
 * Entrega a outros aplicativos as imagens gravadas no diretório de cache "compartilhar", no formato
 * content://<autoridade>/<arquivo>. Arquivos .jpg saem como image/jpeg; os demais, como image/png.
 */
class ShareProvider : ContentProvider() {

    override fun onCreate() = true

    /**
     * Only a lowercase ".jpg" suffix matches; ".JPG", ".jpeg" or no segment yield image/png.
     */
    override fun getType(uri: Uri): String = if ((uri.lastPathSegment ?: "").endsWith(".jpg")) "image/jpeg"
    else "image/png"

    // Todos os arquivos desta autoridade ficam num mesmo diretório de cache dedicado.
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val nome = uri.lastPathSegment ?: throw FileNotFoundException("sem nome")
        // Rejecting separators and ".." keeps the file inside the subdirectory.
        if (nome.contains("/") || nome.contains("..")) throw FileNotFoundException("nome inválido")
        // mkdirs runs on every open, whatever the mode, and its result is ignored.
        val dir = File(context!!.cacheDir, "compartilhar").apply { mkdirs() }
        val arquivo = File(dir, nome)
        // Matching on "w" means "rw" and "wt" also get write-only access.
        return if (mode.contains("w")) {
            ParcelFileDescriptor.open(
                arquivo,
                ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or
                    ParcelFileDescriptor.MODE_TRUNCATE
            )
        } else {
            if (!arquivo.exists()) throw FileNotFoundException(nome)
            ParcelFileDescriptor.open(arquivo, ParcelFileDescriptor.MODE_READ_ONLY)
        }
    }

    override fun query(uri: Uri, p: Array<out String>?, s: String?, sa: Array<out String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, sa: Array<out String>?): Int = 0
    override fun delete(uri: Uri, s: String?, sa: Array<out String>?): Int = 0
}
