/*
 * Response type for the playing-problem request; carries only ContractBase fields.
 */
package com.lorrorex.courser.business.video.bean;

import com.lorrorex.courser.model.contact.ContractBase;

public class PlayingProblemData extends ContractBase {

}
