package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Replacement of the QR chart image service: /chart?chs=WxH&cht=qr&chl=TEXT answers a PNG of
 * WxH pixels holding a QR code of TEXT, made with zxing.
 */
class ChartStub {

	static void chart(HttpExchange ex) throws IOException {
		Map<String, String> q = StubServer.query(ex);
		String[] size = q.getOrDefault("chs", "").split("x");
		String text = q.get("chl");
		if (!"qr".equals(q.get("cht")) || text == null || text.isEmpty() || size.length != 2) {
			StubServer.send(ex, 400, "text/plain", "chs=WxH, cht=qr and chl are needed".getBytes(StandardCharsets.UTF_8));
			return;
		}
		try {
			int w = Integer.parseInt(size[0]), h = Integer.parseInt(size[1]);
			// Any chld setting for error correction and margin is ignored; the chart service
			// honours it, while zxing here uses its own defaults.
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			StubServer.send(ex, 200, "image/png", png.toByteArray());
		} catch (Exception e) {
			StubServer.send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}
}
