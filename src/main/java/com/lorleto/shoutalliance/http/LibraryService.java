/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each relative path is resolved
 * against the Retrofit base URL, and @Query arguments are appended after the path's own s= route
 * parameter, so getMyShare(1, 2, 10) requests api.php?s=/My/myShare&tags=1&page=2&size=10. Every
 * method returns a cold RxJava 2 Observable that sends its request only when subscribed and emits
 * a single BaseResult whose payload Gson parses into the declared type. Several routes are bound
 * more than once with different payload types, so the caller must pick the binding that fits the
 * server's reply. Five methods POST form fields or a multipart body; the rest are GETs.
 */
package com.lorleto.shoutalliance.http;

import com.lorleto.shoutalliance.base.BaseModel;
import com.lorleto.shoutalliance.base.BaseResult;
import com.lorleto.shoutalliance.model.ArticleDetailModel;
import com.lorleto.shoutalliance.model.BrandModel;
import com.lorleto.shoutalliance.model.ClassicCourseOrderModel;
import com.lorleto.shoutalliance.model.CommentModel;
import com.lorleto.shoutalliance.model.CourseAccountModel;
import com.lorleto.shoutalliance.model.CourseDetailModel;
import com.lorleto.shoutalliance.model.CourseIndexModel;
import com.lorleto.shoutalliance.model.CourseRecordModel;
import com.lorleto.shoutalliance.model.GoodCourseModel;
import com.lorleto.shoutalliance.model.IndustryCommentModel;
import com.lorleto.shoutalliance.model.IndustryIndexModel;
import com.lorleto.shoutalliance.model.IndustryInfoItemModel;
import com.lorleto.shoutalliance.model.JoinMemberModel;
import com.lorleto.shoutalliance.model.MarkListModel;
import com.lorleto.shoutalliance.model.MemberCenterModel;
import com.lorleto.shoutalliance.model.MemberCourseModel;
import com.lorleto.shoutalliance.model.MessageModel;
import com.lorleto.shoutalliance.model.MiniCourseModel;
import com.lorleto.shoutalliance.model.MiniCourseOrderModel;
import com.lorleto.shoutalliance.model.MyCertificateModel;
import com.lorleto.shoutalliance.model.MyFavouriteModel;
import com.lorleto.shoutalliance.model.MyInfoModel;
import com.lorleto.shoutalliance.model.MyScoreModel;
import com.lorleto.shoutalliance.model.MyShareModel;
import com.lorleto.shoutalliance.model.OfflineCourseModel;
import com.lorleto.shoutalliance.model.OfflineCourseOrderModel;
import com.lorleto.shoutalliance.model.OfflinePayModel;
import com.lorleto.shoutalliance.model.RecommendCourseModel;
import com.lorleto.shoutalliance.model.ResourceDetailModel;
import com.lorleto.shoutalliance.model.ResourceModel;
import com.lorleto.shoutalliance.model.ScorePayModel;
import com.lorleto.shoutalliance.model.SearchArticleModel;
import com.lorleto.shoutalliance.model.SearchModel;
import com.lorleto.shoutalliance.model.SingleCourseDetailModel;
import com.lorleto.shoutalliance.model.WeiXinPayModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit reads these annotations when a method is first invoked, not at compile time, unless
 * eager validation is turned on. A malformed path or a parameter without an annotation therefore
 * surfaces as an IllegalArgumentException at that call.
 */
public interface LibraryService {

    /**
     * 首页接口
     */
    @GET("api.php?s=/My/index")
    Observable<BaseResult<MyInfoModel>> getMyInfo();

    /**
     * 勋章
     **/
    @GET("api.php?s=/My/myCertificate")
    Observable<BaseResult<MyCertificateModel>> getMyCertificate();

    /**
     * 分享
     **/
    @GET("api.php?s=/My/myShare")
    Observable<BaseResult<List<MyShareModel>>> getMyShare(@Query("tags") Integer tags, @Query("page") Integer page,
                                                          @Query("size") Integer size);

