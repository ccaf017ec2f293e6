/*
 * Enumerates three user roles in a fixed declaration order.
 */
package io.github.torlevio.gmgard.model;

/*
User roles
 */
public enum UserRole {
    GUEST,

    OLD_USER_OFFLINE,

    OLD_USER_ONLINE,
}
