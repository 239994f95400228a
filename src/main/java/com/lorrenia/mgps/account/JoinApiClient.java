/*
 * Implements the BannerApi calls as JSON POST requests to one fixed host and returns each decoded
 * reply body. The constructor sets up a single RestTemplate with one message converter, a header
 * interceptor built on the extraHeaders map, and a custom request factory. Every call method then
 * follows the same path: wrap the argument in an HttpEntity, append a fixed path to baseUrl, call
 * exchange, and return the body. putExtraHeader writes into the same map object the interceptor
 * was given. A Spring NestedRuntimeException from any call goes to errorHandler when one is set,
 * and the method then returns null; with no handler set, the exception reaches the caller.
 */
package com.lorrenia.mgps.account;

import android.content.Context;

import com.lorrenia.android.app.common.rest.JsonMessageConverter;
import com.lorrenia.mgps.dto.APKVersionMainBean;
import com.lorrenia.mgps.dto.APKVersionRequestargs;
import com.lorrenia.mgps.dto.AllAppId;
import com.lorrenia.mgps.dto.AppDataBackupBean;
import com.lorrenia.mgps.dto.BaiduAdDataMain;
import com.lorrenia.mgps.dto.BattlehallDatabean;
import com.lorrenia.mgps.dto.CategoryBean;
import com.lorrenia.mgps.dto.CheckAppVersionBean;
import com.lorrenia.mgps.dto.ClassifyBean;
import com.lorrenia.mgps.dto.ClassifyGameBean;
import com.lorrenia.mgps.dto.ClassifyGameTagBean;
import com.lorrenia.mgps.dto.CollectionBean;
import com.lorrenia.mgps.dto.CollectionDataBean;
import com.lorrenia.mgps.dto.CollectionModuleBean;
import com.lorrenia.mgps.dto.CommentSendMessageResultBean;
import com.lorrenia.mgps.dto.CommitContextDataBean;
import com.lorrenia.mgps.dto.CommonRequestBean;
import com.lorrenia.mgps.dto.DetailResultBean;
import com.lorrenia.mgps.dto.DetailResultBeanV3;
import com.lorrenia.mgps.dto.EverydayNewGameResponse;
import com.lorrenia.mgps.dto.ForumBannerBean;
import com.lorrenia.mgps.dto.GameDiscoverMainBean;
import com.lorrenia.mgps.dto.GameInformationBean;
import com.lorrenia.mgps.dto.GameInformationCommentRequest;
import com.lorrenia.mgps.dto.GameOLDataBean;
import com.lorrenia.mgps.dto.GameOLFirstBean;
import com.lorrenia.mgps.dto.GameOLNoOpenTestBean;
import com.lorrenia.mgps.dto.GamePariseRequest;
import com.lorrenia.mgps.dto.GameSignleCompanyListbean;
import com.lorrenia.mgps.dto.GameSortBean;
import com.lorrenia.mgps.dto.GameSortRequestBean;
import com.lorrenia.mgps.dto.GameTopicBean;
import com.lorrenia.mgps.dto.GamedetialMoreGiftData;
import com.lorrenia.mgps.dto.GamesurFaceMainBean;
import com.lorrenia.mgps.dto.GiftPackageArgs;
import com.lorrenia.mgps.dto.GiftPackageBean;
import com.lorrenia.mgps.dto.GiftPackageDataInfoBean;
import com.lorrenia.mgps.dto.GiftPackageInfoArgs;
import com.lorrenia.mgps.dto.GiftPackageInfoBean;
import com.lorrenia.mgps.dto.GiftPackageOperationArgs;
import com.lorrenia.mgps.dto.GiftPackageOperationBean;
import com.lorrenia.mgps.dto.InformationCommentBack;
import com.lorrenia.mgps.dto.InformationMainBean;
import com.lorrenia.mgps.dto.InformationSendBack;
import com.lorrenia.mgps.dto.InformationSendRequestBean;
import com.lorrenia.mgps.dto.MustPlayData;
import com.lorrenia.mgps.dto.PAPAHomeBean;
import com.lorrenia.mgps.dto.PariseBackData;
import com.lorrenia.mgps.dto.PariseRequest;
import com.lorrenia.mgps.dto.PopupAdBean;
import com.lorrenia.mgps.dto.RankingDataBean;
import com.lorrenia.mgps.dto.RecomCentrebean;
import com.lorrenia.mgps.dto.RecomDataAllBean;
import com.lorrenia.mgps.dto.RecomDatabean;
import com.lorrenia.mgps.dto.RecomRequestArgs;
import com.lorrenia.mgps.dto.RecomRequestBean;
import com.lorrenia.mgps.dto.RecomeWifiDatabean;
import com.lorrenia.mgps.dto.RecommendInfomationBean;
import com.lorrenia.mgps.dto.RegisterRequestBean;
import com.lorrenia.mgps.dto.RequestADArgs;
import com.lorrenia.mgps.dto.RequestAppDetialArgs;
import com.lorrenia.mgps.dto.RequestBattlehallArgs;
import com.lorrenia.mgps.dto.RequestClassifyArgs;
import com.lorrenia.mgps.dto.RequestCollectionArgs;
import com.lorrenia.mgps.dto.RequestCommitArgs;
import com.lorrenia.mgps.dto.RequestGameIdArgs;
import com.lorrenia.mgps.dto.RequestInfoIdArgs;
import com.lorrenia.mgps.dto.RequestKeywordArgs;
import com.lorrenia.mgps.dto.RequestPnAndPcAndUidArgs;
import com.lorrenia.mgps.dto.RequestPnAndPcArgs;
import com.lorrenia.mgps.dto.RequestPnArgs;
import com.lorrenia.mgps.dto.RequestSimulatorArgs;
import com.lorrenia.mgps.dto.RequestTypePn;
import com.lorrenia.mgps.dto.RequestWarIndexArgs;
import com.lorrenia.mgps.dto.ResponseFunctionSwitchMsg;
import com.lorrenia.mgps.dto.ResultMainBean;
import com.lorrenia.mgps.dto.RewardBean;
import com.lorrenia.mgps.dto.SearchAppBean;
import com.lorrenia.mgps.dto.SearchAutoBean;
import com.lorrenia.mgps.dto.SearchDataBean;
import com.lorrenia.mgps.dto.SearchRecommendBean;
import com.lorrenia.mgps.dto.SendAppinfoMainbean;
import com.lorrenia.mgps.dto.ServiceStateForMore;
import com.lorrenia.mgps.dto.ShowViewDataBean;
import com.lorrenia.mgps.dto.VipPopData;
import com.lorrenia.mgps.dto.WarIndexDataBean;
import com.lorrenia.mgps.dto.WarIndexResultMainBean;
import com.lorrenia.mgps.rest.api.model.response.wrapper.BattlehallResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameTypeListResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.CommentPostResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.EverydayNewGameResult;
import com.lorrenia.mgps.rest.api.model.response.wrapper.OnlineGameFirstResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.OnlineGameNotOpenTestResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.LargeSingleCompanyResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameGiftMoreResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.ReplyCommentListResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.CollectionCommentResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.AppVersionCheckResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.BaiduAdResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameVersionResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameTypeStateResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.RecentlyPlayedOthersResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.AppInfoCollectResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameInfoResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameInfoV3Response;
import com.lorrenia.mgps.rest.api.model.response.wrapper.ForumAreaBannerResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.InformationInfoResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameTypeSortResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameTopicResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.OnlineGameGiftResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.HomeTopIndexResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.PraiseResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameRankingV2Response;
import com.lorrenia.mgps.rest.api.model.response.wrapper.PersonalCenterResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.AdListResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameInformationMoreResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.DailyCopperResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.RecoverGameResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.GameOpenServerResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.StrategyInfoResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.VipMessageResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.WillPlayResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.PopupAdResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.RecommendWifiResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.AppAdSwitchResponse;
import com.lorrenia.mgps.rest.api.model.response.wrapper.WarIndexResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public final class JoinApiClient implements BannerApi {
   /**
    * Receives each NestedRuntimeException caught by a call method. While it is null, those
    * exceptions are rethrown. When it is set, the failing method returns null instead of throwing.
    */
   private RestErrorHandler errorHandler;
   /**
    * Header names and values handed to HeaderInterceptor at construction. putExtraHeader writes
    * into this same map instance, so the interceptor and this class share it for the life of the
    * client.
    */
   private HashMap<String, String> extraHeaders;
   private HashMap<String, String> localCache;
   /**
    * One template serves every endpoint, so the converter, interceptor and request factory set in
    * the constructor shape every request this class sends.
    */
   private org.springframework.web.client.RestTemplate restTemplate;
   /**
    * Holds scheme and host with no trailing slash. Each method appends a path that starts with a
    * slash, so baseUrl.concat("/home/willplay") yields the host followed directly by
    * /home/willplay.
    */
   private String baseUrl;

   /**
    * The converter list, interceptor list and request factory must all be configured here, because
    * every call method uses restTemplate as-is, with no further setup.
    */
   public JoinApiClient(Context context) {
      super();
      this.restTemplate = new RestTemplate();
      this.localCache = new HashMap();
      // Created before the interceptor below, so that the interceptor can be handed this exact map
      // object.
      this.extraHeaders = new HashMap();      
      this.baseUrl = "https://api.gameclient.example";
      // Clearing the default converters leaves JsonMessageConverter as the only converter
      // consulted for writing request bodies and reading response bodies. Without the clear, a
      // default converter that accepts the same type might be chosen first.
      restTemplate.getMessageConverters().clear();
      restTemplate.getMessageConverters().add(new JsonMessageConverter());
      // Replaces the template's starting interceptor list with a fresh mutable list, so after the
      // next line it holds exactly one interceptor.
      this.restTemplate.setInterceptors(new ArrayList());
     // HeaderInterceptor is given the extraHeaders map object itself, the same one putExtraHeader
     // writes to. Every request sent through restTemplate passes through this interceptor.
     this.restTemplate.getInterceptors().add(new HeaderInterceptor(extraHeaders));
      // Creation of the underlying request for every call is delegated to ClientRequestFactory
      // instead of RestTemplate's default factory.
      this.restTemplate.setRequestFactory(new ClientRequestFactory());      
   }

   /**
    * Posts the request bean to /information/postcomment and returns the decoded
    * CommentPostResponse. Every call method below repeats this exact sequence, so the notes inside
    * this method hold for all of them.
    */
   @Override
   public ResultMainBean<CommitContextDataBean> postInformationComment(CommonRequestBean<InformationSendRequestBean> requestBean){
	   // Starts as null, so a failure consumed by errorHandler leaves null as the return value.
	   // Callers must treat null as a failed or empty call.
	   ResultMainBean<CommitContextDataBean> _result = null;       
       try {
          // The entity carries only the body and no headers. Extra headers are added later by the
          // interceptor, and the body is serialized by the single converter installed in the
          // constructor.
          HttpEntity<CommonRequestBean<InformationSendRequestBean>> _httpRequestEntity = new HttpEntity(requestBean);
          // concat joins the fixed host with the path. Because baseUrl has no trailing slash and
          // the path starts with one, exactly one slash separates them.
          String url = this.baseUrl.concat("/information/postcomment");
           	// exchange sends a POST and decodes the reply as CommentPostResponse. A Class literal
           	// cannot name ResultMainBean<CommitContextDataBean>, and this assignment compiles only
           	// because CommentPostResponse is a subtype of it. getBody returns null when the reply
           	// has no body.
           	_result = restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  CommentPostResponse.class).getBody();
           } catch (NestedRuntimeException e) {
              // RestClientException and its subclasses are NestedRuntimeExceptions. That includes
              // what RestTemplate's default error handling throws for 4xx and 5xx replies and for
              // I/O or conversion failures, so all of these land here. Other runtime exceptions
              // pass straight through.
              if (errorHandler != null) {
            	  // The handler consumes the exception, and the method falls through to return
            	  // null, because exchange threw before _result was assigned.
            	  errorHandler.onRestClientExceptionThrown(e);
              } else {
                 // With no handler set, the original exception is rethrown unchanged. It is
                 // unchecked, so the method needs no throws clause.
                 throw e;
              }
           }
       return _result;   
   }
   
   
   
   /**
    * Posts RequestCommitArgs to /game/replycommentlist. ReplyCommentListResponse is also the
    * decoded class for the /collection and /information reply-list calls, so all three return
    * ResultMainBean<InformationCommentBack>.
    */
   @Override
   public ResultMainBean<InformationCommentBack> getGameReplyComments(CommonRequestBean<RequestCommitArgs> requestbean) {
	   ResultMainBean<InformationCommentBack> _result = null;       
       try {
          HttpEntity<CommonRequestBean<RequestCommitArgs>> _httpRequestEntity = new HttpEntity(requestbean);
          String url = this.baseUrl.concat("/game/replycommentlist");
           	_result = restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  ReplyCommentListResponse.class).getBody();
           } catch (NestedRuntimeException e) {
              if (errorHandler != null) {
            	  errorHandler.onRestClientExceptionThrown(e);
              } else {
                 throw e;
              }
           }
       return _result;   
   }

   /**
    * InformationMainBean is both the decoded class and the return type, so no wrapper subtype is
    * involved. The path /information/listsv2 is appended to baseUrl as written.
    */
   @Override
   public InformationMainBean getInformationList(CommonRequestBean<RequestPnArgs> requestbean) {
	      InformationMainBean _result = null;       
	      try {
	         HttpEntity<CommonRequestBean<RequestPnArgs>> _httpRequestEntity = new HttpEntity(requestbean);
	         String url = this.baseUrl.concat("/information/listsv2");
	          	_result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  InformationMainBean.class).getBody();
	          } catch (NestedRuntimeException e) {
	             if (errorHandler != null) {
	            	 errorHandler.onRestClientExceptionThrown(e);
	             } else {
	                throw e;
	             }
	          }
	      return _result;   
	         
   }

