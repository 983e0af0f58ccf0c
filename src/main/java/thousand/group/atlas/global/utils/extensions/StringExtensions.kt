package thousand.group.atlas.global.utils.extensions

/**
 * "+77011234567" (or any text with those 11 digits) as "+7 (701) 123-45-67". Text with another
 * number of digits is returned unchanged.
 */
fun String.formPhoneNumberFormat(): String {
    val digits = filter { it.isDigit() }
    if (digits.length != 11) return this
    return "+7 (${digits.substring(1, 4)}) ${digits.substring(4, 7)}-${digits.substring(7, 9)}-${digits.substring(9, 11)}"
}
