/*
 * Five phone categories, and every constant name carries a PHONE_ prefix.
 */
package com.torlavio.entity.enums;

public enum PhoneType {
    PHONE_WORK,
    PHONE_HOME,
    PHONE_MOBILE,
    PHONE_FAX,
    PHONE_OTHER
}
