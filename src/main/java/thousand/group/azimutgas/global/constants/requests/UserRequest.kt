/*
 * Groups user, device, password and settings field names as string constants, each value equal to
 * its name.
 */
package thousand.group.azimutgas.global.constants.requests

object UserRequest {

    const val lang = "lang"
    const val first_name = "first_name"
    const val last_name = "last_name"
    const val city_id = "city_id"
    const val device_type = "device_type"
    const val password = "password"
    const val device_token = "device_token"
    const val avatar = "avatar"
    const val phone = "phone"
    /**
     * The key code also exists in CardRequest with the same value.
     */
    const val code = "code"

    const val new_password = "new_password"
    const val push = "push"
    const val sound = "sound"

    const val id = "id"
}
