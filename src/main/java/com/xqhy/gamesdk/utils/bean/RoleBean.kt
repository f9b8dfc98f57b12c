/*
 * Holds a single role name, read back through getRoleName.
 */
package com.xqhy.gamesdk.utils.bean

class RoleBean(private val roleName: String) {
    fun getRoleName() = roleName
}
