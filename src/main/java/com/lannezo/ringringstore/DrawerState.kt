/*
 * Two states of a drawer, open or closed.
 */
package com.lannezo.ringringstore

enum class DrawerState {
    OPEN, CLOSE
}
