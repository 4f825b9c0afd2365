/*
 * Image picked for a gallery, kept as a Uri with optional base64 data and an item type.
 */
package es.zalvivo.webel.models.internal

import android.net.Uri
import app.model.ImageItemType
import java.io.Serializable

class GalleryImage : Serializable {
    /**
     * Marked transient, so Java serialization and Gson skip it and only base64 and type are
     * carried.
     */
    @Transient
    var uri: Uri
    var base64: String
    var type: ImageItemType

    /**
     * Each other constructor runs this first, so type stays IMAGE unless the type constructor sets
     * it.
     */
    constructor() {
        uri = Uri.parse("")
        base64 = ""
        type = ImageItemType.IMAGE
    }

    constructor(uri: Uri, base64: String) : this() {
        this.uri = uri
        this.base64 = base64
    }

    constructor(uri: Uri) : this() {
        this.uri = uri
    }

    constructor(type: ImageItemType) : this() {
        this.type = type
    }
}
