/*
 * Drives the order form screen as a Moxy MVP view. User input from the delivery and payment radio
 * groups, the bonus switch, the address fields and the buttons is passed straight to
 * FormOrderPresenter, which then calls back the view methods here to fill lists and texts and to
 * show or hide layouts. The presenter comes from a Koin scope that providePresenter creates and
 * onDestroy closes. The card and address adapters are built lazily by their set…Adapter methods,
 * so those must run before the matching list setters, which otherwise do nothing, and before the
 * decor methods.
 */
package thousand.group.azimutgas.views.main.presentations.form_order

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_form_order.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.decorations.VerticalListItemDecoration
import thousand.group.atlas.global.utils.extensions.removeFragment
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.AddressAdapter
import thousand.group.azimutgas.global.adapters.PaymentCardAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.views.main.presentations.basket.BasketFragment
import thousand.group.azimutgas.views.main.presentations.map.MapFragment
import thousand.group.azimutgas.views.main.presentations.profile_card_adding.ProfileCardAddFragment

class FormOrderFragment : BaseFragment(), FormOrderView {

    @InjectPresenter
    lateinit var presenter: FormOrderPresenter

    companion object {
        const val TAG: String = "FormOrderFragment"

        /**
         * Serialized tag used both to put this screen on the back stack and, in closeFragments, to
         * find and remove it again.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(TAG, false,
                statusBarColor = R.color.colorBlueFauxDenim))

        /**
         * The count is stored under "BUNDLE_INT" and reaches the presenter only through
         * initBundle, which hands the whole bundle to parseBundle.
         */
        fun newInstance(totalCount: Int): FormOrderFragment {
            val bundle = Bundle().apply {
                putInt("BUNDLE_INT", totalCount)
            }
            val fragment = FormOrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override val layoutRes: Int = R.layout.fragment_form_order

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initBundle(arguments: Bundle?) {
        presenter.parseBundle(arguments)
    }

    override fun initController() {
        back_icon.setOnClickListener { activity?.onBackPressed() }
        radio_group_delivery.setOnCheckedChangeListener { _, checkedId ->
            presenter.delModeControl(checkedId)
        }
        radio_group_payment.setOnCheckedChangeListener { _, checkedId ->
            presenter.paymentModeControl(checkedId)
        }
        bonus_switch.setOnCheckedChangeListener { _, isChecked ->
            presenter.bonusControl(isChecked)
        }
        // The three Editable values are read at tap time and passed without checks, so any
        // validation of empty fields is left to the presenter.
        form_order_btn.setOnClickListener {
            val street = edit_street.text
            val house = edit_house.text
            val apartment = edit_apartment.text
            presenter.createOrderBtnClicked(street, house, apartment)
        }
        crest_icon.setOnClickListener {
            closeFragments()
        }
        close_btn.setOnClickListener {
            closeFragments()
        }
        swipe_refresh.setOnRefreshListener {
            presenter.refresh()
        }
        cards_add_btn.setOnClickListener {
            openProfileCardAddFragment()
        }
        street_map_icon.setOnClickListener {
            activity?.supportFragmentManager?.replaceFragmentWithBackStack(
                R.id.fragment_container, MapFragment.newInstance(), MapFragment.NAV_TAG)
        }
        // All three address fields report to the same presenter method, so it only learns that
        // focus was gained or lost, not in which field.
        edit_street.setOnFocusChangeListener { _, hasFocus ->
            presenter.onAddressFocusChangeListener(hasFocus)
        }
        edit_house.setOnFocusChangeListener { _, hasFocus ->
            presenter.onAddressFocusChangeListener(hasFocus)
        }
        edit_apartment.setOnFocusChangeListener { _, hasFocus ->
            presenter.onAddressFocusChangeListener(hasFocus)
        }
    }

    @ProvidePresenter
    fun providePresenter(): FormOrderPresenter {
        // The fixed scope id means a second call reuses the open scope rather than making a new
        // one; parametersOf hands the current activity to the presenter's Koin definition.
        val scope = getKoin().getOrCreateScope("FORM_ORDER_SCOPE", named("FORM_ORDER_SCOPE"))
        return scope.get { parametersOf(activity) }
    }

    private lateinit var adapter: PaymentCardAdapter

    /**
     * The adapter is built once and re-attached on each call, so a recreated list view keeps the
     * same adapter and its data; row taps go to presenter.setPaymentCard.
     */
    override fun setPaymentCardsAdapter() {
        if (!(::adapter.isInitialized)) {
            adapter = PaymentCardAdapter(requireContext()) { position, item ->
                presenter.setPaymentCard(position, item)
            }
        }
        cards_list.adapter = adapter
    }

    /**
     * Silently ignored until setPaymentCardsAdapter has run.
     */
    override fun setPaymentCardsList(list: List<PaymentCard>) {
        if (::adapter.isInitialized) {
            adapter.setData(list)
        }
    }

    /**
     * Removing the decoration at index 0 first stops repeated calls from stacking spacing. It
     * reads adapter.itemCount, so call it after setPaymentCardsAdapter and after the list is set,
     * or the decoration is built with a stale count.
     */
    override fun setPaymentCardsDecor(spaceDim: Int) {
        if (cards_list.itemDecorationCount > 0) {
            cards_list.removeItemDecorationAt(0)
        }
        cards_list.addItemDecoration(
            VerticalListItemDecoration(
            spaceDim, adapter.itemCount))
    }

    override fun setToolbarTitle(textRes: Int) {
        title_main.setText(textRes)
    }

    override fun setStreet(text: String) {
        edit_street.setText(text)
    }

    override fun setPickUpAddress(text: String) {
        self_address_text.text = text
    }

    override fun showCourierLayout(show: Boolean) {
        layout_address_edit.visible(show)
        address_list.visible(show)
    }

    override fun showSelfLayout(show: Boolean) {
        self_address_text.visible(show)
    }

    override fun showCardLayouts(show: Boolean) {
        cards_add_btn.visible(show)
        cards_list.visible(show)
        bonus_layout.visible(show)
    }

    override fun setTotalString(text: String) {
        total_count.text = text
    }

    override fun setBonusText(bonusText: String, bonusMinusText: String) {
        bonus_counter.text = bonusText
        bonus_count_with_minus.text = bonusMinusText
    }

    override fun showBonusMinusText(show: Boolean) {
        bonus_count_with_minus.visible(show)
    }

    override fun showFormDoneLayout(show: Boolean) {
        form_done_layout.visible(show)
    }

    override fun setReceivedBonus(text: String) {
        bonus_receive_text.text = text
    }

    override fun uncheckBonus() {
        bonus_switch.isChecked = false
    }

    override fun showSwipe(show: Boolean) {
        swipe_refresh.isRefreshing = show
    }

    /**
     * Checking radio_courier fires the group's listener, so presenter.delModeControl runs with the
     * courier id whenever the selection actually changes.
     */
    override fun clearDelRadioGroup() {
        radio_courier.isChecked = true
    }

    /**
     * Unlike clearAddressEditTextsWithoutFocusing, this puts focus back on the street field, which
     * reaches presenter.onAddressFocusChangeListener(true).
     */
    override fun clearAddressEditTexts() {
        edit_street.setText("")
        edit_house.setText("")
        edit_apartment.setText("")
        edit_street.requestFocus()
    }

    /**
     * Clearing focus from whichever field held it makes that field report hasFocus = false to the
     * presenter.
     */
    override fun clearAddressEditTextsWithoutFocusing() {
        edit_street.setText("")
        edit_house.setText("")
        edit_apartment.setText("")
        edit_street.clearFocus()
        edit_house.clearFocus()
        edit_apartment.clearFocus()
    }

    /**
     * Likewise fires paymentModeControl with the card option's id.
     */
    override fun clearPayRadioGroup() {
        radio_card.isChecked = true
    }

    override fun openProfileCardAddFragment() {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            ProfileCardAddFragment.newInstance(),
            ProfileCardAddFragment.NAV_TAG)
    }

    private lateinit var addressAdapter: AddressAdapter

    override fun setAddressAdapter() {
        if (!(::addressAdapter.isInitialized)) {
            addressAdapter = AddressAdapter(requireContext()) { position, item ->
                presenter.setAddressItemSelected(position, item)
            }
        }
        address_list.adapter = addressAdapter
    }

    override fun setAddressList(list: List<AddressModel>) {
        if (::addressAdapter.isInitialized) {
            addressAdapter.setData(list)
        }
    }

    /**
     * Same order rule as setPaymentCardsDecor: addressAdapter must already exist and hold the
     * list, since its item count is passed in.
     */
    override fun setAddressDecor(spaceDimen: Int) {
        if (address_list.itemDecorationCount > 0) {
            address_list.removeItemDecorationAt(0)
        }
        address_list.addItemDecoration(
            VerticalListItemDecoration(
                spaceDimen, addressAdapter.itemCount))
    }

    override fun unselectAllAddresses() {
        if (::addressAdapter.isInitialized) {
            addressAdapter.unselectAllModels()
        }
    }

    override fun setTimeText(text: String) {
        order_accepted_title.text = text
    }

    // Removes both this fragment and the basket from the back stack
    private fun closeFragments() {
        // If the fragment is detached, activity is null and nothing is removed.
        activity?.supportFragmentManager?.let { fManager ->
            fManager.removeFragment(NAV_TAG)
            fManager.removeFragment(BasketFragment.NAV_TAG)
        }
    }

    override fun onDestroy() {
        // Closing the scope drops the instances Koin made for it, so a later providePresenter call
        // builds a fresh scope.
        getKoin().getScopeOrNull("FORM_ORDER_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment resumes, not just on the first display, so the presenter
        // can refresh its state.
        presenter.updateOnResume()
    }

}
