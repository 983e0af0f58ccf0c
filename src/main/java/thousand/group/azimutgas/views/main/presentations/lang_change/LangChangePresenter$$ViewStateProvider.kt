/*
 * Supplies Moxy with the view state that holds a LangChangePresenter's LangChangeView commands for
 * whichever view is attached.
 */
package thousand.group.azimutgas.views.main.presentations.lang_change

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `LangChangePresenter$$ViewStateProvider`: ViewStateProvider() {

    /**
     * Every call returns a new LangChangeView$$State instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `LangChangeView$$State`()
}
