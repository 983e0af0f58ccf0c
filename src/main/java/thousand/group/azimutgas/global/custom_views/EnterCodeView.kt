/*
 * A code entry widget with four EditText boxes: focus moves forward when a box gains text and back
 * when a box is emptied. After every change, the widget joins the box contents into one code and
 * reports it with a flag that is true when all four boxes hold a character. An optional codeText
 * attribute pre-fills the boxes at construction, and focus then goes to the first box. The
 * listener set through setOnFilledListener receives every report that checkEdits produces.
 */
package thousand.group.azimutgas.global.custom_views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import thousand.group.atlas.global.utils.helpers.ExecHelper
import thousand.group.azimutgas.R

class EnterCodeView : ConstraintLayout {
    /**
     * lateinit, so it must be set through setOnFilledListener before checkEdits runs, or reading
     * it throws.
     */
    private lateinit var onFillListener: (String, Boolean) -> Unit
    private var text = ""
    private var filled = false
    /**
     * List order is the character order of the code; setText, checkEdits and the focus moves all
     * rely on it.
     */
    private var editList = mutableListOf<EditText>()

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EnterCodeView)
        try {
            // getString gives null when codeText is absent; the !! then throws, the catch ignores
            // it and text keeps its initial value.
            text = typedArray.getString(R.styleable.EnterCodeView_codeText)!!
        } catch (e: Exception) {
        } finally {
            typedArray.recycle()
        }

        val layout = inflate(context, R.layout.layout_enter_code_view, this)

        editList.add(layout.findViewById(R.id.edit_1))
        editList.add(layout.findViewById(R.id.edit_2))
        editList.add(layout.findViewById(R.id.edit_3))
        editList.add(layout.findViewById(R.id.edit_4))

        // index is captured per box so each watcher knows which neighbours to focus.
        editList.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val value = s.toString()
                    // Trimming makes a whitespace-only box count as empty. Example: typing into
                    // box 1 focuses box 2; clearing box 2 focuses box 1. The last and first boxes
                    // have no neighbour in that direction, so focus stays.
                    if (value.trim().isNotEmpty()) {
                        if (index < (editList.size - 1)) {
                            editList[index + 1].requestFocus()
                        }
                    } else {
                        if (index > 0) {
                            editList[index - 1].requestFocus()
                        }
                    }

                    // Runs after every change, including the changes made by setText and
                    // clearEditText.
                    ExecHelper().execute {
                        checkEdits()
                    }
                }
            })
        }

        // Each per-box setText fires that box's watcher and moves focus forward, so the next line
        // puts focus back on the first box.
        setText(text)
        editList[0].requestFocus()
    }

    private fun setText(text: String) {
        if (editList.isNotEmpty()) {
            clearEditText()

            (0 until text.length).forEach { index ->
                val edit = editList[index]
                // Characters go to the box with the same index, so text may hold at most as many
                // characters as there are boxes.
                val digit = text[index]
                edit.setText("$digit")
            }
        }
    }

    private fun clearEditText() {
        editList.forEach { editText ->
            editText.clearFocus()
            editText.setText("")
        }
    }

    private fun checkEdits() {
        // Rebuilt from scratch on each call. Example: boxes holding "1", "2", nothing and "4" give
        // "124"; its length 3 is not 4, so filled is false.
        text = ""
        editList.forEach { editText ->
            text += editText.text.toString().trim()
        }

        filled = text.length == editList.size

        onFillListener.invoke(text, filled)
    }

    fun setOnFilledListener(onFillListener: (String, Boolean) -> Unit) {
        this.onFillListener = onFillListener
    }

    companion object {
        internal val TAG = "EnterCodeView"
    }
}
