package thousand.group.atlas.global.utils.extensions

/**
 * The same as phone.formPhoneNumberFormat(); a separate file because both compile to one static
 * method signature.
 */
fun formPhoneNumberFormat(phone: String): String = phone.formPhoneNumberFormat()