    @Multipart
    @POST("api.php?s=/My/editUserPhoto")
    Observable<BaseResult<String>> editUserPhoto(@Part MultipartBody.Part multipartBody);

    /**
     * All eleven profile fields travel in the query string of a GET rather than a form body. Any
     * argument passed as null is left out of the URL, so nickname "A" with the other ten null
     * requests only api.php?s=/My/editUserData&nickname=A. Non-ASCII text is percent-encoded as
     * UTF-8.
     */
    @GET("api.php?s=/My/editUserData")
    Observable<BaseResult<BaseModel>> editUserData(@Query("nickname") String nickname, @Query("position") String position,
                                                   @Query("industry") String industry, @Query("brand") String brand,
                                                   @Query("company") String company, @Query("nature") String nature,
                                                   @Query("company_scale") String company_scale, @Query("team_scale") String team_scale,
                                                   @Query("area") String area, @Query("wechat") String wechat, @Query("qq") String qq);

    /**
     * tags, page and size are forwarded unchanged. Because they are Integer rather than int, each
     * may be null and is then dropped from the query, unlike searchKey, whose primitive cid is
     * always sent.
     */
    @GET("api.php?s=/My/myFavorite")
    Observable<BaseResult<List<MyFavouriteModel>>> getMyFavorite(@Query("tags") Integer tags, @Query("page") Integer page,
                                                                 @Query("size") Integer size);

    @GET("api.php?s=/My/myMark")
    Observable<BaseResult<MyScoreModel>> getMyMark();

    /**
     * Unlike getMyMark, which returns one MyScoreModel object, this pages through a list filtered
     * by cid. A JSON object in place of the expected array makes the Observable emit an error.
     */
    @GET("api.php?s=/My/markList")
    Observable<BaseResult<List<MarkListModel>>> getMarkList(@Query("cid") Integer cid,
                                                            @Query("page") Integer page,
                                                            @Query("size") Integer size);

    /**
     * Sits under the Common route rather than My, unlike the other per-user lists here, and takes
     * only paging arguments with no category.
     */
    @GET("api.php?s=/Common/userMessage")
    Observable<BaseResult<List<MessageModel>>> userMessage(@Query("page") Integer page,
                                                           @Query("size") Integer size);


    /**
     * 学习记录
     **/
    @GET("api.php?s=/My/courseRecord")
    Observable<BaseResult<List<CourseRecordModel>>> getMyCourseRecord(@Query("page") Integer page, @Query("size") Integer size);


    /**
     * 产业
     **/
    //产业资讯首页
    @GET("api.php?s=/Industry/index")
    Observable<BaseResult<IndustryIndexModel>> getIndustryIndex();

    //产业资讯列表
    @GET("api.php?s=/Industry/articleList")
    Observable<BaseResult<List<IndustryInfoItemModel>>> getIndustryArticleList(@Query("cid") Integer cid,
                                                                               @Query("keyword") String keyword, @Query("page") Integer page,
                                                                               @Query("size") Integer size);

    /**
     * The id fetched here is the one that the like, favorite, share and comment calls below take.
     * Like, favorite and share reply with String payloads; comment replies with an
     * IndustryCommentModel.
     */
    @GET("api.php?s=/Industry/articleView")
    Observable<BaseResult<ArticleDetailModel>> getArticleDetail(@Query("id") Integer id);

    //点赞
    @GET("api.php?s=/Industry/like")
    Observable<BaseResult<String>> getArticleUpvote(@Query("id") Integer id);

    //收藏
    @GET("api.php?s=/Industry/favorite")
    Observable<BaseResult<String>> getArticleFavourite(@Query("id") Integer id);

    //分享
    @GET("api.php?s=/Industry/share")
    Observable<BaseResult<String>> getArticleShare(@Query("id") Integer id);


