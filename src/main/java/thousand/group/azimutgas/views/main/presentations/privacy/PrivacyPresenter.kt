/*
 * Loads the privacy text through the interactor and drives the view from the result. The startLoad
 * flag records the first successful load. Until then, loading shows the progress bar and empty
 * layout, and failures also show the empty text. After it, reloads from onStart or pull-to-refresh
 * leave the shown text in place and only report errors.
 */
package thousand.group.azimutgas.views.main.presentations.privacy

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.views.main.interactors.PrivacyInteractor

@InjectViewState
class PrivacyPresenter(private val context: Context,
                       private val resourceManager: ResourceManager,
                       private val interactor: PrivacyInteractor) : BasePresenter<PrivacyView>() {

    /**
     * Becomes true only on a 200 response whose body value is non-null; it is never reset.
     */
    private var startLoad = false

    override fun getContext(): Context?= context

    override fun onStart() {
        getPrivacyInfo()
    }

    fun getPrivacyInfo() {
        val disposable = interactor.getPrivacyInfo()
                .doOnSubscribe {
                    // On a refresh after success, only the swipe spinner shows progress.
                    if(!startLoad) {
                        viewState.showProgressBar(true)
                        viewState.showEmptyLayout(true)
                        viewState.showEmptyText(false)
                    }
                }
                .doFinally {
                    // doFinally runs after success and error alike, so both indicators are always
                    // cleared.
                    viewState.showProgressBar(false)
                    viewState.showSwipe(false)
                }
                .subscribe({ response ->
                    Log.i(TAG, "Code: ${response.code()}")
                    Log.i(TAG, "Body: ${response.body()}")
                    when(response.code()) {
                        200 -> {
                            // A 200 with a null body or value changes nothing: on a first load the
                            // empty layout stays shown, without the empty text or any error.
                            response.body()?.value?.also {
                                startLoad = true
                                viewState.setDetailText(it)
                                viewState.showEmptyLayout(false)
                                viewState.showEmptyText(false)
                            }
                        }
                        else -> {
                            // Any non-200 code, for example 404, is reported as a message built
                            // from the response.
                            viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                            showOnError()
                        }
                    }
                }, { error ->
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, error))
                    showOnError()
                })
        connect(disposable)
    }

    private fun showOnError() {
        // After a successful load, errors leave the loaded text visible instead of swapping in the
        // empty layout.
        if(!startLoad) {
            viewState.showEmptyLayout(true)
            viewState.showEmptyText(true)
        }
    }


    override fun internetError() {
    }

    override fun internetSuccess() {
    }

    override fun onFinish() {
    }

    companion object {

        const val TAG = "PrivacyPresenter"

    }

}
