package app.todo.reminder

import java.io.FileReader

class CsvReader(
    private val reader: FileReader?
) {
    private val separator: Char = ';'
    private val quoteChar: Char = '"'
    private val escapeChar: Char = '"'

    fun close() {
        runCatching { reader?.close() }
    }

    /**
     * Reads all remaining lines at once. A null reader yields an empty list.
     */
    fun readAll(): List<Array<String>> {
        var lines = reader?.readLines()
        // Skip the separator declaration line written by CsvWriter
        if (lines != null && lines.firstOrNull()?.startsWith("sep=") == true) {
            lines = lines.drop(1)
        }
        return lines?.map {
            // Splits on every ';', even inside quotes, then turns quotes into spaces and trims, so
            // "a" reads as a.
            it.split(separator)
                .map { sv -> sv.replace(quoteChar, ' ').replace(escapeChar, ' ').trim() }.toTypedArray()
        } ?: listOf()
    }
}