    //评论
    @GET("api.php?s=/Industry/comment")
    Observable<BaseResult<IndustryCommentModel>> industryComment(@Query("id") Integer id,
                                                                 @Query("content") String content);

    //品牌列表
    @GET("api.php?s=/Industry/brandList")
    Observable<BaseResult<List<BrandModel>>> getIndustryBrandList(@Query("page") Integer page,
                                                                  @Query("size") Integer size);

    /**
     * 课程
     **/

    //课程首页
    @GET("api.php?s=/Course/index")
    Observable<BaseResult<CourseIndexModel>> getCourseIndex();

    //经典课程列表
    @GET("api.php?s=/Course/classicList")
    Observable<BaseResult<List<GoodCourseModel>>> getClassicList(@Query("sort") Integer sort,
                                                                 @Query("page") Integer page, @Query("size") Integer size);

    //课程分类搜索
    @GET("api.php?s=/Course/searchList")
    Observable<BaseResult<SearchModel>> searchList(@Query("keyword") String keyword);


    /**
     * Takes only id, while the like, favorite, share and comment calls that follow also require
     * cid. Like and favorite reply with an Integer payload, unlike the String replies of the
     * article versions under Industry.
     */
    @GET("api.php?s=/Course/courseView")
    Observable<BaseResult<CourseDetailModel>> getCourseDetail(@Query("id") Integer id);

    //点赞
    @GET("api.php?s=/Course/like")
    Observable<BaseResult<Integer>> courseUpvote(@Query("id") Integer id, @Query("cid") Integer cid);

    //收藏
    @GET("api.php?s=/Course/favorite")
    Observable<BaseResult<Integer>> courseFavourite(@Query("id") Integer id, @Query("cid") Integer cid);

    //分享
    @GET("api.php?s=/Course/share")
    Observable<BaseResult<String>> courseShare(@Query("id") Integer id, @Query("cid") Integer cid);


    //课程评论
    @GET("api.php?s=/Course/comment")
    Observable<BaseResult<CommentModel>> courseComment(@Query("id") Integer id, @Query("cid") Integer cid
            , @Query("content") String content);

    //迷你课列表
    @GET("api.php?s=/Course/weiList")
    Observable<BaseResult<MiniCourseModel>> getMiniList(@Query("sort") Integer sort,
                                                        @Query("page") Integer page, @Query("size") Integer size);

    //会员专属列表
    @GET("api.php?s=/Course/memberList")
    Observable<BaseResult<MemberCourseModel>> getMemberList(@Query("sort") Integer sort,
                                                            @Query("page") Integer page, @Query("size") Integer size);

    //线下列表
    @GET("api.php?s=/Course/lineList")
    Observable<BaseResult<List<OfflineCourseModel>>> getOfflineList(@Query("sort") Integer sort,
                                                                    @Query("page") Integer page, @Query("size") Integer size);

    /**
     * 资源
     **/
    //资源列表
    @GET("api.php?s=/Resource/resourceList")
    Observable<BaseResult<List<ResourceModel>>> getResourceList(@Query("cid") Integer cid,
                                                                @Query("page") Integer page, @Query("size") Integer size);

    //资源详情
    @GET("api.php?s=/Resource/resourceView")
    Observable<BaseResult<ResourceDetailModel>> getResourceDetail(@Query("id") Integer id);

    //资源兑换
    @GET("api.php?s=/Resource/resourceExchange")
    Observable<BaseResult<Integer>> resourceExchange(@Query("id") Integer id);

    //资源下载
    @GET("api.php?s=/Resource/fileDownload")
    Observable<BaseResult<String>> getDownloadUrl(@Query("id") Integer id);

    //搜索
    //产业资讯
    @GET("api.php?s=/Industry/articleList")
    Observable<BaseResult<List<SearchArticleModel>>> searchArticleList(@Query("keyword") String keyword);

    /**
     * 注册，登录
     **/

