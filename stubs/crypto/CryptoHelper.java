// Replacement for the voice ad SDK's native crypto library (not served by any registry). Its
// scheme is this stand-in's own, shared with the ad server stand-in (stubs/adserver): requests are
// signed with SHA-256 over the sorted parameters and a shared secret and, in cipher mode, sent as
// one AES-encrypted "data" parameter; response data comes back AES-encrypted in Base64.
package crypto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper {

    private static final byte[] SECRET = sha256("voice-sdk-stand-in".getBytes(StandardCharsets.UTF_8));

    private static final Gson GSON = new Gson();

    private CryptoHelper() {
    }

    /**
     * Signs the parameters in place ("sign"); with needPlaintext 0 they are replaced by one
     * encrypted "data" parameter beside the sign.
     */
    public static void format(Map<String, Object> params, int needPlaintext) {
        params.remove("sign");
        String sign = sign(params);
        if (needPlaintext == 0) {
            String data = Base64.getEncoder().encodeToString(seal(GSON.toJson(new TreeMap<>(params))));
            params.clear();
            params.put("data", data);
        }
        params.put("sign", sign);
    }

    /** Decodes response data (standard Base64 of the cipher text); null where it does not decode. */
    public static String format3(String data) {
        if (data == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data)),
                    StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The server's side of format: the plain parameters, or null where the sign does not match. */
    public static Map<String, String> open(Map<String, String> received) {
        Map<String, String> params = new TreeMap<>(received);
        String sign = params.remove("sign");
        if (params.containsKey("data") && params.size() == 1) {
            String json = format3(params.get("data"));
            if (json == null) {
                return null;
            }
            params = GSON.fromJson(json, new TypeToken<TreeMap<String, String>>() {
            }.getType());
        }
        return sign != null && sign.equals(sign(params)) ? params : null;
    }

    /** The server's side of format3: response data as URL-safe Base64 of the cipher text. */
    public static String encrypt(String plain) {
        return Base64.getUrlEncoder().encodeToString(seal(plain));
    }

    private static byte[] seal(String plain) {
        try {
            return cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sign(Map<String, ?> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        byte[] digest = sha256(concat(text.toString().getBytes(StandardCharsets.UTF_8), SECRET));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(SECRET, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(SECRET, 16, 32)));
        return cipher;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
