/*
 * Supplies a new HeartView$$State instance as the view state for HeartPresenter, through the Moxy
 * ViewStateProvider hook.
 */
package thousand.group.azimutgas.views.main.presentations.heart

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `HeartPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `HeartView$$State`()
}
