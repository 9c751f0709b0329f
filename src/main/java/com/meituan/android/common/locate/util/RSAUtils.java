/*
 * Encrypts a byte array with an RSA public key embedded as Base64 text. RSAEncode rebuilds the key
 * through restorePublicKey on every call, encrypts the input in 117-byte pieces with PKCS#1
 * padding and concatenates the 128-byte results; any failure is logged and yields null.
 */
package com.meituan.android.common.locate.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 使用RSA加密算法加密
 */
public class RSAUtils {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * X.509 SubjectPublicKeyInfo bytes in Base64, split over several string lines.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDE1WjUrP0/5FQwxUPPxFCJUlk0\n" +
            "zGFWaYlGPBFzOaOWjX0Cr8hC18TKibFAnsBR0gPaROf0dHWAN8FwkiLmcCxt9tX9\n" +
            "VAfe6zw8YIkmR0Wzt8EQwOxC69DrMhvjXLarCC3fdiMjjoaP04RBAjcNpr5qJmdP\n" +
            "S85BNrH+vjeSuWPefQIDAQAB";

    /**
     * When set and PatchProxy.isSupport accepts a call, both methods return
     * PatchProxy.accessDispatch's result instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //恢复公钥
    public static PublicKey restorePublicKey(){
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "99a232998d0d0689fae1b22adb3bab0a", 4611686018427387904L)){
            return (PublicKey) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "99a232998d0d0689fae1b22adb3bab0a");
        }

        PublicKey publicKey = null;
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY.getBytes(), Base64.NO_PADDING));
        try {
            // On failure publicKey stays null, so RSAEncode's cipher.init then fails and RSAEncode
            // also returns null.
            publicKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(x509EncodedKeySpec);
        }catch(Exception e){
            LogUtils.d("restorePublickey exception: " + e.getMessage());
        }
        return publicKey;
    }

    public static byte[] RSAEncode(byte[] b){
        if(PatchProxy.isSupport(new Object[]{b}, null, changeQuickRedirect, true, "2321879abd2ff57a2b5ac32090d6a07c", 4611686018427387904L)){
            return (byte[]) PatchProxy.accessDispatch(new Object[]{b}, null, changeQuickRedirect, true, "2321879abd2ff57a2b5ac32090d6a07c");
        }

        byte[] encryptedData=null;

        PublicKey publicKey = restorePublicKey();
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            int inputLen = b.length;

            // 按117字节分块加密，每块密文128字节
            int block = (inputLen - 1)/117 +1;

            // Example: 250 input bytes give (249/117)+1 = 3 blocks, a 384-byte buffer and pieces
            // of 117, 117 and 16. An empty array still gives one block, so one 128-byte
            // ciphertext. A null array throws here and the method returns null.
            int bufLen = block*128;
            byte[] buf = new byte[bufLen];

            int off = 0;
            int offset = 0;

            for(int i = 0; i < block; i++){
                if(i < block - 1){
                    // 117 is the PKCS#1 v1.5 limit (128 - 11) for a 128-byte ciphertext.
                    int outlen = cipher.doFinal(b, offset, 117, buf, off);
                    off += outlen;
                    offset += 117;
                }else{
                    // The last piece takes whatever remains, from 1 to 117 bytes.
                    cipher.doFinal(b, offset, inputLen-offset, buf, off);
                }
            }

            encryptedData = buf;

        } catch (Exception e) {
            LogUtils.d("RSAEncode exception: " + e.getMessage());
        }

        return encryptedData;
    }

}
