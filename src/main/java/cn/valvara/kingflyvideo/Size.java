/*
 * Plain mutable width and height pair, without units or validation.
 */
package cn.valvara.kingflyvideo;

public class Size
{
    public int width, height;
}
