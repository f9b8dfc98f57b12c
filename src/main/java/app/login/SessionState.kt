/*
 * Process-wide singleton holding a single mutable login flag, starting false.
 */
package app.login

object SessionState {
    var isLoggedIn = false
}
