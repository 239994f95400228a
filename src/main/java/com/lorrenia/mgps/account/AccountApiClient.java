/*
 * Wraps the account service's HTTP endpoints as blocking calls that share one RestTemplate, which
 * the constructor sets up with a form writer, a JSON converter, an interceptor and a request
 * factory. Each method joins baseUrl and a fixed path, sends the request and returns the converted
 * body. The two backup queries are GETs whose arguments fill URI-template placeholders; every
 * other method POSTs a caller-built LinkedMultiValueMap as form fields. All methods handle failure
 * the same way: a NestedRuntimeException is rethrown when errorHandler is null, or passed to
 * errorHandler, after which the method returns null.
 */
package com.lorrenia.mgps.account;

import android.content.Context;

import com.lorrenia.android.app.common.rest.JsonMessageConverter;
import com.lorrenia.mgps.account.remote.api.json.response.AccountLoginResponse;
import com.lorrenia.mgps.account.remote.api.json.response.BackupRecordListResponse;
import com.lorrenia.mgps.account.remote.api.json.response.BackupRecoverRecordResponse;
import com.lorrenia.mgps.account.remote.api.json.response.CheckTokenExpiredResponse;
import com.lorrenia.mgps.account.remote.api.json.response.CouponGameInfoResponse;
import com.lorrenia.mgps.account.remote.api.json.response.CreateTaskResponse;
import com.lorrenia.mgps.account.remote.api.json.response.CreateVipOrderResponse;
import com.lorrenia.mgps.account.remote.api.json.response.LoginResponse;
import com.lorrenia.mgps.account.remote.api.json.response.RebindMobileResponse;
import com.lorrenia.mgps.account.remote.api.json.response.TokenSuccessResponse;
import com.lorrenia.mgps.account.remote.api.json.response.UserHeadPortraitResponse;
import com.lorrenia.mgps.account.remote.api.json.response.UserInfoResponse;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.AccountLoginresultData;
import com.lorrenia.mgps.dto.AccountResultBean;
import com.lorrenia.mgps.dto.AccountResultMainBean;
import com.lorrenia.mgps.dto.AccountTokenSuccess;
import com.lorrenia.mgps.dto.AccountVoucherGame;
import com.lorrenia.mgps.dto.AccountresultData;
import com.lorrenia.mgps.dto.CloudBackupsListBean;
import com.lorrenia.mgps.dto.CloudBackupsRecoverListBean;
import com.lorrenia.mgps.dto.CreateVipData;
import com.lorrenia.mgps.dto.GameWorldResponse;
import com.lorrenia.mgps.dto.PabiBalanceBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import com.lorrenia.mgps.dto.UploadResultMainBean;
import com.lorrenia.mgps.dto.UserHeadPortrait;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class AccountApiClient implements AccountApi{
    /**
     * Created inline and then configured by the constructor; every endpoint method sends through
     * this one instance, so a converter or interceptor change here affects all calls.
     */
    private RestTemplate restTemplate = new RestTemplate();
    // When unset, REST errors are rethrown to the caller; otherwise they are passed here and null is returned.
    private RestErrorHandler errorHandler;
    private HashMap<String, String> headers = new HashMap<String, String>();
    private HashMap<String, String> cookies = new HashMap<String, String>();
    /**
     * Each endpoint path is appended to this root by plain string concatenation, and the paths
     * start without a slash, so the root must keep its trailing slash; "user/login" becomes the
     * root followed directly by "user/login".
     */
    private String baseUrl = "https://api.example/";

    /**
     * Replaces the template's default converters and interceptors so that every request and
     * response goes through exactly the components added here.
     */
    public AccountApiClient(Context context){
        // Clearing first drops Spring's default converters, so only the two added below are used;
        // RestTemplate tries converters in list order and takes the first that can handle the type
        // and media type, so the form writer is checked before the JSON converter.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new JsonMessageConverter());
        // Installs a fresh, mutable list before adding, so the following add does not depend on
        // what list the template held before.
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(new CAPICHttpRequestInterceptor());
        // Swaps the template's default request factory, which decides how connections are opened
        // for every call made by this client.
        restTemplate.setRequestFactory(new ClientRequestFactory());
    }

    /**
     * Fetches the backup record list for a user with a GET whose only inputs are URI-template
     * variables, so no request body is built.
     */
    @Override
    public AccountResultMainBean<CloudBackupsListBean> getBackupList(String uid, String token) {
        // The {uid} and {token} placeholders are filled by name from urlVars; uid "42" and token
        // "abc" give the root plus "v16/backup/record_list?uid=42&token=abc", with the values
        // URI-encoded during expansion.
        final String url = baseUrl + "v16/backup/record_list?uid={uid}&token={token}";
        AccountResultMainBean<CloudBackupsListBean> response = null;
        try{
            HashMap<String, String> urlVars = new HashMap<String, String>();
            urlVars.put("uid", uid);
            urlVars.put("token", token);
            // A null request entity means no body and no per-call headers; anything else sent
            // comes from the interceptor set in the constructor.
            ResponseEntity<BackupRecordListResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.GET, null, BackupRecordListResponse.class, urlVars);
            // getBody() is null when the server sends no body, so callers can get null even when
            // no exception occurred.
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        // Null here means either that the error handler took the exception or that the response
        // had no body; callers must check for it.
        return response;
    }

    /**
     * Fetches one backup's recover record; the same GET pattern as getBackupList plus an {rid}
     * placeholder.
     */
    @Override
    public AccountResultMainBean<CloudBackupsRecoverListBean> getRecoverRecord(String uid, String token, String rid) {
        final String url = baseUrl + "v16/backup/recover_record?uid={uid}&token={token}&rid={rid}";
        AccountResultMainBean<CloudBackupsRecoverListBean> response = null;
        try{
            // Placeholders are matched by name rather than position, so the order of the puts does
            // not matter as long as each key matches a name in the template.
            HashMap<String, String> urlVars = new HashMap<String, String>();
            urlVars.put("uid", uid);
            urlVars.put("rid", rid);
            urlVars.put("token", token);
            ResponseEntity<BackupRecoverRecordResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.GET, null, BackupRecoverRecordResponse.class, urlVars);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs the caller's form map to the v2 code-sending path and returns the token-success
     * wrapper.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> sendMobileCodeV2(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/send/send_mobile_codev2";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            // Wrapping the map in an HttpEntity with no headers leaves the content type unset, so
            // the FormHttpMessageConverter writes the String pairs as a URL-encoded form body.
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * Same request and response handling as sendMobileCodeV2, but it posts to the older
     * send_mobile_code path.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> sendMobileCode(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/send/send_mobile_code";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * Stores a cookie value by key in the cookies map, overwriting any earlier value for the same
     * key.
     */
    @Override
    public void setCookie(String key, String value) {
        cookies.put(key, value);
    }

    /**
     * POSTs a form to check a mobile code and returns the token-success wrapper, converted through
     * TokenSuccessResponse like the other token calls.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> checkMobileCode(LinkedMultiValueMap<String, String> map){
        final String url = baseUrl + "user/send/chk_mobile_code";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs login form fields; the body is read as LoginResponse, whose nested data type carries
     * the AccountBean.
     */
    @Override
    public AccountResultMainBean<AccountresultData<AccountBean>> login(LinkedMultiValueMap<String, String> map){
        final String url = baseUrl + "user/login";
        AccountResultMainBean<AccountresultData<AccountBean>> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<LoginResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, LoginResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs registration fields; unlike login it reads an AccountLoginResponse into an
     * AccountResultBean, the same response shape used by thirdWayLogin.
     */
    @Override
    public AccountResultBean<AccountLoginresultData<AccountBean>> register(LinkedMultiValueMap<String, String> map){
        final String url = baseUrl + "user/register";
        AccountResultBean<AccountLoginresultData<AccountBean>> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<AccountLoginResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, AccountLoginResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs a logout form and returns the token-success wrapper; the shared error rule means a
     * failed logout either throws or yields null.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> logout(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/logout";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs to the password-recovery path under user/modify and returns the token-success wrapper.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> findMobilePassword(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/modify/find_mobile_pass";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs to user/info and reads UserInfoResponse, whose data is the AccountBean itself rather
     * than a token result.
     */
    @Override
    public AccountResultMainBean<AccountBean> getUserInfo(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/info";
        AccountResultMainBean<AccountBean> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<UserInfoResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, UserInfoResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs profile changes to the v3 modify path; the fields sent are whatever the caller put in
     * the map.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> modifyUserInfo(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/modify/modify_user_infov3";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs token fields to check_token and returns the token-success wrapper; compare
     * checkTokenExpired, which uses a different path and response type.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> checkToken(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/token/check_token";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs a third-party login form to the v2 path; it shares register's AccountLoginResponse
     * shape, not login's LoginResponse.
     */
    @Override
    public AccountResultBean<AccountLoginresultData<AccountBean>> thirdWayLogin(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/login/third_way_login_v2";
        AccountResultBean<AccountLoginresultData<AccountBean>> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<AccountLoginResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, AccountLoginResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs a form to bind a mobile number and returns the token-success wrapper.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> bindMobile(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/bind_mobile";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs a rebind form; it is the only call whose body is read as RebindMobileResponse into an
     * UploadResultMainBean.
     */
    @Override
    public UploadResultMainBean<AccountTokenSuccess> rebindMobile(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/rebind_mobile";
        UploadResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<RebindMobileResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, RebindMobileResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs a form to check whether a mobile number is bound, using the token-success wrapper like
     * bindMobile.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> checkBindMobile(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/check_bind_mobile";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs to the wallet path, the only call outside the user, member and backup groups; the body
     * is read as CouponGameInfoResponse, whose data is a list of AccountVoucherGame.
     */
    @Override
    public ResultMainBean<List<AccountVoucherGame>> getCouponGameInfo(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "wallet/coupon_game_info";
        ResultMainBean<List<AccountVoucherGame>> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<CouponGameInfoResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, CouponGameInfoResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs to chk_token_expired and reads CheckTokenExpiredResponse; the declared result is a
     * GameWorldResponse wrapping a raw AccountResultMainBean, so callers get no type argument for
     * the inner data.
     */
    @Override
    public GameWorldResponse<AccountResultMainBean> checkTokenExpired(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/login/chk_token_expired";
        GameWorldResponse<AccountResultMainBean> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<CheckTokenExpiredResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, CheckTokenExpiredResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs to member/task/create_task and reads CreateTaskResponse, whose data is a
     * PabiBalanceBean.
     */
    @Override
    public AccountResultMainBean<PabiBalanceBean> createTask(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "member/task/create_task";
        AccountResultMainBean<PabiBalanceBean> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<CreateTaskResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, CreateTaskResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs to fetch the user's head portrait; the body is read as UserHeadPortraitResponse, whose
     * data is a UserHeadPortrait.
     */
    @Override
    public AccountResultMainBean<UserHeadPortrait> getUserHeadPortrait(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/info/get_user_head_portrait";
        AccountResultMainBean<UserHeadPortrait> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<UserHeadPortraitResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, UserHeadPortraitResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs to modify_set_pass, a separate path from modifyPassword's modify_pass, with the same
     * token-success response handling.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> modifySetPassword(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/modify/modify_set_pass";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs to modify_pass and returns the token-success wrapper; which form fields are required
     * is decided by the caller and the server.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> modifyPassword(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/modify/modify_pass";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs to the tourist login path and returns the token-success wrapper, with no account bean
     * in the declared type.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> touristLogin(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/tourist/login";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs tourist profile fields to the "prefect_info" path, spelled as the server path is
     * written, and returns the token-success wrapper.
     */
    @Override
    public AccountResultMainBean<AccountTokenSuccess> perfectTouristInfo(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/tourist/prefect_info";
        AccountResultMainBean<AccountTokenSuccess> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<TokenSuccessResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, TokenSuccessResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }

    /**
     * POSTs an order-creation form to user/gen_vip_order/create and reads CreateVipOrderResponse,
     * whose data is a CreateVipData.
     */
    @Override
    public AccountResultMainBean<CreateVipData> createVipOrder(LinkedMultiValueMap<String, String> map) {
        final String url = baseUrl + "user/gen_vip_order/create";
        AccountResultMainBean<CreateVipData> response = null;
        try{
            HttpEntity<LinkedMultiValueMap<String, String>> request = new HttpEntity<LinkedMultiValueMap<String, String>>(map);
            ResponseEntity<CreateVipOrderResponse> responseEntity = restTemplate.exchange(url,
                    HttpMethod.POST, request, CreateVipOrderResponse.class);
            response = responseEntity.getBody();
        }catch (NestedRuntimeException e){
            if(errorHandler == null){
                throw e;
            }else{
                errorHandler.onRestClientExceptionThrown(e);
            }
        }
        return response;
    }
}
