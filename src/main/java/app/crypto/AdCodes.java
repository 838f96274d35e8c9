/*
 * Seventeen string constants whose values are their own numbers written as text, from "1002" to
 * "1018", each paired with a static getter that returns it unchanged; nothing in the class changes
 * them.
 */
package app.crypto;

public class AdCodes {

  /**
   * Being static final Strings set from literals, these are compile-time constants: code in other
   * classes that names a field directly gets the literal copied in when it is compiled, whereas a
   * call to a getter reads the field at run time.
   */
  public static final String CODE_1006 = "1006";
  public static final String CODE_1005 = "1005";
  public static final String CODE_1004 = "1004";
  public static final String CODE_1003 = "1003";
  public static final String CODE_1002 = "1002";
  public static final String CODE_1009 = "1009";
  public static final String CODE_1008 = "1008";
  public static final String CODE_1007 = "1007";
  public static final String CODE_1018 = "1018";
  public static final String CODE_1015 = "1015";
  public static final String CODE_1016 = "1016";
  public static final String CODE_1010 = "1010";
  public static final String CODE_1017 = "1017";
  public static final String CODE_1011 = "1011";
  public static final String CODE_1014 = "1014";
  public static final String CODE_1013 = "1013";
  public static final String CODE_1012 = "1012";

  /**
   * The getters are not in the same order as the fields, but each returns the field with its own
   * number, so getCode1018 returns "1018".
   */
  public static String getCode1018() {
    return CODE_1018;
  }

  public static String getCode1017() {
    return CODE_1017;
  }

  public static String getCode1010() {
    return CODE_1010;
  }

  public static String getCode1009() {
    return CODE_1009;
  }

  public static String getCode1005() {
    return CODE_1005;
  }

  public static String getCode1004() {
    return CODE_1004;
  }

  public static String getCode1003() {
    return CODE_1003;
  }

  public static String getCode1006() {
    return CODE_1006;
  }

  public static String getCode1002() {
    return CODE_1002;
  }

  public static String getCode1008() {
    return CODE_1008;
  }

  public static String getCode1007() {
    return CODE_1007;
  }

  public static String getCode1015() {
    return CODE_1015;
  }

  public static String getCode1012() {
    return CODE_1012;
  }

  public static String getCode1013() {
    return CODE_1013;
  }

  public static String getCode1011() {
    return CODE_1011;
  }

  public static String getCode1016() {
    return CODE_1016;
  }

  public static String getCode1014() {
    return CODE_1014;
  }
}
