/*
 * Holds one product history record, read and written by DataHelper through plain getters and
 * setters. It carries the id, sale count, price, name, image address and tags, all as strings.
 */
package cn.galvalix.sdk.networks.business.cache;

public class ProductHistoryInfo {
	String productId;
	String saleNum;
	String price;
	String productName;
	String imageUrl;
	/**
	 * The setter keeps the given array itself, so later changes to that array show through here.
	 */
	String[] privilegeTypes;
	public void setPrivilegeTypes(String[] privilegeTypes) {
		this.privilegeTypes = privilegeTypes;
	}
	public String[] getPrivilegeTypes() {
		return privilegeTypes;
	}
	public String getProductId() {
		return productId;
	}
	public String getSaleNum() {
		return saleNum;
	}
	public String getPrice() {
		return price;
	}
	public String getProductName() {
		return productName;
	}
	public String getImageUrl() {
		return imageUrl;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}	
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
