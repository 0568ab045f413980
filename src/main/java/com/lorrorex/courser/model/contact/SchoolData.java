/*
 * Server reply with school names, read only through getSchools.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 学校名称列表
 */
public class SchoolData extends ContractBase {

    private List<String> schools;

    public List<String> getSchools() {
        return schools;
    }
}
