/*
 * Declares the account server's calls, covering sign-in and tourist accounts, mobile verification,
 * profile and password changes, token checks, cloud backups, coupons, tasks and VIP orders. Most
 * calls take a form map of fields and return a result wrapper typed to their payload. The wrapper
 * type differs between calls, so each caller must unwrap the one its method declares.
 */
package com.lorrenia.mgps.account;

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
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;

/** Account server calls; implemented by {@link AccountApiClient}. */
public interface AccountApi {
    /**
     * The two backup calls take uid and token as plain strings, not a form map.
     */
    AccountResultMainBean<CloudBackupsListBean> getBackupList(String uid, String token);
    AccountResultMainBean<CloudBackupsRecoverListBean> getRecoverRecord(String uid, String token, String rid);
    AccountResultMainBean<AccountTokenSuccess> sendMobileCodeV2(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> sendMobileCode(LinkedMultiValueMap<String, String> map);
    /**
     * The only call that returns nothing; it takes a cookie name and value.
     */
    void setCookie(String key, String value);
    AccountResultMainBean<AccountTokenSuccess> checkMobileCode(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountresultData<AccountBean>> login(LinkedMultiValueMap<String, String> map);
    /**
     * Registration and third-party login return AccountResultBean instead of the
     * AccountResultMainBean used by most calls, so their results are read through a different
     * wrapper.
     */
    AccountResultBean<AccountLoginresultData<AccountBean>> register(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> logout(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> findMobilePassword(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountBean> getUserInfo(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> modifyUserInfo(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> checkToken(LinkedMultiValueMap<String, String> map);
    AccountResultBean<AccountLoginresultData<AccountBean>> thirdWayLogin(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> bindMobile(LinkedMultiValueMap<String, String> map);
    /**
     * Rebinding a mobile number returns UploadResultMainBean, unlike the other mobile calls.
     */
    UploadResultMainBean<AccountTokenSuccess> rebindMobile(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> checkBindMobile(LinkedMultiValueMap<String, String> map);
    /**
     * Coupon games arrive as a list inside ResultMainBean.
     */
    ResultMainBean<List<AccountVoucherGame>> getCouponGameInfo(LinkedMultiValueMap<String, String> map);
    /**
     * GameWorldResponse wraps an unparameterised AccountResultMainBean, so callers get its payload
     * untyped.
     */
    GameWorldResponse<AccountResultMainBean> checkTokenExpired(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<PabiBalanceBean> createTask(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<UserHeadPortrait> getUserHeadPortrait(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> modifySetPassword(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> modifyPassword(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> touristLogin(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<AccountTokenSuccess> perfectTouristInfo(LinkedMultiValueMap<String, String> map);
    AccountResultMainBean<CreateVipData> createVipOrder(LinkedMultiValueMap<String, String> map);
}
