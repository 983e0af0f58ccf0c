/*
 * Draws a basket icon with a count badge and is configured from XML attributes or code. Every
 * constructor calls init, which reads the count and the tint resource, inflates the layout, binds
 * the child views and applies both values. Clicks pass the stored count to a callback registered
 * through setCallback.
 */
package thousand.group.azimutgas.global.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import thousand.group.azimutgas.R

class BasketCounterBtn : ConstraintLayout {

    /**
     * Holds a color resource id, not a resolved color, and setBasketColor resolves it through
     * ContextCompat.
     */
    private var color = 0
    private var count = 0
    /**
     * Stays uninitialized until setCallback runs, so clicks before that do nothing.
     */
    private lateinit var callback: (basket_size: Int) -> Unit

    private lateinit var basket_layout: ConstraintLayout
    private lateinit var text: TextView
    private lateinit var basket_ic: ImageView

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        init(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasketCounterBtn)
        try {
            // The count defaults to 0, the tint color resource to colorWhite.
            count = typedArray.getInt(R.styleable.BasketCounterBtn_countText, 0)
            color = typedArray.getResourceId(R.styleable.BasketCounterBtn_basketColor, R.color.colorWhite)
        } finally {
            typedArray.recycle()
        }
        // Inflating and binding views must come before assigning countText, because its setter
        // touches text.
        View.inflate(context, R.layout.layout_basket_counter, this)
        basket_layout = findViewById(R.id.basket_layout)
        text = findViewById(R.id.text)
        basket_ic = findViewById(R.id.basket_ic)
        countText = count
        setBasketColor(color)

        basket_layout.setOnClickListener {
            if (this::callback.isInitialized)
                callback.invoke(count)
        }
    }

    /**
     * The JVM name avoids a clash with the explicit setCountText(Int), which would otherwise share
     * the generated setter's signature.
     */
    @set:JvmName("setCountTextValue")
    var countText:Int
        get() { return count }
        set(value) {
            count = value
            // Zero hides the badge instead of showing 0. For example, countText = 3 shows "3", and
            // countText = 0 shows nothing.
            if (count == 0) {
                text.visibility = View.GONE
            } else {
                text.visibility = View.VISIBLE
                text.text = value.toString()
            }
        }

    fun setCountText(count: Int) { countText = count }

    fun setBasketColor(color: Int) {
        // Skips tinting while the icon view is not yet bound.
        if (this::basket_ic.isInitialized) {
            DrawableCompat.setTint(basket_ic.drawable, ContextCompat.getColor(context, color))
        }
    }

    fun setCallback(callback: (basket_size: Int) -> Unit) {
        this.callback = callback
    }
}
