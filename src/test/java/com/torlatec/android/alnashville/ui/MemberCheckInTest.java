/*
 * Covers the Member Check-In menu entry. A dialog takes a member code and an empty code only
 * alerts. A non-empty code is written to the cache as a QR JPEG and shown on
 * BarcodeDisplayActivity, and an already stored code skips the dialog. Native graphics mode gives
 * bitmaps real pixels, so ZXing's QRCodeReader can decode both the file and the displayed image
 * back to the code.
 */
package com.torlatec.android.alnashville.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.TestApp;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberCheckInTest {
	private HomeActivity home;

	@Before
	public void setUp() {
		TestApp.fresh();
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		home = TestApp.launch();
	}

	/** Taps Member Check-In, types the code into the dialog and presses its button. */
	private Dialog enter(String code) {
		TestApp.tapGroup(home, "Member Check-In");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.barcodeScannerField)).setText(code);
		dialog.findViewById(R.id.enterbarcode).performClick();
		TestApp.idle();
		return dialog;
	}

	private static String decode(LuminanceSource image) throws Exception {
		// HybridBinarizer reduces the luminance image to black and white for the reader. decode
		// throws if no QR code is found, which fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(image))).getText();
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void emptyCodeAlertsAndKeepsTheDialog() {
		Dialog dialog = enter("");
		assertEquals("Please enter Some thing", alertMessage());
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
	}

	@Test
	public void codeIsCachedAsItsQrImageAndShownOnTheBarcodeScreen() throws Exception {
		String code = "2044 0017&Y";
		enter(code);
		// The cache file name is fixed, so the test reads the JPEG straight from the activity's
		// cache directory.
		File jpg = new File(home.getCacheDir(), "barcode33.jpg");
		assertEquals(code, decode(new BufferedImageLuminanceSource(ImageIO.read(jpg))));

		BarcodeDisplayActivity screen = TestApp.follow(BarcodeDisplayActivity.class);
		assertEquals(code, ((TextView) screen.findViewById(R.id.qrText)).getText().toString());
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrImage)).getDrawable()).getBitmap();
		int w = shown.getWidth(), h = shown.getHeight();
		// The displayed bitmap must be 300 pixels wide. Its pixels are decoded too, to prove the
		// on-screen image encodes the code and not only the cached file.
		assertEquals(300, w);
		int[] pixels = new int[w * h];
		shown.getPixels(pixels, 0, w, 0, 0, w, h);
		assertEquals(code, decode(new RGBLuminanceSource(w, h, pixels)));
	}

	@Test
	public void storedCodeOpensTheBarcodeScreenAtOnceAndBackGoesHome() {
		// With a code already stored, the tap finishes home and opens the barcode screen directly.
		AppStorage.setBarCode(home, "55501");
		TestApp.tapGroup(home, "Member Check-In");
		assertTrue(home.isFinishing());
		BarcodeDisplayActivity screen = TestApp.follow(BarcodeDisplayActivity.class);
		assertEquals("55501", ((TextView) screen.findViewById(R.id.qrText)).getText().toString());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		TestApp.follow(HomeActivity.class);
	}

	@Test
	public void branchWithoutCheckInGetsTheUnavailableAlert() {
		// Bellevue Y (check_in "1") is picked; the menu still on screen keeps its Member Check-In.
		TestApp.tapGroup(home, "Select your Y");
		TestApp.tapChild(home, "Select your Y", 0);
		TestApp.tapGroup(home, "Member Check-In");
		assertEquals("Currently This Option Is Unavailable for this Current Branch", alertMessage());
		// The alert appears instead of the dialog, so no code gets stored.
		assertNull(AppStorage.getBarCode(home));
	}
}
