/*
 * Four learning categories; values() returns them in declared order, MOTOR_BIKE first.
 */
package com.torlavio.entity.enums;

public enum LearningType {
    MOTOR_BIKE,
    PRIVATE,
    TRUCKING,
    BUS
}
