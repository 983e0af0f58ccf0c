/*
 * Supplies ViewPager pages that each show one image loaded with Picasso, from one of three
 * sources: drawable resource ids, server-relative paths or Banner objects. addImageList stores the
 * list that its class token selects. getCount and instantiateItem check the lists in the order
 * Int, String, Banner, so the first non-null list decides what is shown.
 */
package thousand.group.atlas.global.utils.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import thousand.group.azimutgas.R
import thousand.group.azimutgas.models.global_models.simple_models.Banner
import thousand.group.atlas.global.service.ServerConfig

class ImagePagerAdapter<T>(val context: Context) : PagerAdapter() {

    private var listImages: MutableList<Int>? = null
    private var listServerImages: MutableList<String>? = null
    private var listBanners: MutableList<Banner>? = null

    private var imageClicked: ((String) -> Unit)? = null
    private var scaleBitmap: Boolean = false
    companion object {
        internal val LOG_TAG = "ImagePagerAdapter"
    }
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page's root view as its key, so the key and the view are
        // compared directly.
        return `object` == view
    }

    override fun getCount(): Int {
        // For example, with listImages null and three server paths stored, the count is 3.
        return listImages?.size ?: listServerImages?.size ?: listBanners?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // The view is inflated without a parent and then added to the container by hand.
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_image_pager, null, false)
        val imageView = rootView.findViewById<ImageView>(R.id.image)
        if (scaleBitmap) {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        container.addView(rootView)
        if (listImages != null) {
            Log.i(LOG_TAG, listImages!![position].toString())
            Picasso.get().load(listImages!![position]).error(R.drawable.ic_error).into(imageView)
            imageView.setOnClickListener {
                if (imageClicked != null) {
                    // The click callback receives the resource id as its decimal string.
                    imageClicked!!.invoke(listImages!![position].toString())
                }
            }
        } else if (listServerImages != null) {
            Log.i(LOG_TAG, listServerImages!![position])
            // The path is relative, so ServerConfig.baseUrl is put before it; a failed load shows
            // ic_error.
            Picasso.get().load(ServerConfig.baseUrl + listServerImages!![position]).error(R.drawable.ic_error).into(imageView)
            imageView.setOnClickListener {
                if (imageClicked != null) {
                    imageClicked!!.invoke(listServerImages!![position])
                }
            }
        } else if (listBanners != null) {
            Log.i(LOG_TAG, listBanners!![position].toString())
            Picasso.get().load(ServerConfig.baseUrl + listBanners!![position].image).error(R.drawable.ic_error).into(imageView)
            imageView.setOnClickListener {
                if (imageClicked != null) {
                    // A banner without a link ignores clicks.
                    listBanners!![position].link?.let {
                        imageClicked!!.invoke(it)
                    }
                }
            }
        }

        return rootView
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    fun addImageList(list: List<T>, dataClass: Class<T>) {

        listImages?.clear()
        listServerImages?.clear()
        listBanners?.clear()
        // Elements are cast to the chosen type, so a list whose items do not match dataClass
        // throws ClassCastException. For any other class, no list is assigned.
        when (dataClass) {
            Int::class.java -> {
                listImages = list.map { it as Int }.toMutableList()
            }
            String::class.java -> {
                listServerImages = list.map { it as String }.toMutableList()
            }
            Banner::class.java -> {
                listBanners = list.map { it as Banner }.toMutableList()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The flag is read only when a page is instantiated, so pages already created keep their scale
     * type.
     */
    fun scaleBitmap(scaleBitmap: Boolean) {
        this.scaleBitmap = scaleBitmap
    }

    /**
     * Click handlers read this field at click time, so a listener set later also applies to pages
     * already created.
     */
    fun setOnItemClickListener(imageClicked: (String) -> Unit) {
        this.imageClicked = imageClicked
    }
}
