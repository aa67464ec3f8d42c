/*
 * Wraps a single string value, chargel, in a Serializable bean with one getter and setter and no
 * validation.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

public class ChargeRequestModel implements Serializable {
    private String chargel;
    public String getChargel() {
        return chargel;
    }

    public void setChargel(String chargel) {
        this.chargel = chargel;
    }
}