    //注册
    @FormUrlEncoded
    @POST("api.php?s=/Common/register/")
    Observable<BaseResult<String>> register(@Field("phone") String phone, @Field("nickname") String nickname,
                                            @Field("password") String password, @Field("invite_code") String invite_code,
                                            @Field("verify_code") String verify_code);

    //微信注册
    @FormUrlEncoded
    @POST("api.php?s=/Common/register/")
    Observable<BaseResult<String>> registerWeChat(@Field("phone") String phone, @Field("nickname") String nickname,
                                                  @Field("password") String password, @Field("invite_code") String invite_code,
                                                  @Field("verify_code") String verify_code,
                                                  @Field("openid") String openid, @Field("photo_path") String photo_path, @Field("photo_name") String photo_name);


    //登录
    @FormUrlEncoded
    @POST("api.php?s=/Common/login/")
    Observable<BaseResult<String>> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * Unlike login, which posts phone and password as form fields, this sends a single code in the
     * query string of a GET. It still yields the same String payload type.
     */
    @GET("api.php?s=/Common/wxLogin/")
    Observable<BaseResult<String>> weChatLogin(@Query("code") String code);

    //获取验证码
    @GET("api.php?s=/Common/verifyPhone/")
    Observable<BaseResult<String>> verifyPhone(@Query("phone") String phone);

    //搜索列表
    @GET("api.php?s=/Common/searchKey")
    Observable<BaseResult<List<String>>> searchKey(@Query("cid") int cid);

    /**
     * 会员
     **/
    //会员首页
    @GET("api.php?s=/My/member")
    Observable<BaseResult<MemberCenterModel>> getMyMember();


    //支付宝支付
    @GET("api.php?s=/My/memberPay")
    Observable<BaseResult<String>> memberAliPay(@Query("payment") Integer payment);

    //微信支付
    @GET("api.php?s=/My/memberPay")
    Observable<BaseResult<WeiXinPayModel>> memberWechatPay(@Query("payment") Integer payment);

    /**
     * Takes the same payment argument as the memberPay bindings but calls a separate route. Its
     * payload is parsed into BaseModel instead of a payment-specific model.
     */
    @GET("api.php?s=/My/payment")
    Observable<BaseResult<BaseModel>> getMyPayment(@Query("payment") Integer payment);

    /**
     * 我的订单
     **/
    @GET("api.php?s=/My/courseOrder")
    Observable<BaseResult<List<ClassicCourseOrderModel>>> getMyClassicCourseOrder(@Query("cid") Integer cid, @Query("page") Integer page,
                                                                                  @Query("size") Integer size);

    /**
     * Same route and arguments as getMyClassicCourseOrder; only the element type Gson builds
     * differs. Nothing here ties a cid value to a model type, so keeping them paired is up to the
     * caller. JSON fields absent from the model are ignored, model fields absent from the JSON
     * keep their defaults, and a type clash fails the parse.
     */
    @GET("api.php?s=/My/courseOrder")
    Observable<BaseResult<List<MiniCourseOrderModel>>> getMyMiniCourseOrder(@Query("cid") Integer cid, @Query("page") Integer page,
                                                                            @Query("size") Integer size);

    /**
     * Third binding of courseOrder, parsed as a list of OfflineCourseOrderModel. The same pairing
     * of cid value and model type applies.
     */
    @GET("api.php?s=/My/courseOrder")
    Observable<BaseResult<List<OfflineCourseOrderModel>>> getMyOfflineCourseOrder(@Query("cid") Integer cid, @Query("page") Integer page,
                                                                                  @Query("size") Integer size);

    /**
     * 课程支付
     **/
    //根据id，获取单卖课程的详情
    @GET("api.php?s=/Course/courseListView")
    Observable<BaseResult<SingleCourseDetailModel>> getSingleCourse(@Query("id") Integer id);

