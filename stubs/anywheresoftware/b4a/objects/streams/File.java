// Stand-in for B4A's File: the assets folder, the internal folder, stream copies and a byte array output stream.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
	public static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static InputStreamWrapper OpenInput(String dir, String fileName) throws Exception {
		InputStreamWrapper in = new InputStreamWrapper();
		in.setObject(ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(fileName)
				: new FileInputStream(new java.io.File(dir, fileName)));
		return in;
	}

	/** Copies the input to the output, then closes both. */
	public static void Copy2(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		// Closing the output goes beyond B4A, whose Copy2 closes only the input stream, so a
		// caller that keeps writing to the output after Copy2 fails here.
		out.close();
	}

	public static void Copy(String dir, String fileName, String targetDir, String targetName) throws Exception {
		Copy2(OpenInput(dir, fileName).getObject(), new FileOutputStream(new java.io.File(targetDir, targetName)));
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(startSize));
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) getObject()).toByteArray();
		}

		public void Flush() throws Exception {
			getObject().flush();
		}

		public void Close() throws Exception {
			getObject().close();
		}
	}
}
