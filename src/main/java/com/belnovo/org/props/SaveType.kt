package com.belnovo.org.props

/**
 * The backend path dirty items of a prop are saved to.
 */
class SaveType (val path: String)
