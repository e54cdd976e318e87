/*
 * Holds the reward reply: a success flag, the balance totals and a history list.
 * RewardClaimActivity reads only status and reward.available_reward.
 */
package com.belnerel.live;

import java.util.List;

public class RewardResponse {

    public boolean status;
    public Reward reward;
    public List<History> history;

    public static class Reward {
        public double total_reward;
        public double claimed_reward;
        public double available_reward;
    }

    public static class History {
        public String type;
        public double amount;
        public String remark;
        public String created_at;
    }
}
