/*
 * Names three redemption stages: initial, attempts resolved, and after redemption.
 */
package com.lannezo.ringringstore.redemption

enum class RedemptionState {
    INITIAL,
    REDEMPTION_ATTEMPTS_RESOLVED,
    AFTER_REDEMPTION
}
