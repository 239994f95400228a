/*
 * Runs AccountApiClient, ForumRestClient and JoinApiClient end to end against a StandInServer that
 * is started before each test and stopped after it. Some tests rely on the server's built-in data:
 * the player1 account, the forum lists and game fc-1002. Others install a route that captures the
 * request or replaces the reply. setFailing makes every call fail so that error propagation can be
 * checked. The last test covers ClientRequestFactory.redirect on its own.
 */
package com.lorrenia.mgps.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.AccountResultMainBean;
import com.lorrenia.mgps.dto.AccountresultData;
import com.lorrenia.mgps.dto.DetailResultBean;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumRequestBean;
import com.lorrenia.mgps.dto.ForumResponse;
import com.lorrenia.mgps.dto.ResultMainBean;
import com.lorrenia.mgps.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.HttpServerErrorException;

import java.net.URI;
import java.util.List;

/** The three REST clients against the stand-in server (ClientRequestFactory sends them there). */
@RunWith(RobolectricTestRunner.class)
public class RestClientsTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        // The return value is dropped; the call is made so the factory is set up with the
        // application context before any test calls it.
        CommonRequestFactory.getInstance(context);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so a failing test never leaves the server
        // running.
        server.stop();
    }

    @Test
    public void loginReturnsTheTokenAndUserInfoThatUser() {
        AccountApi api = new AccountApiClient(context);
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        form.add("account", "player1");
        form.add("password", "123456");
        // The login reply nests the user under messages.data.user. Its uid and token are then sent
        // back to fetch that same user's info.
        AccountResultMainBean<AccountresultData<AccountBean>> reply = api.login(form);
        AccountBean user = reply.getMessages().getData().getUser();
        assertEquals("tk-10001-a7c3", user.getToken());

        form = new LinkedMultiValueMap<String, String>();
        form.add("uid", String.valueOf(user.getUid()));
        form.add("token", user.getToken());
        AccountResultMainBean<AccountBean> info = api.getUserInfo(form);
        assertEquals(1, info.getFlag());
        assertEquals(10001, info.getMessages().getData().getUid());
        assertEquals("街机玩家", info.getMessages().getData().getNickname());
    }

    @Test
    public void checkTokenReachesItsPath() {
        // The route replaces what the server answers on this path. The reply carries only a flag,
        // and only getFlag is read.
        server.route("/user/token/check_token", r -> "{\"flag\":1}");
        assertEquals(1, new AccountApiClient(context).checkToken(new LinkedMultiValueMap<String, String>()).getFlag());
    }

    @Test
    public void forumGetDecodesAndFollowChangesTheServer() {
        ForumApi api = new ForumRestClient(context);
        String device = CommonRequestFactory.getDeviceId();
        ForumData.ForumForumWelcomeData welcome = api.getForumWelcome(10001, "tk-10001-a7c3", device).getData();
        assertTrue(welcome.getHot_list().size() > 0);
        // Picks a hot forum the user does not yet follow. If several qualify, the last one wins.
        // If all are followed, fid stays -1 and the assert below fails.
        int fid = -1;
        for (ForumBean f : welcome.getHot_list()) {
            if (!contains(welcome.getMember_list(), f.getFid())) {
                fid = f.getFid();
            }
        }
        assertTrue("a hot forum not yet followed", fid > 0);

        // The follow call reuses the welcome call's uid, token and device. A second welcome call
        // then checks that the server recorded the follow in member_list.
        ForumResponse<ForumData.ForumForumFollowData> follow = api.followForum(
                new ForumRequestBean.ForumFollowRequestBean(fid, 10001, "tk-10001-a7c3", device).getParams());
        assertEquals(0, follow.getError());
        assertTrue(follow.getData().isFollow());
        assertTrue(contains(api.getForumWelcome(10001, "tk-10001-a7c3", device).getData().getMember_list(), fid));
    }

    /**
     * A null list counts as not containing the fid.
     */
    private static boolean contains(List<ForumBean> forums, int fid) {
        if (forums != null) {
            for (ForumBean f : forums) {
                if (f.getFid() == fid) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void gameInfoReturnsTheGameAskedFor() {
        BannerApi api = new JoinApiClient(context);
        // Asks for GAME_CRC as user 10001 with a null ext. The first entry of the reply's data
        // must carry that same crc back.
        ResultMainBean<List<DetailResultBean>> reply = api.getGameInfo(
                CommonRequestFactory.getInstance(context).buildDetailRequest(GAME_CRC, 10001, null));
        assertEquals(1, reply.getFlag());
        assertEquals(GAME_CRC, reply.getMessages().getData().get(0).getCrc_sign_id());
    }

    @Test
    public void anExtraHeaderGoesWithEachRequest() {
        // A one-element array lets the lambda write the captured header, because a plain local
        // would have to be effectively final.
        String[] sent = new String[1];
        server.route("/game/gameinfo", r -> {
            sent[0] = r.header("X-Session");
            // The reply's content does not matter here; only the header the route saw is checked.
            return "{\"flag\":0}";
        });
        BannerApi api = new JoinApiClient(context);
        api.putExtraHeader("X-Session", "s-10001");
        api.getGameInfo(CommonRequestFactory.getInstance(context).buildDetailRequest(GAME_CRC, 0, null));
        assertEquals("s-10001", sent[0]);
    }

    @Test
    public void aServerErrorIsRethrown() {
        // From here on every path fails with a server error. Each of the three clients must let it
        // through as HttpServerErrorException rather than return a reply object.
        server.setFailing(true);
        assertThrows(HttpServerErrorException.class, () -> new AccountApiClient(context).getUserInfo(
                new LinkedMultiValueMap<String, String>()));
        assertThrows(HttpServerErrorException.class, () -> new ForumRestClient(context).getGuestForumWelcome("d"));
        assertThrows(HttpServerErrorException.class, () -> new JoinApiClient(context).getGameInfo(
                CommonRequestFactory.getInstance(context).buildDetailRequest(GAME_CRC, 0, null)));
    }

    @Test
    public void theServerSettingKeepsPathAndQueryAndUnsetLeavesTheUrl() {
        // The doubled slash and the percent-encoded query must survive unchanged. The expected
        // result is the server's base URL followed by the original raw path and query.
        URI uri = URI.create("https://api.example//user/token/check_token?k=%E4%B8%AD&n=1");
        assertEquals(server.baseUrl() + "//user/token/check_token?k=%E4%B8%AD&n=1",
                ClientRequestFactory.redirect(uri).toString());
        // With the mgps.server system property cleared, redirect must return a URI equal to the
        // one it was given.
        System.clearProperty("mgps.server");
        assertEquals(uri, ClientRequestFactory.redirect(uri));
    }

    /**
     * The crc of a game in the server's data; the game-info tests rely on it existing there.
     */
    private static final String GAME_CRC = "fc-1002";
}
