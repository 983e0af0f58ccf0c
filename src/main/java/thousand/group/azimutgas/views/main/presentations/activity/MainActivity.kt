/*
 * Hosts the main screen: a bottom navigation bar swaps root fragments in one container, and a
 * presenter drives startup actions, location tracking and screen mode through the view callbacks
 * below. The presenter comes from a Koin scope that providePresenter opens and onDestroy closes,
 * so both must use the same scope id. Intents go to the presenter through parseIntent, and
 * checkAction then acts on them. A fragment lifecycle listener reads fragment tags and sets bar
 * visibility, the checked item and the status bar color. Once the Firebase instance token arrives,
 * it is stored in the presenter and pushed with updateUser.
 */
package thousand.group.azimutgas.views.main.presentations.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import thousand.group.atlas.global.utils.extensions.clearAndReplaceFragment
import thousand.group.atlas.global.utils.extensions.replaceFragment
import thousand.group.atlas.global.utils.extensions.setChecked
import thousand.group.atlas.global.utils.extensions.uncheckAllItems
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.LocaleHelper
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseActivity
import thousand.group.azimutgas.global.services.other_services.LocationTrackerService
import thousand.group.azimutgas.views.main.presentations.heart.HeartFragment
import thousand.group.azimutgas.views.main.presentations.history.HistoryFragment
import thousand.group.azimutgas.views.main.presentations.home.HomeFragment
import thousand.group.azimutgas.views.main.presentations.news_list.NewsListFragment
import thousand.group.azimutgas.views.main.presentations.profile.ProfileFragment

class MainActivity : BaseActivity(), MainView {

    @InjectPresenter
    lateinit var presenter: MainPresenter

    companion object {
        const val TAG = "MainActivity"
    }

    @ProvidePresenter
    fun providePresenter(): MainPresenter {
        // The scope id and the qualifier share one string, and onDestroy closes the scope by that
        // id, so renaming one means renaming both; getOrCreateScope reuses a scope that is still
        // open under this id.
        val scope = getKoin().getOrCreateScope("MAIN_ACTIVITY_SCOPE", named("MAIN_ACTIVITY_SCOPE"))
        // The activity is passed as a definition parameter so the scope can build MainPresenter
        // with a reference to this view.
        return scope.get { parametersOf(this@MainActivity) }
    }

    override val layoutRes = R.layout.activity_main

    override fun initBundle(intent: Intent) {
        presenter.parseIntent(intent)
    }

    override fun initView(savedInstanceState: Bundle?) {
        presenter.checkAction()
    }

    override fun initController() {

        // The trailing true makes the callbacks recursive, so child fragments nested inside other
        // fragments also restyle the bar and status bar from their tags.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    super.onFragmentStarted(fm, f)
                    // A fragment without a tag leaves the bar and status bar as they were.
                    f.tag?.let {
                        Log.i(TAG, it)
                        fragmentLifeCycleController(it)
                    }
                }

                override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                    super.onFragmentPaused(fm, f)

