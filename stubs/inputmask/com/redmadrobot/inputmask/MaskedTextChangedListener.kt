// Stand-in for com.redmadrobot.inputmask.MaskedTextChangedListener (RedMadRobot input mask),
// which is not served here. Only the members this app calls: installOn(editText, format,
// valueListener) and ValueListener.onTextChanged(maskFilled, extractedValue, formattedValue).
//
// Mask syntax handled: inside [] each character is one slot: 0 = digit, 9 = optional digit,
// A = letter, a = optional letter, _ = letter or digit, - = optional letter or digit. Characters
// in {} appear in both the formatted and the extracted value; other characters outside brackets
// appear in the formatted value only. Examples: "+7 ([000]) [000]-[00]-[00]", "[00]{/}[00]".
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(
    format: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private class Slot(val accepts: (Char) -> Boolean, val optional: Boolean)
    private class Fixed(val char: Char, val extracted: Boolean)

    private val elements: List<Any> = parse(format)
    private var applying = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (applying || s == null) return
        val input = s.toString()
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var inputIndex = 0
        var elementIndex = 0
        while (elementIndex < elements.size && inputIndex < input.length) {
            val element = elements[elementIndex]
            if (element is Slot) {
                // Characters the slot does not accept (old literals, stray symbols) are skipped.
                while (inputIndex < input.length && !element.accepts(input[inputIndex])) inputIndex++
                if (inputIndex == input.length) break
                formatted.append(input[inputIndex])
                extracted.append(input[inputIndex])
                inputIndex++
                elementIndex++
            } else {
                // A run of fixed characters is written out; it consumes the input only when the
                // input already carries the whole run (text this listener formatted before).
                var end = elementIndex
                while (end < elements.size && elements[end] is Fixed) end++
                val run = elements.subList(elementIndex, end).map { it as Fixed }
                val runText = String(run.map { it.char }.toCharArray())
                // Input that is only a cut-off part of the run (a deleted literal) is dropped.
                if (runText.startsWith(input.substring(inputIndex)) && input.length - inputIndex < runText.length) break
                for (fixed in run) {
                    formatted.append(fixed.char)
                    if (fixed.extracted) extracted.append(fixed.char)
                }
                if (input.startsWith(runText, inputIndex)) inputIndex += runText.length
                elementIndex = end
            }
        }
        val maskFilled = elements.subList(elementIndex, elements.size).none { it is Slot && !it.optional }
        val result = formatted.toString()
        if (result != input) {
            applying = true
            s.replace(0, s.length, result)
            applying = false
        }
        field.setSelection(field.text.length)
        valueListener?.onTextChanged(maskFilled, extracted.toString(), result)
    }

    companion object {

        @JvmStatic
        fun installOn(
            editText: EditText,
            format: String,
            valueListener: ValueListener? = null
        ): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(format, editText, valueListener)
            editText.addTextChangedListener(listener)
            return listener
        }

        private fun parse(format: String): List<Any> {
            val elements = mutableListOf<Any>()
            var mode = ' '
            for (c in format) {
                when {
                    mode == ' ' && (c == '[' || c == '{') -> mode = c
                    mode == '[' && c == ']' || mode == '{' && c == '}' -> mode = ' '
                    mode == '[' -> elements.add(
                        when (c) {
                            '0', '9' -> Slot({ it.isDigit() }, c == '9')
                            'A', 'a' -> Slot({ it.isLetter() }, c == 'a')
                            else -> Slot({ it.isLetterOrDigit() }, c == '-')
                        }
                    )
                    else -> elements.add(Fixed(c, mode == '{'))
                }
            }
            return elements
        }
    }
}
