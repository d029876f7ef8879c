/*
 * Checks QR scanning on the capture screen with codes made by ZXing. qr() renders text as a
 * bitmap, and QrDecoder.decode reads it back and passes the result to a callback such as the
 * capture screen's scanCallback. A ServerHost is started with a signed-in user before each test
 * and stopped after. One test stops it early to check the screen still closes. Another checks that
 * an invite code reaches the register screen's result, and a third that a blank picture is
 * reported as not decoded.
 */
package com.ralveza.caiwoapp.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.ServerHost;
import com.ralveza.caiwoapp.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ralveza.caiwoapp.home.activity.ServerHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A scanned QR code is decoded with ZXing and looked up; the register screen gets the inviter's code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ScanTest {
    private ServerHost host;

    @Before
    public void startServer() throws Exception {
        // Each test starts with a registered user who is signed in.
        host = new ServerHost();
        ServerHost.loggedIn(host.register("13800000008", "secret123"));
    }

    @After
    public void stopServer() {
        host.stop();
    }

    static Bitmap qr(String text) throws Exception {
        // ZXing encodes the text into a 200×200 module matrix, the same size as the bitmap filled
        // from it.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            // Set modules become opaque black (0xff000000) and the rest opaque white, giving the
            // decoder full contrast.
            for (int y = 0; y < 200; y++) b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        return b;
    }

    /** The camera's sight of a QR code holding the text, decoded for the capture screen. */
    public static void scan(CaptureActivity capture, String text) throws Exception {
        // Feeds the screen's own scanCallback, as if the camera had seen the code.
        QrDecoder.decode(qr(text), capture.scanCallback);
    }

    @Test
    public void anInviteQrCodeGivesTheRegisterScreenTheInvitersCode() throws Exception {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("type", "denglu")).setup().get();
        final String[] text = new String[1];
        // The test's callback records the decoded text and forwards it to the screen. text[0] is
        // checked right after decode, so decode is expected to call back before it returns.
        QrDecoder.decode(qr("https://app.example/invite?invite_code=888888"), new QrDecoder.DecodeCallback() {
            @Override
            public void onDecodeSuccess(Bitmap bitmap, String result) {
                text[0] = result;
                capture.scanCallback.onDecodeSuccess(bitmap, result);
            }

            @Override
            public void onDecodeFailed() {
            }
        });
        assertEquals("https://app.example/invite?invite_code=888888", text[0]);
        await(capture::isFinishing);
        // The screen is expected to finish with the login screen's scan result code, carrying
        // 888888, the invite_code parameter, under yaoqingma.
        assertEquals(LoginActivity.scanResultCode, shadowOf(capture).getResultCode());
        assertEquals("888888", shadowOf(capture).getResultIntent().getStringExtra("yaoqingma"));
    }

    // From the Mine tab's scan, a user's code scanned while the server can't be reached: the screen closes and the app stays up
    @Test
    public void aUsersCodeScannedWhileTheServerIsUnreachableClosesTheScreen() throws Exception {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
        // The server is stopped after the screen is built, so only the lookup that follows the
        // scan finds it unreachable.
        host.stop();
        scan(capture, "https://app.example/invite?invite_code=888888");
        await(capture::isFinishing);
    }

    @Test
    public void aPictureWithoutACodeIsReportedAsNotDecoded() throws Exception {
        // A newly created ARGB_8888 bitmap holds only blank pixels, so there is no code to find.
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        final boolean[] failed = new boolean[1];
        QrDecoder.decode(blank, new QrDecoder.DecodeCallback() {
            @Override
            public void onDecodeSuccess(Bitmap bitmap, String result) {
            }

            @Override
            public void onDecodeFailed() {
                failed[0] = true;
            }
        });
        // Checked right after decode, so the failure is expected to be reported before decode
        // returns.
        assertEquals(true, failed[0]);
    }
}
