// Stand-in for B4A's RandomAccessFile CompressedStreams: gzip decompression of a byte array.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

public class CompressedStreams {
	public byte[] DecompressBytes(byte[] data, String mode) throws Exception {
		// Only gzip is taken in this stub; B4A's CompressedStreams also takes zlib.
		if (!"gzip".equalsIgnoreCase(mode))
			throw new IllegalArgumentException("unsupported compression: " + mode);
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return in.readAllBytes();
		}
	}
}