/**
 * Sends RequestBattlehallArgs to /battle/battlehall and returns the BattlehallResponse body typed
 * as ResultMainBean<BattlehallDatabean>. A null result means either a handled exception or an
 * empty reply, and the return value alone cannot tell these apart.
 */
@Override
public ResultMainBean<BattlehallDatabean> getBattleHall(
		CommonRequestBean<RequestBattlehallArgs> requestBean) {
	 ResultMainBean<BattlehallDatabean> _result = null;       
     try {
        HttpEntity<CommonRequestBean<RequestBattlehallArgs>> _httpRequestEntity = new HttpEntity(requestBean);
        String url = this.baseUrl.concat("/battle/battlehall");
     	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, BattlehallResponse.class).getBody();
         } catch (NestedRuntimeException e) {
            if (errorHandler != null) {
            	errorHandler.onRestClientExceptionThrown(e);
            } else {
               throw e;
            }
         }
     return _result;  
}


/**
 * Posts RecomRequestArgs to /home/willplay. WillPlayResponse must be assignable to
 * ResultMainBean<MustPlayData> for the assignment to compile.
 */
@Override
public ResultMainBean<MustPlayData> getWillPlay(CommonRequestBean<RecomRequestArgs> requestBean) {
	 ResultMainBean<MustPlayData> _result = null;       
     try {
        HttpEntity<CommonRequestBean<RecomRequestArgs>> _httpRequestEntity = new HttpEntity(requestBean);
        String url = this.baseUrl.concat("/home/willplay");
     	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, WillPlayResponse.class).getBody();
         } catch (NestedRuntimeException e) {
            if (errorHandler != null) {
            	errorHandler.onRestClientExceptionThrown(e);
            } else {
               throw e;
            }
         }
     return _result;  
}

