/*
 * Runs the user's profile screen: taps go to ProfilePresenter, and the presenter pushes data back
 * through the ProfileView methods overridden here. The presenter lives in a Koin scope named
 * "PROFILE_SCOPE". That scope is created on first request with the hosting activity as a parameter
 * and closed in onDestroy. initController wires every listener and asks Firebase for the device
 * token, and onResume tells the presenter to reload. Each list has one adapter, which the
 * presenter must install with setAddressAdapter or setCardsAdapter before the decor or delete
 * calls run, because those calls read the lateinit adapter directly.
 */
package thousand.group.azimutgas.views.main.presentations.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.firebase.iid.FirebaseInstanceId
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.fragment_profile.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.decorations.VerticalListItemDecoration
import thousand.group.atlas.global.utils.extensions.addFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.ProfileAddressAdapter
import thousand.group.azimutgas.global.adapters.ProfileCardsAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.presentations.activity.AuthActivity
import thousand.group.azimutgas.views.main.presentations.basket.BasketFragment
import thousand.group.azimutgas.views.main.presentations.change_phone.ChangePhoneFragment
import thousand.group.azimutgas.views.main.presentations.lang_change.LangChangeFragment
import thousand.group.azimutgas.views.main.presentations.profile_address_adding.ProfileAddressAddFragment
import thousand.group.azimutgas.views.main.presentations.profile_card_adding.ProfileCardAddFragment
import thousand.group.azimutgas.views.main.presentations.profile_edit.ProfileEditFragment

class ProfileFragment : BaseFragment(), ProfileView {

