/*
 * Connects ChangePhoneFragment to Moxy's presenter machinery. getPresenterFields hands back a
 * single field descriptor. Its providePresenter asks the fragment to build the presenter, and its
 * bind writes that instance into the fragment's presenter property.
 */
package thousand.group.azimutgas.views.main.presentations.change_phone

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ChangePhoneFragment$$PresentersBinder`: PresenterBinder<ChangePhoneFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ChangePhoneFragment>> {
        val list = ArrayList<PresenterField<ChangePhoneFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder: PresenterField<ChangePhoneFragment>("presenter", null, ChangePhonePresenter::class.java) {

        override fun bind(target: ChangePhoneFragment?, presenter: MvpPresenter<*>?) {
            // A null target, or a presenter of any other type, throws here, so the instance must
            // come from the fragment's providePresenter.
            target!!.presenter = presenter as ChangePhonePresenter
        }

        override fun providePresenter(delegated: ChangePhoneFragment?): MvpPresenter<*> {
            return delegated!!.providePresenter()
        }

    }

}
