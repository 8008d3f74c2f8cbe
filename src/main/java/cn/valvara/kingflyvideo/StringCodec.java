/*
 * Text-to-hex codecs that write four hex digits per char. encodeHexScrambled also reverses the
 * digit order, shifts each digit's code by 20 and swaps any resulting 'D' for a random special
 * code. decodeChars undoes those steps before hexToText rebuilds the characters. encodeUnicodeHex
 * and encodeHexReversedNullable each reverse their string, so chained together they give the plain
 * padded hex.
 */
package cn.valvara.kingflyvideo;

import android.util.Log;

import java.util.Random;

public class StringCodec {
	/**
	 * Apart from 68 itself, none of these falls in the shifted-digit ranges 68 to 77 and 85 to 90,
	 * so decodeChars can safely map each one back to 'D'.
	 */
	public static int[] specialCodes = new int[] { 65, 66, 67, 68, 78, 79, 80,
			81, 82, 83, 84 };
	public static int specialCodeCount = specialCodes.length;

	// 十六进制字符偏移20, 结果为'D'时随机替换为特殊字符
	public static char randomizeCharCode(int code, Random random) {
		// Lowercase hex letters drop by 32 first, so 'a' (97) becomes 65 and then 85. The digit
		// '0' (48) becomes 68, the 'D' that gets randomized.
		int i = code > 57 ? code - 32 : code;

		i += 20;
		char j = (char) i;
		if (j == 'D') {

			// Each entry is equally likely, so the same text encodes differently on each call.
			int k = random.nextInt(specialCodeCount);
			j = (char) specialCodes[k];
		}
		return j;
	}

	/**
	 * Upper-cases the input, shifts every char down by 20 and reverses it, then hands the result
	 * to decodeChars.
	 */
	public static String decodeText(String text) {
		String upper = text.toUpperCase();
		StringBuffer replacedBuffer = new StringBuffer();
		int length = upper.length();
		int codeCount = specialCodes.length;

		for (int k = 0; k < length; k++) {
			String current = String.valueOf(upper.charAt(k));
			for (int l = 0; l < codeCount; l++) {
				int code = specialCodes[l];
				if (current.equals(code)) {

					current = "D";
					break;
				}
			}
			replacedBuffer.append(current);
		}
		String replaced = replacedBuffer.toString();

		StringBuffer shiftedBuffer = new StringBuffer();
		int replacedLength = replaced.length();

		for (int n = 0; n < replacedLength; n++) {

			String single = String.valueOf(replaced.charAt(n));

			char original = single.charAt(0);

			char shifted = (char) (original - 20);

			shiftedBuffer.append(String.valueOf(shifted));
		}

		String reversed = shiftedBuffer.reverse().toString();

		return decodeChars(reversed);
	}

	/**
	 * Encodes with the platform default charset and writes the high nibble then the low nibble of
	 * each byte. Negative bytes are masked, so 0xC3 gives "C3".
	 */
	public static String bytesToHex(String str) {
		// 用于构建16进制字符表
		char hexDigits[] = "0123456789ABCDEF".toCharArray();
		// 将byte[]数组转换为16进制字符串
		byte[] btInput = str.getBytes();
		StringBuffer sb = new StringBuffer("");
		int bit;
		for (int i = 0; i < btInput.length; i++) {
			// 取字节中高4位的数字转换
			bit = (btInput[i] & 0xf0) >> 4;
			Log.d("TAG", "bit1:" + bit);
			sb.append(hexDigits[bit]);
			// 取字节中低4位的数字转换
			bit = btInput[i] & 0xf;
			Log.d("TAG", "bit2:" + bit);
			sb.append(hexDigits[bit]);
		}
		return sb.toString();
	}

	/**
	 * Pads each trimmed char to four uppercase hex digits and then reverses the whole buffer, so
	 * "A" becomes 0041 and is returned as 1400.
	 */
	public static String encodeUnicodeHex(String text) {
		String strInput = text.trim();
		int intStrLength = strInput.length();
		StringBuffer hexBuffer = new StringBuffer(intStrLength);

		for (int i = 0; i < intStrLength; i++) {
			char c = strInput.charAt(i);

			String str = Integer.toHexString(c).toUpperCase();

			if (str.length() == 2) {

				hexBuffer.append("00");
			} else if (str.length() == 1) {

				hexBuffer.append("000");
			} else if (str.length() == 3) {

				hexBuffer.append("0");
			}

			hexBuffer.append(str);
		}

		String strReturn = hexBuffer.reverse().toString();

		return strReturn;
	}

