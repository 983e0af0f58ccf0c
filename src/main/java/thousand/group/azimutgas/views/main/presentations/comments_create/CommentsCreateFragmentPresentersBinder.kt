/*
 * Tells Moxy's PresenterBinder how to handle the presenter of CommentsCreateFragment. It names a
 * single field, "presenter", that has no tag. Moxy creates it through the fragment's
 * providePresenter and puts it back through bind.
 */
package thousand.group.azimutgas.views.main.presentations.comments_create

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `CommentsCreateFragment$$PresentersBinder` : PresenterBinder<CommentsCreateFragment>()
{
    override fun getPresenterFields(): MutableList<PresenterField<CommentsCreateFragment>> = mutableListOf(presenterBinder())
    //-----------------------------------------------------------------------------

    inner class presenterBinder : PresenterField<CommentsCreateFragment>("presenter", null, CommentsCreatePresenter::class.java)
    {
        //-----------------------------------------------------------------------------

        override fun bind(delegate: CommentsCreateFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever returns a CommentsCreatePresenter.
            delegate.presenter = presenter as CommentsCreatePresenter
        }

        override fun providePresenter(delegate: CommentsCreateFragment): MvpPresenter<*> {
            // Uses the fragment's Koin scope, so the injected dependencies are used instead of a
            // plain constructor.
            return delegate.providePresenter()
        }
    }
}
