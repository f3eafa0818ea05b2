/*
 * Four kinds of student license case; valueOf needs each name spelled exactly as declared.
 */
package com.torlavio.entity.enums;

public enum StudentType {
    LICENSE_RENEWAL,
    FORIEGN_TO_LOCAL,
    WITHDRAWN_LICENSE,
    NEW_LICENSE
}
