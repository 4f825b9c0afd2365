package app.model

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import app.analytics.AppLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.util.AppUtils.showAlertDialog
import app.dimens.dpToPx
import es.zalvivo.webel.R
import files.getUri
import ui.widgets.StrokeRoundedTransform
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.math.min

/**
 * Utility class for image loading and manipulation.
 *
 * <p>
 * This object provides methods to pick or take photos, load images into
 * ImageViews using Glide, and compress large bitmap files.
 * </p>
 */
object ImageUtils {

    /**
     * Creates a temporary JPEG image file in the activity's external
     * pictures directory.
     *
     * @return The created [File] object or null if the directory is unavailable.
     * @throws IOException If an error occurs during file creation.
     */
    @Throws(IOException::class)
    fun Activity.createActivityImageFile(): File? {
        // The timestamp is only a filename prefix; createTempFile appends a unique suffix, so two
        // calls in the same second still get distinct files.
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(Date())
        // getExternalFilesDir returns null when shared storage is unavailable, which makes this
        // function return null rather than throw.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return storageDir?.let { File.createTempFile(timeStamp, ".jpg", it) }
    }

    /**
     * Creates a temporary JPEG image file in the application's external
     * pictures directory.
     *
     * @return The created [File] object or null if the directory is unavailable.
     * @throws IOException If an error occurs during file creation.
     */
    @Throws(IOException::class)
    fun Context.createContextImageFile(): File? {
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return storageDir?.let { File.createTempFile(timeStamp, ".jpg", it) }
    }

    /**
     * Displays a dialog to choose between selecting a photo from the gallery or taking a new one with the camera.
     *
     * @param activity The activity to display the dialog
     * @param permissionLauncher The launcher for requesting permissions
     * @param permissionCameraLauncher The launcher for requesting camera permissions
     * @param resultImagePick The launcher for picking images from the gallery
     * @param resultImageTake The launcher for taking a picture with the camera
     * @param resultImagePickTiramisu The launcher for picking images from the gallery (in Tiramisu)
     * @param selectedImage The callback to be invoked with the selected image URI
     * @param multiple Whether several images may be picked
     */
    fun showImagePickerDialog(
        activity: Activity,
        permissionLauncher: ActivityResultLauncher<String>?,
        permissionCameraLauncher: ActivityResultLauncher<String>?,
        resultImagePick: ActivityResultLauncher<Intent>,
        resultImageTake: ActivityResultLauncher<Intent>,
        resultImagePickTiramisu: ActivityResultLauncher<PickVisualMediaRequest>,
        selectedImage: ((imageSelected: Any?) -> Unit)?,
        multiple: Boolean
    ) {

        // Show dialog to choose between selecting a photo from the gallery or taking a new one with the camera.
        showAlertDialog(
            activity,
            title = R.string.add_photo,
            message = R.string.select_photo_or_take_from_camera,
            positiveButton = R.string.gallery,
            negativeButton = R.string.camera,
            cancelable = true,
            callback = ActivityResultHandler(
                activity,
                permissionCameraLauncher,
                resultImagePick,
                resultImagePickTiramisu,
                permissionLauncher,
                resultImageTake,
                selectedImage,
                multiple
            )
        )
    }