                    // The last entry of fm.fragments is styled here, not the paused fragment f, so
                    // the screen left on top decides the UI once another one goes away.
                    if (fm.fragments.isNotEmpty()) {
                        fm.fragments[fm.fragments.size - 1].tag?.let {
                            Log.i(TAG, it)
                            fragmentLifeCycleController(it)
                        }
                    }
                }
            }, true
        )

        bottomNavMain.setOnNavigationItemSelectedListener {

            val fm = supportFragmentManager

            // This is null when nothing is attached yet, so the first tap always loads a fragment.
            val currentFragment: Fragment? =
                if (fm.fragments.isNotEmpty()) fm.fragments[fm.fragments.size - 1] else null

            // Each branch replaces only when the top fragment is not already that type, so
            // reselecting the current tab keeps its state; the favourites item opens
            // NewsListFragment.
            when (it.itemId) {
                R.id.navigation_home ->
                    if (currentFragment !is HomeFragment)
                        fm.clearAndReplaceFragment(
                            R.id.fragment_container,
                            HomeFragment.newInstance(), HomeFragment.NAV_TAG
                        )


                R.id.navigation_favourites ->
                    if (currentFragment !is NewsListFragment)
                        fm.clearAndReplaceFragment(
                            R.id.fragment_container,
                            NewsListFragment.newInstance(), NewsListFragment.NAV_TAG
                        )

                R.id.navigation_heart ->
                    if (currentFragment !is HeartFragment)
                        fm.clearAndReplaceFragment(R.id.fragment_container, HeartFragment.newInstance(), HeartFragment.NAV_TAG)

                R.id.navigation_history ->
                    if (currentFragment !is HistoryFragment)
                        fm.clearAndReplaceFragment(
                            R.id.fragment_container,
                            HistoryFragment.newInstance(), HistoryFragment.NAV_TAG
                        )

                R.id.navigation_profile ->
                    if (currentFragment !is ProfileFragment)
                        fm.clearAndReplaceFragment(
                            R.id.fragment_container,
                            ProfileFragment.newInstance(), ProfileFragment.NAV_TAG
                        )


                else ->
                    false


            }
            // Returning true lets the view mark the tapped item as selected; the value of the when
            // expression, including the else branch's false, is discarded.
            true
        }

        // The listener runs asynchronously, after initController has returned; a null result or an
        // empty token skips both presenter calls, so updateUser runs only once a token has been
        // set.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
            if (it != null) {
                val deviceToken: String = it.token

                if (!TextUtils.isEmpty(deviceToken)) {
                    presenter.setDeviceToken(deviceToken)
                    presenter.updateUser()

                    Log.i(TAG, "Successfully deviceToken")
                }
            }
        }
    }


    /**
     * When newBase is null, super.attachBaseContext is never called. When wrapping throws
     * ClassCastException, the unwrapped context is attached.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            try {
                super.attachBaseContext(LocaleHelper.wrap(it))
            } catch (e: ClassCastException) {
                e.printStackTrace()
                super.attachBaseContext(it)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent for an already running instance is parsed and acted on right away, in the
        // same parse-then-check order that initBundle and initView use on creation.
        presenter.parseIntent(intent)
        presenter.checkAction()
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Take the base configuration but keep the requested uiMode
        overrideConfiguration?.let {
            val uiMode = it.uiMode
            // setTo overwrites every field with the base context's configuration. The requested
            // uiMode is saved first and restored afterwards, so locale and the other fields come
            // from the base while the night-mode bits asked for by the override survive.
            it.setTo(baseContext.resources.configuration)
            it.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onDestroy() {
        // getScopeOrNull returns null instead of failing if no scope is open under this id, so
        // teardown works even if no presenter was ever provided.
        getKoin().getScopeOrNull("MAIN_ACTIVITY_SCOPE")?.close()
        super.onDestroy()
    }

    override fun openHomeFragment() {
        // Unlike the tab handler, this uses replaceFragment and has no check on the fragment type,
        // so it loads a fresh HomeFragment even when one is already shown.
        supportFragmentManager.replaceFragment(
            R.id.fragment_container,
            HomeFragment.newInstance(), HomeFragment.NAV_TAG
        )
    }

    /**
     * setToNormalScreen reverses both window flags and the theme, so the two methods switch back
     * and forth between the map layout and the normal one.
     */
    override fun setToFullScreen() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        setTheme(R.style.AppThemeForMap)
    }

    override fun setToNormalScreen() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        setTheme(R.style.AppTheme)
    }

    override fun startLocationService() {
        // Tracking starts through LocationTrackerService.startJob, but stopService stops it
        // directly with an intent aimed at the same service class.
        val locationIntent = Intent(this, LocationTrackerService::class.java)
        LocationTrackerService.startJob(this, locationIntent)
    }

    override fun stopLocationService() {
        stopService(Intent(this, LocationTrackerService::class.java))
    }

    override fun openHistoryFragment() {
        supportFragmentManager.replaceFragment(
            R.id.fragment_container,
            HistoryFragment.newInstance(), HistoryFragment.NAV_TAG
        )
    }

    override fun refreshActivity() {
        // recreate rebuilds the activity, which runs attachBaseContext again and so applies
        // LocaleHelper.wrap once more.
        recreate()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "MainActivity -> onResume")
    }

    /**
     * The tag is the only input; MainFragmentHelper maps it to bar visibility, a bottom position
     * and a status bar color. For example, a tag with no position and no color hides or shows the
     * bar, unchecks every item and falls back to colorAccent.
     */
    private fun fragmentLifeCycleController(tag: String) {
        val isShown = MainFragmentHelper.isShowBottomNavBar(tag)
        val bottomPosition = MainFragmentHelper.getBottomNavPos(tag)
        val statusBarColorRes = MainFragmentHelper.getStatusBarColorRes(tag)

        bottomNavMain.apply {


            visible(isShown)

            // A null position means the screen belongs to no tab, so no item stays highlighted.
            bottomPosition?.let {
                setChecked(it)
            } ?: run {
                uncheckAllItems()
            }
        }

        statusBarColorRes?.let {
            changeStatusBarColor(it)
        } ?: run {
            changeStatusBarColor(R.color.colorAccent)
        }
    }
}
