/*
 * Two gender constants, in ordinal order MALE at 0 and FEMALE at 1.
 */
package com.torlavio.entity.enums;

public enum Gender {
    MALE,
    FEMALE
}
