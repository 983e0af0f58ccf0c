/*
 * Hosts the form for adding an address. It has street, house and apartment fields, a back icon, a
 * map shortcut on the street field and a save button. The fragment only forwards input to
 * ProfileAddressAddPresenter and applies what the presenter sends back through setTitle, setStreet
 * and goBack. The presenter comes from a Koin scope that is opened on first use and closed in
 * onDestroy. The street can be typed, or filled after picking a place on MapFragment, which is
 * added with a back stack entry so that back returns here.
 */
package thousand.group.azimutgas.views.main.presentations.profile_address_adding

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.views.main.presentations.map.MapFragment

class ProfileAddressAddFragment : BaseFragment(), ProfileAddressAddView {

    @InjectPresenter
    lateinit var presenter: ProfileAddressAddPresenter

    @ProvidePresenter
    fun providePresenter(): ProfileAddressAddPresenter {
        // getOrCreateScope reuses the scope while it is still open, and the activity is handed to
        // the Koin definition as a parameter. The scope id must stay the same string used in
        // onDestroy.
        return getKoin().getOrCreateScope("PROFILE_ADDRESS_ADD_SCOPE", named("PROFILE_ADDRESS_ADD_SCOPE"))
                .get<ProfileAddressAddPresenter> { parametersOf(activity) }
    }

    companion object {
        const val TAG: String = "ProfileAddressAddFragment"
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper(TAG, false, null, R.color.colorBlueFauxDenim))
        fun newInstance(id: Int) = ProfileAddressAddFragment().apply {
            arguments = Bundle().apply {
                // The presenter reads this same key back with a default of 0, and a zero id makes
                // saving do nothing.
                putInt("BUNDLE_ID", id)
            }
        }
    }

    override val layoutRes = R.layout.fragment_profile_address_add

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initBundle(args: Bundle?) {
        presenter.parseBundle(args)
    }

    override fun initController() {
        requireView().findViewById<ImageView>(R.id.crest_icon).setOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<TextInputLayout>(R.id.edit_street).setEndIconOnClickListener {
            activity?.supportFragmentManager?.replaceFragmentWithBackStack(
                R.id.fragment_container, MapFragment.newInstance(), MapFragment.NAV_TAG)
        }
        requireView().findViewById<Button>(R.id.save_btn).setOnClickListener {
            // The raw Editable values are passed and may be null, because trimming and blank
            // checks happen in the presenter.
            val street = requireView().findViewById<TextInputLayout>(R.id.edit_street).editText?.editableText
            val house = requireView().findViewById<TextInputLayout>(R.id.edit_house).editText?.editableText
            val apartment = requireView().findViewById<TextInputLayout>(R.id.edit_apartment).editText?.editableText
            presenter.createAddress(street, house, apartment)
        }
    }

    override fun onDestroy() {
        // Closing the scope here means the next fragment instance gets a fresh scope from
        // getOrCreateScope.
        getKoin().getScopeOrNull("PROFILE_ADDRESS_ADD_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.updateOnResume()
    }

    override fun setTitle(textRes: Int) {
        requireView().findViewById<TextView>(R.id.title_main).setText(textRes)
    }

    override fun setStreet(text: String) {
        requireView().findViewById<TextInputLayout>(R.id.edit_street).editText?.setText(text)
    }

    override fun goBack() {
        activity?.onBackPressed()
    }
}
