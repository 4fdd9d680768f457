/*
 * Every method returns its argument unchanged, because text and decode simply forward to
 * getString; null stays null.
 */
package nativebridge;

/** Hands each hidden string back as it is given. */
public class NativeBridge {

    public static String getString(String value) {
        return value;
    }

    public static String text(String value) {
        return getString(value);
    }

    public static String decode(String value) {
        return getString(value);
    }
}
