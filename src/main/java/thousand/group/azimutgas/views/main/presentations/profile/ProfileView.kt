/*
 * Declares the calls the profile screen presenter can make on its view: header and counters,
 * address and card lists, deletion dialogs, navigation, settings toggles and contact phones.
 * Message and keyboard calls come from BaseMvpView. Each method is mirrored by a command in
 * ProfileView$$State, which queues calls made while no view is attached.
 */
package thousand.group.azimutgas.views.main.presentations.profile

import android.net.Uri
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.models.global_models.simple_models.User

/**
 * Sets OneExecutionStateStrategy for every method here, so each call is delivered once to the view
 * and then dropped from the queue.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ProfileView : BaseMvpView {
    fun setBasketCount(countValue: Int)
    fun showSwipe(show: Boolean)
    fun showEmptyView(show: Boolean)
    fun showEmptyText(show: Boolean)
    fun setTitle(title: Int)
    fun setAvatar(text: String)
    fun setName(text: String)
    fun setPhone(text: String)
    fun openProfileEditFragment(id: Int, model: User)
    fun openProfileAddressAddFragment(id: Int)
    fun showBonusCountText(text: String)
    /**
     * The adapter setters take no data; lists arrive through the matching setAddressList and
     * setCardsList.
     */
    fun setAddressAdapter()
    fun setAddressList(list: MutableList<AddressModel>)
    fun setAddressDecor(spaceDimen: Int)
    fun deleteAddressItem(position: Int)
    fun setCardsAdapter()
    fun setCardsList(list: MutableList<PaymentCard>)
    fun setCardsDecor(spaceDimen: Int)
    fun deleteCardItem(position: Int)
    fun showAddressDeleteDialog(position: Int, model: AddressModel)
    fun showCardDeleteDialog(position: Int, model: PaymentCard)
    fun openProfileCardAddFragment(id: Int)
    fun setPhoneNumberLayoutText(text: String)
    fun setLangText(text: Int)
    fun setPush(mode: Boolean)
    fun setAudio(mode: Boolean)
    fun showExitDialog()
    fun openAuthActivity()
    fun setTechPhone(text: String)
    fun setCallCenterPhone(text: String)
    fun setSupportPhone(text: String)
    /**
     * Receives a ready-built Uri; building the number is left to the caller.
     */
    fun callPhoneIntent(uri: Uri)

}
