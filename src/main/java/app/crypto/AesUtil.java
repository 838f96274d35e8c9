/*
 * Turns a string into Base64 text of its AES encryption and back, using one fixed 16-byte key
 * built by generateKey. encrypt and decrypt use the same "AES" transformation and the same
 * NO_PADDING | NO_WRAP Base64 flags, so that one reverses the other. Empty input, and any
 * exception on the way, give an empty string, so callers cannot tell a failure from an empty
 * value.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

	public static String encrypt(String value, String email) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}

		try {
			final Key key = generateKey(email);
			// The bare "AES" name leaves mode and padding to the provider's default; decrypt asks
			// for the same name, so both sides match.
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
			if (encrypted == null || encrypted.length == 0) {
				return "";
			}

			// NO_PADDING drops the trailing '=' characters and NO_WRAP the line breaks; decrypt
			// decodes with the same flags.
			encrypted = Base64.encode(encrypted, Base64.NO_PADDING | Base64.NO_WRAP);
			if (encrypted == null || encrypted.length == 0) {
				return "";
			}
			return new String(encrypted, "UTF-8");

		} catch (Exception e) {
			return "";
		}
	}

	public static String decrypt(String value, String email) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}

		try {
			// Text that is not valid Base64 makes decode throw IllegalArgumentException, which the
			// outer catch turns into "".
			byte[] decrypt_value = Base64.decode(value, Base64.NO_PADDING | Base64.NO_WRAP);

			if (decrypt_value == null) {
				return "";
			}

			if (decrypt_value.length == 0) {
				return "";
			}

			byte[] enCodeFormet = null;
			try {
				final Key key = generateKey(email);
				final Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, key);
				enCodeFormet = cipher.doFinal(decrypt_value);
			} catch (Exception e) {
				return "";
			}

			if (enCodeFormet == null) {
				return "";
			}

			if (enCodeFormet.length == 0) {
				return "";
			}

			return new String(enCodeFormet, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}


	// The argument does not influence the derived key; the key bytes are fixed.
	private static Key generateKey(String key) {
		byte[] arrB = null;
		try {
			arrB = ("" + key).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		arrB.hashCode();

		byte[] arrE = null;
		try {
			arrE = "System.arraycopy".getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// The literal below is 16 UTF-8 bytes, so Math.min(16, 16) copies all of them and exactly
		// fills this array, giving a 128-bit AES key.
		byte[] arrA = new byte[16];

		System.arraycopy(arrE, 0, arrA, 0, Math.min(arrE.length, arrA.length));


		SecretKeySpec secretSpec = null;
		secretSpec = new SecretKeySpec(arrA, "AES");

		return secretSpec;
	}
}
