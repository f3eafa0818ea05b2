/*
 * Insurance kinds for Vehicle, stored there by name; it declares no constants.
 */
package com.torlavio.entity.enums;

public enum InsuranceType {
    ;
}
