/*
 * Holds card field names as string constants, each value matching its constant name exactly.
 */
package thousand.group.azimutgas.global.constants.requests

object CardRequest {

    const val number = "number"
    const val code = "code"
    const val fullname = "fullname"
    const val month = "month"
    const val year = "year"
    const val cardCrypto = "cardCrypto"

}
