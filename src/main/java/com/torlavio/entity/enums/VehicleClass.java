/*
 * Four vehicle classes, persisted by name in Vehicle's vehicleClass field.
 */
package com.torlavio.entity.enums;

public enum VehicleClass {
    MOTOR_BIKE,
    SEDAN,
    TRUCK,
    BUS
}
