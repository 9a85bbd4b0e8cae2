/*
 * Turns pages like the faces of a cube. Each page rotates 90 degrees per unit of offset about its
 * edge facing the centre page, with a camera distance of mDistance times the page width.
 */
package app.lp.insight.ui.view

import android.view.View

open class CubePageTransformer(private val mDistance: Int = 20) : AbstractPageTransformer() {


    override fun applyRotation(page: View, position: Float) {
        page.cameraDistance = (mDistance * page.width).toFloat()
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.pivotY = 0.5f * page.height
        page.rotationY = 90f * position

    }

    public override fun isFixedTranslation(): Boolean {
        return true
    }
}
