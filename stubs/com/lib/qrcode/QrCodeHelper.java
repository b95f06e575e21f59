// Stand-in for the QR scanner library's QrCodeHelper (com.lib.qrcode): opens the stand-in scan screen for result.
package com.lib.qrcode;

import android.app.Activity;
import android.content.Intent;

public class QrCodeHelper {
    public static final int REQUEST_CODE_SCAN = 111;

    public static void goToQrcodeScanActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, QrcodeScanActivity.class), REQUEST_CODE_SCAN);
    }
}
