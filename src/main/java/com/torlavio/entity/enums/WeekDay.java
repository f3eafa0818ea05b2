/*
 * Seven days with MONDAY first, so ordinal 0 is Monday and 6 is Sunday.
 */
package com.torlavio.entity.enums;

public enum WeekDay {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
