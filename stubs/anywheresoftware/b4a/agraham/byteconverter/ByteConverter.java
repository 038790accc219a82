// Stand-in for the agraham ByteConverter library: hex and string conversions.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
	public String HexFromBytes(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data)
			sb.append(String.format("%02X", b & 0xff));
		return sb.toString();
	}

	public byte[] StringToBytes(String text, String charset) throws Exception {
		return text.getBytes(charset);
	}
}
