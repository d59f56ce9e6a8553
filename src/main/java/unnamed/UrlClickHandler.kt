package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.text.AnnotatedString

class UrlClickHandler(
    private val text: AnnotatedString,
    private val context: Context
) : (Int) -> Unit {

    /**
     * Offset is a character index into text; only the first URL annotation covering it is opened,
     * so taps outside links do nothing.
     */
    override fun invoke(offset: Int) {
        text
            .getStringAnnotations("URL", offset, offset)
            .firstOrNull()
            ?.let {
                val url = it.item
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    // "www" links carry no scheme, which no activity can open
                    // Only the scheme is lowercased (intent filters match it exactly); path and query keep their case
                    Uri.parse(if (url.startsWith("www", ignoreCase = true)) "http://$url" else url).normalizeScheme()
                )

                try {
                    context.startActivity(intent, null)
                } catch (_: ActivityNotFoundException) {
                    // A matched word that is no link, such as the file name "httpd.conf", opens nothing
                }
            }
    }
}
