/*
 * Encodes primitives, booleans and strings into big-endian bytes, with the most significant byte
 * at the lowest index, and decodes them back. Each type has three forms: an allocating form that
 * returns a fresh array, a write form that fills a caller's array at an offset and returns the
 * byte count to advance by, and a read form that decodes at an offset. IndexReader uses the read
 * forms to parse pack files. Floats and doubles travel as their IEEE 754 bit patterns. No method
 * checks bounds itself, so an array that is too short raises an index exception.
 */
package com.lorrorex.courser.binary;

import java.nio.charset.Charset;

public class ByteConverter {

    /**
     * Each shift moves the wanted byte to the bottom, and the byte cast keeps only those 8 bits,
     * so 0x0102030405060708L yields {1,2,3,4,5,6,7,8}.
     */
    public static byte[] longToBytes(long num) {
        byte[] result = new byte[8];
        result[0] = (byte) (num >>> 56); // 取最高8位放到0下标
        result[1] = (byte) (num >>> 48); // 取次高8为放到1下标
        result[2] = (byte) (num >>> 40); // 取次次高8为放到2下标
        result[3] = (byte) (num >>> 32); // 取次次次高8为放到3下标
        result[4] = (byte) (num >>> 24); // 取次次次次高8为放到4下标
        result[5] = (byte) (num >>> 16);
        result[6] = (byte) (num >>> 8);
        result[7] = (byte) (num); // 取最低8位放到7下标
        return result;
    }

    /**
     * Same layout as longToBytes, written in place at output[offset] through output[offset + 7];
     * callers add the returned 8 to their offset.
     */
    public static int writeLong(long num, byte[] output, int offset) {
        output[offset] = (byte) (num >>> 56); // 取最高8位放到0下标
        output[offset + 1] = (byte) (num >>> 48); // 取次高8为放到1下标
        output[offset + 2] = (byte) (num >>> 40); // 取次次高8为放到2下标
        output[offset + 3] = (byte) (num >>> 32); // 取次次次高8为放到3下标
        output[offset + 4] = (byte) (num >>> 24); // 取次次次次高8为放到4下标
        output[offset + 5] = (byte) (num >>> 16);
        output[offset + 6] = (byte) (num >>> 8);
        output[offset + 7] = (byte) (num); // 取最低8位放到7下标
        return 8;
    }

    public static byte[] intToBytes(int num) {
        byte[] result = new byte[4];
        result[0] = (byte) (num >>> 24);// 取最高8位放到0下标
        result[1] = (byte) (num >>> 16);// 取次高8位放到1下标
        result[2] = (byte) (num >>> 8); // 取次低8位放到2下标
        result[3] = (byte) (num); // 取最低8位放到3下标
        return result;
    }

    public static int writeInt(int num, byte[] output, int offset) {
        output[offset] = (byte) (num >>> 24); // 取最高8位放到0下标
        output[offset + 1] = (byte) (num >>> 16); // 取次高8为放到1下标
        output[offset + 2] = (byte) (num >>> 8); // 取次次高8为放到2下标
        output[offset + 3] = (byte) (num); // 取最低8位放到3下标
        return 4;
    }

    /**
     * The short is sign-extended to int before the shift, but the casts keep only bits 8-15 and
     * 0-7, so (short) -2, which is 0xFFFE, still encodes as {0xFF, 0xFE}.
     */
    public static byte[] shortToBytes(short num) {
        byte[] result = new byte[2];
        result[0] = (byte) (num >>> 8);
        result[1] = (byte) (num);// 直接截取int或short最低8位值
        return result;
    }

    public static int writeShort(short num, byte[] output, int offset) {
        output[offset] = (byte) (num >>> 8); // 取最高8位放到0下标
        output[offset + 1] = (byte) (num); // 取最低8位放到1下标
        return 2;
    }

    public static byte[] byteToBytes(byte num) {
        byte[] result = new byte[1];
        result[0] = num;
        return result;
    }

    public static int writeByte(byte num, byte[] output, int offset) {
        output[offset] = num;
        return 1;
    }

    /**
     * doubleToLongBits maps every NaN to one canonical pattern, so NaN payloads are not preserved;
     * all other values round-trip exactly through readDouble.
     */
    public static byte[] doubleToBytes(double num) {
        long lNum = Double.doubleToLongBits(num);
        return longToBytes(lNum);
    }

