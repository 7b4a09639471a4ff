/*
 * Declares POST issue/add: the IssueVO goes as the JSON body, the openId as a query, and the
 * answer is an Integer.
 */
package app.api;

import com.telsaria.chengyudict.vo.IssueVO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IssueApi {
    @POST("issue/add")
    Call<Integer> addIssue(@Query("openId") String openId, @Body IssueVO issueVO);
}