	public static String encodeHexScrambled(String text) {
		String strInput = text.trim();
		int intStrLeng = strInput.length();
		StringBuffer resultBuffer = new StringBuffer();

		Random random = new Random();

		// Going from the last char to the first, and emitting digits last to first, yields the
		// whole padded hex string reversed. For example, "A" (0041) gives "eh" followed by two
		// randomized letters.
		for (int j = intStrLeng - 1; j > -1; j--) {
			String strChar = Integer.toHexString(strInput.charAt(j));
			char char0 = '0';
			char char1 = '0';
			char char2 = '0';
			char char3 = '0';
			if (strChar.length() == 1) {
				char0 = randomizeCharCode(48, random);// 随机变换0

				char1 = randomizeCharCode(48, random);
				char2 = randomizeCharCode(48, random);

				char3 = randomizeCharCode(strChar.charAt(0), random);
			} else if (strChar.length() == 2) {
				char0 = randomizeCharCode(48, random);
				char1 = randomizeCharCode(48, random);

				char2 = randomizeCharCode(strChar.charAt(0), random);

				char3 = randomizeCharCode(strChar.charAt(1), random);
			} else if (strChar.length() == 3) {
				char0 = randomizeCharCode(48, random);

				char1 = randomizeCharCode(strChar.charAt(0), random);

				char2 = randomizeCharCode(strChar.charAt(1), random);

				char3 = randomizeCharCode(strChar.charAt(2), random);
			} else if (strChar.length() == 4) {

				char0 = randomizeCharCode(strChar.charAt(0), random);

				char1 = randomizeCharCode(strChar.charAt(1), random);

				char2 = randomizeCharCode(strChar.charAt(2), random);

				char3 = randomizeCharCode(strChar.charAt(3), random);
			}
			String strResult = String.valueOf(char3) + String.valueOf(char2)
					+ String.valueOf(char1) + String.valueOf(char0);

			strResult = strResult.toLowerCase();

			resultBuffer.append(strResult);
		}

		String sResult = resultBuffer.toString();
		return sResult;
	}

	// 加密方式1 使用系统API进行16进制转换
	public static String encodeUnicodeHexCopy(String text) {
		String strInput = text.trim();
		int intStrLength = strInput.length();
		StringBuffer hexBuffer = new StringBuffer(intStrLength);

		for (int i = 0; i < intStrLength; i++) {
			char c = strInput.charAt(i);

			String str = Integer.toHexString(c).toUpperCase();

			if (str.length() == 2) {

				hexBuffer.append("00");
			} else if (str.length() == 1) {

				hexBuffer.append("000");
			} else if (str.length() == 3) {

				hexBuffer.append("0");
			}

			hexBuffer.append(str);
		}

		String strReturn = hexBuffer.reverse().toString();

		return strReturn;
	}

	// 解密方式1 使用系统API将16进制字符转换为普通字符
	public static String hexToText(String str) {

		StringBuffer trimmedBuffer = new StringBuffer(str.trim());
		int intStrLength = str.length();
		StringBuffer resultBuffer = new StringBuffer(intStrLength);

		int begin = 0;
		int len = 4;

		// Parses consecutive four-digit chunks as char codes, so "0041" gives 'A'. A length that
		// is not a multiple of four makes substring throw, and non-hex digits throw
		// NumberFormatException.
		while (begin < intStrLength) {
			String chunk = str.substring(begin, len);
			int charCode = Integer.parseInt(chunk, 16);

			resultBuffer.append((char) charCode);
			begin = begin + 4;
			len = len + 4;
		}
		return resultBuffer.toString();
	}

	// 将特殊字符转换为数字‘0’再调用方式1 将16进制字符转换为普通字符
	public static String decodeChars(String str) {

		StringBuffer resultBuffer = new StringBuffer();

		// Upper-casing first lets the lowercase output of encodeHexScrambled match the special
		// codes and the shifted digits.
		String str2 = str.toUpperCase();

		for (int code : specialCodes) {

			char c = (char) code;
			str2 = str2.replace(c, 'D');
		}

		char[] arrChar = str2.toCharArray();
		int i = arrChar.length - 1;

		// Reading backward restores the digit order, and subtracting 20 undoes the shift, so 'E'
		// (69) becomes '1'.
		for (int j = i; j > -1; j--) {
			if (arrChar[j] == 'D') {
				resultBuffer.append("0");
			} else {
				resultBuffer
						.append(String.valueOf((char) (arrChar[j] - 20)));
			}
		}
		return hexToText(resultBuffer.toString());

	}

	public static String encodeHexScrambledNullable(String text) {
		String strArray = text != null ? encodeHexScrambled(text)
				: null;

		return strArray;
	}

	/**
	 * Reverses encodeUnicodeHex's reversed output, so "A" gives 0041, and null gives null.
	 */
	public static String encodeHexReversedNullable(String sessionId) {
		String str = null;
		if (sessionId != null) {
			StringBuffer reversedBuffer = new StringBuffer(
					encodeUnicodeHex(sessionId)).reverse();
			str = new String(reversedBuffer);
		}
		return str;
	}

	// 查询对应的ASC码
	public static String toCharCodeList(String text) {
		// Joins decimal char codes with commas and no trailing comma, so "AB" gives 65,66 and
		// empty text gives an empty string.
		StringBuffer resultBuffer = new StringBuffer();

		char[] chars = text.toCharArray();

		for (int i = 0; i < chars.length; i++) {

			if (i != chars.length - 1) {
				resultBuffer.append((int) chars[i]).append(",");

			} else {

				resultBuffer.append((int) chars[i]);
			}

		}

		return resultBuffer.toString();
	}
}
