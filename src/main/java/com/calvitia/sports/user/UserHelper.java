package com.calvitia.sports.user;

/**
 * Package-private and empty; it declares no members.
 */
class UserHelper {

}
