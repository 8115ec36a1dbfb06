package io.didomi.sdk

import androidx.core.text.HtmlCompat

/** Turns the notice's HTML into the plain text a TV notice shows. */
object he {
    /** HTML to text: tags dropped, entities decoded, line breaks and paragraphs kept. */
    fun n(html: String): String = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

    /** Non-breaking spaces become spaces, and blank lines in a row become one. */
    fun a(text: String): String = text.replace('\u00A0', ' ').replace(Regex("\n{3,}"), "\n\n")
}
