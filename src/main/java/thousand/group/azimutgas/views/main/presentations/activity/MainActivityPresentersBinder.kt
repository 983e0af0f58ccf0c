/*
 * Links MainActivity's presenter property to the MVP library. The library asks getPresenterFields
 * for the list of fields, has each field obtain its presenter through the activity's
 * providePresenter, and passes the instance back to bind for assignment.
 */
package thousand.group.azimutgas.views.main.presentations.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {


    /**
     * The name "presenter" refers to the property in MainActivity.
     */
    inner class presenterBinder : PresenterField<MainActivity>(
        "presenter",

        null,
        MainPresenter::class.java
    ) {
        override fun bind(activity: MainActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter is declared to return MainPresenter.
            activity.presenter = presenter as MainPresenter
        }

        override fun providePresenter(activity: MainActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<MainActivity>> {
        val list = ArrayList<PresenterField<MainActivity>>(1)
        list.add(presenterBinder())
        return list
    }
}
