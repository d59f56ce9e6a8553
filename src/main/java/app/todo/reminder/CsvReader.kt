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
        // Fields are read as CsvWriter writes them: inside quotes a ';' or a line break belongs to
        // the field and a doubled quote is one quote, so "a;""b""" reads as a;"b".
        val rows = mutableListOf<Array<String>>()
        val fields = mutableListOf<String>()
        val field = StringBuilder()
        var quoted = false
        lines?.forEach { line ->
            var i = 0
            while (i < line.length) {
                val c = line[i++]
                when {
                    quoted && c == escapeChar && (line.getOrNull(i) == quoteChar || line.getOrNull(i) == escapeChar) -> field.append(line[i++])
                    c == quoteChar -> quoted = !quoted
                    c == separator && !quoted -> { fields.add(field.toString()); field.clear() }
                    else -> field.append(c)
                }
            }
            if (quoted) {
                field.append('\n')
            } else {
                fields.add(field.toString()); field.clear()
                rows.add(fields.toTypedArray()); fields.clear()
            }
        }
        return rows
    }
}
