/*
 * Connects the fragment's presenter property to the MVP library. The library asks this binder for
 * the presenter fields, creates the presenter through the fragment's providePresenter and then
 * writes it into the fragment through bind.
 */
package thousand.group.azimutgas.views.main.presentations.profile_address_adding

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ProfileAddressAddFragment$$PresentersBinder` : PresenterBinder<ProfileAddressAddFragment>() {
    
    override fun getPresenterFields(): MutableList<PresenterField<ProfileAddressAddFragment>> {
        return mutableListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<ProfileAddressAddFragment>("presenter", null, ProfileAddressAddPresenter::class.java) {
        override fun bind(target: ProfileAddressAddFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns a ProfileAddressAddPresenter.
            target.presenter = presenter as ProfileAddressAddPresenter
        }

        override fun providePresenter(delegated: ProfileAddressAddFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
    
}
