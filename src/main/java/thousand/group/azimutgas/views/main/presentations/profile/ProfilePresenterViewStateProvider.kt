/*
 * Gives the MVP library a new `ProfileView$$State` each time it asks for this presenter's view
 * state.
 */
package thousand.group.azimutgas.views.main.presentations.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `ProfilePresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ProfileView$$State`()
}
