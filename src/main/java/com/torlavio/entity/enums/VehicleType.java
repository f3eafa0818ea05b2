/*
 * Who provides a vehicle: the school, the instructor or another party; Vehicle stores the names.
 */
package com.torlavio.entity.enums;

public enum VehicleType {
    SCHOOL_VEHICLE,
    INSTRUCTOR_VEHICLE,
    OTHER_VEHICLE
}
