/*
 * Holds a server reply with a success flag, a message and two reward figures; RewardClaimActivity
 * reads the flag and message after it submits a claim.
 */
package com.belnerel.live;

public class ApiResponse {

    public boolean status;
    public String message;
    public double available_reward;
    public int minimum_claim;

    /**
     * These bean-style getters and setters read and write the same public fields, so either path
     * sees the same values.
     */
    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public double getAvailable_reward() {
        return available_reward;
    }

    public int getMinimum_claim() {
        return minimum_claim;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAvailable_reward(double available_reward) {
        this.available_reward = available_reward;
    }

    public void setMinimum_claim(int minimum_claim) {
        this.minimum_claim = minimum_claim;
    }
}
