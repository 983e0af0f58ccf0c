/*
 * Holds scope names for the auth screens. Unlike the const scopes elsewhere, these are internal
 * properties with private setters, so only this object could reassign them, and they cannot appear
 * in annotations.
 */
package thousand.group.azimutgas.global.constants.scopes

object AuthScope {
    internal var AUTH_ACTIVITY_SCOPE = "AUTH_ACTIVITY_SCOPE"
        private set
    internal var LOGIN_SCOPE = "LOGIN_SCOPE"
        private set
    internal var SIGNUP_SCOPE = "SIGNUP_SCOPE"
        private set
    internal var VERIFY_CODE_SCOPE = "VERIFY_CODE_SCOPE"
        private set
    internal var REGEDIT_SCOPE = "REGEDIT_SCOPE"
        private set
    internal var ENTER_NUMBER_SCOPE = "ENTER_NUMBER_SCOPE"
        private set
    internal var ENTER_PASS_SCOPE = "ENTER_PASS_SCOPE"
        private set
}
