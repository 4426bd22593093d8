/*
 * Turns strings into Base64 ciphertext and back using password-based encryption. Both methods
 * derive the same key from the shared password and salt with 1000 iterations, so text encrypted
 * here decrypts only with those same values.
 */
package de.velvonia.gui;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import java.util.Base64;

/**
 *
 * String cipher for passwords etc.
 *
 */
public final class StringCipher {

  /**
   * Changing this or the salt means strings encrypted earlier can no longer be decrypted here.
   */
  private static char[] password = "PASSWORD_PLACEHOLDER".toCharArray();
  private static final byte[] salt = { (byte)0x00, (byte)0x00, (byte)0x00,
    (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };


  /**
   * Symmetrically decrypts a string.
   *
   * @param encrypted The encrypted string.
   * @return The decrypted string.
   */
  public static String decrypt(String encrypted) {
    try {
      SecretKeyFactory keyFactory =
        SecretKeyFactory.getInstance("PBEWithMD5AndDES");
      SecretKey key = keyFactory.generateSecret(new PBEKeySpec(
          password, salt, 1000, 160));
      // The cipher is chosen by the key's own algorithm name, and the same salt and iteration
      // count must be passed again as parameters.
      Cipher cipher = Cipher.getInstance(key.getAlgorithm());
      cipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, 1000));

      // The MIME decoder accepts the line breaks that the MIME encoder in encrypt puts into long
      // output.
      byte[] encryptedBytes = Base64.getMimeDecoder().decode(encrypted);
      byte[] utf8 = cipher.doFinal(encryptedBytes);
      return new String(utf8, "UTF8");
    } catch (Exception e) {
      // Any failure, such as malformed Base64 or ciphertext that does not match the key, is thrown
      // as an unchecked RuntimeException wrapping the cause.
      throw new RuntimeException(e);
    }
  }


  /**
   * Symmetrically encrypts a string.
   *
   * @param plainText The decrypted string.
   * @return The encrypted string.
   */
  public static String encrypt(String plainText) {
    try {
      SecretKeyFactory keyFactory = SecretKeyFactory
          .getInstance("PBEWithMD5AndDES");
      SecretKey key = keyFactory.generateSecret(new PBEKeySpec(
          password, salt, 1000, 160));
      Cipher cipher = Cipher.getInstance(key.getAlgorithm());
      cipher.init(Cipher.ENCRYPT_MODE, key,
          new PBEParameterSpec(salt, 1000));

      byte[] utf8 = plainText.getBytes("UTF8");
      byte[] encrypted = cipher.doFinal(utf8);
      return Base64.getMimeEncoder().encodeToString(encrypted);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

}
