/*
 * Holds one RGB color together with its hue, saturation and brightness, computed once in the
 * constructor through java.awt.Color.RGBtoHSB. Every set method leaves the object unchanged and
 * returns a new MColor, so the stored HSB values always match the RGB ones. The remaining methods
 * format the color as text or hex, or convert it to java.awt.Color.
 */
package fr.alberix.colormaster.colors;

import java.awt.Color;

public class MColor {

    private int red;
    private int green;
    private int blue;

    /**
     * For channels in 0..255, RGBtoHSB returns hue, saturation and brightness each in 0..1.
     */
    private float hue;
    private float saturation;
    private float brightness;

    public MColor(int red, int green, int blue){
        this.red = red;
        this.green = green;
        this.blue = blue;
        float[] h = new float[3];
        h = Color.RGBtoHSB(red, green, blue, h);
        this.hue = h[0];
        this.saturation = h[1];
        this.brightness = h[2];
    }

    /**
     * Rebuilds HSB from the RGB fields, swaps in the new hue and converts back with rounding to
     * whole channels. Reading the hue back afterwards can therefore differ slightly from the value
     * passed in.
     */
    public MColor setHue(float hue){
        float[] h = new float[3];
        h = Color.RGBtoHSB(red, green, blue, h);
        Color col = Color.getHSBColor(hue, h[1], h[2]);
        return new MColor(col.getRed(), col.getGreen(), col.getBlue());
    }

    public MColor setSaturation(float saturation){
        float[] h = new float[3];
        h = Color.RGBtoHSB(red, green, blue, h);
        Color col = Color.getHSBColor(h[0], saturation, h[2]);
        return new MColor(col.getRed(), col.getGreen(), col.getBlue());
    }

    public MColor setBrightness(float brightness){
        float[] h = new float[3];
        h = Color.RGBtoHSB(red, green, blue, h);
        Color col = Color.getHSBColor(h[0], h[1], brightness);
        return new MColor(col.getRed(), col.getGreen(), col.getBlue());
    }

    public float getHue(){
        return this.hue;
    }

    public float getSaturation(){
        return this.saturation;
    }

    public float getBrightness(){
        return this.brightness;
    }

    /**
     * Grays are returned unchanged, because their saturation is 0 and forcing it to 1 would color
     * them at hue 0. For other colors, brightness and then saturation are set to 1: (100, 50, 50)
     * becomes (255, 128, 128) and then (255, 0, 0).
     */
    public MColor getAbsoluteColor(){
        if(getBlue() == getRed() && getBlue() == getGreen()) return this;
        return this.setBrightness(1).setSaturation(1);
    }

    public int getRed(){
        return this.red;
    }

    public int getGreen(){
        return this.green;
    }

    public int getBlue(){
        return this.blue;
    }

    /**
     * The parameter shadows the field, so the new red is combined with the current green and blue.
     */
    public MColor setRed(int red){
        return new MColor(red, green, blue);
    }

    public MColor setGreen(int green){
        return new MColor(red, green, blue);
    }

    public MColor setBlue(int blue){
        return new MColor(red, green, blue);
    }

    /**
     * java.awt.Color throws IllegalArgumentException if any channel lies outside 0..255.
     */
    public Color getColor(){
        return new Color(red, green, blue);
    }

    /**
     * Each channel is zero-padded to three digits, so 7 prints as 007.
     */
    public String getRGBText(){
        return "R:" + String.format("%03d", getRed()) + " | G:" + String.format("%03d", getGreen())+ " | B:" + String.format("%03d", getBlue());
    }

    /**
     * String.format uses the default locale here, so the decimal separator may be a comma.
     */
    public String getHSBText(){
        return "H:" + String.format("%.4f", getHue()) + " | S:" + String.format("%.4f", getSaturation()) + " | B:" + String.format("%.4f", getBrightness());
    }

    /**
     * For (255, 0, 128) this gives #ff0080, or #FF0080 when upperCase is set.
     */
    public String toHex(boolean upperCase){
        String hex = String.format("#%02" + (upperCase ? "X" : "x") + "%02" + (upperCase ? "X" : "x") + "%02" + (upperCase ? "X" : "x"), red, green, blue);
        if(upperCase) hex = hex.toUpperCase();
        return hex;
    }

    /**
     * Reads nothing from this object. Color.decode accepts text prefixed with # or 0x and throws
     * NumberFormatException on anything it cannot parse.
     */
    public MColor fromHex(String hex){
        Color color = Color.decode(hex.toUpperCase());

        return new MColor(color.getRed(), color.getGreen(), color.getBlue());
    }

}
