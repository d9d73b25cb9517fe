/*
 * Writes a directory tree into a caller-supplied ZipOutputStream and extracts the last segment of
 * a slash-separated path. addToZip walks the directory depth-first. Each file becomes an entry
 * streamed in 8192-byte chunks, and each subfolder becomes an entry ending in "/" before its
 * contents. Entry names are the file paths with their first cutPos characters removed. The caller
 * opens, finishes and closes the stream.
 */
package guru.core.analytics.utils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {

    @JvmStatic
    fun getFileName(path: String): String {
        // Example: "logs/2/app.txt" gives "app.txt", while a trailing slash as in "logs/2/" gives
        // an empty name.
        val splits = path.split("/").toTypedArray()
        return if (splits.isEmpty()) "" else splits[splits.size - 1]
    }

    @JvmStatic
    @Throws(IOException::class)
    fun addToZip(zos: ZipOutputStream, directory: File, cutPos: Int) {
        // listFiles returns null for a non-directory or on an I/O error, and then nothing is
        // added.
        val files = directory.listFiles() ?: emptyArray()

        for (file in files) {
            if (!file.isDirectory) { // if file, then add
                val data = ByteArray(BUFFER_SIZE)
                val path = file.path
                // cutPos strips a shared prefix: with directory "/data/logs" and cutPos 6,
                // "/data/logs/a.txt" becomes "logs/a.txt"; a cutPos beyond the path length throws.
                val filePath = path.substring(cutPos)
                var origin: FileInputStream? = null
                var inputReader: BufferedInputStream? = null
                try {
                    origin = FileInputStream(path)
                    inputReader = BufferedInputStream(origin, BUFFER_SIZE)
                    val entry = ZipEntry(filePath)
                    // putNextEntry closes any previous open entry, so entries never overlap.
                    zos.putNextEntry(entry)
                    var i: Int
                    while (true) {
                        i = inputReader.read(data, 0, BUFFER_SIZE)
                        if (i == -1) break
                        zos.write(data, 0, i)
                    }
                    zos.flush()
                } finally {
                    origin?.close()
                    inputReader?.close()
                }
            } else {
                val path = file.path
                val filePath = path.substring(cutPos)
                // The trailing slash marks a directory entry in the zip format.
                val entry: ZipEntry = ZipEntry("$filePath/")
                zos.putNextEntry(entry)
                addToZip(zos, file, cutPos) // recursively
            }
        }
    }

    private const val BUFFER_SIZE = 8192
}
