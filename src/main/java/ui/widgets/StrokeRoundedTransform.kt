/*
 * Glide bitmap transformation that center-crops the loaded image to the requested size and redraws
 * it onto a new ARGB_8888 bitmap through a BitmapShader, so only the shapes drawn on the canvas
 * show image pixels. The constructor takes the bitmap pool from Glide once and fixes the corner
 * type and diameter, while transform reads radius, margin and the border settings on every call.
 * Each corner branch pairs round rects for curved corners with plain rects that fill the remaining
 * area, and BORDER also traces an outline with a separate stroke paint. The finished bitmap goes
 * back wrapped in a BitmapResource tied to the same pool.
 */
package ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils as BudgetPresenter
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

public class StrokeRoundedTransform(
    context: Context,
    public val radius: Float,
    public val margin: Int,
    public val borderColor: String?,
    public val borderWidth: Float
) : com.bumptech.glide.load.Transformation<Bitmap> {

    /**
     * Shared with Glide: the cropped bitmap and the output bitmap both come from it, and the
     * returned resource goes back into it.
     */
    private val bitmapPool: BitmapPool
    /**
     * Side of the square that holds one rounded corner: radius 8 gives 16, so each corner arc
     * spans 16 pixels on both axes.
     */
    private val diameter: Float
    /**
     * Assigned once in init and never changed, so transform always takes the BORDER branch.
     */
    private val cornerType: CornerType?

    init {
        bitmapPool = Glide.get(context).bitmapPool
        diameter = radius * 2

        cornerType = CornerType.BORDER
    }

    /**
     * Writes nothing into the digest, so the disk cache key carries no trace of radius, margin or
     * border settings.
     */
    override fun updateDiskCacheKey(message: MessageDigest) {
    }

    override fun transform(
        input: Context,
        output: Resource<Bitmap>,
        maxWidth: Int,
        maxHeight: Int
    ): Resource<Bitmap> {


        val source = output.get() as Bitmap
        // Scales the source to fill maxWidth by maxHeight and trims the overflow: a 200x100 source
        // for a 100x100 target keeps scale 1 and drops 50 columns on each side.
        val cropped = BudgetPresenter.centerCrop(bitmapPool, source, maxWidth, maxHeight)


        // The output matches the cropped size so the shader lines up pixel for pixel; ARGB_8888
        // keeps alpha, so areas left undrawn stay transparent.
        val result = bitmapPool.get(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)
            ?: Bitmap.createBitmap(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)


        val canvas = Canvas(result)
        val paint = Paint()
        paint.isAntiAlias = true
        // With CLAMP tiling and every shape lying inside the cropped bounds, each drawn shape
        // simply shows the image pixels at the same coordinates.
        paint.shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Left and top start at margin while right and bottom are pulled in by margin, insetting
        // the drawing on all four sides: a 100x100 crop with margin 4 draws inside (4,4) to
        // (96,96).
        val width = (cropped.width - margin).toFloat()
        val height = (cropped.height - margin).toFloat()



        // Rounded parts are drawn as round rects, the remaining area is filled with plain rects
        when (cornerType) {
            // With margin 4 and radius 8, the round rect (4,4)-(20,20) gives the curved corner,
            // the strip (4,12)-(12,96) fills below it and (12,4)-(96,96) covers the rest.
            CornerType.TOP_LEFT -> {
                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), margin + diameter, margin + diameter),
                    radius, radius, paint)
                canvas.drawRect(RectF(margin.toFloat(), margin + radius, margin + radius, height), paint)
                canvas.drawRect(RectF(margin + radius, margin.toFloat(), width, height), paint)
            }
            CornerType.TOP_RIGHT -> {
                canvas.drawRoundRect(RectF(width - diameter, margin.toFloat(), width, margin + diameter), radius, radius, paint)
                canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), width - radius, height), paint)
                canvas.drawRect(RectF(width - radius, margin + radius, width, height), paint)
            }
            CornerType.BOTTOM_LEFT -> {
                canvas.drawRoundRect(RectF(margin.toFloat(), height - diameter, margin + diameter, height), radius, radius, paint)
                canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), margin + diameter, height - radius), paint)
                canvas.drawRect(RectF(margin + radius, margin.toFloat(), width, height),
                    paint)
            }
            CornerType.BOTTOM_RIGHT -> {
                canvas.drawRoundRect(
                    RectF(
                        width - diameter,
                        height - diameter,
                        width,
                        height
                    ), radius, radius, paint
                )
                canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), width - radius, height), paint)
                canvas.drawRect(
                    RectF(
                        width - radius,
                        margin.toFloat(),
                        width,
                        height - radius
                    ), paint
                )
            }
            // Single-side variants round both corners of one side: a round rect one diameter deep
            // along that side, plus a rect starting radius in, which squares off the round rect's
            // inner corners.
            CornerType.TOP -> {
                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), width, margin + diameter),
                    radius, radius, paint)
                canvas.drawRect(RectF(margin.toFloat(), margin + radius, width, height), paint)
            }
            CornerType.BOTTOM -> {
                canvas.drawRoundRect(RectF(margin.toFloat(), height - diameter, width, height),
                    radius, radius, paint)
                canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), width, height - radius), paint)
            }
            CornerType.LEFT -> {
                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), margin + diameter, height),
                    radius, radius, paint)
                canvas.drawRect(RectF(margin + radius, margin.toFloat(), width, height), paint)
            }
            CornerType.RIGHT -> {
                canvas.drawRoundRect(
                    RectF(
                        width - diameter, margin.toFloat(), width,
                        height
                    ), radius, radius, paint
                )
                canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), width - radius, height), paint)
            }
            // OTHER_ variants draw round rects along the two sides away from the named corner and
            // a plain rect stopping radius short of them, so only the named corner stays square.
            CornerType.OTHER_TOP_LEFT -> {
                canvas.drawRoundRect(RectF(margin.toFloat(), height - diameter, width, height), radius, radius, paint)
                canvas.drawRoundRect(RectF(width - diameter, margin.toFloat(), width, height), radius, radius, paint)
                canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), width - radius, height - radius), paint)
            }
            CornerType.OTHER_TOP_RIGHT -> {
                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), margin + diameter, height), radius, radius, paint)
                canvas.drawRoundRect(RectF(margin.toFloat(), height - diameter, width, height), radius, radius, paint)
                canvas.drawRect(RectF(margin + radius, margin.toFloat(), width, height - radius), paint)
            }
            CornerType.OTHER_BOTTOM_LEFT -> {
                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), width, margin + diameter), radius, radius, paint)
                canvas.drawRoundRect(RectF(width - diameter, margin.toFloat(), width, height), radius, radius, paint)
                canvas.drawRect(RectF(margin.toFloat(), margin + radius, width - radius, height), paint)
            }
            CornerType.OTHER_BOTTOM_RIGHT -> {
                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), width, margin+diameter), radius, radius, paint)
                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), margin+diameter, height), radius, radius, paint)
                canvas.drawRect(RectF(margin + radius, margin + radius, width, height), paint)
            }
            // Rounds only the top-left and bottom-right corners; the two plain rects cover the
            // middle and leave the bottom-left and top-right corners square.
            CornerType.DIAGONAL_FROM_TOP_LEFT -> {
                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), margin + diameter, margin + diameter), radius, radius, paint)
                canvas.drawRoundRect(RectF(width - diameter, height - diameter, width, height), radius, radius, paint)
                canvas.drawRect(RectF(margin.toFloat(), margin + radius, width - diameter, height), paint)
                canvas.drawRect(RectF(margin + diameter, margin.toFloat(), width, height - radius), paint)
            }
            CornerType.DIAGONAL_FROM_TOP_RIGHT -> {
                canvas.drawRoundRect(RectF(width - diameter, margin.toFloat(), width, margin + diameter), radius, radius, paint)
                canvas.drawRoundRect(RectF(margin.toFloat(), height - diameter, margin + diameter, height), radius, radius, paint)
                canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), width - radius, height - radius), paint)
                canvas.drawRect(RectF(margin + radius, margin + radius, width, height), paint)
            }
            // Fills the inset round rect with the image first, then strokes the same rect over it
            // so the fill does not hide the border.
            CornerType.BORDER -> {
                val strokePaint = Paint().apply {
                    style = Paint.Style.STROKE
                    if (borderColor != null) {
                        // parseColor accepts forms such as #RRGGBB, #AARRGGBB or a color name and
                        // throws IllegalArgumentException for anything else; a null color falls
                        // back to black.
                        color = Color.parseColor(borderColor)
                    } else {
                        color = Color.BLACK
                    }
                    // The stroke is centered on the rect edge, so half of borderWidth spills
                    // outward into the margin; with margin 4, any borderWidth above 8 is clipped
                    // at the bitmap edge.
                    strokeWidth = borderWidth
                }
                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), width, height),
                    radius, radius, paint)

                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), width, height),
                    radius, radius, strokePaint)
            }
            else -> canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), width, height
            ), radius, radius, paint)
        }

        // obtain wraps the bitmap so Glide can return it to bitmapPool when released; it yields
        // null only for a null bitmap, which result never is here.
        return BitmapResource.obtain(result, bitmapPool)!!
    }




}
