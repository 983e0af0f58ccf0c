/*
 * Declares the calls a photo selection screen receives: show a loaded image, toggle the delete
 * button, open the camera, report an error, each delivered once.
 */
package thousand.group.azimutgas.views.common.presentations.photo_select

import android.net.Uri
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface PhotoSelectView : BaseMvpView {
    fun onLoadSuccess(uri: Uri)

    fun showDeleteBtn(show: Boolean)

    fun openCamera(photoUri: Uri)

    fun onError()
}