    //获取课程账户支付金额
    @GET("api.php?s=/Course/courseAccount")
    Observable<BaseResult<CourseAccountModel>> getCourseAccount(@Query("id") Integer id);

    //获取音视频播放资源
    @GET("api.php?s=/Course/audioVideoPlay")
    Observable<BaseResult<String>> getAudioResource(@Query("id") Integer id, @Query("cid") Integer cid,
                                                    @Query("type") Integer type);

    /**
     * coursePay is bound three times with identical id and payment parameters, differing only in
     * payload type: String here, WeiXinPayModel and ScorePayModel below. The binding must match
     * the reply the server gives for the payment value sent. For example, a JSON object where this
     * String is expected raises a Gson parse error, which the Observable emits as an error.
     */
    @GET("api.php?s=/Course/coursePay")
    Observable<BaseResult<String>> getCourseAliPayInfo(@Query("id") Integer id, @Query("payment") Integer payment);

    /**
     * Reads the same coursePay reply as a WeiXinPayModel object, so parsing succeeds only if the
     * server answers with a JSON object for the payment value passed.
     */
    @GET("api.php?s=/Course/coursePay")
    Observable<BaseResult<WeiXinPayModel>> getCourseWechatPayInfo(@Query("id") Integer id, @Query("payment") Integer payment);

    /**
     * Third coursePay binding, with its payload parsed into ScorePayModel.
     */
    @GET("api.php?s=/Course/coursePay")
    Observable<BaseResult<ScorePayModel>> getCourseScorePayInfo(@Query("id") Integer id, @Query("payment") Integer payment);


    /**
     * 重置手机，验证用户
     **/
    //首先验证手机号码
    @GET("api.php?s=/Common/verifyUser")
    Observable<BaseResult<String>> resetPhone(@Query("phone") String phone);

    //修改密码
    @FormUrlEncoded
    @POST("api.php?s=/Common/changePassword")
    Observable<BaseResult<String>> changePassword(@Field("phone") String phone, @Field("password") String password,
                                                  @Field("verify_code") String verify_code);


    //点赞
    @GET("api.php?s=/Common/commentLike")
    Observable<BaseResult<String>> commentLike(@Query("id") String id);


    //线下课程支付
    @GET("api.php?s=/Course/lineClassPay")
    Observable<BaseResult<String>> getOfflineCourseAliPayInfo(@Query("id") Integer id, @Query("phone") String phone,
                                                              @Query("name") String name, @Query("sex") String sex,
                                                              @Query("brand") String brand, @Query("area") String area,
                                                              @Query("position") String position, @Query("payment") Integer payment);

    /**
     * Same route and eight arguments as getOfflineCourseAliPayInfo, differing only in the
     * WeiXinPayModel payload. The name, sex, brand, area and position values go in the query
     * string, so Retrofit percent-encodes them and omits any passed as null. lineClassAccount
     * below takes just id and phone.
     */
    @GET("api.php?s=/Course/lineClassPay")
    Observable<BaseResult<WeiXinPayModel>> getOfflineCourseWechatPayInfo(@Query("id") Integer id, @Query("phone") String phone,
                                                                         @Query("name") String name, @Query("sex") String sex,
                                                                         @Query("brand") String brand, @Query("area") String area,
                                                                         @Query("position") String position, @Query("payment") Integer payment);

    //获取线下课程账户支付信息
    @GET("api.php?s=/Course/lineClassAccount")
    Observable<BaseResult<OfflinePayModel>> lineClassAccount(@Query("id") Integer id, @Query("phone") String phone);


    //推荐课程
    @GET("api.php?s=/Course/recommendList")
    Observable<BaseResult<List<RecommendCourseModel>>> recommendList();

    //签到
    @GET("api.php?s=/My/sign")
    Observable<BaseResult<Integer>> getMySign();

    //加入会员
    @GET("api.php?s=/My/joinMember")
    Observable<BaseResult<JoinMemberModel>> joinMember();
}
