package thousand.group.atlas.global.utils.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * false hides the view without keeping its space (GONE).
 */
fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Turns the first occurrence of each text (first of the triple) into a link in the colour (second)
 * that runs the listener (third). Texts not found are skipped.
 */
fun TextView.makeLinks(vararg links: Triple<String, Int, View.OnClickListener>) {
    val spannable = SpannableString(text)
    for ((linkText, color, listener) in links) {
        val start = spannable.toString().indexOf(linkText)
        if (start < 0) continue
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = color
            }
        }
        spannable.setSpan(span, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}
