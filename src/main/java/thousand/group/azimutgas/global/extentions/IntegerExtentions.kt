/*
 * Formats any Number with the default locale's general number format.
 */
package thousand.group.azimutgas.global.extentions

import java.text.NumberFormat

val Number.numberFormat: NumberFormat get() = NumberFormat.getInstance()

fun Number.formatThousands() = numberFormat.format(this)

/**
 * JvmName keeps this from clashing with the extension, which compiles to the same static
 * signature.
 */
@JvmName("formatThousandsOf") fun formatThousands(number: Number) = number.formatThousands()
