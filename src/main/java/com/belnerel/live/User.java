/*
 * Holds a user record, with reward, team count and rank kept as text.
 */
package com.belnerel.live;

public class User {
    public int id;
    public String name;
    public String mobile;
    public String referral;
    public String reward;
    public String team_count;
    public String rank_level;
}
