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
    private int alignHorizontal;
    private int alignVertical;

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String text) {
        textContent = text;
    }

    public void setHintContent(String hint) {
        hintContent = hint;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getAlignHorizontal() {
        return alignHorizontal;
    }

    public int getAlignVertical() {
        return alignVertical;
    }

    public void setAlignment(int horizontal, int vertical) {
        alignHorizontal = horizontal;
        alignVertical = vertical;
    }

    public CaptionItem copy() {
        CaptionItem copy = new CaptionItem();
        copy.textContent = textContent;
        copy.hintContent = hintContent;
        copy.fontFile = fontFile;
        copy.textColor = textColor;
        copy.backgroundColor = backgroundColor;
        copy.alpha = alpha;
        copy.bold = bold;
        copy.italic = italic;
        copy.underline = underline;
        copy.outline = outline;
        copy.outlineColor = outlineColor;
        copy.outlineWidth = outlineWidth;
        copy.shadow = shadow;
        copy.shadowColor = shadowColor;
        copy.shadowRadius = shadowRadius;
        copy.shadowDistance = shadowDistance;
        copy.shadowAngle = shadowAngle;
        copy.shadowAlpha = shadowAlpha;
        copy.lineSpacing = lineSpacing;
        copy.wordKerning = wordKerning;
        copy.alignHorizontal = alignHorizontal;
        copy.alignVertical = alignVertical;
        return copy;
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
