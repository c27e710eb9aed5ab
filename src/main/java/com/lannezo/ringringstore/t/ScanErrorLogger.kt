package com.lannezo.ringringstore.t

import b.a.a_2
import io.fotoapparat.h.b_2

class ScanErrorLogger : b_2 {
    override fun a() = super.a()

    /**
     * Passes each message on unchanged, with no filtering or formatting added.
     */
    override fun a(message: String) {
        a_2.b(message)
    }
}
