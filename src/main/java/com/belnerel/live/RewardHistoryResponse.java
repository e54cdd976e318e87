/*
 * Holds a success flag and a list of history entries, each with type, amount, remark and creation
 * time.
 */
package com.belnerel.live;

import java.util.List;

public class RewardHistoryResponse {

    public boolean status;
    public List<History> history;

    public static class History {

        public String type;
        public double amount;
        public String remark;
        public String created_at;
    }
}
