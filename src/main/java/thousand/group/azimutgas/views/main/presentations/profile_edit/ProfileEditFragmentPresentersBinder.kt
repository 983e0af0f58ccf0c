/*
 * Tells Moxy how to fill the fragment's presenter field. getPresenterFields returns a single entry
 * for the presenter property, typed ProfileEditPresenter. Its providePresenter delegates to the
 * fragment's annotated factory, and bind writes the result back into the field.
 */
package thousand.group.azimutgas.views.main.presentations.profile_edit

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ProfileEditFragment$$PresentersBinder`: PresenterBinder<ProfileEditFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ProfileEditFragment>> {
        val presenterFields = ArrayList<PresenterField<ProfileEditFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder: PresenterField<ProfileEditFragment>("presenter", null, ProfileEditPresenter::class.java) {
        override fun bind(fragment: ProfileEditFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over a presenter of any other type.
            fragment.presenter = presenter as ProfileEditPresenter
        }

        override fun providePresenter(fragment: ProfileEditFragment): MvpPresenter<*> = fragment.providePresenter()
    }

}
