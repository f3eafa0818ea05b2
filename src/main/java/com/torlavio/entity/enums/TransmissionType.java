/*
 * Two transmission kinds; Vehicle stores the constant name, so renaming one changes stored data.
 */
package com.torlavio.entity.enums;

public enum TransmissionType {
    TRANSMISSION_AUTOMATIC,
    TRANSMISSION_GEAR
}
