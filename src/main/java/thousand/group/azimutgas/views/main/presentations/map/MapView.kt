/*
 * Declares the commands a map presenter sends to its screen: show an address text, move the map
 * camera with a CameraUpdate, and go back.
 */
package thousand.group.azimutgas.views.main.presentations.map

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.google.android.gms.maps.CameraUpdate
import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface MapView: BaseMvpView {
    fun setMapPointAdress(text: String)
    fun goBack()
    fun setMapPointGps(cameraUpdate: CameraUpdate)
}
