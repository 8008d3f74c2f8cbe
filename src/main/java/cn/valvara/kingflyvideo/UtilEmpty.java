/*
 * A public final class with no fields or methods, so it offers nothing to call.
 */
package cn.valvara.kingflyvideo;

public final class UtilEmpty {
}
