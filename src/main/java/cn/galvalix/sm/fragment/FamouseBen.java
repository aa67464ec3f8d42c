/*
 * Serializable bean holding two int values, one for the image and one for the arrow, plus a name
 * string. Each is read and written through a plain getter and setter, with no checks or
 * conversion.
 */
package cn.galvalix.sm.fragment;

import java.io.Serializable;

public class FamouseBen implements Serializable {

    private int famouseImage;
    private String famouseName;
    private int famouseArrow;

    public int getFamouseImage() {
        return famouseImage;
    }

    public void setFamouseImage(int famouseImage) {
        this.famouseImage = famouseImage;
    }

    public String getFamouseName() {
        return famouseName;
    }

    public void setFamouseName(String famouseName) {
        this.famouseName = famouseName;
    }

    public int getFamouseArrow() {
        return famouseArrow;
    }

    public void setFamouseArrow(int famouseArrow) {
        this.famouseArrow = famouseArrow;
    }
}
