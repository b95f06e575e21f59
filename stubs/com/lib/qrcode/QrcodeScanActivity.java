// Stand-in for the QR scanner library's scan screen (com.lib.qrcode): the camera is a device, so nothing is scanned here; the host hands back the text under "qrContent".
package com.lib.qrcode;

import android.app.Activity;

public class QrcodeScanActivity extends Activity {
}
