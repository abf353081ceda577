/*
 * Stand-in for the host platform's inline form size (the host is not to be had).
 */
package kd.bos.form;

public class StyleCss {

    private String width;

    private String height;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
