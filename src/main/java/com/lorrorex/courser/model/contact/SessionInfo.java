/*
 * Server reply carrying a newly issued session id.
 */
package com.lorrorex.courser.model.contact;

/**
 * 新建的session
 */
public class SessionInfo extends ContractBase {

    public String session_id;
}
