/*
 * Supplies BarcodeEncoder as a new ZxingBarcodeEncoder on each invoke, so callers resolve the
 * interface while the concrete encoder is chosen only here.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.barcode.BarcodeEncoder
import com.lannezo.ringringstore.barcode.ZxingBarcodeEncoder
import org.koin.core.parameter.ParameterList

class BarcodeEncoderProvider : (ParameterList) -> BarcodeEncoder {

    override fun invoke(it: ParameterList): BarcodeEncoder {
        return ZxingBarcodeEncoder()
    }
}
