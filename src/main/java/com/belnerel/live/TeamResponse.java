/*
 * Holds the team reply: a success flag and a Team with the direct count and member list.
 * TeamAdapter shows every Member field except id.
 */
package com.belnerel.live;

import java.util.List;

public class TeamResponse {

    public boolean status;
    public Team team;

    public static class Team {
        public int total_direct;
        public List<Member> members;
    }

    public static class Member {
        public int id;
        public String name;
        public String mobile;
        public String rank;
        public String joining_date;
        public String status;
    }
}
