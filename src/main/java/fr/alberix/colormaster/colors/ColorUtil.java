/*
 * Static helpers that pack and unpack 32-bit ARGB integers and measure how far apart two colors
 * are. getColorDifference unpacks both ints with rgb, converts each through rgb2lab into integer
 * Lab values, and returns their Euclidean distance. argb packs its four channels through
 * byteArrToInt, and no state is kept between calls.
 */
package fr.alberix.colormaster.colors;

public class ColorUtil {

    /**
     * Fixes alpha at 127, so argb(255, 0, 0) gives 0x7FFF0000.
     */
    public static int argb(int R, int G, int B){
        return argb(127, R, G, B);
    }

    public static int argb(int A, int R, int G, int B){
        // Each channel is cast to byte and keeps only its low 8 bits, so 256 packs as 0 and -1
        // packs as 255.
        byte colorByteArr[] = {(byte)(A), (byte)R, (byte)G, (byte)B};
        return byteArrToInt(colorByteArr);
    }

    /**
     * Drops the alpha byte and returns red, green and blue, each in 0..255.
     */
    public static int[] rgb(int argb){
        return new int[]{(argb >> 16) & 0xff, (argb >> 8) & 0xff,  (argb & 0xff)};
    }

    /**
     * The first byte is sign-extended, but the shift by 24 discards those extra bits. The masks on
     * the other bytes stop sign extension from filling the higher bytes, and because the four
     * parts share no bits the additions act like a bitwise or.
     */
    public static int byteArrToInt(byte[] colorByteArr){
        return (colorByteArr[0] << 24) + ((colorByteArr[1] & 0xFF) << 16) + ((colorByteArr[2] & 0xFF) << 8) + (colorByteArr[3] & 0xFF);
    }

    public static int[] rgb2lab(int R, int G, int B) {
        float r, g, b, X, Y, Z, fx, fy, fz, xr, yr, zr;
        float Ls, as, bs;
        // eps is the point below which the linear segment replaces the cube root, and k is the
        // slope of that segment.
        float eps = 216F / 24389F;
        float k = 24389F / 27F;

        float Xr = 0.964221f;  // reference white D50
        float Yr = 1.0f;
        float Zr = 0.825211f;

        // RGB to XYZ
        r = R / 255f; //R 0..1
        g = G / 255f; //G 0..1
        b = B / 255f; //B 0..1

        // assuming sRGB (D65)
        if (r <= 0.04045)
            r = r / 12.92f;
        else
            r = (float) Math.pow((r + 0.055) / 1.055, 2.4);

        if (g <= 0.04045)
            g = g / 12.92f;
        else
            g = (float) Math.pow((g + 0.055) / 1.055, 2.4);

        if (b <= 0.04045)
            b = b / 12.92f;
        else
            b = (float) Math.pow((b + 0.055) / 1.055, 2.4);


        X =  0.436052025f * r + 0.385081593f * g + 0.143087414f * b;
        Y =  0.222491598f * r + 0.716886060f * g + 0.060621486f * b;
        Z =  0.013929122f * r + 0.097097002f * g + 0.714185470f * b;


        // XYZ to Lab
        xr = X / Xr;
        yr = Y / Yr;
        zr = Z / Zr;

        if (xr > eps)
            fx = (float) Math.pow(xr, 1 / 3.0);
        else
            fx = (float) ((k * xr + 16.) / 116.);

        if (yr > eps)
            fy = (float) Math.pow(yr, 1 / 3.0);
        else
            fy = (float) ((k * yr + 16.) / 116.);

        if (zr > eps)
            fz = (float) Math.pow(zr, 1 / 3.0);
        else
            fz = (float) ((k * zr + 16.) / 116.);

        Ls = (116 * fy) - 16;
        as = 500 * (fx - fy);
        bs = 200 * (fy - fz);

        int[] lab = new int[3];
        // L runs 0..100 and is scaled by 2.55 to about 0..255, so lightness weighs more than a and
        // b in getColorDifference. Adding .5 before the cast rounds non-negative values.
        lab[0] = (int) (2.55 * Ls + .5);
        lab[1] = (int) (as + .5);
        lab[2] = (int) (bs + .5);
        return lab;
    }

    /**
     * Black against white comes out at 255, almost all of it from the scaled L, since both colors
     * have a and b near 0. Alpha is ignored.
     */
    public static double getColorDifference(int a, int b){
        int[] al = rgb(a);
        int[] bl = rgb(b);
        int r1 = al[0];
        int g1 = al[1];
        int b1 = al[2];
        int r2 = bl[0];
        int g2 = bl[1];
        int b2 = bl[2];

        int[] lab1 = rgb2lab(r1, g1, b1);
        int[] lab2 = rgb2lab(r2, g2, b2);

        return Math.sqrt(  Math.pow((lab2[0] - lab1[0]) , 2) + Math.pow((lab2[1] - lab1[1]) , 2)
                + Math.pow((lab2[2] - lab1[2]) , 2));
    }
}
