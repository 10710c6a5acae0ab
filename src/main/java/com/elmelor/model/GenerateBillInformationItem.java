package com.elmelor.model;

/**
 * Gson model of one generated bill's payment information ("data" of getGenerateBillInfo):
 * delivered quantity, rates, payment share, payable and paid amounts, deductions, charges, net
 * payable with dates, and the deduction document URL. Missing amounts come as "NA".
 */
public class GenerateBillInformationItem {

    private String deliveredQuantity;
    private String tfsRate;
    private String companyDiscountRate;
    private String company_rate;
    private String percent_of_payment;
    private String payableAmount;
    private String amountPaid;
    private String paidDate;
    private String comapnyDeduction;
    private String transctionCharges;
    private String netPayable;
    private String netPayableDate;
    private String comapnyDeductionDocument;

    public String getDeliveredQuantity() {
        return deliveredQuantity;
    }

    public String getTfsRate() {
        return tfsRate;
    }

    public String getCompanyDiscountRate() {
        return companyDiscountRate;
    }

    public String getCompany_rate() {
        return company_rate;
    }

    public String getPercent_of_payment() {
        return percent_of_payment;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public String getComapnyDeduction() {
        return comapnyDeduction;
    }

    public String getTransctionCharges() {
        return transctionCharges;
    }

    public String getNetPayable() {
        return netPayable;
    }

    public String getNetPayableDate() {
        return netPayableDate;
    }

    public String getComapnyDeductionDocument() {
        return comapnyDeductionDocument;
    }
}
