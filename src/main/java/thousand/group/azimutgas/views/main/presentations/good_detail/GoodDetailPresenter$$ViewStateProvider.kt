/*
 * Supplies the view state for GoodDetailPresenter by returning a new `GoodDetailView$$State` each
 * time it is asked.
 */
package thousand.group.azimutgas.views.main.presentations.good_detail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `GoodDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> { return `GoodDetailView$$State`() }
}
