/*
 * A stepper widget: it reads a starting count, lower and upper bounds and a localizeCounter flag
 * from XML attributes, then inflates a layout with a number label and minus and plus buttons. Each
 * button press is checked against the bounds and reported through a callback. With localizeCounter
 * on, the view changes and shows its own count. With it off, the view only reports the proposed
 * value, and the label changes only when setCount is called.
 */
package thousand.group.azimutgas.global.custom_views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import thousand.group.azimutgas.R

class CounterView : ConstraintLayout {
    /**
     * Receives the new count in localized mode, otherwise the proposed count; while it is null,
     * presses still obey the bounds but notify no one.
     */
    private var onCountChangedCallback: ((Int) -> Unit)? = null
    private var count = 0
    private var minCount = 0
    /**
     * Defaults to 0, so the plus button does nothing until the maxCount attribute or setMaxCount
     * raises this above count.
     */
    private var maxCount = 0
    private var localizeCounter = false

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
        // attrs is null from the one-argument constructor, so every getInt and getBoolean below
        // falls back to its default of 0 or false.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CounterView)
        try {
            count = typedArray.getInt(R.styleable.CounterView_count, 0)
            maxCount = typedArray.getInt(R.styleable.CounterView_maxCount, 0)
            minCount = typedArray.getInt(R.styleable.CounterView_minCount, 0)
            localizeCounter = typedArray.getBoolean(R.styleable.CounterView_localizeCounter, false)
        } catch (e: Exception) {
        } finally {
            typedArray.recycle()
        }
        inflate(context, R.layout.layout_counter_view, this)
        findViewById<TextView>(R.id.count_text).text = "$count"
        findViewById<ImageButton>(R.id.minus_btn).setOnClickListener {
            // Bounds are compared with the current count, not the reported one.
            if (count > minCount) {
                if (localizeCounter) {
                    count -= 1
                    findViewById<TextView>(R.id.count_text).text = "$count"
                }
                // With localizeCounter off, count 3 stays 3 and the callback gets 2; a second
                // press reports 2 again unless setCount(2) was called in between.
                onCountChangedCallback?.invoke(if (localizeCounter) count else count - 1)
            }
        }
        findViewById<ImageButton>(R.id.plus_btn).setOnClickListener {
            if (count < maxCount) {
                if (localizeCounter) {
                    count += 1
                    findViewById<TextView>(R.id.count_text).text = "$count"
                }
                onCountChangedCallback?.invoke(if (localizeCounter) count else count + 1)
            }
        }
    }

    /**
     * No check against minCount or maxCount; any value is stored and shown as is.
     */
    fun setCount(count: Int) {
        this.count = count
        findViewById<TextView>(R.id.count_text).text = "$count"
    }

    fun getCount() = this.count

    /**
     * Changing a bound does not clamp the current count; it only limits later button presses.
     */
    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    fun getMaxCount() = this.maxCount

    fun setMinCount(minCount: Int) {
        this.minCount = minCount
    }

    fun getMinCount() = this.minCount

    fun setOnCountChangedCallback(onCountChangedCallback: (Int) -> Unit) {
        this.onCountChangedCallback = onCountChangedCallback
    }

    companion object {
        internal val TAG = "CounterView"
    }
}
