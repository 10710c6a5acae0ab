/*
 * Holds one contract as twelve strings, fixed by the constructor and exposed only through getters.
 * A contract item never changes once built, so a new approval state means a new item. The buyer
 * and seller each appear twice, as company names and as the separate buyer and seller values, and
 * nothing here ties the two pairs together.
 */
package com.elmelor.model;

/**
 * One trader contract: product, contract id, commodity, buyer and seller companies, contract and
 * delivery dates, buyer and seller ids, their approvals and who created it.
 */
public class ContractItem {

    private String product_id;
    private String contract_id;
    private String commodity;
    private String buyerCompanyName;
    private String sellerCompanyName;
    private String contractDate;
    private String deliveryDate;
    private String buyer;
    private String seller;
    /**
     * Both approvals are strings rather than booleans, kept separately per side, and this class
     * does not interpret them.
     */
    private String isBuyerApproved;
    private String isSellerApproved;
    private String contractCreatedId;

    /**
     * Twelve string arguments in field order. The buyer and seller values follow the dates, while
     * their company names come earlier, so the pairs are easy to cross. That still compiles but
     * swaps the parties.
     */
    public ContractItem(String product_id, String contract_id, String commodity,
            String buyerCompanyName, String sellerCompanyName, String contractDate,
            String deliveryDate, String buyer, String seller, String isBuyerApproved,
            String isSellerApproved, String contractCreatedId) {
        this.product_id = product_id;
        this.contract_id = contract_id;
        this.commodity = commodity;
        this.buyerCompanyName = buyerCompanyName;
        this.sellerCompanyName = sellerCompanyName;
        this.contractDate = contractDate;
        this.deliveryDate = deliveryDate;
        this.buyer = buyer;
        this.seller = seller;
        this.isBuyerApproved = isBuyerApproved;
        this.isSellerApproved = isSellerApproved;
        this.contractCreatedId = contractCreatedId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getContract_id() {
        return contract_id;
    }

    public String getCommodity() {
        return commodity;
    }

    public String getBuyerCompanyName() {
        return buyerCompanyName;
    }

    public String getSellerCompanyName() {
        return sellerCompanyName;
    }

    public String getContractDate() {
        return contractDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getSeller() {
        return seller;
    }

    public String getIsBuyerApproved() {
        return isBuyerApproved;
    }

    public String getIsSellerApproved() {
        return isSellerApproved;
    }

    public String getContractCreatedId() {
        return contractCreatedId;
    }
}
