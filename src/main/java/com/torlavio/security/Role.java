package com.torlavio.security;

/**
 * Roles of a {@link TorlaVioUser}, stored by constant name.
 */
public enum Role {
    ROLE_SYSADMIN,
    ROLE_TEACHER,
    ROLE_STUDENT
}
