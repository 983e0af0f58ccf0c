/*
 * Handles the reset-code response. It logs the status and body, opens the password-entry screen
 * with the sent number on success, and otherwise shows an error message built from the response.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_number

import android.util.Log

import io.reactivex.functions.Consumer

import retrofit2.Response

import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.models.global_models.simple_models.User

internal class SendCodeResponseConsumer(private val phoneNumber: String, private val presenter: EnterNumberPresenter) : Consumer<Response<User>> {

    override fun accept(response: Response<User>) {
        Log.i(EnterNumberPresenter.TAG, "Code: ${response.code()}")
        Log.i(EnterNumberPresenter.TAG, "Body: ${response.body()}")
        // Only exactly 200 counts as success; for example, 201 or 204 goes to the error branch.
        when(response.code()) {
            200 -> presenter.viewState.openEnterPassFragment(phoneNumber)
            else -> presenter.viewState.showMessageError(ResErrorHelper.showErrorMessage(EnterNumberPresenter.TAG, response))
        }
    }

}
