/*
 * Single callback that receives a media filename to register.
 */
package com.belnovo.org.props

interface LinkRegistrator {
    abstract fun registerMedia (filename: String);
}
