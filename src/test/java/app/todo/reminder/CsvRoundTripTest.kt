/*
 * Writes rows with CsvWriter, compares the exact text on disk, and reads it back with CsvReader.
 * The writer starts the file with a sep=; line, quotes every field and doubles inner quotes. The
 * reader skips that first line and removes the quoting, but keeps spaces, separators and line
 * breaks inside fields.
 */
package app.todo.reminder

import com.talravel.todomaster.domain.model.LanguageFlag
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import org.junit.Assert.assertEquals
import org.junit.Test

class CsvRoundTripTest {
    @Test
    fun writtenRowsReadBackWithoutSeparatorLineAndQuotes() {
        val file = File.createTempFile("backup", ".csv").apply { deleteOnExit() }
        CsvWriter(FileWriter(file)).apply {
            writeLine(arrayOf("id", "title"))
            writeLine(arrayOf("7", " Buy milk "))
            close()
        }
        assertEquals("sep=;\n\"id\";\"title\"\n\"7\";\" Buy milk \"\n", file.readText())
        val rows = CsvReader(FileReader(file)).readAll()
        assertEquals(listOf(listOf("id", "title"), listOf("7", " Buy milk ")), rows.map { it.toList() })
        // A reader built over null gives an empty list rather than failing.
        assertEquals(emptyList<Array<String>>(), CsvReader(null).readAll())
    }

    /** A quote is written twice inside its quoted field; ';', a line break and spaces stay in their field. */
    @Test
    fun fieldsWithQuotesSeparatorsAndLineBreaksReadBackAsWritten() {
        val file = File.createTempFile("backup", ".csv").apply { deleteOnExit() }
        // The row mixes quotes, the separator, an embedded newline with a trailing space, JSON
        // text and an empty field; the quoting must carry each of these cases.
        val row = arrayOf("7", "Say \"hi\"; then go", "two\nlines ", "{\"isBold\":true}", "")
        CsvWriter(FileWriter(file)).apply {
            writeLine(row)
            writeLine(arrayOf("8", "next"))
            close()
        }
        assertEquals("sep=;\n\"7\";\"Say \"\"hi\"\"; then go\";\"two\nlines \";\"{\"\"isBold\"\":true}\";\"\"\n\"8\";\"next\"\n", file.readText())
        val rows = CsvReader(FileReader(file)).readAll()
        assertEquals(listOf(row.toList(), listOf("8", "next")), rows.map { it.toList() })
    }

    @Test
    fun languageFlagFallsBackToEmptyForUnknownCodes() {
        assertEquals("🇫🇷", LanguageFlag.getFlag("fr"))
        assertEquals("", LanguageFlag.getFlag("xx"))
    }
}
