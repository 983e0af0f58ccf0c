/*
 * Lets Moxy fill LangChangeFragment's presenter: getPresenterFields lists one field, whose
 * providePresenter defers to the fragment's own factory, and bind writes the returned presenter
 * into the fragment.
 */
package thousand.group.azimutgas.views.main.presentations.lang_change

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `LangChangeFragment$$PresentersBinder` : PresenterBinder<LangChangeFragment>() {
    /**
     * Each call builds a new list holding a new field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<LangChangeFragment>> = arrayListOf(presenterBinder())

    inner class presenterBinder : PresenterField<LangChangeFragment>(
            "presenter", null, LangChangePresenter::class.java) {
        override fun bind(target: LangChangeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as LangChangePresenter
        }

        override fun providePresenter(delegated: LangChangeFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
