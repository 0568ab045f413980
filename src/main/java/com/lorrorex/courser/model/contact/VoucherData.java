package com.lorrorex.courser.model.contact;

public class VoucherData extends ContractBase {

    public int voucher_id; // youhuijuan id
    public String voucher_title; // youhuijuan title
    public String voucher_desc; // youhuijuan desc
    /**
     * voucher_value is a plain int; no unit or currency is fixed here.
     */
    public int voucher_value; //youhuijuan value
}
