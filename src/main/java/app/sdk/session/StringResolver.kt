/*
 * Finds a string resource id by name in LoginManager's context; an unknown name gives 0.
 */
package app.sdk.session

object StringResolver {
    fun getStringId(name: String) = LoginManager.getContext().run { resources.getIdentifier(name, "string", packageName) }
}
