/*
 * Rebuilds parcelled objects for about thirty types through one creator whose constructor argument
 * picks the type. Both createFromParcel and newArray switch on the same kind value, so each number
 * means one type in both. Most branches hand the parcel to that type's own constructor. A few read
 * their fields inline, and kind 1 converts a framework MediaDescription into the compat
 * description, unpacking a media URI that was tucked into its extras.
 */
package android.support.v4.media

import androidx.appcompat.widget.CounterState
import androidx.appcompat.widget.FlagState
import blocks.ParcelBlock
import blocks.ParcelBlockAlternate
import blocks.ParcelBlockVariant
import blocks.ParcelItemD
import bundles.BundleUtils
import counters.ParcelCounter
import entries.ParcelEntry
import entries.ParcelEntryVariant
import frames.ParcelFrame
import frames.ParcelFrameVariant
import items.ParcelItemA
import items.ParcelItemB
import items.ParcelItemC
import named.IdNameItem
import records.ParcelRecord
import androidx.activity.result.ActivityResult
import result.IntentSenderRequest
import states.ListenerState
import states.ParcelMarker
import states.ParcelState

/**
 * kind is fixed for the life of the creator. 0 to 28 select specific types, and any other value,
 * including negatives, falls through to ParcelItemD.
 */
class MediaParcelCreator(private val kind: Int) : android.os.Parcelable.Creator<Any> {
    /**
     * Inline branches must read fields in exactly the order and width the matching writer used, or
     * every later read shifts.
     */
    override fun createFromParcel(parcel: android.os.Parcel): Any? = when (kind) {
        0 -> MediaBrowserCompat.MediaItem(parcel)
        1 -> {
            // If the framework creator yields null, the ?.let skips the conversion and this branch
            // returns null.
            val mediaDescription = android.media.MediaDescription.CREATOR.createFromParcel(parcel)
                ?.let { description ->
                    val builder = MediaDescriptionCompat.Builder()
                    builder.setMediaId(description.mediaId)
                    builder.setTitle(description.title)
                    builder.setSubtitle(description.subtitle)
                    builder.setDescription(description.description)
                    builder.setIconBitmap(description.iconBitmap)
                    builder.setIconUri(description.iconUri)
                    val bundle = description.extras?.let { BundleUtils.unparcel(it) }
                    val mediaUri = bundle?.getParcelable<android.net.Uri>("android.support.v4.media.description.MEDIA_URI")
                    // Example: extras {MEDIA_URI, NULL_BUNDLE_FLAG} hold nothing else, so extras
                    // become null. Extras {MEDIA_URI, "k"} lose both marker keys and keep only
                    // {"k"}.
                    val extras = if (mediaUri != null) {
                        // bundle is non-null here because mediaUri could only be read from it.
                        if (bundle!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && bundle.size() == 2) {
                            null
                        } else {
                            bundle.remove("android.support.v4.media.description.MEDIA_URI")
                            bundle.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            bundle
                        }
                    } else {
                        bundle
                    }
                    builder.setExtras(extras)
                    // A URI found in the extras takes priority. Only without it is the URI taken
                    // from the description by MediaUriExtractor.
                    if (mediaUri != null) {
                        builder.setMediaUri(mediaUri)
                    } else {
                        builder.setMediaUri(MediaUriExtractor.extractMediaUri(description))
                    }
                    // Keeps the framework object the compat description was built from.
                    builder.build().apply { sourceDescription = description }
                }
            mediaDescription
        }
        2 -> MediaMetadataCompat(parcel)
        3 -> {
            // The style int is read before the rating float.
            val ratingStyle = parcel.readInt()
            val rating = parcel.readFloat()
            RatingCompat(ratingStyle, rating)
        }
        4 -> holders.ParcelableHolder(parcel)
        // The int read second is a presence marker: nonzero means an Intent follows, zero means
        // the data is null.
        5 -> ActivityResult(
            parcel.readInt(),
            if (parcel.readInt() != 0) android.content.Intent.CREATOR.createFromParcel(parcel) else null
        )
        6 -> IntentSenderRequest(
            parcel.readParcelable(android.content.IntentSender::class.java.classLoader)!!,
            parcel.readParcelable(android.content.Intent::class.java.classLoader),
            parcel.readInt(),
            parcel.readInt()
        )
        7 -> CounterState().apply { count = parcel.readInt() }
        // The FlagState constructor consumes its part of the parcel first, and only then is the
        // flag byte read, with any nonzero byte meaning true.
        8 -> FlagState(parcel).apply { flag = parcel.readByte().toInt() != 0 }
        9 -> boxes.IntBox(parcel.readInt())
        10 -> primitives.FloatBox(parcel.readFloat())
        11 -> primitives.IntHolder(parcel.readInt())
        12 -> primitives.LongHolder(parcel.readLong())
        13 -> ParcelCounter(parcel).apply { count = parcel.readInt() }
        14 -> ListenerState(parcel)
        15 -> ParcelState(parcel)
        16 -> ParcelMarker(parcel)
        17 -> ParcelItemA(parcel)
        18 -> ParcelItemB(parcel)
        19 -> ParcelItemC(parcel)
        20 -> {
            // The string is read before the int even though it is passed second, so this order
            // matches the stream rather than the constructor.
            val name = parcel.readString()!!
            IdNameItem(parcel.readInt(), name)
        }
        21 -> ParcelRecord(parcel)
        22 -> ParcelEntry(parcel)
        23 -> ParcelEntryVariant(parcel)
        24 -> ParcelFrame(parcel)
        25 -> ParcelFrameVariant(parcel)
        26 -> ParcelBlock(parcel)
        27 -> ParcelBlockVariant(parcel)
        28 -> ParcelBlockAlternate(parcel)
        else -> ParcelItemD(parcel)
    }

