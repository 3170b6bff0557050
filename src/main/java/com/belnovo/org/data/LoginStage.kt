/*
 * Steps of the login flow, from workspace entry through credentials and initial loading to logged
 * in.
 */
package com.belnovo.org.data

enum class LoginStage {
    WORKSPACE_INPUT,
    LOGIN_PASSWORD_INPUT,
    INITIAL_LOADING,
    LOGGED_IN
}
