/*
 * Plain holder pairing a raw frame byte buffer with its size.
 */
package cn.valvara.kingflyvideo;

public class Frame
{
    public byte data[];
    public Size size;
}