/**
 * Decodes directly into GameDiscoverMainBean, with RequestPnAndPcArgs as payload. The online-game
 * and largesingle calls below use the same args type, so one request bean shape serves many
 * listing endpoints.
 */
@Override
public GameDiscoverMainBean getGameDiscover(CommonRequestBean<RequestPnAndPcArgs> requestBean) {
	 GameDiscoverMainBean _result = null;       
     try {
        HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestBean);
        String url = this.baseUrl.concat("/game/gamediscover");
     	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, GameDiscoverMainBean.class).getBody();
         } catch (NestedRuntimeException e) {
            if (errorHandler != null) {
            	errorHandler.onRestClientExceptionThrown(e);
            } else {
               throw e;
            }
         }
     return _result;  
}

/**
 * The payload is an AppDataBackupBean rather than a paging args type. The reply from
 * /game/recovergame is read as RecoverGameResponse and returned as a ResultMainBean holding a list
 * of SearchDataBean.
 */
@Override
public ResultMainBean<List<SearchDataBean>> getRecoverableGames(
		CommonRequestBean<AppDataBackupBean> requestBean) {
	 ResultMainBean<List<SearchDataBean>> _result = null;       
     try {
        HttpEntity<CommonRequestBean<AppDataBackupBean>> _httpRequestEntity = new HttpEntity(requestBean);
        String url = this.baseUrl.concat("/game/recovergame");
     	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, RecoverGameResponse.class).getBody();
         } catch (NestedRuntimeException e) {
            if (errorHandler != null) {
            	errorHandler.onRestClientExceptionThrown(e);
            } else {
               throw e;
            }
         }
     return _result; 
}

/**
 * Takes a raw CommonRequestBean, so any payload type compiles here. The reply from /home/floatad
 * is decoded straight into RecomDataAllBean.
 */
