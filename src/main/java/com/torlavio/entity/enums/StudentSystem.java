/*
 * Two learner arrangements, with REGULAR_LEARNER first in ordinal order.
 */
package com.torlavio.entity.enums;

public enum StudentSystem {
    REGULAR_LEARNER,
    CONTRACTED_LEARNER
}
