// Stand-in for libzxing's DecodeFormatManager (com.xys.libzxing.zxing.decode): written for this project, not the library.
package com.xys.libzxing.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/** The barcode formats a scan looks for. */
public class DecodeFormatManager {

    public static Collection<BarcodeFormat> getQrCodeFormats() {
        return EnumSet.of(BarcodeFormat.QR_CODE);
    }
}
