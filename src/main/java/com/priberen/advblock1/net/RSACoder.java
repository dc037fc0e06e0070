/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 bytes, splitting the input into
 * blocks small enough for PKCS#1 padding and joining the cipher blocks into one Base64 string.
 */
package com.priberen.advblock1.net;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密。
 */
public class RSACoder {

    /**
     * 用 Base64 编码的 X.509 公钥分块加密 data，返回密文拼接后的 Base64。
     */
    public static String encryptByPublicKey1(byte[] data, String base64PublicKey) throws Exception {
        byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS1 填充每块最多 密钥字节数 - 11
        int blockSize = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With a 2048-bit key the modulus is 256 bytes and blockSize is 245, so 500 input bytes go
        // out as blocks of 245, 245 and 10, each giving 256 cipher bytes, 768 in all; empty data
        // gives an empty result.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
