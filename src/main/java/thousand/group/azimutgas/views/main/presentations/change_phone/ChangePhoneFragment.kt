/*
 * Hosts the phone-change screen. It builds its presenter from a Koin scope, wires the back icon, a
 * masked phone input and the save button to that presenter, and carries out the presenter's goBack
 * and setTitle requests. Every text change goes through the mask listener to parsePhone, and a tap
 * on save calls editPhone, so the presenter holds the latest parsed number between the two calls.
 * The Koin scope stays open until onDestroy closes it.
 */
package thousand.group.azimutgas.views.main.presentations.change_phone

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.textfield.TextInputLayout
import com.redmadrobot.inputmask.MaskedTextChangedListener
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment

class ChangePhoneFragment : BaseFragment(), ChangePhoneView {

    @InjectPresenter
    lateinit var presenter: ChangePhonePresenter

    override val layoutRes: Int = R.layout.fragment_change_phone

    @ProvidePresenter
    fun providePresenter(): ChangePhonePresenter {

        // Reuses an open scope with this id, so the presenter comes from the same scope until
        // onDestroy closes it; the hosting activity is passed as the injection parameter.
        val scope = getKoin().getOrCreateScope("CHANGE_PHONE_SCOPE", named("CHANGE_PHONE_SCOPE"))
        return scope.get { parametersOf(activity) }

    }

    override fun initBundle(arguments: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * Looks up views through view!!, so this must only run once the fragment's view exists.
     */
    override fun initController() {

        view!!.findViewById<ImageView>(R.id.crest_icon).setOnClickListener {
            activity?.onBackPressed()
        }

        // If the TextInputLayout has no EditText, the block is skipped and no number is ever
        // parsed, so save always reports an incorrect phone.
        view!!.findViewById<TextInputLayout>(R.id.edit_phone).editText?.let { editText ->
            MaskedTextChangedListener.installOn(editText, getString(R.string.format_phone_number),
                object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(
                        maskFilled: Boolean,
                        extractedValue: String,
                        formattedValue: String
                    ) {
                        presenter.parsePhone(maskFilled, extractedValue, formattedValue)
                    }
                })
        }

        view!!.findViewById<Button>(R.id.save_btn).setOnClickListener {
            presenter.editPhone()
        }

    }

    override fun onDestroy() {
        // Closing by id means the next providePresenter call creates a fresh scope instead of
        // reusing this one.
        getKoin().getScopeOrNull("CHANGE_PHONE_SCOPE")?.close()
        super.onDestroy()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun setTitle(text: Int) {
        view!!.findViewById<TextView>(R.id.title_main).setText(text)
    }

    companion object {
        const val TAG = "ChangePhoneFragment"
        /**
         * NAV_TAG is built as JSON from TAG, the false flag and the status bar colour.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(TAG, false, statusBarColor = R.color.colorBlueFauxDenim)
        )
        fun newInstance(): ChangePhoneFragment {
            return ChangePhoneFragment()
        }
    }

}
