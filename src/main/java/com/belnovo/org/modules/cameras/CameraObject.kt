/*
 * Pairs an optional Camera with the images received for its id.
 */
package com.belnovo.org.modules.cameras

import com.belnovo.org.data.Obj

class CameraObject(
    id: Long,
): Obj(id) {

    var camera: Camera? = null
    var images = ArrayList<CameraImage>()


}
