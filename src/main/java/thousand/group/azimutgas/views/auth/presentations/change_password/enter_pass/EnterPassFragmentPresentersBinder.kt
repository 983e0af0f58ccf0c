/*
 * Connects EnterPassFragment to its single Moxy presenter. The one field, named presenter and with
 * no tag, is created through the fragment's providePresenter and then assigned by bind.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `EnterPassFragment$$PresentersBinder` : PresenterBinder<EnterPassFragment>() {

	override fun getPresenterFields(): MutableList<PresenterField<EnterPassFragment>> {
		val presenters = ArrayList<PresenterField<EnterPassFragment>>(1)

		presenters.add(presenterBinder())

		return presenters
	}

	inner class presenterBinder : PresenterField<EnterPassFragment>(
		"presenter",
		null,
		EnterPassPresenter::class.java
	) {

		override fun bind(target: EnterPassFragment, presenter: MvpPresenter<*>) {
			// The cast holds because this field declares EnterPassPresenter as its type.
			target.presenter = presenter as EnterPassPresenter
		}

		override fun providePresenter(target: EnterPassFragment): MvpPresenter<*> =
			target.providePresenter()
	}
}
