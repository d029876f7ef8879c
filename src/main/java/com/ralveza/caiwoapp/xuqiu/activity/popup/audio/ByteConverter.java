/*
 * Lazily created shared converter that turns 16-bit samples into bytes, by default in the device's
 * native byte order; shortsToBytes packs an array by sending each sample through shortToBytes.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup.audio;

import java.nio.ByteOrder;

public class ByteConverter {
    private String tag = "BytesTransUtil";
    private static ByteConverter instance;

    public static ByteConverter getInstance() {
        if (instance == null) {
            instance = new ByteConverter();
        }
        return instance;
    }
    public  boolean isBigEndian() {
        boolean isBigEndian;
        isBigEndian = ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN);
        return isBigEndian;
    }

    /**
     * Fills the two bytes from the low byte upward. Example: 0x1234 big-endian gives {0x12, 0x34},
     * and little-endian gives {0x34, 0x12}.
     */
    public  byte[] shortToBytes(short s, boolean bBigEndian) {
        byte[] buf = new byte[2];
        if (bBigEndian)
            for (int i = buf.length - 1; i >= 0; i--) {
                buf[i] = (byte) (s & 0x00ff);
                s >>= 8;
            }
        else
            for (int i = 0; i < buf.length; i++) {
                buf[i] = (byte) (s & 0x00ff);
                s >>= 8;
            }
        return buf;
    }
    public  byte[] shortToBytes(short s) {
        return shortToBytes(s, isBigEndian());
    }

    /**
     * Output is twice the input length and sample i lands at bytes 2i and 2i+1; an empty array
     * yields an empty array.
     */
    public  byte[] shortsToBytes(short[] coorArray) {
        byte[] intbyte = new byte[coorArray.length * 2];
        for (int i = 0; i < coorArray.length; i++) {
            byte[] temp = shortToBytes(coorArray[i]);
            for (int j = 0; j < 2; j++) {
                intbyte[i * 2 + j] = temp[j];
            }
        }
        return intbyte;
    }
}
