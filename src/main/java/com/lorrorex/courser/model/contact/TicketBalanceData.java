/*
 * Holds a page of tickets and merges later pages into it through addMore, skipping tickets already
 * present.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class TicketBalanceData extends ContractBase {
    public List<Ticket> tickets;

    public List<Ticket> getTickets() {
        return tickets;
    }

    public int getCurrentSize() {
        return tickets == null ? 0 : tickets.size();
    }

    public void addMore(TicketBalanceData data) {
        if (data != null) {
            // An empty list adopts the incoming list object; a null argument or a null incoming
            // list changes nothing.
            if (tickets == null || tickets.size() == 0) {
                tickets = data.tickets;
            } else if (data.tickets != null) {
                for (Ticket tmp : data.tickets) {
                    if (!tickets.contains(tmp)) {
                        tickets.add(tmp);
                    }
                }
            }
        }
    }

    public void clear() {
        if (tickets != null) {
            tickets.clear();
        }
    }
}