    public static int writeDouble(double num, byte[] output, int offset) {
        long lNum = Double.doubleToLongBits(num);
        output[offset] = (byte) (lNum >>> 56); // 取最高8位放到0下标
        output[offset + 1] = (byte) (lNum >>> 48); // 取次高8为放到1下标
        output[offset + 2] = (byte) (lNum >>> 40); // 取次次高8为放到2下标
        output[offset + 3] = (byte) (lNum >>> 32); // 取次次次高8为放到3下标
        output[offset + 4] = (byte) (lNum >>> 24); // 取次次次次高8为放到4下标
        output[offset + 5] = (byte) (lNum >>> 16);
        output[offset + 6] = (byte) (lNum >>> 8);
        output[offset + 7] = (byte) (lNum); // 取最低8位放到7下标
        return 8;
    }

    public static byte[] floatToBytes(float num) {
        int iNum = Float.floatToIntBits(num);
        return intToBytes(iNum);
    }

    public static int writeFloat(float num, byte[] output, int offset) {
        int iNum = Float.floatToIntBits(num);
        output[offset] = (byte) (iNum >>> 24); // 取最高8位放到0下标
        output[offset + 1] = (byte) (iNum >>> 16); // 取次高8为放到1下标
        output[offset + 2] = (byte) (iNum >>> 8); // 取次次高8为放到2下标
        output[offset + 3] = (byte) (iNum); // 取最低8位放到3下标
        return 4;
    }

    /**
     * Writes 1 for true and 0 for false; readBoolean treats only 1 as true, so 0, 2 or -1 all read
     * back as false.
     */
    public static byte[] booleanToBytes(boolean bool) {
        byte[] result = new byte[1];
        if (bool)
            result[0] = 1;
        else
            result[0] = 0;
        return result;
    }

    public static int writeBoolean(boolean bool, byte[] output, int offset) {
        if (bool)
            output[offset] = 1;
        else
            output[offset] = 0;
        return 1;
    }

    public static byte[] stringToBytes(String str, Charset charset) {
        return str.getBytes(charset);
    }

    /**
     * Returns bytes.length, which exceeds str.length() for non-ASCII text in UTF-8. No length
     * prefix is written, so the byte count must be stored separately before readString can be
     * called later.
     */
    public static int writeString(String str, Charset charset, byte[] output, int offset) {
        int writeCount = 0;
        byte[] bytes = str.getBytes(charset);
        for (writeCount = 0; writeCount < bytes.length; writeCount++) {
            output[offset + writeCount] = bytes[writeCount];
        }
        return writeCount;
    }

    /**
     * Masking with 0xff after widening limits a negative byte to its 8 bits. Unmasked, byte 0x80
     * would widen to 0xFFFFFFFFFFFFFF80, and its extra one bits would overwrite the bytes ORed in
     * above it.
     */
    public static long readLong(byte[] bytes, int offset) {
        return ((((long) bytes[offset] & 0xff) << 56) | (((long) bytes[offset + 1] & 0xff) << 48)
                | (((long) bytes[offset + 2] & 0xff) << 40) | (((long) bytes[offset + 3] & 0xff) << 32)
                | (((long) bytes[offset + 4] & 0xff) << 24) | (((long) bytes[offset + 5] & 0xff) << 16)
                | (((long) bytes[offset + 6] & 0xff) << 8) | (((long) bytes[offset + 7] & 0xff) << 0));
    }

    /**
     * Same masking as readLong; bit 7 of the first byte lands in the sign bit, so {0xFF, 0xFF,
     * 0xFF, 0xFE} decodes to -2.
     */
    public static int readInt(byte[] bytes, int offset) {
        return (((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | ((bytes[offset + 3] & 0xff) << 0));
    }

    /**
     * The short cast turns bit 15 into the sign, so {0x80, 0x00} decodes to -32768.
     */
    public static short readShort(byte[] bytes, int offset) {
        return (short) (((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff));
    }

    public static byte readByte(byte[] bytes, int offset) {
        return bytes[offset];
    }

    public static boolean readBoolean(byte[] bytes, int offset) {
        return (bytes[offset] == 1 ? true : false);
    }

    public static double readDouble(byte[] bytes, int offset) {
        return Double.longBitsToDouble(((((long) bytes[offset] & 0xff) << 56) | (((long) bytes[offset + 1] & 0xff) << 48)
                | (((long) bytes[offset + 2] & 0xff) << 40) | (((long) bytes[offset + 3] & 0xff) << 32)
                | (((long) bytes[offset + 4] & 0xff) << 24) | (((long) bytes[offset + 5] & 0xff) << 16)
                | (((long) bytes[offset + 6] & 0xff) << 8) | (((long) bytes[offset + 7] & 0xff) << 0)));
    }

    public static float readFloat(byte[] bytes, int offset) {
        return Float.intBitsToFloat((((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | ((bytes[offset + 3] & 0xff) << 0)));
    }

    /**
     * length counts bytes, not characters, and the charset should match the one used to encode.
     */
    public static String readString(byte[] bytes, int offset, int length, Charset charset) {
        return new String(bytes, offset, length, charset);
    }

}
