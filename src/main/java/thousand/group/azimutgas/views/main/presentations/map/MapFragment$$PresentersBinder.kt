/*
 * Lets Moxy fill MapFragment's presenter: the one listed field gets a MapPresenter through the
 * fragment's providePresenter, and bind stores it in the fragment's presenter property.
 */
package thousand.group.azimutgas.views.main.presentations.map

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `MapFragment$$PresentersBinder` : PresenterBinder<MapFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<MapFragment>> = arrayListOf(presenterBinder())

    inner class presenterBinder : PresenterField<MapFragment>(
            "presenter", null, MapPresenter::class.java) {
        override fun bind(target: MapFragment, presenter: MvpPresenter<*>) {
            // Any presenter other than a MapPresenter makes this cast throw.
            target.presenter = presenter as MapPresenter
        }

        override fun providePresenter(delegated: MapFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
