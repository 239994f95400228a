/*
 * Singleton that reads the device's ANDROID_ID once and puts it, together with the caller's
 * arguments, on every request bean it builds. Each builder fills an argument object and hands it
 * to wrap, which sets args and device_id on a fresh bean. The id is kept in a static field, so
 * other code can read it through getDeviceId once getInstance has run.
 */
package com.lorrenia.mgps.Util;

import android.content.Context;
import android.provider.Settings;

import com.lorrenia.mgps.dto.CommonRequestBean;
import com.lorrenia.mgps.dto.ExtBean;
import com.lorrenia.mgps.dto.GamePariseRequest;
import com.lorrenia.mgps.dto.RecomRequestBean;
import com.lorrenia.mgps.dto.RequestAppDetialArgs;
import com.lorrenia.mgps.dto.RequestCommitArgs;
import com.lorrenia.mgps.dto.RequestWarIndexArgs;

/** Builds the request bodies of the game-catalogue server; each carries this device's id. */
public class CommonRequestFactory {

    private static CommonRequestFactory instance;
    /**
     * Static and written only by the constructor, so it stays null until the first getInstance.
     */
    private static String deviceId;

    private CommonRequestFactory(Context context) {
        String id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null or empty platform value is replaced by a fixed fallback id, so device_id is never
        // empty.
        deviceId = StringUtils.isEmpty(id) ? "0000000000000000" : id;
    }

    public static synchronized CommonRequestFactory getInstance(Context context) {
        // Only the first caller's context is used; contexts passed later have no effect.
        if (instance == null) {
            instance = new CommonRequestFactory(context);
        }
        return instance;
    }

    /** Set once {@link #getInstance(Context)} has run. */
    public static String getDeviceId() {
        return deviceId;
    }

    public CommonRequestBean<RequestWarIndexArgs> createRequestBean(int page) {
        RequestWarIndexArgs args = new RequestWarIndexArgs();
        args.setPage(page);
        return wrap(new CommonRequestBean<RequestWarIndexArgs>(), args);
    }

    public RecomRequestBean<RequestAppDetialArgs> buildDetailRequest(String crc, int uid, ExtBean ext) {
        RequestAppDetialArgs args = new RequestAppDetialArgs();
        args.setCrc(crc);
        args.setUid(uid);
        args.setExt(ext);
        return wrap(new RecomRequestBean<RequestAppDetialArgs>(), args);
    }

    public CommonRequestBean<GamePariseRequest> buildPraiseRequest(GamePariseRequest request) {
        return wrap(new CommonRequestBean<GamePariseRequest>(), request);
    }

    public CommonRequestBean<RequestCommitArgs> buildCommentListRequest(int page, int size, int uid, String gameId, int[] types) {
        RequestCommitArgs args = new RequestCommitArgs();
        args.setPage(page);
        args.setSize(size);
        args.setUid(uid);
        args.setGame_id(gameId);
        args.setTypes(types);
        return wrap(new CommonRequestBean<RequestCommitArgs>(), args);
    }

    /**
     * Generic over the bean subtype, so callers get back the same concrete type they passed in
     * (for example RecomRequestBean) without a cast.
     */
    private <T, B extends CommonRequestBean<T>> B wrap(B bean, T args) {
        bean.setArgs(args);
        bean.setDevice_id(deviceId);
        return bean;
    }
}
