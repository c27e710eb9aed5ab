package com.lannezo.ringringstore.t.a

/**
 * This class is able to provide appropriate [CodeDetector] instance based on the code type
 */
class BarcodeScannerProvider {

    /**
     * Creates code detector for specific code type
     */
    fun create(codeType: CodeType): CodeDetector = ZxingBarcodeReader.Factory.create(codeType)

}
