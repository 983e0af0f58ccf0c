/*
 * Drives the profile screen: on start it listens for language and phone change broadcasts, then
 * requests the basket count and the user profile. With a connection the profile comes from the
 * auth call, is saved through the interactor and pushed to the view, which then starts the
 * address, card and support phone requests; without one, a stored user is shown with fewer fields.
 * Every settings edit (language, phone, push, sound) clears the shared params map, puts its own
 * field in it and sends it through userEditServer, so only one edit's fields travel per request.
 * startLoad records that an online profile has been shown once, which keeps later loads and errors
 * from covering the screen with the empty view. Every subscription is handed to connect.
 */
package thousand.group.azimutgas.views.main.presentations.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.extensions.formPhoneNumberFormat
import thousand.group.atlas.global.utils.helpers.RequestBodyHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.models.global_models.simple_models.SupportPhones
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.models.local_models.LangMode
import thousand.group.azimutgas.views.main.interactors.ProfileInteractor
import thousand.group.atlas.global.service.ServerConfig

@InjectViewState
class ProfilePresenter(private val context: Context,
                       private val resourceManager: ResourceManager,
                       private val interactor: ProfileInteractor) :
    BasePresenter<ProfileView>() {
     override fun getContext(): Context = context

     /**
      * Item spacing, read once when the presenter is built and cut to a whole pixel count; both
      * the address and the card lists get it as their decoration size.
      */
     private val dimen = resourceManager.getDimension(R.dimen.margin_between_items).toInt()

     /**
      * Stays null until setDeviceToken is called; profileLoadController sends
      * deviceToken.toString(), which for null is the text "null", while userEditServer hands the
      * nullable value to setParam as it is.
      */
     private var deviceToken: String? = null

     /**
      * Stays false until the first successful online load. While false, loads show the progress
      * bar and empty view, showOnError shows the empty text, and an offline load may apply the
      * stored user.
      */
     internal var startLoad = false

     /**
      * Filled by getPhones; until then techCall, centerCall and supportCall do nothing.
      */
     private var supportPhones: SupportPhones? = null

     /**
      * Last profile load subscription, kept so userEditServer can tell whether it is still running
      * and restart it.
      */
     private var load: Disposable? = null

     /**
      * Form fields for the user edit request; each edit method clears it first, and userEditServer
      * adds device_type and device_token before sending.
      */
     private val params = mutableMapOf<String, RequestBody>()

     /**
      * Profile currently shown, taken from the server or from local storage; the open methods need
      * it and its id.
      */
     internal var user: User? = null

     override fun internetSuccess() {
          // nothing
     }

     override fun internetError() {
          // nothing
     }

     override fun onStart() {
          // Both actions are registered here, and the callback that handles them is set at the end
          // of onStart.
          registerGlobalReceiver("ACTION_LANG_CHANGED", "ACTION_PHONE_CHANGE")

          viewState.setTitle(R.string.label_profile)

          viewState.setAddressAdapter()

          viewState.setCardsAdapter()

          refresh()

          // A language change is sent to the server as a language edit; a phone change is sent as
          // a phone edit.
          setGlobalReceiverCallback { intent: Intent ->
               when (intent.action) {
                    "ACTION_LANG_CHANGED" -> {
                         // The extra uses the same key as the action; when the extra is missing
                         // the broadcast is ignored.
                         val model = intent.getParcelableExtra<LangMode>("ACTION_LANG_CHANGED")
                         model?.let { setLanguage(it) }
                    }
                    "ACTION_PHONE_CHANGE" -> {
                         val phone = intent.getStringExtra("ACTION_PHONE_CHANGE")
                         phone?.let { setPhone(it) }
                    }
               }
          }
     }

     /**
      * A non-200 code shows the parsed error; a 200 with a null body changes nothing.
      */
     fun setBasketCount() {
          val disposable = interactor
               .getBasketCount()
               .subscribe({
                    Log.i(TAG, "Code: ${it.code()}")
                    Log.i(TAG, "Body: ${it.body()}")

                    if (it.code() != 200) {
                         viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                    } else {
                         it.body()?.let {
                              viewState.setBasketCount(it.basketCount)
                         }
                    }
               }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
               })
          connect(disposable)
     }

     fun refresh() {
          setBasketCount()
          profileLoadController()
     }

     fun setDeviceToken(deviceToken: String) {
          this.deviceToken = deviceToken
     }

     /**
      * Repeats the view setup and refresh from onStart without registering the receivers again.
      */
     fun updateOnResume() {
          viewState.setTitle(R.string.label_profile)
          viewState.setAddressAdapter()
          viewState.setCardsAdapter()
          refresh()
     }

     /**
      * Only avatar, name and phone can be shown from the stored user; bonus, language, switches
      * and lists need server calls.
      */
     fun setDataParamsOffline() {
          user?.let {
               // Avatar URL is the server base followed by the avatar path as stored.
               viewState.setAvatar("${ServerConfig.baseUrl}${it.avatar}")
               viewState.setName("${it.first_name} ${it.last_name}")

               it.phone?.let {
                    val formattedPhone = formPhoneNumberFormat(it)
                    viewState.setPhone(formattedPhone)
               }
          }
     }

     /**
      * Unlike the offline version, this also fills the phone field, bonus, language label and
      * switches, and starts the address, card and phone requests.
      */
     fun setDataParamsOnline() {
          user?.let {
               viewState.setAvatar("${ServerConfig.baseUrl}${it.avatar}")

               viewState.setName("${it.first_name} ${it.last_name}")

               it.phone?.let {
                    val formattedPhone = formPhoneNumberFormat(it)

                    viewState.setPhone(formattedPhone)

                    viewState.setPhoneNumberLayoutText(formattedPhone)
               }

               viewState.showBonusCountText(it.bonus.toString())

               // An unknown or null language code shows the Russian label.
               viewState.setLangText(
                    when(it.lang) {
                         "ru" -> R.string.field_lang_ru
                         "kz" -> R.string.field_lang_kz
                         "en" -> R.string.field_lang_en

                         else -> R.string.field_lang_ru
                    }
               )

               // Push and sound count as on only when the value is 1; any other value shows the
               // switch off.
               viewState.setPush(it.push == 1)

               viewState.setAudio(it.sound == 1)

               getAddresses()
               getCards()
               getPhones()
          }
     }

     fun profileLoadController() {
          if (isInternetActive()) {
               // The auth call doubles as the profile load, sending the device token and the
               // device type string.
               val disposable = interactor
                    .auth(deviceToken.toString(), resourceManager.getString(R.string.field_android))
                    .doOnSubscribe {
                         // Before the first success the screen shows loading over an empty view;
                         // later refreshes keep the current content visible.
                         if (!startLoad) {
                              viewState.showProgressBar(true)
                              viewState.showEmptyView(true)
                              viewState.showEmptyText(false)
                         }
                    }
                    .doFinally {
                         // Runs after both success and error, so progress and swipe indicators
                         // always stop.
                         viewState.showProgressBar(false)
                         viewState.showSwipe(false)
                    }
                    .subscribe({
                         Log.i(TAG, "Code: ${it.code()}")
                         Log.i(TAG, "Body: ${it.body()}")

                         // A non-200 code shows the error and lets showOnError decide whether to
                         // show the empty view.
                         if (it.code() != 200) {
                              viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                              showOnError()
                         } else {
                              it.body()?.let {
                                   // Order matters: startLoad is set and the user saved before
                                   // rendering, so setDataParamsOnline sees the new user.
                                   startLoad = true

                                   user = it

                                   interactor.saveUser(it)
                                   setDataParamsOnline()

                                   viewState.showEmptyView(false)
                                   viewState.showEmptyText(false)
                              }
                         }
                    }, {
                         viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
                         showOnError()
                    })
               connect(disposable)
               // Stored so that a later settings edit can cancel and repeat this load.
               load = disposable
          } else {
               // Without a connection the stored user is read; if none is stored, nothing on
               // screen changes.
               val userModel = interactor.getUserData()

               if (userModel != null) {
                    // Applied only before any online success, then showOnError runs with startLoad
                    // still false, so the empty view and its text are shown and the swipe
                    // indicator stops.
                    if (!startLoad) {
                         Log.i(TAG, "User: $userModel")
                         user = userModel
                         setDataParamsOffline()
                         showOnError()
                    }
               }
          }
     }

     /**
      * Needs both a user and its id; with either null the tap is ignored.
      */
     fun openProfileEditFragment() {
          user?.let {
               it.id?.let {
                    viewState.openProfileEditFragment(it, user!!)
               }
          }
     }

     fun openProfileAddressAddFragment() {
          user?.let {
               it.id?.let {
                    viewState.openProfileAddressAddFragment(it)
               }
          }
     }

     /**
      * Each success replaces the whole list with a mutable copy and sets the spacing decoration
      * again.
      */
     fun getAddresses() {
          val disposable = interactor
               .getAddresses()
               .subscribe({
                    Log.i(TAG, "Code: ${it.code()}")
                    Log.i(TAG, "Body: ${it.body()}")
                    if (it.code() != 200) {
                         viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                    } else {
                         it.body()?.let {
                              viewState.setAddressList(it.toMutableList())
                              viewState.setAddressDecor(dimen)
                         }
                    }
               }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
               })
          connect(disposable)
     }

     /**
      * Removes the row at position once the delete request emits a result; the emitted value is
      * not examined.
      */
     fun deleteAddress(position: Int, model: AddressModel) {
          val disposable = interactor
               .deleteAddress(model.id)
               .doOnSubscribe {
                    viewState.showProgressBar(true)
               }
               .doFinally {
                    viewState.showProgressBar(false)
               }
               .subscribe({
                    viewState.deleteAddressItem(position)
               }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
               })
          connect(disposable)
     }

     /**
      * Unlike getAddresses, a non-200 code shows no message.
      */
     fun getCards() {
          val disposable = interactor
               .getCards()
               .subscribe({
                    Log.i(TAG, "Code: ${it.code()}")
                    Log.i(TAG, "Body: ${it.body()}")
                    if (it.code() == 200) {
                         it.body()?.let {
                              viewState.setCardsList(it.toMutableList())
                              viewState.setCardsDecor(dimen)
                         }
                    }
               }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
               })
          connect(disposable)
     }

     /**
      * Same flow as deleteAddress: the row at position is removed only after the request emits.
      */
     fun deleteCard(position: Int, model: PaymentCard) {
          val disposable = interactor
               .deleteCard(model.id)
               .doOnSubscribe {
                    viewState.showProgressBar(true)
               }
               .doFinally {
                    viewState.showProgressBar(false)
               }
               .subscribe({
                    viewState.deleteCardItem(position)
               }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
               })
          connect(disposable)
     }

     fun openProfileCardAddFragment() {
          user?.let {
               it.id?.let {
                    viewState.openProfileCardAddFragment(it)
               }
          }
     }

     /**
      * The server gets langCodeServer; after success the locale code is stored and ACTION_REFRESH
      * is broadcast with no extras. A failure leaves the local language as it was.
      */
     fun setLanguage(model: LangMode) {
          this.params.clear()
          setParam("lang", model.langCodeServer)
          userEditServer({
               interactor.setLang(model.langCodeLocale)
               sendMessageReceiver("ACTION_REFRESH", null, null)
          },  {

          })
     }

     /**
      * The shown phone is updated only after the server accepts the edit, formatted the same way
      * as on load.
      */
     fun setPhone(phone: String) {
          this.params.clear()
          setParam("phone", phone)
          userEditServer({
               val formattedPhone = formPhoneNumberFormat(phone)
               viewState.setPhone(formattedPhone)
               viewState.setPhoneNumberLayoutText(formattedPhone)
          },  {

          })
     }

     /**
      * On success the stored value and switch follow what the server returned, not mode; on
      * failure the switch goes back, so turning push on (true) and failing calls setPush(false).
      */
     fun setPush(mode: Boolean) {
          this.params.clear()
          setParam("push", if (mode) 1 else 0)
          userEditServer({
               interactor.setPush(it.push)
               viewState.setPush(it.push == 1)
          },  {
               viewState.setPush(!mode)
          })
     }

     /**
      * Same flow as setPush, using the sound field.
      */
     fun setAudio(mode: Boolean) {
          this.params.clear()
          setParam("sound", if (mode) 1 else 0)
          userEditServer({
               interactor.setAudio(it.sound)
               viewState.setAudio(it.sound == 1)
          }, {
               viewState.setAudio(!mode)
          })
     }

     fun showExitDialog() {
          viewState.showExitDialog()
     }

     /**
      * After sign-out succeeds, local push and sound are set to 0, language to "ru", access is
      * cleared and the stored user deleted before the auth screen opens; on error the user stays
      * here.
      */
     fun exit() {
          val disposable = interactor
               .signOut()
               .doOnSubscribe {
                    viewState.showProgressBar(true)
               }
               .doFinally {
                    viewState.showProgressBar(false)
               }
               .subscribe({
                    interactor.setPush(0)
                    interactor.setAudio(0)
                    interactor.setLang("ru")
                    interactor.saveUserAccess(false)
                    interactor.deleteUserModel()
                    viewState.openAuthActivity()
               }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
               })
          connect(disposable)
     }

     /**
      * Each call method builds a tel: URI from the stored number and hands it to the view.
      */
     fun techCall() {
          supportPhones?.let {
               val uri = Uri.parse("tel:${it.tech_support_phone}")
               viewState.callPhoneIntent(uri)
          }
     }

     fun centerCall() {
          supportPhones?.let {
               val uri = Uri.parse("tel:${it.call_center_phone}")
               viewState.callPhoneIntent(uri)
          }
     }

     fun supportCall() {
          supportPhones?.let {
               val uri = Uri.parse("tel:${it.support_phone}")
               viewState.callPhoneIntent(uri)
          }
     }

     /**
      * Keeps the phones for the call methods and shows all three numbers.
      */
     fun getPhones() {
          val disposable = interactor
               .getSupportPhones()
               .subscribe({
                    Log.i(TAG, "Code: ${it.code()}")
                    Log.i(TAG, "Body: ${it.body()}")
                    if (it.code() != 200) {
                         viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                    } else {
                         it.body()?.let {
                              supportPhones = it
                              viewState.setTechPhone(it.tech_support_phone)
                              viewState.setCallCenterPhone(it.call_center_phone)
                              viewState.setSupportPhone(it.support_phone)
                         }
                    }
               }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
               })
          connect(disposable)
     }

     // Set Param
     private fun <T> setParam(key: String, value: T) {
          Log.i(TAG, "setParam -> key:$key; value:$value")
          // The value is turned into a text body; a repeated key replaces the earlier value.
          this.params[key] = RequestBodyHelper.getRequestBodyText(value)
     }

     /**
      * Callers must fill params before calling; the device fields are added on every call.
      */
     private fun userEditServer(
          onSuccess: (model: User) -> Unit = { _ ->

          },
          onError: () -> Unit = { }
     ) {
          setParam("device_type", resourceManager.getString(R.string.field_android))
          setParam("device_token", deviceToken)

          val disposable: Disposable = interactor
               .userEdit(this.params)
               .doOnSubscribe {
                    viewState.showProgressBar(true)
               }
               .doFinally {
                    viewState.showProgressBar(false)
               }
               .subscribe({
                    Log.i(TAG, "Code: ${it.code()}")
                    Log.i(TAG, "Body: ${it.body()}")
                    // Any non-200 code runs onError, which lets setPush and setAudio put their
                    // switch back.
                    if (it.code() != 200) {
                         viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                         onError()
                    } else {
                         // A 200 with a null body runs neither callback.
                         it.body()?.let {
                              interactor.saveUser(it)
                              onSuccess(it)
                              // A profile load sent before this edit would show the old values
                              // when it ends, so it is dropped and sent again.
                              if (load?.isDisposed == false) {
                                   load?.dispose()
                                   profileLoadController()
                              }
                         }
                    }
               }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
                    onError()
               })
          connect(disposable)
     }

     /**
      * Once startLoad is true, errors leave the current content and the swipe indicator as they
      * are.
      */
     internal fun showOnError() {
          if (!startLoad) {
               viewState.showEmptyView(true)
               viewState.showEmptyText(true)
               viewState.showSwipe(false)
          }
     }

     override fun onFinish() {
          // nothing
     }

     companion object {
          const val TAG = "ProfilePresenter"
     }
}
