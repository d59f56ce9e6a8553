package app.todo.reminder

import java.io.FileWriter

class CsvWriter(
    private val writer: FileWriter?
) {
    private val separator: Char = ';'
    private val quoteChar: Char = '"'
    private val escapeChar: Char = '"'
    private val lineEnd: String = "\n"

    init {
        // The "sep=;" header goes first. CsvReader drops it only when it is the first line.
        writer?.write("sep=$separator$lineEnd")
    }

    fun close() {
        // Flushes before closing. Any exception is swallowed, and a null writer does nothing.
        runCatching {
            writer?.flush()
            writer?.close()
        }
    }

    /**
     * Each field is quoted and fields are joined by ';', so ["a","b"] is written as "a";"b" plus a
     * newline.
     * A quote inside a field is written twice, so a"b is written as "a""b".
     */
    fun writeLine(nextLine: Array<String>) {
        StringBuilder().apply {
            nextLine.forEachIndexed { index, value ->
                if (index != 0) append(separator)
                if (quoteChar != '\u0000') append(quoteChar)
                value.forEach { c ->
                    if (escapeChar != '\u0000' && (c == quoteChar || c == escapeChar)) {
                        append(escapeChar)
                    }
                    append(c)
                }
                if (quoteChar != '\u0000') append(quoteChar)
            }
            append(lineEnd)
            writer?.write(toString())
        }
    }
}
