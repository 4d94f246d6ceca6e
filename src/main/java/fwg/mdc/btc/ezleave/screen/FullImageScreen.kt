/*
 * Shows a bitmap passed to the constructor full-screen in a zoomable, tiling
 * SubsamplingScaleImageView, with a close button that navigates back. onCreateScreen inflates the
 * layout and stores it in rootview. onViewCreated then reads an optional "ImageView" string
 * argument and copies the constructor bitmap into bitmapData. It wires the toolbar and finally
 * loads bitmapData through Glide into the image view. The calls must come in that order, because
 * rootview is lateinit and is only assigned in onCreateScreen.
 */
package fwg.mdc.btc.ezleave.screen

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder
import com.davemorrissey.labs.subscaleview.decoder.SkiaPooledImageRegionDecoder
import com.obmerex.core.screen.ScreenFragment
import fwg.mdc.btc.ezleave.R

@SuppressLint("ValidFragment")
class FullImageScreen @SuppressLint("ValidFragment") constructor(private val fileUriData: Bitmap?): ScreenFragment() {
    var bitmapData: Bitmap? = null
    lateinit var rootview:View
    private var urlImage: String?=null
    private var titleToolbar: TextView?=null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            urlImage = it.getString("ImageView")
        }
        this.bitmapData=fileUriData
        // Relies on onCreateScreen having already assigned rootview; reading it earlier would
        // throw UninitializedPropertyAccessException.
        initToolbar(rootview)
        initInstance()
    }

    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        rootview=InflateView(R.layout.screen_full_image)
        return rootview
    }
    private fun initToolbar(rootview: View) {
        titleToolbar=rootview.findViewById<TextView>(R.id.toolbar_title)
        rootview.findViewById<View>(R.id.btn_cross).setOnClickListener{goback()}

    }

    private fun initInstance() {
        // Both decoder factories are set before any image is given to the view, so the whole-image
        // decode and the region tiles both use ARGB_8888 colour.
        view!!.findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen).setBitmapDecoderFactory(CompatDecoderFactory(SkiaImageDecoder::class.java, Bitmap.Config.ARGB_8888))
        view!!.findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen).setRegionDecoderFactory(CompatDecoderFactory(SkiaPooledImageRegionDecoder::class.java, Bitmap.Config.ARGB_8888))
            // Glide is asked for the original size (Target.SIZE_ORIGINAL), so it does not
            // downscale the bitmap; zooming and subsampling are left to the view. The result
            // arrives later, in onResourceReady.
            Glide.with(this)
                .asBitmap()
                .load(bitmapData)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        // Runs asynchronously when Glide delivers the bitmap, so the image view is
                        // looked up again from the fragment's current view.
                        view!!.findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen).setImage(ImageSource.bitmap(bitmap))
                    }

                })

    }
}
