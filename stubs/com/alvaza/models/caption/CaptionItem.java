// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// One text of a caption and its style, kept as given.
package com.alvaza.models.caption;

public class CaptionItem {
    private String textContent;
    private String hintContent;
    private String fontFile;
    private int textColor;
    private int backgroundColor;
    private float alpha = 1f;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean outline;
    private int outlineColor;
    private float outlineWidth;
    private boolean shadow;
    private int shadowColor;
    private float shadowRadius;
    private float shadowDistance;
    private float shadowAngle;
    private float shadowAlpha;
    private float lineSpacing;
    private float wordKerning;

    public String getTextContent() {
        return textContent;
    }

    public String getHintContent() {
        return hintContent;
    }

    public String getFontFile() {
        return fontFile;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float spacing) {
        lineSpacing = spacing;
    }

    public float getWordKerning() {
        return wordKerning;
    }

    public void setWordKerning(float kerning) {
        wordKerning = kerning;
    }

    public void refreshEffect() {
    }
}
