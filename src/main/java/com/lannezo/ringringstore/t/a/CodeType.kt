package com.lannezo.ringringstore.t.a

/**
 * These are the code types supported by the scanner
 */
enum class CodeType {

    /**
     * QR code format
     */
    QR,

    /**
     * 1D barcode formats
     */
    BARCODE,

    /**
     * 1D retail product barcode formats
     */
    GS1_RETAIL
}
