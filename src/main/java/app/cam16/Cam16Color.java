package app.cam16;

import android.graphics.Color;

import color.ColorMath;

import colorspace.ColorConversions;

public final class Cam16Color {
    public final float hue;
    public final float chroma;
    public final float jLightness;
    /**
     * Both factories fill this with 1.7·J/(1+0.007·J) of jLightness; for example J = 100 gives
     * 170/1.7 = 100.
     */
    public final float brightness;
    /**
     * astar and bstar hold M*·cos(h) and M*·sin(h), where M* = ln(1+0.0228·M)·43.85965 and M is
     * colorfulnessScale times chroma.
     */
    public final float astar;
    public final float bstar;

    public Cam16Color(final float hue, final float chroma, final float jLightness, final float brightness, final float astar, final float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.jLightness = jLightness;
        this.brightness = brightness;
        this.astar = astar;
        this.bstar = bstar;
    }

    public static Cam16Color fromInt(final int n) {
        // Fixed to DEFAULT, while toArgb takes conditions as an argument, so an ARGB round trip
        // only lines up when DEFAULT is passed back.
        final ViewingConditions k = ViewingConditions.DEFAULT;
        final float h = ColorMath.linearized(Color.red(n));
        final float h2 = ColorMath.linearized(Color.green(n));
        final float h3 = ColorMath.linearized(Color.blue(n));
        final float[][] e = ColorMath.SRGB_TO_XYZ;
        final float[] array = e[0];
        // Each row of SRGB_TO_XYZ dotted with the linearized red, green, blue gives X, Y and Z in
        // turn.
        final float n2 = array[0] * h + h2 * array[1] + h3 * array[2];
        final float[] array2 = e[1];
        final float n3 = array2[0] * h + h2 * array2[1] + h3 * array2[2];
        final float[] array3 = e[2];
        final float n4 = h * array3[0] + h2 * array3[1] + h3 * array3[2];
        final float[][] b = ColorMath.XYZ_TO_CONE;
        final float[] array4 = b[0];
        final float n5 = array4[0] * n2 + array4[1] * n3 + array4[2] * n4;
        final float[] array5 = b[1];
        final float n6 = array5[0] * n2 + array5[1] * n3 + array5[2] * n4;
        final float[] array6 = b[2];
        final float n7 = n2 * array6[0] + n3 * array6[1] + n4 * array6[2];
        final float[] g = k.adaptationFactors;
        // The absolute value keeps pow defined for negative cone responses; the sign is put back
        // by signum in the next step.
        final float pow = (float)Math.pow(Math.abs(n5 * g[0]) * k.luminanceFactor / 100.0, 0.42);
        final float pow2 = (float)Math.pow(Math.abs(n6 * g[1]) * k.luminanceFactor / 100.0, 0.42);
        final float pow3 = (float)Math.pow(Math.abs(n7 * g[2]) * k.luminanceFactor / 100.0, 0.42);
        // The compression 400·p/(p+27.13) keeps every adapted response strictly between -400 and
        // 400.
        final float n8 = Math.signum(n5 * g[0]) * 400.0f * pow / (pow + 27.13f);
        final float n9 = Math.signum(n6 * g[1]) * 400.0f * pow2 / (pow2 + 27.13f);
        final float n10 = Math.signum(n7 * g[2]) * 400.0f * pow3 / (pow3 + 27.13f);
        // a and b are opponent signals, n13 feeds the chroma denominator, and n14 is (2R+G+B/20)
        // times backgroundInduction.
        final float n11 = ((float)(-12.0 * n9 + 11.0 * n8 + n10) / 11.0f);
        final float n12 = (float)(n8 + n9 - 2.0 * n10) / 9.0f;
        final float n13 = (20.0f * n8 + 20.0f * n9 + 21.0f * n10) / 20.0f;
        final float n14 = (40.0f * n8 + 20.0f * n9 + 1.0f * n10) / 20.0f * k.backgroundInduction;
        final float n15 = (float)Math.atan2(n12, n11);
        float n16;
        // atan2 yields -π..π, so negative degrees are wrapped; for example a = 0, b = -1 gives
        // -90°, stored as 270°.
        if ((n16 = n15 * 180.0f / 3.1415927f) < 0.0f) {
            n16 += 360.0f;
        }
        else if (n16 >= 360.0f) {
            n16 -= 360.0f;
        }
        final float n17 = 3.1415927f * n16 / 180.0f;
        // J = 100·(A/achromaticWhite) raised to lightnessExponent·surround; A equal to
        // achromaticWhite gives J = 100.
        final float n18 = 100.0f * (float)Math.pow(n14 / k.achromaticWhite, k.lightnessExponent * k.surround);
        final float lightnessRoot = (float)Math.sqrt(n18 / 100.0f);
        final float n19 = k.achromaticWhite + 4.0f;
        float n20 = n16;
        if (n20 < 20.14) {
            n20 += 360.0f;
        }
        // The hue factor (cos(h+2)+3.8)/4 scales the opponent magnitude sqrt(a²+b²), and the
        // product is divided by n13+0.305.
        final float n21 = (float)(Math.cos(n20 * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25f * 3846.1538f * k.surroundChromaFactor * k.backgroundChromaFactor * (float)Math.sqrt(n11 * n11 + n12 * n12) / (n13 + 0.305f);
        // Chroma is this alpha times sqrt(J/100), and colorfulness is chroma times
        // colorfulnessScale.
        final float alpha = (float)Math.pow(1.64 - Math.pow(0.29, k.backgroundRatio), 0.73) * (float)Math.pow(n21, 0.9);
        final float n22 = (float)Math.sqrt(n18 / 100.0) * alpha;
        final float n23 = k.colorfulnessScale * n22;
        final float saturationRoot = (float)Math.sqrt(alpha * k.surround / n19);
        final float n24 = (float)Math.log(n23 * 0.0228f + 1.0f) * 43.85965f;
        return new Cam16Color(n16, n22, n18, 1.7f * n18 / (0.007f * n18 + 1.0f), (float)Math.cos(n17) * n24, n24 * (float)Math.sin(n17));
    }

    /**
     * Arguments are J, chroma and hue in degrees; no range is checked, and J must be non-negative
     * for sqrt and the brightness formula to stay finite.
     */
    public static Cam16Color fromJch(final float n, final float n2, final float n3) {
        final ViewingConditions k = ViewingConditions.DEFAULT;
        final float surround = k.surround;
        final double n4 = n / 100.0;
        final float lightnessRoot = (float)Math.sqrt(n4);
        final float n5 = k.achromaticWhite + 4.0f;
        final float n6 = k.colorfulnessScale * n2;
        final float saturationRoot = (float)Math.sqrt(n2 / lightnessRoot * surround / n5);
        final float n7 = (float)Math.log(n6 * 0.0228 + 1.0) * 43.85965f;
        final float n8 = (float)Math.cos(3.1415927f * n3 / 180.0f);
        final float n9 = (float)Math.sin(3.1415927f * n3 / 180.0f);
        return new Cam16Color(n3, n2, n, 1.7f * n / (0.007f * n + 1.0f), n7 * n8, n7 * n9);
    }

    public final int toArgb(final ViewingConditions viewingConditions) {
        final float chroma = this.chroma;
        final float jLightness = this.jLightness;
        float n;
        // A zero chroma or zero J skips the division, so J = 0 never divides by zero; alpha
        // becomes 0 and the colour comes out achromatic.
        if (chroma != 0.0 && jLightness != 0.0) {
            n = this.chroma / (float)Math.sqrt(this.jLightness / 100.0);
        }
        else {
            n = 0.0f;
        }
        // This inverts alpha = (1.64−0.29^n)^0.73·t^0.9 by dividing out the first factor and
        // raising to 1/0.9.
        final float pow = (float)Math.pow(n / Math.pow(1.64 - Math.pow(0.29, viewingConditions.backgroundRatio), 0.73), 1.1111111111111112);
        final double n2 = this.hue * 3.1415927f / 180.0f;
        final float n3 = (float)(Math.cos(2.0 + n2) + 3.8) * 0.25f;
        // This recovers the achromatic response by raising J/100 to
        // 1/(surround·lightnessExponent), undoing the lightness step of fromInt.
        final float pow2 = (float)Math.pow(this.jLightness / 100.0, 1.0 / viewingConditions.surround / viewingConditions.lightnessExponent);
        final float n4 = viewingConditions.achromaticWhite * pow2;
        final float n5 = 3846.1538f * n3 * viewingConditions.surroundChromaFactor * viewingConditions.backgroundChromaFactor;
        final float n6 = n4 / viewingConditions.backgroundInduction;
        final float sin = (float)Math.sin(n2);
        final float cos = (float)Math.cos(n2);
        // The a and b magnitude comes from the achromatic term, t and the hue sine and cosine
        // together; with t = 0 it is 0.
        final float n7 = (float)((n6 + 0.305f) * 23.0f * pow / (23.0f * n5 + 11.0f * pow * cos + 108.0f * pow * sin));
        final float n8 = n7 * cos;
        final float n9 = n7 * sin;
        // The three /1403 combinations rebuild the compressed cone responses from the achromatic
        // term and a, b.
        final float n10 = (460.0f * n6 + 451.0f * n8 + 288.0f * n9) / 1403.0f;
        final float n11 = (460.0f * n6 - 891.0f * n8 - 261.0f * n9) / 1403.0f;
        final float n12 = (460.0f * n6 - 220.0f * n8 - 6300.0f * n9) / 1403.0f;
        // This undoes the compression: |x|·27.13/(400−|x|), clamped at 0, is raised to 1/0.42 and
        // scaled by 100/luminanceFactor with the sign restored.
        final float n13 = (float)Math.max(0.0, 27.13 * Math.abs(n10) / (400.0 - Math.abs(n10)));
        final float signum = Math.signum(n10);
        final float n14 = 100.0f / viewingConditions.luminanceFactor;
        final float n15 = signum * n14 * (float)Math.pow(n13, 2.380952380952381);
        final float n16 = (float)Math.max(0.0, 27.13 * Math.abs(n11) / (400.0 - Math.abs(n11)));
        final float n17 = Math.signum(n11) * n14 * (float)Math.pow(n16, 2.380952380952381);
        final float n18 = (float)Math.max(0.0, 27.13 * Math.abs(n12) / (400.0 - Math.abs(n12)));
        final float n19 = Math.signum(n12) * n14 * (float)Math.pow(n18, 2.380952380952381);
        final float[] g = viewingConditions.adaptationFactors;
        // The adaptation factors are divided back out before CONE_TO_XYZ, mirroring the multiply
        // done in fromInt.
        final float n20 = n15 / g[0];
        final float n21 = n17 / g[1];
        final float n22 = n19 / g[2];
        final float[][] c = ColorMath.CONE_TO_XYZ;
        final float[] array = c[0];
        final float n23 = array[0] * n20 + array[1] * n21 + array[2] * n22;
        final float[] array2 = c[1];
        final float n24 = array2[0] * n20 + array2[1] * n21 + array2[2] * n22;
        final float[] array3 = c[2];
        return ColorConversions.xyzToArgb(n23, n24, n20 * array3[0] + n21 * array3[1] + n22 * array3[2]);
    }
}
