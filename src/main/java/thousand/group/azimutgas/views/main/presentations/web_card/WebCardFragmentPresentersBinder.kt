/*
 * Lets the MVP library attach WebCardPresenter to WebCardFragment. It declares one presenter
 * field, named "presenter". The instance comes from the fragment's own providePresenter (the Koin
 * scope), and bind writes it into the fragment's lateinit field.
 */
package thousand.group.azimutgas.views.main.presentations.web_card

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `WebCardFragment$$PresentersBinder` : PresenterBinder<WebCardFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<WebCardFragment>>
            = mutableListOf(presenterBinder())

    inner class presenterBinder : PresenterField<WebCardFragment>("presenter",
        null, WebCardPresenter::class.java) {
        override fun bind(targetObject: WebCardFragment, presenter: MvpPresenter<*>?) {
            // The cast throws ClassCastException if a presenter of another type is passed.
            targetObject.presenter = presenter as WebCardPresenter
        }
        override fun providePresenter(targetObject: WebCardFragment): MvpPresenter<*>
                = targetObject.providePresenter()
    }
}