    /**
     * Returns an array of size nulls typed for the same kind. Each entry must stay in step with
     * the createFromParcel branch of the same number.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
        1 -> arrayOfNulls<MediaDescriptionCompat>(size)
        2 -> arrayOfNulls<MediaMetadataCompat>(size)
        3 -> arrayOfNulls<RatingCompat>(size)
        4 -> arrayOfNulls<holders.ParcelableHolder>(size)
        5 -> arrayOfNulls<ActivityResult>(size)
        6 -> arrayOfNulls<IntentSenderRequest>(size)
        7 -> arrayOfNulls<CounterState>(size)
        8 -> arrayOfNulls<FlagState>(size)
        9 -> arrayOfNulls<boxes.IntBox>(size)
        10 -> arrayOfNulls<primitives.FloatBox>(size)
        11 -> arrayOfNulls<primitives.IntHolder>(size)
        12 -> arrayOfNulls<primitives.LongHolder>(size)
        13 -> arrayOfNulls<ParcelCounter>(size)
        14 -> arrayOfNulls<ListenerState>(size)
        15 -> arrayOfNulls<ParcelState>(size)
        16 -> arrayOfNulls<ParcelMarker>(size)
        17 -> arrayOfNulls<ParcelItemA>(size)
        18 -> arrayOfNulls<ParcelItemB>(size)
        19 -> arrayOfNulls<ParcelItemC>(size)
        20 -> arrayOfNulls<IdNameItem>(size)
        21 -> arrayOfNulls<ParcelRecord>(size)
        22 -> arrayOfNulls<ParcelEntry>(size)
        23 -> arrayOfNulls<ParcelEntryVariant>(size)
        24 -> arrayOfNulls<ParcelFrame>(size)
        25 -> arrayOfNulls<ParcelFrameVariant>(size)
        26 -> arrayOfNulls<ParcelBlock>(size)
        27 -> arrayOfNulls<ParcelBlockVariant>(size)
        28 -> arrayOfNulls<ParcelBlockAlternate>(size)
        else -> arrayOfNulls<ParcelItemD>(size)
    }
}
