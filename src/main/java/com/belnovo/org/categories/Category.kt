package com.belnovo.org.categories

/**
 * One entry offered by VCatSelectorSingleline/VCatSelectorMultiline: id is the String tag of its
 * toggle button, name its label.
 */
data class Category(
    val id: String,
    val name: String?
)
