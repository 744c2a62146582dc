/*
 * Gives the rest of the app one shared entry point to the server API. Each public method hands its
 * arguments, unchanged and in the same order, to a LibraryService method; that service is built
 * once from the retrofit instance inherited from RetrofitManager. Every method then runs the
 * request on RxJava's IO scheduler and delivers the result on the Android main thread. It starts
 * the request at once by subscribing the caller's SimpleObserver, so results and errors reach the
 * caller only through that observer. Apart from the shared service, the class keeps no state and
 * stores nothing from any reply.
 */
package com.lorleto.shoutalliance.http;

import com.lorleto.shoutalliance.base.BaseModel;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Adds no request logic of its own: it does no validation, retrying or caching, so any change to
 * parameters or result types has to be made both here and in LibraryService.
 */
public class Api extends RetrofitManager {

    /**
     * Created eagerly when the class is first initialized, so the JVM's class-initialization
     * guarantee makes this one instance visible to every thread without locking. No constructor is
     * declared, so the implicit public one would still let other code create a second Api with its
     * own service.
     */
    private static Api mInstance = new Api();
    /**
     * This initializer runs only after the RetrofitManager constructor has finished, so retrofit
     * must already be set by then, or create fails while the singleton above is being built.
     * Retrofit's create returns a proxy whose methods build requests from the interface's
     * declarations.
     */
    private LibraryService libraryService = retrofit.create(LibraryService.class);

    /**
     * Always returns the same instance built at class load; there is no lazy setup to race on.
     */
    public static Api getInstance() {
        return mInstance;
    }

