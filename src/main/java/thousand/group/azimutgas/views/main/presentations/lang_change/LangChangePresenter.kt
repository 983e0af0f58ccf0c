/*
 * Holds the three selectable languages, marks the one matching the stored user's language on
 * start, and hands the list to the view after creating its adapter. Search text is only relayed
 * back to the view for filtering. A chosen language is broadcast only while internet is available;
 * otherwise an error message is shown.
 */
package thousand.group.azimutgas.views.main.presentations.lang_change

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.local_models.LangMode
import thousand.group.azimutgas.views.main.interactors.LangChangeInteractor

@InjectViewState
class LangChangePresenter(private val context: Context, private val resourceManager: ResourceManager, private val interactor: LangChangeInteractor): BasePresenter<LangChangeView>() {
    /**
     * Entries are built once per presenter, with display names read from resources at construction
     * time.
     */
    private val langList = mutableListOf(
        LangMode(resourceManager.getString(R.string.field_lang_kz), "kz", "kk"),
        LangMode(resourceManager.getString(R.string.field_lang_ru), "ru", "ru"),
        LangMode(resourceManager.getString(R.string.field_lang_en), "en", "en")
    )

    override fun onStart() {
        interactor.getUserData()?.let { user ->
            when (user.lang) {
                langList[0].langCodeServer -> langList[0].isSelected = true
                langList[1].langCodeServer -> langList[1].isSelected = true
                langList[2].langCodeServer -> langList[2].isSelected = true
            }
        }
        viewState.setAdapter()
        viewState.setList(langList)
    }

    fun search(text: String) {
        viewState.search(text)
    }

    override fun getContext(): Context = context

    override fun internetSuccess() {

    }

    override fun internetError() {

    }

    override fun onFinish() {

    }

    fun setSelection(position: Int, model: LangMode) {
        if (isInternetActive()) {
            // Selection flags are not changed here; the chosen model goes out only in the
            // broadcast.
            sendMessageReceiver("ACTION_LANG_CHANGED", "ACTION_LANG_CHANGED", model)
        } else {
            viewState.showMessageError(R.string.message_error_internet_connection)
        }

    }
}
