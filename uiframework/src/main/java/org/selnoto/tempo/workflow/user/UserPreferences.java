/*
 * Plain bean of a user's display preferences; its setters store any value as given, so the two
 * flags can hold any int and fontStyle, theme and dateFormat are free strings.
 */
package org.selnoto.tempo.workflow.user;

/**
 * A user's display preferences. fixedHeader and topMenu are 1 when on, else 0.
 */
public class UserPreferences {

    /**
     * A primitive, so a new object reads 0, which is off.
     */
    private int fixedHeader;

    private String fontStyle;

    private String theme;

    private int topMenu;

    /**
     * Stored as given; nothing here checks that it is a usable date pattern.
     */
    private String dateFormat;

    public int getFixedHeader() {
        return fixedHeader;
    }

    public void setFixedHeader(int fixedHeader) {
        this.fixedHeader = fixedHeader;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getTopMenu() {
        return topMenu;
    }

    public void setTopMenu(int topMenu) {
        this.topMenu = topMenu;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

}