@Override
public RecomDataAllBean getFloatAd(CommonRequestBean recomRequestBean) {
	RecomDataAllBean _result = null;       
    try {
       HttpEntity<CommonRequestBean> _httpRequestEntity = new HttpEntity(recomRequestBean);
       String url = this.baseUrl.concat("/home/floatad");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, RecomDataAllBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;   
}

/**
 * PraiseResponse is shared with postCollectionPraise and postInformationPraise. The three differ
 * in path prefix (/game, /collection or /information before /postpraise) and in payload type:
 * GamePariseRequest here, PariseRequest in the other two.
 */
@Override
public ResultMainBean<List<PariseBackData>> postGamePraise(
		CommonRequestBean<GamePariseRequest> requestBean) {
	ResultMainBean<List<PariseBackData>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<GamePariseRequest>> _httpRequestEntity = new HttpEntity(requestBean);
       String url = this.baseUrl.concat("/game/postpraise");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, PraiseResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;   
}

/**
 * SearchAppBean is the decoded type for this call and for getGameRankingV3, searchGameInfo and
 * getGameList. A caller can therefore handle the results of these four endpoints the same way.
 */
@Override
public SearchAppBean getRecommendGames(
		CommonRequestBean recomRequestBean) {
	SearchAppBean _result = null;       
    try {
       HttpEntity<CommonRequestBean> _httpRequestEntity = new HttpEntity(recomRequestBean);
       String url = this.baseUrl.concat("/search/recommendgame");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, SearchAppBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;    
}

/**
 * First of three gift-package calls under /game. Each decodes directly into the bean type it
 * returns, with no Response wrapper. This one sends GiftPackageArgs to
 * /game/gamegiftpackageownerlist.
 */
@Override
public GiftPackageBean getGiftPackageOwnerList(
		CommonRequestBean<GiftPackageArgs> recomRequestBean) {
	GiftPackageBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<GiftPackageArgs>> _httpRequestEntity = new HttpEntity(recomRequestBean);
       String url = this.baseUrl.concat("/game/gamegiftpackageownerlist");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, GiftPackageBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;    
}

/**
 * Sends GiftPackageInfoArgs to /game/gamegiftpackageinfo and returns the GiftPackageInfoBean body,
 * or null after a handled failure.
 */
@Override
public GiftPackageInfoBean getGiftPackageInfo(
		CommonRequestBean<GiftPackageInfoArgs> recomRequestBean) {
	GiftPackageInfoBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<GiftPackageInfoArgs>> _httpRequestEntity = new HttpEntity(recomRequestBean);
       String url = this.baseUrl.concat("/game/gamegiftpackageinfo");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, GiftPackageInfoBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result; 
}

/**
 * Posts GiftPackageOperationArgs to /game/gamegiftpackagereceive. A null return covers both a
 * failure consumed by errorHandler and a reply with no body, so callers cannot tell the two apart
 * from the return value alone.
 */
@Override
public GiftPackageOperationBean receiveGiftPackage(
		CommonRequestBean<GiftPackageOperationArgs> recomRequestBean) {
	GiftPackageOperationBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<GiftPackageOperationArgs>> _httpRequestEntity = new HttpEntity(recomRequestBean);
       String url = this.baseUrl.concat("/game/gamegiftpackagereceive");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, GiftPackageOperationBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;
}

/**
 * OnlineGameFirstResponse is the decoded type here, in getOnlineOpenTest, and in four of the five
 * largesingle calls (all except getLargeSingleCompany). All of these return
 * ResultMainBean<GameOLDataBean<GameOLFirstBean>>, and only the path differs; here it is
 * /onlinegame/thefirst.
 */
@Override
public ResultMainBean<GameOLDataBean<GameOLFirstBean>> getOnlineGameFirst(
		CommonRequestBean<RequestPnAndPcArgs> requestbean) {
	ResultMainBean<GameOLDataBean<GameOLFirstBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/onlinegame/thefirst");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  OnlineGameFirstResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Identical to getOnlineGameFirst in request type, decoded class and return type. Only the path
 * /onlinegame/opentest separates the two.
 */
@Override
public ResultMainBean<GameOLDataBean<GameOLFirstBean>> getOnlineOpenTest(
		CommonRequestBean<RequestPnAndPcArgs> requestbean) {
	ResultMainBean<GameOLDataBean<GameOLFirstBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/onlinegame/opentest");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  OnlineGameFirstResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Differs from its two /onlinegame neighbours in the decoded class: OnlineGameNotOpenTestResponse
 * carries GameOLNoOpenTestBean entries instead of GameOLFirstBean.
 */
@Override
public ResultMainBean<GameOLDataBean<GameOLNoOpenTestBean>> getOnlineNotOpenTest(
		CommonRequestBean<RequestPnAndPcArgs> requestbean) {
	ResultMainBean<GameOLDataBean<GameOLNoOpenTestBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/onlinegame/notopentest");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  OnlineGameNotOpenTestResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Reads /onlinegame/gift as OnlineGameGiftResponse and returns a ResultMainBean holding a list of
 * GiftPackageDataInfoBean. The payload is the same RequestPnAndPcArgs the other online-game calls
 * send.
 */
@Override
public ResultMainBean<List<GiftPackageDataInfoBean>> getOnlineGameGifts(
		CommonRequestBean<RequestPnAndPcArgs> requestbean) {
	ResultMainBean<List<GiftPackageDataInfoBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/onlinegame/gift");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  OnlineGameGiftResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Reads /largesingle/onthenew through OnlineGameFirstResponse, so the result has the same
 * GameOLDataBean<GameOLFirstBean> shape as the /onlinegame lists.
 */
@Override
public ResultMainBean<GameOLDataBean<GameOLFirstBean>> getLargeSingleNew(
		CommonRequestBean<RequestPnAndPcArgs> requestbean) {
	ResultMainBean<GameOLDataBean<GameOLFirstBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/largesingle/onthenew");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  OnlineGameFirstResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Posts to /largesingle/large. Each largesingle method builds its URL as baseUrl, then
 * /largesingle/, then one fixed segment.
 */
@Override
public ResultMainBean<GameOLDataBean<GameOLFirstBean>> getLargeSingle(
		CommonRequestBean<RequestPnAndPcArgs> requestbean) {
	ResultMainBean<GameOLDataBean<GameOLFirstBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/largesingle/large");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  OnlineGameFirstResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Same request and result types as getLargeSingle. Its fixed segment after /largesingle/ is crack.
 */
@Override
public ResultMainBean<GameOLDataBean<GameOLFirstBean>> getLargeSingleCrack(
		CommonRequestBean<RequestPnAndPcArgs> requestbean) {
	ResultMainBean<GameOLDataBean<GameOLFirstBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/largesingle/crack");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  OnlineGameFirstResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Same request and result types as getLargeSingle. Its fixed segment after /largesingle/ is
 * languecn.
 */
@Override
public ResultMainBean<GameOLDataBean<GameOLFirstBean>> getLargeSingleChinese(
		CommonRequestBean<RequestPnAndPcArgs> requestbean) {
	ResultMainBean<GameOLDataBean<GameOLFirstBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/largesingle/languecn");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  OnlineGameFirstResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * The only largesingle call with its own wrapper. LargeSingleCompanyResponse yields a
 * ResultMainBean of GameSignleCompanyListbean instead of the GameOLDataBean shape.
 */
@Override
public ResultMainBean<GameSignleCompanyListbean> getLargeSingleCompany(
		CommonRequestBean<RequestPnAndPcArgs> requestbean) {
	ResultMainBean<GameSignleCompanyListbean> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/largesingle/company");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  LargeSingleCompanyResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Sends RequestPnAndPcArgs to /home/recommendwifi and returns the RecommendWifiResponse body typed
 * as ResultMainBean<RecomeWifiDatabean>.
 */
@Override
public ResultMainBean<RecomeWifiDatabean> getRecommendWifi(
		CommonRequestBean<RequestPnAndPcArgs> requestbean) {
	ResultMainBean<RecomeWifiDatabean> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/home/recommendwifi");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  RecommendWifiResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Posts RequestPnArgs to an ad path under /app and returns the decoded list wrapper. As with every
 * method here, null means a handled exception or an empty body.
 */
@Override
public ResultMainBean<List<BaiduAdDataMain>> getBaiduAds(
		CommonRequestBean<RequestPnArgs> requestbean) {
	ResultMainBean<List<BaiduAdDataMain>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/app/baiduad");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  BaiduAdResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Sends RequestPnArgs to /user/personalcenter. The PersonalCenterResponse body is returned as
 * ResultMainBean<List<RecomCentrebean>>.
 */
@Override
public ResultMainBean<List<RecomCentrebean>> getPersonalCenter(
		CommonRequestBean<RequestPnArgs> requestbean) {
	ResultMainBean<List<RecomCentrebean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/user/personalcenter");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  PersonalCenterResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Posts to /advertisement/popupad using its own PopupAdResponse, which holds a single PopupAdBean.
 * The other two /advertisement calls, getMyGameTopAd and getGameSurfaceBottomAd, share
 * AdListResponse and return lists.
 */
@Override
public ResultMainBean<PopupAdBean> getPopupAd(
		CommonRequestBean<RequestPnArgs> requestbean) {
	ResultMainBean<PopupAdBean> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/advertisement/popupad");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  PopupAdResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * The ForumBannerRequestBean is sent as-is, not wrapped in CommonRequestBean. The reply from
 * /community/banner is decoded into the nested ForumBannerResponseBean type.
 */
@Override
public ForumBannerBean.ForumBannerResponseBean getForumBanner(
		ForumBannerBean.ForumBannerRequestBean requestbean) {
	ForumBannerBean.ForumBannerResponseBean _result = null;       
    try {
       HttpEntity<ForumBannerBean.ForumBannerRequestBean> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/community/banner");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  ForumBannerBean.ForumBannerResponseBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Sends RequestADArgs to /app/app_ad_switch. A null return, from either a handled failure or an
 * empty body, leaves the caller with no switch message at all.
 */
@Override
public ResultMainBean<ResponseFunctionSwitchMsg> getAppAdSwitch(
		CommonRequestBean<RequestADArgs> requestbean) {
	ResultMainBean<ResponseFunctionSwitchMsg> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestADArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/app/app_ad_switch");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  AppAdSwitchResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Takes a RecomRequestBean instead of a CommonRequestBean. getGameInfoV3 and getGameSurface accept
 * the same RecomRequestBean<RequestAppDetialArgs> type, so one built request can go to
 * /game/gameinfo, /game/gameinfov3 or /game/gamesurface.
 */
@Override
public ResultMainBean<List<DetailResultBean>> getGameInfo(
		RecomRequestBean<RequestAppDetialArgs> requestbean) {
	ResultMainBean<List<DetailResultBean>> _result = null;       
    try {
       HttpEntity<RecomRequestBean<RequestAppDetialArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/gameinfo");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  GameInfoResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;
}

/**
 * Uses RequestPnAndPcAndUidArgs, the args type that also drives receiveDailyCopper. The
 * VipMessageResponse body from /app/vip_message comes back as a list of VipPopData.
 */
@Override
public ResultMainBean<List<VipPopData>> getVipMessages(
		CommonRequestBean<RequestPnAndPcAndUidArgs> requestbean) {
	ResultMainBean<List<VipPopData>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcAndUidArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/app/vip_message");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  VipMessageResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * The only path here nested three segments deep: baseUrl followed by
 * /reward/copper/every_day_copper_receive_v2. The decoded DailyCopperResponse gives a list of
 * RewardBean.
 */
@Override
public ResultMainBean<List<RewardBean>> receiveDailyCopper(
		CommonRequestBean<RequestPnAndPcAndUidArgs> requestbean) {
	ResultMainBean<List<RewardBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnAndPcAndUidArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/reward/copper/every_day_copper_receive_v2");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  DailyCopperResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;
}

/**
 * First of four calls under /game that send RequestGameIdArgs. This one and getGameStrategyPosts
 * both decode GameInformationMoreResponse, so both return lists of RecommendInfomationBean.
 */
@Override
public ResultMainBean<List<RecommendInfomationBean>> getGameInformationMore(
		CommonRequestBean<RequestGameIdArgs> requestbean) {
	ResultMainBean<List<RecommendInfomationBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestGameIdArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/game_information_more_by_game_id");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  GameInformationMoreResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;
}

/**
 * Shares its request type, decoded class and return type with getGameInformationMore. Only the
 * path /game/gamestrategypost differs.
 */
@Override
public ResultMainBean<List<RecommendInfomationBean>> getGameStrategyPosts(
		CommonRequestBean<RequestGameIdArgs> requestbean) {
	ResultMainBean<List<RecommendInfomationBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestGameIdArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/gamestrategypost");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  GameInformationMoreResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;
}

/**
 * Posts RequestGameIdArgs to /game/game_gift_more_by_game_id and returns the GameGiftMoreResponse
 * body typed as ResultMainBean<GamedetialMoreGiftData>.
 */
@Override
public ResultMainBean<GamedetialMoreGiftData> getGameGiftMore(
		CommonRequestBean<RequestGameIdArgs> requestbean) {
	ResultMainBean<GamedetialMoreGiftData> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestGameIdArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/game_gift_more_by_game_id");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  GameGiftMoreResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;
}

/**
 * Posts RequestGameIdArgs to /game/gameopenserver and returns the GameOpenServerResponse body as a
 * list of ServiceStateForMore.
 */
@Override
public ResultMainBean<List<ServiceStateForMore>> getGameOpenServers(CommonRequestBean<RequestGameIdArgs> requestbean){
	ResultMainBean<List<ServiceStateForMore>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestGameIdArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/gameopenserver");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  GameOpenServerResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;
}

/**
 * Decodes into the raw ResultMainBean class, so the result carries no type argument and anything
 * read from its payload must be cast by the caller. The path /add/gamebespeak/unbespeak adds one
 * segment to the path bespeakGame uses.
 */
@Override
public ResultMainBean cancelGameBespeak(
		CommonRequestBean<RequestGameIdArgs> requestbean) {
	ResultMainBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestGameIdArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/add/gamebespeak/unbespeak");
    	 // Uses restTemplate without this., which refers to the same field that the
    	 // this.-qualified calls elsewhere use.
    	 _result = restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, ResultMainBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result; 
}

/**
 * Posts RequestGameIdArgs to /add/gamebespeak and, like cancelGameBespeak, returns a raw
 * ResultMainBean.
 */
@Override
public ResultMainBean bespeakGame(CommonRequestBean<RequestGameIdArgs> requestbean) {
	ResultMainBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestGameIdArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/add/gamebespeak");
    	 _result = restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, ResultMainBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result; 
}

/**
 * Mirrors cancelGameBespeak for /add/gamefollow/unfollow: RequestGameIdArgs payload and raw
 * ResultMainBean result.
 */
@Override
public ResultMainBean unfollowGame(CommonRequestBean<RequestGameIdArgs> requestbean) {
	ResultMainBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestGameIdArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/add/gamefollow/unfollow");
    	 _result = restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, ResultMainBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result; 
}

/**
 * Posts to /add/gamefollow and returns a raw ResultMainBean. unfollowGame's path is this path with
 * /unfollow appended, but the two are separate string literals, so changing one does not change
 * the other.
 */
@Override
public ResultMainBean followGame(CommonRequestBean<RequestGameIdArgs> requestbean) {
	ResultMainBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestGameIdArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/add/gamefollow");
    	 _result = restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, ResultMainBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result; 
}

/**
 * Sends RequestTypePn to /game/gamerankingv3 and decodes SearchAppBean directly. getGameRankingV2,
 * by contrast, sends GameSortRequestBean and returns a list of RankingDataBean.
 */
@Override
public SearchAppBean getGameRankingV3(
		CommonRequestBean<RequestTypePn> recomRequestBean) {
	SearchAppBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestTypePn>> _httpRequestEntity = new HttpEntity(recomRequestBean);
       String url = this.baseUrl.concat("/game/gamerankingv3");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, SearchAppBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Decodes AdListResponse from /advertisement/my_game_top_ad into a list of RecomDatabean.
 * getGameSurfaceBottomAd returns the same shape from a different path.
 */
@Override
public ResultMainBean<List<RecomDatabean>> getMyGameTopAd(
		CommonRequestBean<RequestPnArgs> recomRequestBean) {
	ResultMainBean<List<RecomDatabean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnArgs>> _httpRequestEntity = new HttpEntity(recomRequestBean);
       String url = this.baseUrl.concat("/advertisement/my_game_top_ad");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, AdListResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Same payload and result types as getMyGameTopAd. The path literal is sent verbatim, so its
 * spelling must match the route exactly as written.
 */
@Override
public ResultMainBean<List<RecomDatabean>> getGameSurfaceBottomAd(
		CommonRequestBean<RequestPnArgs> recomRequestBean) {
	ResultMainBean<List<RecomDatabean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestPnArgs>> _httpRequestEntity = new HttpEntity(recomRequestBean);
       String url = this.baseUrl.concat("/advertisement/game_sureface_bottom_ad");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  AdListResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Posts a GameInformationCommentRequest to /collection/replycommentlist.
 * getInformationReplyComments sends the same request type to /information/replycommentlist, and
 * both decode ReplyCommentListResponse.
 */
@Override
public ResultMainBean<InformationCommentBack> getCollectionReplyComments(CommonRequestBean<GameInformationCommentRequest> requestbean) {
	 ResultMainBean<InformationCommentBack> _result = null;       
	    try {
	       HttpEntity<CommonRequestBean<GameInformationCommentRequest>> _httpRequestEntity = new HttpEntity(requestbean);
	       String url = this.baseUrl.concat("/collection/replycommentlist");
	        	_result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, ReplyCommentListResponse.class).getBody();
	        } catch (NestedRuntimeException e) {
	           if (errorHandler != null) {
	        	   errorHandler.onRestClientExceptionThrown(e);
	           } else {
	              throw e;
	           }
	        }
	    return _result;
}

/**
 * Sends PariseRequest to /collection/postpraise and returns the PraiseResponse body as a list of
 * PariseBackData.
 */
@Override
public ResultMainBean<List<PariseBackData>> postCollectionPraise(
		CommonRequestBean<PariseRequest> requestBean) {
	ResultMainBean<List<PariseBackData>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<PariseRequest>> _httpRequestEntity = new HttpEntity(requestBean);
       String url = this.baseUrl.concat("/collection/postpraise");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, PraiseResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Sends the same InformationSendRequestBean payload as postInformationComment but decodes
 * CollectionCommentResponse. Its result therefore holds an InformationSendBack rather than a
 * CommitContextDataBean.
 */
@Override
public ResultMainBean<InformationSendBack> postCollectionComment(
		CommonRequestBean<InformationSendRequestBean> requestBean) {
	ResultMainBean<InformationSendBack> _result = null;       
    try {
       HttpEntity<CommonRequestBean<InformationSendRequestBean>> _httpRequestEntity = new HttpEntity(requestBean);
       String url = this.baseUrl.concat("/collection/postcomment");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, CollectionCommentResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Takes a raw CommonRequestBean, so the compiler does not check the payload type. The reply from
 * /game/postgamecomment is read as CommentPostResponse, the same decoded class
 * postInformationComment uses.
 */
@Override
public ResultMainBean<CommitContextDataBean> postGameComment(
		CommonRequestBean requestbean) {
	ResultMainBean<CommitContextDataBean> _result = null;       
    try {
       HttpEntity<CommonRequestBean> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/postgamecomment");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, CommentPostResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * As in getForumBanner, the ForumBannerRequestBean goes out unwrapped. The reply from
 * /community/areabanner is decoded as ForumAreaBannerResponse into a list of
 * ForumAreaBannerMessagesData.
 */
@Override
public ResultMainBean<List<ForumBannerBean.ForumAreaBannerMessagesData>> getForumAreaBanners(
		ForumBannerBean.ForumBannerRequestBean requestbean) {
	ResultMainBean<List<ForumBannerBean.ForumAreaBannerMessagesData>> _result = null;       
    try {
       HttpEntity<ForumBannerBean.ForumBannerRequestBean> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/community/areabanner");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, ForumAreaBannerResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Sends the same RecomRequestBean<RequestAppDetialArgs> payload as getGameInfo to
 * /game/gameinfov3. The reply is decoded as GameInfoV3Response into a list of DetailResultBeanV3.
 */
@Override
public ResultMainBean<List<DetailResultBeanV3>> getGameInfoV3(
		RecomRequestBean<RequestAppDetialArgs> requestbean) {
	ResultMainBean<List<DetailResultBeanV3>> _result = null;       
    try {
       HttpEntity<RecomRequestBean<RequestAppDetialArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/gameinfov3");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity,  GameInfoV3Response.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;
}


/**
 * Adds or replaces one entry in the map shared with HeaderInterceptor. Putting an existing key
 * overwrites its value, and HashMap accepts a null key or value without complaint. Requests
 * already sent are not affected.
 */
@Override
public void putExtraHeader(String key, String value) {
	this.extraHeaders.put(key, value);
}

/**
 * Sends RequestAppDetialArgs inside a RecomRequestBean to /game/gamesurface and decodes the reply
 * directly into GamesurFaceMainBean.
 */
@Override
public GamesurFaceMainBean getGameSurface(
		RecomRequestBean<RequestAppDetialArgs> recomRequestBean) {
	GamesurFaceMainBean _result = null;       
    try {
       HttpEntity<RecomRequestBean<RequestAppDetialArgs>> _httpRequestEntity = new HttpEntity(recomRequestBean);
       String url = this.baseUrl.concat("/game/gamesurface");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, GamesurFaceMainBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * GameSortRequestBean is the payload for this call, getGameTypeListV2 and getGameRankingV2. Here
 * the /game/gametypesort reply is decoded through GameTypeSortResponse into a list of
 * GameSortBean.
 */
@Override
public ResultMainBean<List<GameSortBean>> getGameTypeSort(
		CommonRequestBean<GameSortRequestBean> requestbean) {
	ResultMainBean<List<GameSortBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<GameSortRequestBean>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/gametypesort");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, GameTypeSortResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Posts GameSortRequestBean to /game/gametypelistv2 and returns GameTypeListResponse typed as
 * ResultMainBean<ClassifyBean>. getGameTypeList is a separate call to /game/gametypelist with
 * different request and result types.
 */
@Override
public ResultMainBean<ClassifyBean> getGameTypeListV2(
		CommonRequestBean<GameSortRequestBean> requestbean) {
	ResultMainBean<ClassifyBean> _result = null;       
    try {
       HttpEntity<CommonRequestBean<GameSortRequestBean>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/gametypelistv2");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, GameTypeListResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * The payload type is GameTopicBean, the same class as the returned list elements. The reply from
 * /game/game_topic is decoded as GameTopicResponse.
 */
@Override
public ResultMainBean<List<GameTopicBean>> getGameTopics(
		CommonRequestBean<GameTopicBean> requestbean) {
	ResultMainBean<List<GameTopicBean>> _result = null;       
    try {
       // Declared with the raw HttpEntity type and named requestBean, unlike the typed
       // _httpRequestEntity elsewhere. exchange accepts it the same way, and the body is
       // serialized exactly as in the other calls.
       HttpEntity requestBean = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/game_topic");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, requestBean, GameTopicResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Posts GameSortRequestBean to /game/gamerankingv2. The GameRankingV2Response body is returned as
 * a list of RankingDataBean.
 */
@Override
public ResultMainBean<List<RankingDataBean>> getGameRankingV2(
		CommonRequestBean<GameSortRequestBean> requestbean) {
	ResultMainBean<List<RankingDataBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<GameSortRequestBean>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/gamerankingv2");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, GameRankingV2Response.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Sends ClassifyGameBean to /game/gametypestate and returns the GameTypeStateResponse body as a
 * list of ClassifyGameTagBean.
 */
@Override
public ResultMainBean<List<ClassifyGameTagBean>> getGameTypeState(
		CommonRequestBean<ClassifyGameBean> requestbean) {
	ResultMainBean<List<ClassifyGameTagBean>> _result = null;       
    try {
       HttpEntity<CommonRequestBean<ClassifyGameBean>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/gametypestate");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, GameTypeStateResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}


/**
 * The payload is a raw ArrayList inside CommonRequestBean, so element types are not checked. The
 * reply from /game/gametypelist is decoded directly into CategoryBean.
 */
@Override
public CategoryBean getGameTypeList(
		CommonRequestBean<ArrayList> requestbean) {
	CategoryBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<ArrayList>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/gametypelist");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, CategoryBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Posts RequestKeywordArgs to /search/searchauto and decodes SearchAutoBean. searchGameInfo takes
 * the same args type but posts to /search/searchinfo and returns SearchAppBean.
 */
@Override
public SearchAutoBean getSearchAuto(
		CommonRequestBean<RequestKeywordArgs> requestbean) {
	SearchAutoBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestKeywordArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/search/searchauto");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, SearchAutoBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Sends a raw CommonRequestBean payload to /game/randomgame. The reply is decoded into
 * SearchRecommendBean, a type no other method here returns.
 */
@Override
public SearchRecommendBean getRandomGame(
		CommonRequestBean requestbean) {
	SearchRecommendBean _result = null;       
    try {
       HttpEntity<CommonRequestBean> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/randomgame");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, SearchRecommendBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Sends RequestKeywordArgs to /search/searchinfo and returns SearchAppBean, the same decoded class
 * as the ranking, recommendation and game-list calls.
 */
@Override
public SearchAppBean searchGameInfo(
		CommonRequestBean<RequestKeywordArgs> requestbean) {
	SearchAppBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestKeywordArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/search/searchinfo");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, SearchAppBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;		
}

/**
 * Sends RequestClassifyArgs to /game/gamelist and returns SearchAppBean. This /game path is
 * distinct from the /collection/gamelist path used by the two collection calls below.
 */
@Override
public SearchAppBean getGameList(
		CommonRequestBean<RequestClassifyArgs> requestbean) {
	SearchAppBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestClassifyArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/game/gamelist");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, SearchAppBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}


/**
 * Posts RequestCollectionArgs to /collection/gamelist and decodes CollectionBean.
 * getCollectionModules sends the same request type to the identical URL, so the only difference
 * between the two calls is the class the body is decoded into.
 */
@Override
public CollectionBean getCollectionGames(
		CommonRequestBean<RequestCollectionArgs> requestbean) {
	CollectionBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestCollectionArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/collection/gamelist");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, CollectionBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}

/**
 * Same request type and same path as getCollectionGames, baseUrl followed by /collection/gamelist.
 * Here the body is decoded as CollectionModuleBean.
 */
@Override
public CollectionModuleBean getCollectionModules(
		CommonRequestBean<RequestCollectionArgs> requestbean) {
	CollectionModuleBean _result = null;       
    try {
       HttpEntity<CommonRequestBean<RequestCollectionArgs>> _httpRequestEntity = new HttpEntity(requestbean);
       String url = this.baseUrl.concat("/collection/gamelist");
    	 // This path literal matches the one in getCollectionGames. Editing either literal
    	 // separates the two calls onto different URLs.
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, CollectionModuleBean.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	
}


/**
 * Sends APKVersionRequestargs to /ver/chkappver, the only path under /ver. The
 * AppVersionCheckResponse body is returned as a list of APKVersionMainBean.
 */
@Override
public ResultMainBean<List<APKVersionMainBean>> checkAppVersion(CommonRequestBean<APKVersionRequestargs> requestbean) {
	ResultMainBean<List<APKVersionMainBean>> _result = null;       
	   try {
	      HttpEntity<CommonRequestBean<APKVersionRequestargs>> _httpRequestEntity = new HttpEntity(requestbean);
	      String url = this.baseUrl.concat("/ver/chkappver");
	       	_result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, AppVersionCheckResponse.class).getBody();
	       } catch (NestedRuntimeException e) {
	          if (errorHandler != null) {
	        	  errorHandler.onRestClientExceptionThrown(e);
	          } else {
	             throw e;
	          }
	       }
	   return _result;	
	}


/**
 * Posts an AllAppId payload to /game/gamever and returns a list of CheckAppVersionBean from
 * GameVersionResponse. A null return means no version data was obtained, either from a handled
 * failure or an empty body.
 */
@Override
public ResultMainBean<List<CheckAppVersionBean>> getGameVersions(
		CommonRequestBean<AllAppId> requesitbean) {
	ResultMainBean<List<CheckAppVersionBean>> _result = null;       
	   try {
	      HttpEntity<CommonRequestBean<AllAppId>> _httpRequestEntity = new HttpEntity(requesitbean);
	      String url = this.baseUrl.concat("/game/gamever");
	       	_result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, GameVersionResponse.class).getBody();
	       } catch (NestedRuntimeException e) {
	          if (errorHandler != null) {
	        	  errorHandler.onRestClientExceptionThrown(e);
	          } else {
	             throw e;
	          }
	       }
	   return _result;	
}

/**
 * Sends a raw CommonRequestBean payload to /home/topindex. The HomeTopIndexResponse body is
 * returned as a ResultMainBean holding a list.
 */
@Override
public ResultMainBean<List<PAPAHomeBean>> getHomeTopIndex(
		CommonRequestBean requestBean) {
	ResultMainBean<List<PAPAHomeBean>> _result = null;       
	   try {
	      HttpEntity<CommonRequestBean> _httpRequestEntity = new HttpEntity(requestBean);
	      String url = this.baseUrl.concat("/home/topindex");
	       	_result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, HomeTopIndexResponse.class).getBody();
	       } catch (NestedRuntimeException e) {
	          if (errorHandler != null) {
	        	  errorHandler.onRestClientExceptionThrown(e);
	          } else {
	             throw e;
	          }
	       }
	   return _result;	

}

/**
 * Sends RequestSimulatorArgs to /game/everydaynewgame. The decoded class is EverydayNewGameResult,
 * while the payload type inside the returned ResultMainBean is EverydayNewGameResponse.
 */
@Override
public ResultMainBean<EverydayNewGameResponse> getEverydayNewGame(
		CommonRequestBean<RequestSimulatorArgs> requestBean) {
	 ResultMainBean<EverydayNewGameResponse> _result = null;       
     try {
        HttpEntity<CommonRequestBean<RequestSimulatorArgs>> _httpRequestEntity = new HttpEntity(requestBean);
        String url = this.baseUrl.concat("/game/everydaynewgame");
     	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, EverydayNewGameResult.class).getBody();
         } catch (NestedRuntimeException e) {
            if (errorHandler != null) {
            	errorHandler.onRestClientExceptionThrown(e);
            } else {
               throw e;
            }
         }
     return _result;  
}

/**
 * Shares RequestSimulatorArgs with getEverydayNewGame. Posts to /home/recentlygameother and
 * returns a list of CollectionDataBean through RecentlyPlayedOthersResponse.
 */
@Override
public ResultMainBean<List<CollectionDataBean>> getRecentlyPlayedOthers(
		CommonRequestBean<RequestSimulatorArgs> requestBean) {
	 ResultMainBean<List<CollectionDataBean>> _result = null;       
     try {
        HttpEntity<CommonRequestBean<RequestSimulatorArgs>> _httpRequestEntity = new HttpEntity(requestBean);
        String url = this.baseUrl.concat("/home/recentlygameother");
     	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, RecentlyPlayedOthersResponse.class).getBody();
         } catch (NestedRuntimeException e) {
            if (errorHandler != null) {
            	errorHandler.onRestClientExceptionThrown(e);
            } else {
               throw e;
            }
         }
     return _result;  
}

/**
 * Sends SendAppinfoMainbean to /add/collectappinfo. AppInfoCollectResponse is also the decoded
 * class for registerPushDevice, so both return lists of CommentSendMessageResultBean.
 */
@Override
public ResultMainBean<List<CommentSendMessageResultBean>> collectAppInfo(
		CommonRequestBean<SendAppinfoMainbean> requestBean) {
	 ResultMainBean<List<CommentSendMessageResultBean>> _result = null;       
     try {
        HttpEntity<CommonRequestBean<SendAppinfoMainbean>> _httpRequestEntity = new HttpEntity(requestBean);
        String url = this.baseUrl.concat("/add/collectappinfo");
     	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, AppInfoCollectResponse.class).getBody();
         } catch (NestedRuntimeException e) {
            if (errorHandler != null) {
            	errorHandler.onRestClientExceptionThrown(e);
            } else {
               throw e;
            }
         }
     return _result;  
}
/**
 * Posts RegisterRequestBean to /add/regpushdevice and decodes the same AppInfoCollectResponse as
 * collectAppInfo.
 */
@Override
public ResultMainBean<List<CommentSendMessageResultBean>> registerPushDevice(
		CommonRequestBean<RegisterRequestBean> requestBean) {
	 ResultMainBean<List<CommentSendMessageResultBean>> _result = null;       
     try {
        HttpEntity<CommonRequestBean<RegisterRequestBean>> _httpRequestEntity = new HttpEntity(requestBean);
        String url = this.baseUrl.concat("/add/regpushdevice");
     	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, AppInfoCollectResponse.class).getBody();
         } catch (NestedRuntimeException e) {
            if (errorHandler != null) {
            	errorHandler.onRestClientExceptionThrown(e);
            } else {
               throw e;
            }
         }
     return _result;  
}

/**
 * Sends RequestInfoIdArgs to /information/infov2 and returns the InformationInfoResponse body as a
 * list of GameInformationBean.
 */
@Override
public ResultMainBean<List<GameInformationBean>> getInformationInfo(
		CommonRequestBean<RequestInfoIdArgs> requestBean) {
	ResultMainBean<List<GameInformationBean>> _result = null;       
	   try {
	      HttpEntity<CommonRequestBean<RequestInfoIdArgs>> _httpRequestEntity = new HttpEntity(requestBean);
	      String url = this.baseUrl.concat("/information/infov2");
	       	_result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, InformationInfoResponse.class).getBody();
	       } catch (NestedRuntimeException e) {
	          if (errorHandler != null) {
	        	  errorHandler.onRestClientExceptionThrown(e);
	          } else {
	             throw e;
	          }
	       }
	   return _result;	

}

/**
 * The payload is a CommonRequestBean of raw ArrayList, as in getGameTypeList. The
 * /app/strategyinfo reply is decoded as StrategyInfoResponse into a list of ShowViewDataBean.
 */
@Override
public ResultMainBean<List<ShowViewDataBean>> getStrategyInfo(
		CommonRequestBean<ArrayList> requestBean) {
	 ResultMainBean<List<ShowViewDataBean>> _result = null;       
     try {
        HttpEntity<CommonRequestBean<ArrayList>> _httpRequestEntity = new HttpEntity(requestBean);
        String url = this.baseUrl.concat("/app/strategyinfo");
     	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, StrategyInfoResponse.class).getBody();
         } catch (NestedRuntimeException e) {
            if (errorHandler != null) {
            	errorHandler.onRestClientExceptionThrown(e);
            } else {
               throw e;
            }
         }
     return _result;  
}

/**
 * The only method returning WarIndexResultMainBean rather than ResultMainBean. It posts
 * RequestWarIndexArgs to /battle/warindex, the second /battle path after the one getBattleHall
 * uses.
 */
@Override
public WarIndexResultMainBean<List<WarIndexDataBean>> getWarIndex(
		CommonRequestBean<RequestWarIndexArgs> requestBean) {
	 WarIndexResultMainBean<List<WarIndexDataBean>> _result = null;       
     try {
        HttpEntity<CommonRequestBean<RequestWarIndexArgs>> _httpRequestEntity = new HttpEntity(requestBean);
        String url = this.baseUrl.concat("/battle/warindex");
     	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, WarIndexResponse.class).getBody();
         } catch (NestedRuntimeException e) {
            if (errorHandler != null) {
            	errorHandler.onRestClientExceptionThrown(e);
            } else {
               throw e;
            }
         }
     return _result;  
}

/**
 * Third reply-list call, for /information/replycommentlist. Like the /game and /collection
 * variants, it decodes ReplyCommentListResponse.
 */
@Override
public ResultMainBean<InformationCommentBack> getInformationReplyComments(
		CommonRequestBean<GameInformationCommentRequest> requestBean) {
	ResultMainBean<InformationCommentBack> _result = null;       
    try {
       HttpEntity<CommonRequestBean<GameInformationCommentRequest>> _httpRequestEntity = new HttpEntity(requestBean);
       String url = this.baseUrl.concat("/information/replycommentlist");
    	 _result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, ReplyCommentListResponse.class).getBody();
        } catch (NestedRuntimeException e) {
           if (errorHandler != null) {
        	   errorHandler.onRestClientExceptionThrown(e);
           } else {
              throw e;
           }
        }
    return _result;	

}

/**
 * Last of the three praise calls. Posts PariseRequest to /information/postpraise and returns the
 * PraiseResponse body, or null once errorHandler has consumed a failure.
 */
@Override
public ResultMainBean<List<PariseBackData>> postInformationPraise(
		CommonRequestBean<PariseRequest> requestBean) {
	ResultMainBean<List<PariseBackData>> _result = null;       
	   try {
	      HttpEntity<CommonRequestBean<PariseRequest>> _httpRequestEntity = new HttpEntity(requestBean);
	      String url = this.baseUrl.concat("/information/postpraise");
	       	_result = this.restTemplate.exchange(url, HttpMethod.POST, _httpRequestEntity, PraiseResponse.class).getBody();
	       } catch (NestedRuntimeException e) {
	          if (errorHandler != null) {
	        	  errorHandler.onRestClientExceptionThrown(e);
	          } else {
	             throw e;
	          }
	       }
	   return _result;	
	}
}