    /**
     * Opens the gallery picker, or requests the read permission first when it is
     * missing and a permission launcher is available.
     */
    fun launchImagePicker(
        activity: Activity,
        permissionLauncher: ActivityResultLauncher<String>?,
        resultImagePick: ActivityResultLauncher<Intent>,
        resultImagePickTiramisu: ActivityResultLauncher<PickVisualMediaRequest>,
        multiple: Boolean
    ) {
        val context = activity.applicationContext
        // From Android 13 the broad storage permission no longer covers images, so the
        // media-specific permission is checked instead.
        val readPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // A null permission launcher means the picker is opened even without the permission, since
        // there is no way to request it here.
        if (ContextCompat.checkSelfPermission(context, readPermission) == PackageManager.PERMISSION_GRANTED ||
            permissionLauncher == null
        ) {
            // The photo picker path ignores the multiple flag and always requests a single
            // image-only pick.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultImagePickTiramisu.launch(
                    PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        .build()
                )
            } else {
                val intent = Intent(Intent.ACTION_PICK).apply {
                    type = "image/*"
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
                    // ACTION_PICK is swapped for ACTION_GET_CONTENT when several images are
                    // wanted, keeping the same type and allow-multiple extra.
                    if (multiple) action = Intent.ACTION_GET_CONTENT
                }
                resultImagePick.launch(intent)
            }
        } else {
            // The picker is not launched here; the caller's permission result handler must open it
            // after the grant.
            permissionLauncher.launch(readPermission)
        }
    }


    /**
     * Loads an image into an ImageView with a rounded mask and border.
     *
     * @param context       The context used for the request.
     * @param errorImage    The resource ID of the error image.
     * @param image         The URL string or resource ID of the image to load.
     * @param placeholder   The optional resource ID of the placeholder image.
     * @param rounded       Whether the rounded stroke transformation is applied (non-zero).
     * @param strokeColor   The border color.
     * @param strokeWidthDp The border width in dp.
     * @param radius        The radius for the mask (default is 1500f).
     */
    fun ImageView.loadImageWithStroke(
        context: Context,
        errorImage: Int,
        image: Any?,
        placeholder: Int? = null,
        rounded: Int? = 1,
        strokeColor: String = "#DDDDDD",
        strokeWidthDp: Int = 1,
        radius: Float = 1500f
    ) {
        // Glide requests on a destroyed activity would fail, so loading is skipped entirely in
        // that case.
        if (!context.isActivityAlive()) return

        val builder = Glide.with(this)
            .asBitmap()
            .load(image)

        // Only zero disables the stroke; a null value still takes the rounded branch.
        if (rounded != 0) {
            val transformation = StrokeRoundedTransform(
                context,
                radius,
                dpToPx(strokeWidthDp),
                strokeColor,
                2f
            )

            // The placeholder and error drawables are not passed through the stroke
            // transformation, so they appear unrounded.
            builder
                .apply(
                    RequestOptions().transform(transformation)
                )
                .placeholder(placeholder ?: R.drawable.ic_loading_image_round)
                .error(errorImage)
                .into(this)
        } else {
            builder.centerCrop()
                .placeholder(placeholder ?: R.drawable.ic_loading_image_round)
                .error(errorImage)
                .into(this)
        }
    }

    /**
     * Loads an image into an ImageView with optional resizing to specified width and height.
     *
     * @param errorImage  The resource ID of the error image.
     * @param image       The URL string or resource ID of the image to load.
     * @param placeholder The optional resource ID of the placeholder image.
     * @param width       The optional target width to resize the image.
     * @param height      The optional target height to resize the image.
     */
    fun ImageView.loadImageWithSize(
        errorImage: Int,
        image: Any?,
        placeholder: Int? = null,
        width: Int? = null,
        height: Int? = null
    ) {
        if (!context.isActivityAlive()) return

        Glide.with(this)
            .asDrawable()
            .load(image)
            .placeholder(placeholder ?: R.drawable.ic_loading_image_round)
            .error(errorImage).apply {
                // Resizing applies only when both dimensions are given; a single width or height
                // is ignored.
                if (width != null && height != null) this.override(width, height)
            }
            .into(this)
    }

    /**
     * Loads an image into an ImageView with a downsampling transformation.
     *
     * @param errorImage  The resource ID of the error image.
     * @param image       The URL string or resource ID of the image to load.
     * @param placeholder The optional resource ID of the placeholder image.
     */
    fun ImageView.loadImageWithFallback(
        errorImage: Int,
        image: Any?,
        placeholder: Int? = null,
    ) {
        if (!context.isActivityAlive()) return

        Glide.with(this)
            .asDrawable()
            .load(image)
            .placeholder(placeholder ?: R.drawable.ic_loading_image_round)
            .error(errorImage)
            .centerInside()
            .into(this)
    }

    /**
     * Loads an image into an ImageView using default Glide settings.
     *
     * @param image The URL string or resource ID of the image to load.
     */
    fun ImageView.loadImage(
        image: Any?
    ) {
        if (!context.isActivityAlive()) return

        Glide.with(this)
            .asDrawable()
            .load(image)
            .into(this)
    }

    /**
     * Loads an image into an ImageView using a crossfade animation.
     *
     * @param image The resource ID of the image to load.
     */
    fun ImageView.loadImageFadeIn(
        image: Int?
    ) {
        if (!context.isActivityAlive()) return

        // The crossfade lasts 500 ms and is applied without placeholder or error drawables.
        Glide.with(this)
            .asDrawable()
            .load(image)
            .transition(
                DrawableTransitionOptions.withCrossFade(500)
            )
            .into(this)
    }

    /**
     * Launches the camera to take a photo into a new temporary file, or requests
     * the camera permission first when it is missing and a launcher is available.
     *
     * @return The URI the photo will be written to, or null.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun takePhotoUri(
        activity: Activity,
        permissionCameraLauncher: ActivityResultLauncher<String>?,
        resultImageTake: ActivityResultLauncher<Intent>
    ): Uri? {
        // As in the gallery path, a null camera launcher lets the capture intent run without
        // checking the result of a permission request.
        if (ContextCompat.checkSelfPermission(
                activity.applicationContext,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED ||
            permissionCameraLauncher == null
        ) {
            try {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                // Returns null when no camera app can handle the capture intent, avoiding an
                // ActivityNotFoundException on launch.
                if (takePictureIntent.resolveActivity(activity.packageManager) == null) return null

                try {
                    // Create the File where the photo should go
                    val photoFile: File? = try {
                        activity.createActivityImageFile()
                    } catch (_: IOException) {
                        null
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The photo is written by the camera app into this URI, so the caller must
                        // keep the returned value to read the result later.
                        val photoURI = getUri(activity, photoFile)
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        resultImageTake.launch(takePictureIntent)
                        return photoURI
                    }
                } catch (_: NullPointerException) {
                }
                return null
            } catch (_: NullPointerException) {
            }
        } else {
            // After requesting the permission this returns null; the caller has to call again once
            // it is granted.
            permissionCameraLauncher.launch(Manifest.permission.CAMERA)
        }
        return null
    }

    /**
     * Loads an image bitmap fixing its non-zero rotation if needed.
     *
     * @return The corrected bitmap.
     */
    fun loadOrientedBitmap(
        context: Context,
        uri: Uri
    ): Bitmap? {
        // Two separate streams are opened because reading EXIF and decoding the bitmap each
        // consume a stream from the start.
        val stream1 = context.contentResolver.openInputStream(uri) ?: return null
        val stream2 = context.contentResolver.openInputStream(uri) ?: return null.also { stream1.close() }
        val exif: ExifInterface
        val bMap: Bitmap
        try {
            exif = ExifInterface(stream2)
            // Both streams are closed in the finally block, also when returning here.
            bMap = BitmapFactory.decodeStream(stream1) ?: return null
        } finally {
            stream1.close()
            stream2.close()
        }
        // EXIF orientation value, 1 (normal) when missing
        val orientation: Int = exif.getAttributeInt("Orientation", 1)
        val matrix = Matrix()
        // EXIF orientation values: 6 = rotate 90, 3 = rotate 180, 8 = rotate 270
        when (orientation) {
            6 -> matrix.setRotate(90F)
            3 -> matrix.setRotate(180F)
            8 -> matrix.setRotate(270F)
        }
        // With no rotation the matrix is identity, but createBitmap still produces the result from
        // the full source bitmap.
        return Bitmap.createBitmap(bMap, 0, 0, bMap.width, bMap.height, matrix, true)
    }

    /**
     * Compresses and resizes an image from a URI on a background thread.
     *
     * @param context        The context for accessing ContentResolver.
     * @param uri            The URI of the source image.
     * @param dispatchLambda Receives the context and the URI of the compressed file, or null on failure.
     */
    fun compressImageAsync(
        context: Context,
        uri: Uri,
        dispatchLambda: (Uri?, String?) -> Any?
    ) {
        // The callback runs on this background thread, so callers must post to the main thread
        // before touching views.
        thread {
            compressImage(context, uri, dispatchLambda)
        }
    }

    /**
     * Compresses and resizes an image from a URI synchronously.
     *
     * @param context  The context for accessing ContentResolver.
     * @param uri      The URI of the source image.
     * @param callback Receives the context and the URI of the compressed file, or null on failure.
     */
    /** The content behind uri as Base64 without line breaks; null when it can't be read. */
    private fun encodeBase64(context: Context, uri: Uri): String? =
        context.contentResolver.openInputStream(uri)?.use { android.util.Base64.encodeToString(it.readBytes(), android.util.Base64.NO_WRAP) }

    fun compressImage(
        context: Context,
        uri: Uri,
        callback: (Uri?, String?) -> Any?
    ) {
        // Wraps the callback so every exit path hands over the compressed file with its Base64 content.
        val dispatchLambda: (Uri?) -> Unit = { result -> callback(result, result?.let { encodeBase64(context, it) }) }
        var compressedRotatedUri: Uri? = null
        val compressedFile: File? = try {
            context.createContextImageFile()
        } catch (e: Exception) {
            AppLogger.logFileNotFound(e, context)
            null
        }
        try {
            // The file is created empty by createTempFile, so exists() is normally true; the URI
            // is what the compressed JPEG is later written behind.
            compressedRotatedUri = if (compressedFile != null && compressedFile.exists())
                getUri(context, compressedFile)
            else null

        } catch (e: Exception) {
            AppLogger.logFileNotFound(e, context)
            dispatchLambda(null)
            return
        }
        // Rotation is fixed before resizing so the bounds check uses the displayed width and
        // height.
        val bitmap = try {
            loadOrientedBitmap(context, uri)
        } catch (e: Exception) {
            AppLogger.logFileNotFound(e, context)
            null
        }
        if (compressedRotatedUri == null || bitmap == null) {
            dispatchLambda(null)
        } else {
            AppLogger.logWarning("ImageSize: ${bitmap.byteCount}")
            val resizedBitmap: Bitmap
            val maxWidth = 1920
            val maxHeight = 1920
            // Images at or over 1920 on either side are scaled to fit a 1920 box keeping aspect
            // ratio; for 4000x3000 the ratios are 0.48 and 0.64, so 0.48 gives 1920x1440.
            if (bitmap.width >= maxWidth || bitmap.height >= maxHeight) {
                val widthRatio: Float = maxWidth.toFloat() / bitmap.width
                val heightRatio: Float = maxHeight.toFloat() / bitmap.height
                val minRatio: Float = min(widthRatio, heightRatio)
                val matrix = Matrix().apply { postScale(minRatio, minRatio) }
                resizedBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            } else {
                resizedBitmap = bitmap
            }

            val outputStream = FileOutputStream(compressedFile)
            // JPEG quality 50 trades detail for size; quality affects only the file, not the
            // in-memory byteCount logged next.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
            // byteCount is the decoded pixel memory of the resized bitmap, not the compressed file
            // size.
            AppLogger.logWarning("CompressedImageSize: ${resizedBitmap.byteCount}")

            outputStream.flush()
            outputStream.close()
            // The callback fires only after the stream is flushed and closed, so the file is
            // complete when the URI is read.
            dispatchLambda(compressedRotatedUri)
        }
    }

}
