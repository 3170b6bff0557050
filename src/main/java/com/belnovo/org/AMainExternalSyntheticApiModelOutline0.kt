/*
 * Thin wrappers over platform calls, chosen by overload: an empty m(), getSystemService on a
 * LifePulseService, a NotificationChannel constructor, and an ExifInterface built from a file
 * descriptor.
 */
package com.belnovo.org

import android.app.NotificationChannel
import android.media.ExifInterface
import com.belnovo.org.lifepulse.LifePulseService
import java.io.FileDescriptor

object AMainExternalSyntheticApiModelOutline0 {
    public fun m(): Unit {
    }

    public fun m(service: LifePulseService, serviceClass: Class<*>): Any? {
        return service.getSystemService(serviceClass)
    }

    public fun m(id: String?, name: CharSequence?, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    public fun m(descriptor: FileDescriptor): ExifInterface {
        return ExifInterface(descriptor)
    }
}