    /**
     * The pattern every method here repeats: subscribeOn moves the subscription, and with it the
     * network call, onto the IO pool. observeOn moves the observer's callbacks to the main thread
     * so they can touch views. subscribe starts the request immediately. The method returns void,
     * so the caller gets no Disposable back from here.
     */
    public void verifyPhone(String phone, SimpleObserver<String> subscriber) {
        libraryService.verifyPhone(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same shape as verifyPhone, with a single phone argument and a String result, but a different
     * service call.
     */
    public void resetPhone(String phone, SimpleObserver<String> subscriber) {
        libraryService.resetPhone(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The five arguments are all Strings and are passed on by position, so swapping two of them at
     * the call site still compiles but sends the wrong fields.
     */
    public void register(String phone, String nickName, String password, String invite_code,
                         String verify_code, SimpleObserver<String> subscriber) {
        libraryService.register(phone, nickName, password, invite_code, verify_code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The code string is forwarded as given, with no check for null or empty here.
     */
    public void weChatLogin(String code, SimpleObserver<String> subscriber) {
        libraryService.weChatLogin(code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Passes eight Strings by position to registerWeChat: the first five in the same order as
     * register, then openid, photo_path and photo_name. A mismatch in order compiles silently.
     */
    public void registerWechat(String phone, String nickName, String password, String invite_code,
                               String verify_code, String openid, String photo_path, String photo_name,
                               SimpleObserver<String> subscriber) {
        libraryService.registerWeChat(phone, nickName, password, invite_code, verify_code, openid, photo_path, photo_name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * phone, password and verify_code go to the service in that order; all are Strings, so order
     * mistakes are not caught by the compiler.
     */
    public void changePassword(String phone, String password, String verify_code, SimpleObserver<String> subscriber) {
        libraryService.changePassword(phone, password, verify_code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to userMessage. page and size are primitive ints, so a caller holding a null
     * Integer fails when it unboxes at the call site, before any request is made; their values are
     * not range-checked here.
     */
    public void getMessage(int page, int size, SimpleObserver<List<MessageModel>> subscriber) {
        libraryService.userMessage(page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The String reply goes only to the observer; Api keeps nothing from it, so storing anything
     * from a login is up to the caller.
     */
    public void login(String phone, String password, SimpleObserver<String> subscriber) {
        libraryService.login(phone, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * cid is a primitive int, unlike most ids in this class, so it cannot be passed as null.
     */
    public void searchKey(int cid, SimpleObserver<List<String>> subscriber) {
        libraryService.searchKey(cid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments; the whole index arrives as one IndustryIndexModel.
     */
    public void getIndustryIndex(SimpleObserver<IndustryIndexModel> subscriber) {
        libraryService.getIndustryIndex().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Boxed Integer parameters let callers pass null for cid, page or size; null is handed to the
     * service unchanged.
     */
    public void getIndustryArticleList(Integer cid, String keyword, Integer page, Integer size,
                                       SimpleObserver<List<IndustryInfoItemModel>> subscriber) {
        libraryService.getIndustryArticleList(cid, keyword, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * page and size are boxed Integers, forwarded as given.
     */
    public void getIndustryBrandList(Integer page, Integer size, SimpleObserver<List<BrandModel>> subscriber) {
        libraryService.getIndustryBrandList(page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The id is forwarded unchanged; a null Integer is not rejected here.
     */
    public void getArticleDetail(Integer id, SimpleObserver<ArticleDetailModel> subscriber) {
        libraryService.getArticleDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * getArticleUpvote, getArticleFavourite and getArticleShare share one signature (id in, String
     * out) and differ only in the service method they call.
     */
    public void getArticleUpvote(Integer id, SimpleObserver<String> subscriber) {
        libraryService.getArticleUpvote(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same shape as getArticleUpvote; only the service call differs.
     */
    public void getArticleFavourite(Integer id, SimpleObserver<String> subscriber) {
        libraryService.getArticleFavourite(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same shape as getArticleUpvote; only the service call differs.
     */
    public void getArticleShare(Integer id, SimpleObserver<String> subscriber) {
        libraryService.getArticleShare(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments and yields one CourseIndexModel.
     */
    public void getCourseIndex(SimpleObserver<CourseIndexModel> subscriber) {
        libraryService.getCourseIndex().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to getMiniList; unlike getClassicCourseList, the result is a single MiniCourseModel
     * rather than a list.
     */
    public void getMiniCourseList(Integer sort, Integer page, Integer size,
                                  SimpleObserver<MiniCourseModel> subscriber) {
        libraryService.getMiniList(sort, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Three Integers are forwarded by position as id, cid, type; since all share one type,
     * swapping them compiles silently.
     */
    public void getAudioResource(Integer id, Integer cid, Integer type, SimpleObserver<String> subscriber) {
        libraryService.getAudioResource(id, cid, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to getClassicList and yields a List of GoodCourseModel.
     */
    public void getClassicCourseList(Integer sort, Integer page, Integer size,
                                     SimpleObserver<List<GoodCourseModel>> subscriber) {
        libraryService.getClassicList(sort, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to getMemberList; the result is one MemberCourseModel, not a list.
     */
    public void getMemberCourseList(Integer sort, Integer page, Integer size,
                                    SimpleObserver<MemberCourseModel> subscriber) {
        libraryService.getMemberList(sort, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes only the course id, passed straight through.
     */
    public void getCourseDetail(Integer id, SimpleObserver<CourseDetailModel> subscriber) {
        libraryService.getCourseDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Yields a CourseAccountModel for the given id.
     */
    public void getCourseAccount(Integer id, SimpleObserver<CourseAccountModel> subscriber) {
        libraryService.getCourseAccount(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The three course payment calls take the same (id, payment) pair and differ in service method
     * and result: ScorePayModel here, WeiXinPayModel for WeChat, and a plain String for Ali.
     */
    public void getCourseScorePayInfo(Integer id, Integer payment, SimpleObserver<ScorePayModel> subscriber) {
        libraryService.getCourseScorePayInfo(id, payment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same arguments as getCourseScorePayInfo; only the result is a WeiXinPayModel.
     */
    public void getCourseWechatPayInfo(Integer id, Integer payment, SimpleObserver<WeiXinPayModel> subscriber) {
        libraryService.getCourseWechatPayInfo(id, payment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same arguments as the other two course payment calls, but the result arrives as a raw
     * String.
     */
    public void getCourseAliPayInfo(Integer id, Integer payment, SimpleObserver<String> subscriber) {
        libraryService.getCourseAliPayInfo(id, payment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * id and phone are forwarded in that order; the result is an OfflinePayModel.
     */
    public void lineClassAccount(Integer id, String phone, SimpleObserver<OfflinePayModel> subscriber) {
        libraryService.lineClassAccount(id, phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Eight arguments are forwarded by position, with payment last; the WeChat variant below takes
     * them in the identical order.
     */
    public void getOfflineCourseAliPayInfo(Integer id, String phone, String name, String sex, String brand,
                                           String area, String position, Integer payment,
                                           SimpleObserver<String> subscriber) {
        libraryService.getOfflineCourseAliPayInfo(id, phone, name, sex, brand,
                area, position, payment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Mirrors getOfflineCourseAliPayInfo argument for argument; only the service method and the
     * WeiXinPayModel result differ.
     */
    public void getOfflineCourseWechatPayInfo(Integer id, String phone, String name, String sex, String brand,
                                              String area, String position, Integer payment,
                                              SimpleObserver<WeiXinPayModel> subscriber) {
        libraryService.getOfflineCourseWechatPayInfo(id, phone, name, sex, brand,
                area, position, payment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to getSingleCourse and yields a SingleCourseDetailModel.
     */
    public void getSingleCourseDetail(Integer id, SimpleObserver<SingleCourseDetailModel> subscriber) {
        libraryService.getSingleCourse(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments and yields a List of RecommendCourseModel.
     */
    public void recommendList(SimpleObserver<List<RecommendCourseModel>> subscriber) {
        libraryService.recommendList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to courseUpvote; the result is an Integer, whereas the article upvote above yields
     * a String.
     */
    public void getCourseUpvote(Integer id, Integer cid, SimpleObserver<Integer> subscriber) {
        libraryService.courseUpvote(id, cid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to courseFavourite with the same (id, cid) pair as getCourseUpvote and an Integer
     * result.
     */
    public void getCourseFavourite(Integer id, Integer cid, SimpleObserver<Integer> subscriber) {
        libraryService.courseFavourite(id, cid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The keyword is sent as given; no trimming or empty check happens here.
     */
    public void searchArticleList(String keyword, SimpleObserver<List<SearchArticleModel>> subscriber) {
        libraryService.searchArticleList(keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * id is a primitive int, so unlike the Integer ids elsewhere it cannot be null.
     */
    public void industryComment(int id, String content, SimpleObserver<IndustryCommentModel> subscriber) {
        libraryService.industryComment(id, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to searchList; the whole result is one SearchModel rather than a list.
     */
    public void searchCourseList(String keyword, SimpleObserver<SearchModel> subscriber) {
        libraryService.searchList(keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to courseShare with (id, cid); the result is a String.
     */
    public void getCourseShare(Integer id, Integer cid, SimpleObserver<String> subscriber) {
        libraryService.courseShare(id, cid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to courseComment with id, cid and content in that order; the result is a
     * CommentModel.
     */
    public void getCourseComment(Integer id, Integer cid, String content, SimpleObserver<CommentModel> subscriber) {
        libraryService.courseComment(id, cid, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to getOfflineList with the same (sort, page, size) order as the mini, classic and
     * member lists.
     */
    public void getOfflineCourseList(Integer sort, Integer page, Integer size,
                                     SimpleObserver<List<OfflineCourseModel>> subscriber) {

        libraryService.getOfflineList(sort, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * cid, page and size are forwarded in that order.
     */
    public void getResourceList(Integer cid, Integer page, Integer size,
                                SimpleObserver<List<ResourceModel>> subscriber) {
        libraryService.getResourceList(cid, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Yields a ResourceDetailModel for the given id.
     */
    public void getResourceDetail(Integer id, SimpleObserver<ResourceDetailModel> subscriber) {
        libraryService.getResourceDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The String result is handed to the observer unchanged; nothing is downloaded here.
     */
    public void getDownloadUrl(Integer id, SimpleObserver<String> subscriber) {
        libraryService.getDownloadUrl(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Yields an Integer result for the given id.
     */
    public void resourceExchange(Integer id, SimpleObserver<Integer> subscriber) {
        libraryService.resourceExchange(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments; the result is a MyInfoModel.
     */
    public void getMyInfo(SimpleObserver<MyInfoModel> subscriber) {
        libraryService.getMyInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments; the result is a bare Integer.
     */
    public void getMySign(SimpleObserver<Integer> subscriber) {
        libraryService.getMySign().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to getMyMember; the result type is MemberCenterModel.
     */
    public void getMyMemberCenter(SimpleObserver<MemberCenterModel> subscriber) {
        libraryService.getMyMember().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The result type is MyScoreModel, not a list.
     */
    public void getMyMark(SimpleObserver<MyScoreModel> subscriber) {
        libraryService.getMyMark().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to getMarkList with cid, page and size in that order.
     */
    public void getMyMarkList(Integer cid, Integer page, Integer size,
                              SimpleObserver<List<MarkListModel>> subscriber) {
        libraryService.getMarkList(cid, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes page and size only, with no cid, unlike the order lists below.
     */
    public void getMyCourseRecord(Integer page, Integer size,
                                  SimpleObserver<List<CourseRecordModel>> subscriber) {
        libraryService.getMyCourseRecord(page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The three order-list calls share the (cid, page, size) shape and differ only in service
     * method and element type.
     */
    public void getMyMiniCourseOrder(Integer cid, Integer page, Integer size,
                                     SimpleObserver<List<MiniCourseOrderModel>> subscriber) {
        libraryService.getMyMiniCourseOrder(cid, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same shape as getMyMiniCourseOrder; elements are ClassicCourseOrderModel.
     */
    public void getMyClassicCourseOrder(Integer cid, Integer page, Integer size,
                                        SimpleObserver<List<ClassicCourseOrderModel>> subscriber) {
        libraryService.getMyClassicCourseOrder(cid, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same shape as getMyMiniCourseOrder; elements are OfflineCourseOrderModel.
     */
    public void getMyOfflineCourseOrder(Integer cid, Integer page, Integer size,
                                        SimpleObserver<List<OfflineCourseOrderModel>> subscriber) {
        libraryService.getMyOfflineCourseOrder(cid, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to getMyFavorite; tags, page and size are passed in that order.
     */
    public void getMyFavourite(Integer tags, Integer page, Integer size,
                               SimpleObserver<List<MyFavouriteModel>> subscriber) {
        libraryService.getMyFavorite(tags, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same (tags, page, size) shape as getMyFavourite; elements are MyShareModel.
     */
    public void getMyShare(Integer tags, Integer page, Integer size,
                           SimpleObserver<List<MyShareModel>> subscriber) {
        libraryService.getMyShare(tags, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments; the result is one MyCertificateModel.
     */
    public void getMyCertificate(SimpleObserver<MyCertificateModel> subscriber) {
        libraryService.getMyCertificate().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments; the result is a JoinMemberModel.
     */
    public void joinMember(SimpleObserver<JoinMemberModel> subscriber) {
        libraryService.joinMember().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * payment is a primitive int, so it cannot be null; the Ali result arrives as a raw String.
     */
    public void memberAliPay(int payment, SimpleObserver<String> subscriber) {
        libraryService.memberAliPay(payment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same int payment as memberAliPay; the result is a WeiXinPayModel.
     */
    public void memberWechatPay(int payment, SimpleObserver<WeiXinPayModel> subscriber) {
        libraryService.memberWechatPay(payment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The part is forwarded exactly as the caller built it; Api sets no field name, file name or
     * media type.
     */
    public void editUserPhoto(MultipartBody.Part requestBody, SimpleObserver<String> subscriber) {
        libraryService.editUserPhoto(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Eleven Strings go to editUserData strictly by position, so any reorder compiles but sends
     * the wrong fields. This is the only call whose observer is typed with BaseModel.
     */
    public void editUserInfo(String nickname, String position, String industry, String brand,
                             String company, String nature, String company_scale, String team_scale,
                             String area, String wechat, String qq, SimpleObserver<BaseModel> subscriber) {
        libraryService.editUserData(nickname, position, industry,
                brand, company, nature,
                company_scale, team_scale, area,
                wechat, qq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
