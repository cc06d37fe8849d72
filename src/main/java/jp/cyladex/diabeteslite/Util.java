/*
 * Formats floats as fixed-width strings and maps a float reading to a drawable resource ID. Each
 * Hantei method compares the value against four ascending bounds and returns one of four
 * drawables; values below the lowest bound and values at or above the highest both give fuka.
 */
package jp.cyladex.diabeteslite;

public class Util
{
    public static String floatFormat(float v) {
    	// Width 3 pads with leading spaces and no decimals are shown, so 5.6f becomes "  6".
    	return String.format("%3.0f", v);
    }

    public static String floatFormat2(float v) {
    	return String.format("%3.1f", v);
    }

    // 小数点がカンマになるロケールでもピリオドに揃える
    public static String floatFormat3(float v) {
    	String s = String.format("%3.1f", v);
    	// The format has no grouping flag, so at most one comma appears; "12,5" becomes "12.5".
    	int pos = s.indexOf(",");
    	if (pos > 0) {
    		s = s.substring(0, pos) + "." + s.substring(pos + 1, s.length());
    	}
    	return s;
    }

    static public int HanteiMae(float shokurei) {
        int id;

        // Bands are half-open: 70 gives yuu, 110 gives ryou, and 160 gives fuka.
        if (shokurei < 70) {
            id = R.drawable.fuka;        // 不可花火
        } else if (shokurei < 110) {
            id = R.drawable.yuu;        // 優花火
        } else if (shokurei < 130) {
            id = R.drawable.ryou;        // 良花火
        } else if (shokurei < 160) {
            id = R.drawable.ka;          // 可花火
        } else {
            id = R.drawable.fuka;        // 不可花火
        }

        return id;
    }

    static public int HanteiMaeMmol(float shokurei) {
        int id;

        // The float is widened to double, so 6.1f (about 6.0999999) still gives yuu.
        if (shokurei < 3.8) {
            id = R.drawable.fuka;        // 不可花火
        } else if (shokurei < 6.1) {
            id = R.drawable.yuu;        // 優花火
        } else if (shokurei < 7.2) {
            id = R.drawable.ryou;        // 良花火
        } else if (shokurei < 8.8) {
            id = R.drawable.ka;          // 可花火
        } else {
            id = R.drawable.fuka;        // 不可花火
        }

        return id;
    }

    static public int HanteiAto(float shokugo) {
        int id;

        // Same band scheme with higher bounds: 140 gives ryou, and 220 gives fuka.
        if (shokugo < 70) {
            id = R.drawable.fuka;        // 不可花火
        } else if (shokugo < 140) {
            id = R.drawable.yuu;        // 優花火
        } else if (shokugo < 180) {
            id = R.drawable.ryou;        // 良花火
        } else if (shokugo < 220) {
            id = R.drawable.ka;          // 可花火
        } else {
            id = R.drawable.fuka;        // 不可花火
        }

        return id;
    }

    static public int HanteiAtoMmol(float shokugo) {
        int id;

        // At 10.0f the value is not below 10.0, so it gives ka.
        if (shokugo < 3.8) {
            id = R.drawable.fuka;        // 不可花火
        } else if (shokugo < 7.7) {
            id = R.drawable.yuu;        // 優花火
        } else if (shokugo < 10.0) {
            id = R.drawable.ryou;        // 良花火
        } else if (shokugo < 12.2) {
            id = R.drawable.ka;          // 可花火
        } else {
            id = R.drawable.fuka;        // 不可花火
        }

        return id;
    }

}
