/*
 * Mutable bean that groups payment fields: receipt data, license number, sandbox flag, product
 * type and subtype, product id, recharge amount, contact id, and the liuNian, liuYue and daYunNum
 * values. Every field is private, with a plain getter and setter and no validation. Unset ints
 * therefore read as 0 and unset strings as null.
 */
package cn.galvalix.sm.utils;

public class PayBean {
    /**
     * Held as an int rather than a boolean, so the values that count as sandbox are decided by
     * whoever reads it.
     */
    private int isSandBox;
    private String licenseNumber;
    private String receiptData;

    public String getReceiptData() {
        return receiptData;
    }

    public void setReceiptData(String receiptData) {
        this.receiptData = receiptData;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public int getIsSandBox() {
        return isSandBox;
    }

    public void setIsSandBox(int isSandBox) {
        this.isSandBox = isSandBox;
    }

    private String productType;
    private String subProductType;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSubProductType() {
        return subProductType;
    }

    public void setSubProductType(String subProductType) {
        this.subProductType = subProductType;
    }

    /**
     * 流年
     */
    private int liuNian;

    /**
     * liuNian is an int, while liuYue below is a String.
     */
    public int getLiuNian() {
        return liuNian;
    }

    public void setLiuNian(int liuNian) {
        this.liuNian = liuNian;
    }

    /**
     * 流月
     */
    private String liuYue;

    /**
     * Stored as free text with no format checks.
     */
    public String getLiuYue() {
        return liuYue;
    }

    public void setLiuYue(String liuYue) {
        this.liuYue = liuYue;
    }

    /**
     * 大运
     */
    private int daYunNum;

    /**
     * Plain int with no range checks; 0 means either unset or set to zero.
     */
    public int getDaYunNum() {
        return daYunNum;
    }

    public void setDaYunNum(int daYunNum) {
        this.daYunNum = daYunNum;
    }

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Plain int with no unit stated here and no overflow or sign checks.
     */
    private int rechargeAmount;

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    private int contactId;

    /**
     * Zero until set, the same as the other int fields.
     */
    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }
}
