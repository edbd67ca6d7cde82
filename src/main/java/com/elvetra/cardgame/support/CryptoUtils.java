/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key derived from a password and
 * salt, and carries the ciphertext as uppercase hex. deriveKey serves both directions, so decrypt
 * must be given the same password, salt and IV that encrypt used. Either direction returns null on
 * any failure, including a key derivation error.
 */
package com.elvetra.cardgame.support;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.elvetra.cardgame.common.log.Log2;

/**
 * Helper class for encrypting and decrypting data.
 */
public class CryptoUtils {

  /**
   * Encrypts some text.
   * 
   * @param plainText The text to encrypt.
   * @param password The password to encrypt the text with.
   * @param salt The salt used to derive the key from the password.
   * @param iv The initialization vector for the cipher.
   * @return The encrypted hex text as a String, or null on failure.
   */
  public static String encrypt(String plainText, String password, byte[] salt, byte[] iv) {
    String cipherHex = null;
    try {
      SecretKey key = deriveKey(password, salt);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
      // getBytes here and the matching new String in decrypt both use the platform default
      // charset.
      byte[] cipherText = cipher.doFinal(plainText.getBytes());
      cipherHex = toHex(cipherText);
    } catch (Exception ex) {
      Log2.errorTrace("EncryptUtils", "Problem", ex);
      cipherHex = null;
    }
    return cipherHex;
  }

  public static String decrypt(String cipherHex, String password, byte[] salt, byte[] iv) {
    String plainText = null;
    try {
      SecretKey key = deriveKey(password, salt);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
      byte[] cipherText = cipher.doFinal(fromHex(cipherHex));
      plainText = new String(cipherText);
    } catch (Exception ex) {
      Log2.errorTrace("EncryptUtils", "Problem", ex);
      plainText = null;
    }
    return plainText;
  }

  private static String toHex(byte[] buf) {
    StringBuffer strbuf = new StringBuffer(buf.length * 2);
    int i;
    for (i = 0; i < buf.length; i++) {
      // Values below 0x10 get a leading zero so every byte takes two digits: 0x0A becomes "0A",
      // and byte -1, masked to 0xFF, becomes "FF".
      if (((int) buf[i] & 0xff) < 0x10) {
        strbuf.append("0");
      }
      strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
    }
    return strbuf.toString().toUpperCase();
  }

  private static byte[] fromHex(String hex) {
    // Each pair of hex digits makes one byte; with an odd length the last digit is dropped.
    byte[] retVal = new byte[hex.length() / 2];
    for (int i = 0; i < retVal.length; i++) {
      retVal[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    }
    return retVal;
  }

  public static SecretKey deriveKey(String password, byte[] salt) {
    SecretKeyFactory factory;
    Key temporaryKey;
    byte[] keyBytes;
    int iterations = 11;
    try {
      factory =
          SecretKeyFactory.getInstance("PBEWITHSHAAND256BITAES-CBC-BC");
      temporaryKey =
          factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterations));
      keyBytes = temporaryKey.getEncoded();

      SecretKey key = new SecretKeySpec(keyBytes, "AES");
      return key;
    } catch (Exception ex) {
      // Failures are rethrown unchecked, and encrypt and decrypt catch them and return null.
      throw new RuntimeException(ex);
    }
  }

  public static byte[] sampleBytes(byte[] bytes, int count, int points) {
    byte[] sampled = new byte[count];
    int average = 0;
    int step = points;
    // The index starts at points, not zero, and wraps modulo the source length: count 3, points 5,
    // length 8 reads indices 5, 2 and 7.
    for (int ii = 0; ii < count; ii++) {
      average += step;
      sampled[ii] = (byte) bytes[average % bytes.length];
    }
    return sampled;
  }
  
}
