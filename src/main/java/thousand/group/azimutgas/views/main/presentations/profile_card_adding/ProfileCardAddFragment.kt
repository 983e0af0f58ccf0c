/*
 * Screen for entering a payment card. Masked listeners on the number, expiry and CVV fields push
 * each value and its mask-filled state to the presenter, and the save button hands it the name
 * field's text. The presenter answers through the view methods below: it sets the title, moves
 * focus from field to field, goes back, or opens a web card screen with HTML for 3DS. The
 * presenter comes from a Koin scope keyed by one string. That scope is created on first need and
 * closed in onDestroy, so a later screen starts with a new scope.
 */
package thousand.group.azimutgas.views.main.presentations.profile_card_adding

import android.os.Bundle
import android.util.Log

import androidx.annotation.StringRes

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.redmadrobot.inputmask.MaskedTextChangedListener

import kotlinx.android.synthetic.main.fragment_profile_card_adding.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.views.main.presentations.web_card.WebCardFragment

class ProfileCardAddFragment : BaseFragment(), ProfileCardAddView {

    @InjectPresenter
    lateinit var presenter: ProfileCardAddPresenter

    /**
     * Moxy calls this through the presenters binder when it needs a presenter. getOrCreateScope
     * reuses an open scope with this id instead of opening a second one, and the activity is
     * passed as the definition parameter.
     */
    @ProvidePresenter
    fun providePresenter(): ProfileCardAddPresenter {
        return getKoin().getOrCreateScope(
            "PROFILE_CARD_ADD_SCOPE",
            named("PROFILE_CARD_ADD_SCOPE")
        )
            .get { parametersOf(activity) }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_profile_card_adding

    override fun initBundle(args: Bundle?) {
        presenter.parseBundle(args)
    }

    override fun initController() {
        //region -> CREST
        this.crest_icon.setOnClickListener { activity?.onBackPressed() }
        //endregion

        //region -> INPUT FORM
        //region -> CARD NUMBER
        val cardNumberFormat: String = getString(R.string.format_card_number)
        // If the input layout has no inner EditText, no mask is installed and the presenter never
        // receives a card number, so save always fails validation.
        this.edit_card_number.editText?.let { editText ->
            MaskedTextChangedListener.installOn(
                editText,
                cardNumberFormat,
                valueListener = object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(
                        maskFilled: Boolean,
                        extractedValue: String,
                        formattedValue: String
                    ) {
                        Log.i(
                            TAG,
                            "maskFilled:${maskFilled}"
                        )
                        // Every change is forwarded, including while the mask is incomplete, so
                        // the presenter can drop the stored number as soon as a digit is deleted.
                        presenter.setCardNumber(maskFilled, extractedValue)
                    }
                })
        }
        //endregion

        //region -> CARD Year Month
        val cardYearFormat: String = getString(R.string.format_year_month)
        this.edit_card_year.editText?.let { editText ->
            MaskedTextChangedListener.installOn(
                editText,
                cardYearFormat,
                valueListener = object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(
                        maskFilled: Boolean,
                        extractedValue: String,
                        formattedValue: String
                    ) {
                        Log.i(
                            TAG,
                            "maskFilled:${maskFilled}"
                        )
                        presenter.setCardYear(maskFilled, extractedValue)
                    }
                })
        }
        //endregion

        //region -> CARD CVV
        val cardCCVFormat: String = getString(R.string.format_cvv)
        this.edit_card_ccv.editText?.let { editText ->
            MaskedTextChangedListener.installOn(
                editText,
                cardCCVFormat,
                valueListener = object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(
                        maskFilled: Boolean,
                        extractedValue: String,
                        formattedValue: String
                    ) {
                        Log.i(
                            TAG,
                            "maskFilled:${maskFilled}"
                        )
                        presenter.setCardCVV(maskFilled, extractedValue)
                    }
                })
        }
        //endregion

        this.save_btn.setOnClickListener {
            // The name has no mask listener and is read only at save time. When the layout has no
            // EditText, null is passed, which the presenter rejects as invalid card data.
            presenter.createCard(
                edit_card_name.editText?.editableText
            )
        }
        //endregion
    }

    override fun onDestroy() {
        // Closing the scope lets the next providePresenter build a fresh one. getScopeOrNull
        // returns null rather than throwing when no scope with this id is open.
        getKoin().getScopeOrNull("PROFILE_CARD_ADD_SCOPE")
            ?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the title on every resume, for example when coming back from the 3DS web
        // screen.
        presenter.updateOnResume()
    }

    override fun setTitle(@StringRes id: Int) {
        this.title_main.setText(id)
    }

    /**
     * Called once each time the number mask becomes filled. focusCVV and focusFullName continue
     * the same chain for expiry and CVV.
     */
    override fun focusYear() {
        this.edit_card_year.requestFocus()
    }

    override fun focusCVV() {
        this.edit_card_ccv.requestFocus()
    }

    override fun focusFullName() {
        this.edit_card_name.requestFocus()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * Adds the web screen to the back stack under its own tag, so pressing back returns to this
     * form with the fields as entered.
     */
    override fun show3DS(htmlString: String) {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            WebCardFragment.newInstance(htmlString),
            WebCardFragment.NAV_TAG
        )
    }

    override fun initView(savedInstanceState: Bundle?) {}

    companion object {

        const val TAG: String = "ProfileCardAddFragment"
        /**
         * Navigation tag built by MainFragmentHelper.getJsonFragmentTag from a helper carrying
         * TAG, a false flag and a status bar colour. It is a var, so it can be reassigned.
         */
        var NAV_TAG: String = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(
                TAG, false,
                statusBarColor = R.color.colorBlueFauxDenim
            )
        )

        /**
         * Setting an empty Bundle means arguments are non-null when the fragment is created this
         * way.
         */
        fun newInstance(): ProfileCardAddFragment {
            return ProfileCardAddFragment()
                .apply {
                    arguments = Bundle()
                }
        }
    }
}
