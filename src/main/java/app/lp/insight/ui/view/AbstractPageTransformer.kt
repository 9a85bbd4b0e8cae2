/*
 * Applies a ViewPager page transform in a fixed order: it clamps the offset to -1..1, resets the
 * page in applyTransformation, applies the subclass rotation, then runs a hook that does nothing
 * by default. applyTransformation zeroes the pivots and rotations, so applyRotation must run after
 * it or its values would be lost.
 */
package app.lp.insight.ui.view

import android.view.View
import androidx.viewpager.widget.ViewPager

abstract class AbstractPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val position = clampPosition(position)
        applyTransformation(page, position)
        applyRotation(page, position)
        onPageTransformed(page, position)
    }

    private fun clampPosition(position: Float): Float {
        var rotation = position
        if (rotation < -1f) {
            rotation = -1f
        } else if (rotation > 1f) {
            rotation = 1f
        }
        return rotation
    }

    protected abstract fun applyRotation(page: View, position: Float)

    protected abstract fun isFixedTranslation(): Boolean

    protected open fun applyTransformation(page: View, position: Float) {
        val width = page.width.toFloat()
        page.rotationX = 0.0f
        page.rotationY = 0.0f
        page.rotation = 0.0f
        page.scaleX = 1.0f
        page.scaleY = 1.0f
        page.pivotX = 0f
        page.pivotY = 0f
        page.translationY = 0.0f
        // With fixed translation the page moves with the scroll. Otherwise -width * position
        // cancels that motion: width 1080 at position 0.5 gives -540, which holds the page in
        // place.
        page.translationX = if (isFixedTranslation()) 0.0f else -width * position
        if (shouldFade()) {
            page.alpha = if (position <= -1.0f || position >= 1.0f) 0.0f else 1.0f
            page.isEnabled = false
        } else {
            page.isEnabled = true
            page.alpha = 1.0f
        }
    }

    protected open fun shouldFade(): Boolean {
        return true
    }

    protected open fun onPageTransformed(page: View, position: Float) {

    }

}
