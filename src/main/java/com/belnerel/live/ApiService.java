/*
 * Declares the REST calls as Retrofit methods, and each returns a Call that the screens enqueue
 * and the tests execute directly. The paths have no leading slash, so they resolve under the
 * "/api/" base URL that ApiClient sets. Calls tied to a user take the whole Authorization value,
 * so callers add the "Bearer " prefix themselves.
 */
package com.belnerel.live;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

    @GET("reward")
    Call<RewardResponse> getReward(@Header("Authorization") String authorization);

    /**
     * Sent as a form body, with the amount double written in its decimal text form.
     */
    @FormUrlEncoded
    @POST("reward_claim")
    Call<ApiResponse> submitRewardClaim(@Header("Authorization") String authorization,
                                        @Field("amount") double amount,
                                        @Field("method") String method,
                                        @Field("account_name") String accountName,
                                        @Field("account_number") String accountNumber,
                                        @Field("ifsc") String ifsc);

    @GET("products")
    Call<ShoppingResponse> getShoppingProducts();

    @GET("team")
    Call<TeamResponse> getTeam(@Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("change_password")
    Call<ApiResponse> changePassword(@Header("Authorization") String authorization,
                                     @Field("old_password") String oldPassword,
                                     @Field("new_password") String newPassword);
}