    companion object {
        const val TAG = "ProfileFragment"

        /**
         * Built by MainFragmentHelper.getJsonFragmentTag from TAG and the other helper settings
         * given here; it is a var, so any code can reassign it.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(
                TAG,
                true,
                4,
                R.color.colorBlueFauxDenim
            )
        )

        fun newInstance() = ProfileFragment()
    }

    @InjectPresenter
    lateinit var presenter: ProfilePresenter

    /**
     * The presenter framework calls this when it needs a presenter; getOrCreateScope reuses the
     * scope while it is still open, so a recreated fragment gets that scope's instance until
     * onDestroy closes it.
     */
    @ProvidePresenter
    fun providePresenter(): ProfilePresenter = getKoin().getOrCreateScope(
        "PROFILE_SCOPE",
        named("PROFILE_SCOPE")
    ).get { parametersOf(activity) }

    /**
     * Both adapters are created once and kept for the fragment's lifetime, so list data survives a
     * view being rebuilt and only needs reattaching.
     */
    private lateinit var addressAdapter: ProfileAddressAdapter
    private lateinit var cardsAdapter: ProfileCardsAdapter

    override val layoutRes: Int = R.layout.fragment_profile

    override fun initController() {
        // Pull-to-refresh hands off to the presenter, which is expected to end the spinner through
        // showSwipe(false).
        swipe_refresh.setOnRefreshListener { presenter.refresh() }
        basket_search_btn.setCallback { activity?.supportFragmentManager?.replaceFragmentWithBackStack(R.id.fragment_container, BasketFragment.newInstance(), BasketFragment.NAV_TAG) }
        profile_data_view.setOnClickListener { presenter.openProfileEditFragment() }
        address_add_btn.setOnClickListener { presenter.openProfileAddressAddFragment() }
        cards_add_btn.setOnClickListener { presenter.openProfileCardAddFragment() }
        lang_layout.setOnClickListener { activity?.supportFragmentManager?.addFragmentWithBackStack(R.id.fragment_container, LangChangeFragment.newInstance(), LangChangeFragment.NAV_TAG) }
        number_layout.setOnClickListener { activity?.supportFragmentManager?.replaceFragmentWithBackStack(R.id.fragment_container, ChangePhoneFragment.newInstance(), ChangePhoneFragment.NAV_TAG) }
        // When the switch itself is clicked it has already toggled, so isChecked is the new state
        // the user chose.
        push_layout_switch.setOnClickListener { presenter.setPush(push_layout_switch.isChecked) }
        audio_layout_switch.setOnClickListener { presenter.setAudio(audio_layout_switch.isChecked) }
        // A tap on the row does not toggle the switch, so the inverted current state is sent as
        // the requested value; setPush and setAudio below are how the switch then shows a state.
        push_layout.setOnClickListener { presenter.setPush(!push_layout_switch.isChecked) }
        audio_layout.setOnClickListener { presenter.setAudio(!audio_layout_switch.isChecked) }
        exit_layout.setOnClickListener { presenter.showExitDialog() }
        tech_support_phone_text.setOnClickListener { presenter.techCall() }
        call_center_phone_text.setOnClickListener { presenter.centerCall() }
        support_phone_text.setOnClickListener { presenter.supportCall() }

        // The token arrives asynchronously and only on success; a null or empty token is dropped,
        // and a failed request has no listener, so the presenter simply never gets a token.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                instanceIdResult?.token?.let { token ->
                    if (!TextUtils.isEmpty(token)) {
                        presenter.setDeviceToken(token)
                        Log.i(TAG, "Successfully received deviceToken")
                    }
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initBundle(bundle: Bundle?) {

    }

    override fun onDestroy() {
        // Closing the scope before super drops the Koin-held presenter, so the next profile screen
        // builds a fresh one; getScopeOrNull makes this a no-op if the scope is already gone.
        getKoin().getScopeOrNull("PROFILE_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including coming back from the edit, address,
        // card or phone screens pushed on the back stack.
        presenter.updateOnResume()
    }

    override fun setBasketCount(count: Int) {
        basket_search_btn.setCountText(count)
    }

    override fun showSwipe(visibility: Boolean) {
        swipe_refresh.isRefreshing = visibility
    }

    override fun showEmptyView(visibility: Boolean) {
        empty_view.visible(visibility)
    }

    override fun showEmptyText(visibility: Boolean) {
        empty_text.visible(visibility)
    }

    override fun setTitle(title: Int) {
        title_main.setText(title)
    }

    override fun setAvatar(link: String) {
        // Picasso loads asynchronously; a failed load shows ic_error, and the image is resized to
        // a 40sdp square before it is set.
        Picasso.get().load(link)
            .error(R.drawable.ic_error)
            .resizeDimen(R.dimen._40sdp, R.dimen._40sdp)
            .into(avatar)
    }

    override fun setName(name: String) {
        name_text.text = name
    }

    override fun setPhone(phone: String) {
        number_text.text = phone
    }

    override fun openProfileEditFragment(id: Int, model: User) {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            ProfileEditFragment.newInstance(id, model),
            ProfileEditFragment.NAV_TAG
        )
    }

    override fun openProfileAddressAddFragment(id: Int) {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            ProfileAddressAddFragment.newInstance(id),
            ProfileAddressAddFragment.NAV_TAG
        )
    }

    override fun showBonusCountText(bonus: String) {
        bonus_count.text = bonus
    }

    override fun setAddressAdapter() {
        // The adapter is built only on the first call; its row callback opens a delete
        // confirmation rather than deleting straight away.
        if (!::addressAdapter.isInitialized)
            addressAdapter = ProfileAddressAdapter(requireContext()) { position: Int, model: AddressModel ->
                showAddressDeleteDialog(position, model)
            }

        // Reassigned on every call because the RecyclerView may be a new instance after the view
        // was recreated.
        address_list.adapter = addressAdapter
    }

    override fun setAddressList(list: MutableList<AddressModel>) {
        // Data sent before setAddressAdapter has run is silently discarded.
        if (::addressAdapter.isInitialized) addressAdapter.setData(list)
    }

    override fun setAddressDecor(spaceDimen: Int) {
        // Removing index 0 first keeps at most one decoration, so spacing does not pile up across
        // repeated calls.
        if (address_list.itemDecorationCount > 0)
            address_list.removeItemDecorationAt(0)

        // The item count is read once, here, so this should follow setAddressList; calling it
        // before setAddressAdapter throws UninitializedPropertyAccessException.
        address_list.addItemDecoration(
            VerticalListItemDecoration(spaceDimen, addressAdapter.itemCount)
        )
    }

    override fun deleteAddressItem(position: Int) {
        // The position comes from the confirmation dialog, so it is the row the user tapped when
        // the adapter was last filled.
        addressAdapter.deleteItem(position)
    }

    override fun setCardsAdapter() {
        if (!::cardsAdapter.isInitialized)
            cardsAdapter = ProfileCardsAdapter(requireContext()) { position: Int, model: PaymentCard ->
                showCardDeleteDialog(position, model)
            }

        cards_list.adapter = cardsAdapter
    }

    override fun setCardsList(list: MutableList<PaymentCard>) {
        if (::cardsAdapter.isInitialized) cardsAdapter.setData(list)
    }

    override fun setCardsDecor(spaceDimen: Int) {
        // Same single-decoration rule as the address list.
        if (cards_list.itemDecorationCount > 0)
            cards_list.removeItemDecorationAt(0)

        cards_list.addItemDecoration(
            VerticalListItemDecoration(spaceDimen, cardsAdapter.itemCount)
        )
    }

    override fun deleteCardItem(position: Int) {
        cardsAdapter.deleteItem(position)
    }

    override fun showAddressDeleteDialog(position: Int, model: AddressModel) {
        // Only Yes forwards the deletion, with both position and model; both buttons close the
        // dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.message_ask_delete_address)
            .setPositiveButton(R.string.label_yes) { dialog, _ ->
                presenter.deleteAddress(position, model)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.label_no) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun showCardDeleteDialog(position: Int, model: PaymentCard) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.message_ask_delete_card)
            .setPositiveButton(R.string.label_yes) { dialog, _ ->
                presenter.deleteCard(position, model)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.label_no) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun openProfileCardAddFragment(id: Int) {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(R.id.fragment_container,
            ProfileCardAddFragment.newInstance(), ProfileCardAddFragment.NAV_TAG)
    }

    override fun setPhoneNumberLayoutText(phone: String) {
        number_layout_text.text = phone
    }

    override fun setLangText(lang: Int) {
        lang_layout_text.setText(lang)
    }

    override fun setPush(mode: Boolean) {
        push_layout_switch.isChecked = mode
    }

    override fun setAudio(mode: Boolean) {
        audio_layout_switch.isChecked = mode
    }

    override fun showExitDialog() {
        // Only Yes asks the presenter to log out; No just closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.message_ask_exit_user)
            .setPositiveButton(R.string.label_yes) { dialog, _ ->
                presenter.exit()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.label_no) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun openAuthActivity() {
        // finish only schedules the activity's teardown, so startActivity can still be called on
        // it right afterwards; if the fragment is detached, nothing happens.
        activity?.let {
            it.finish()
            it.startActivity(Intent(it, AuthActivity::class.java))
        }
    }

    override fun setTechPhone(phone: String) {
        tech_support_phone_text.text = phone
    }

    override fun setCallCenterPhone(phone: String) {
        call_center_phone_text.text = phone
    }

    override fun setSupportPhone(phone: String) {
        support_phone_text.text = phone
    }

    override fun callPhoneIntent(uri: Uri) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call itself, so it
        // needs no call permission.
        startActivity(Intent(Intent.ACTION_DIAL, uri))
    }

}
