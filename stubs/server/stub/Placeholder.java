/*
 * Part of the stand-in API server: a small solid-colour PNG for every image URL, its colour taken from
 * the path so that different pictures look different.
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Placeholder {

	private Placeholder() {
	}

	static byte[] png(String path) {
		int hash = path.hashCode();
		int r = 64 + (hash & 0x7f), g = 64 + ((hash >> 8) & 0x7f), b = 64 + ((hash >> 16) & 0x7f);
		int w = 64, h = 64;
		byte[] raw = new byte[h * (w * 3 + 1)];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int at = y * (w * 3 + 1) + 1 + x * 3;
				raw[at] = (byte) r;
				raw[at + 1] = (byte) g;
				raw[at + 2] = (byte) b;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) {
			z.write(buf, 0, d.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		int n = data.length;
		out.write(new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n }, 0, 4);
		byte[] t = type.getBytes();
		out.write(t, 0, 4);
		out.write(data, 0, n);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c }, 0, 4);
	}
}
