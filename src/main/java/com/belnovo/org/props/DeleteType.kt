/*
 * Holds the delete and restore strings handed to PropLoader.
 */
package com.belnovo.org.props

class DeleteType (var delete: String, var restore: String) {

}
