/*
 * Maps two-letter language codes to flag emoji, with lookup by code through a map built once from
 * all entries.
 */
package com.talravel.todomaster.domain.model

enum class LanguageFlag(var code: String, val flag: String) {
    CHINESE("zh", "🇨🇳"),
    DUTCH("nl", "🇳🇱"),
    ENGLISH("en", "🇬🇧"),
    FRENCH("fr", "🇫🇷"),
    GERMAN("de", "🇩🇪"),
    HINDI("hi", "🇮🇳"),
    ITALIAN("it", "🇮🇹"),
    JAPANESE("ja", "🇯🇵"),
    PORTUGUESE("pt", "🇵🇹"),
    RUSSIAN("ru", "🇷🇺"),
    SPANISH("es", "🇪🇸"),
    TURKISH("tr", "🇹🇷"),
    VIETNAMESE("vi", "🇻🇳");

    companion object {
        private val flagMap = entries.associateBy { it.code }

        fun getFlag(code: String): String {
            // Codes not in the map give an empty string rather than null.
            return flagMap[code]?.flag ?: ""
        }
    }
}
