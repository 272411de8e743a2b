/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation at runtime.
 * Each method returns an RxJava 2 Observable, so the Retrofit instance that builds it needs an
 * RxJava 2 call adapter and converters for BaseReq and the response models. Every method except
 * the two @Url downloads is a POST to a path relative to the base URL. Every POST except the two
 * multipart uploads sends one BaseReq as its body. Replies decode into per-endpoint models, some
 * of them shared: LoginRsp serves login and the gesture-password calls, and
 * ifinance/myCard/getMyCardDetail is declared twice, decoding into CardVoucherPackageRsp or
 * RedPackageRsp.
 */
package com.ellezo.pratt.api;

import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;
import com.ellezo.pratt.bindcard.model.ApplyBindBankCardRsp;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;
import com.ellezo.pratt.bindcard.model.BankCityRsp;
import com.ellezo.pratt.bindcard.model.BankProvinceRsp;
import com.ellezo.pratt.bindcard.model.BindBankCardRsp;
import com.ellezo.pratt.bindcard.model.CompanyBankCardInfoRsp;
import com.ellezo.pratt.bindcard.model.CompanyBindCardRsp;
import com.ellezo.pratt.bindcard.model.HasNotBankInfoRsp;
import com.ellezo.pratt.bindcard.model.SupportBankRsp;
import com.ellezo.pratt.bindcard.model.UnbindBankCardRsp;
import com.ellezo.pratt.bindcard.model.UpdateUserBankRsp;
import com.ellezo.pratt.common.ShareCountRsp;
import com.ellezo.pratt.home.CheckInvitationCodeRsp;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;
import com.ellezo.pratt.home.model.ConfirmDisclaimerRsp;
import com.ellezo.pratt.home.model.HomeHotProductRsp;
import com.ellezo.pratt.home.model.HomeIconStatusRsp;
import com.ellezo.pratt.home.model.HomeIntroduceRsp;
import com.ellezo.pratt.home.model.HomeNoviceProductRsp1;
import com.ellezo.pratt.home.model.HotActivitiesRsp;
import com.ellezo.pratt.home.model.HotMoreNumRsp;
import com.ellezo.pratt.home.model.InsertBannerRsp;
import com.ellezo.pratt.home.model.MyAddressPromptMessageRsp;
import com.ellezo.pratt.home.model.MyDataRsp;
import com.ellezo.pratt.home.model.NewsFlashListRsp;
import com.ellezo.pratt.home.model.NewsFlashRsp;
import com.ellezo.pratt.home.model.RedPointStateRsp;
import com.ellezo.pratt.home.model.ToolbarSettingRsp;
import com.ellezo.pratt.home.model.UnderwayActivityRsp;
import com.ellezo.pratt.home.model.UpdateDeviceInfoRsp;
import com.ellezo.pratt.integra.model.AddAndUpdateSendAddressRsp;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;
import com.ellezo.pratt.integra.model.CardVoucherPackageRsp;
import com.ellezo.pratt.integra.model.DelSendAddressRsp;
import com.ellezo.pratt.integra.model.ExChangePrizeInfoRsp;
import com.ellezo.pratt.integra.model.ExchangeIntegralListRsp;
import com.ellezo.pratt.integra.model.ExchangeIntegrationRsp;
import com.ellezo.pratt.integra.model.IntegralDetialRsp;
import com.ellezo.pratt.integra.model.IntegralDetialTotalRsp;
import com.ellezo.pratt.integra.model.IntegralRsp;
import com.ellezo.pratt.integra.model.IntegrationEndDayPromptRsp;
import com.ellezo.pratt.integra.model.NoUseIntegralRsp;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;
import com.ellezo.pratt.jpush.ConfirmPushMessageRsp;
import com.ellezo.pratt.login.model.CheckMobileRsp;
import com.ellezo.pratt.login.model.CheckMsgCodeRsp;
import com.ellezo.pratt.login.model.CommitModifyPhoneRsp;
import com.ellezo.pratt.login.model.CommitSmsCodeRsp;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.login.model.ModifyLoginPwdRsp;
import com.ellezo.pratt.login.model.OpenRegisterOrNotRsp;
import com.ellezo.pratt.login.model.RegisterChannelRsp;
import com.ellezo.pratt.login.model.RegisterRsp;
import com.ellezo.pratt.login.model.SmsRsp;
import com.ellezo.pratt.login.model.UserOrganInfoRsp;
import com.ellezo.pratt.mine.model.ContactCustomerServiceInfoRsp;
import com.ellezo.pratt.mine.model.ContactCustomerServiceRsp;
import com.ellezo.pratt.mine.model.DealRecordRsp;
import com.ellezo.pratt.mine.model.MessageCenterListRsp;
import com.ellezo.pratt.mine.model.MessageCenterTypeListRsp;
import com.ellezo.pratt.mine.model.RedPackageRsp;
import com.ellezo.pratt.mine.model.RedPointByUserSuggestionRsp;
import com.ellezo.pratt.mine.model.RollConfirmRsp;
import com.ellezo.pratt.mine.model.RollInRsp;
import com.ellezo.pratt.mine.model.RollOutRsp;
import com.ellezo.pratt.mine.model.UnreadMessageCountRsp;
import com.ellezo.pratt.mine.model.UpdateMessageStatusByTypeRsp;
import com.ellezo.pratt.mine.model.UploadRsp;
import com.ellezo.pratt.mine.model.UserRsp;
import com.ellezo.pratt.mine.model.WangYiUserInfoRsp;
import com.ellezo.pratt.product.model.AccountInfomationRsp;
import com.ellezo.pratt.product.model.CancleOrderRsp;
import com.ellezo.pratt.product.model.CheckPaymentInformationRsp;
import com.ellezo.pratt.product.model.CheckUserRiskGradeRsp;
import com.ellezo.pratt.product.model.ContractArgumentRsp;
import com.ellezo.pratt.product.model.DailySignatureToAppRsp;
import com.ellezo.pratt.product.model.DeleMyCardRsp;
import com.ellezo.pratt.product.model.EarningsEstimatesRsp;
import com.ellezo.pratt.product.model.IntentionOrderListRsp;
import com.ellezo.pratt.product.model.IntentionSettingRsp;
import com.ellezo.pratt.product.model.OpenBankBrancRsp;
import com.ellezo.pratt.product.model.PaperContractRsp;
import com.ellezo.pratt.product.model.PdfViewRsp;
import com.ellezo.pratt.product.model.ProductDetialEndDataRsp;
import com.ellezo.pratt.product.model.ProductDetialRsp;
import com.ellezo.pratt.product.model.ProductListCountRsp;
import com.ellezo.pratt.product.model.ProductListRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.model.RepayCalendarDetailRsp;
import com.ellezo.pratt.product.model.RepayCalendarSumRsp;
import com.ellezo.pratt.product.model.ReturnPlanRsp;
import com.ellezo.pratt.product.model.ReturnPlanSumRsp;
import com.ellezo.pratt.product.model.RiskAssessmentInfoRsp;
import com.ellezo.pratt.product.model.RiskAssessmentLevelTypeRsp;
import com.ellezo.pratt.product.model.SubRecordRsp;
import com.ellezo.pratt.product.model.SubReturnMoneyRsp;
import com.ellezo.pratt.product.model.SubscribeOrderPayRsp;
import com.ellezo.pratt.product.model.SubscribeOrderPayStatusRsp;
import com.ellezo.pratt.product.model.SubscribeRsp;
import com.ellezo.pratt.product.model.SubscribeRspV2;
import com.ellezo.pratt.setting.JPushSettingRsp;
import com.ellezo.pratt.setting.model.CheckVersionRsp;
import com.ellezo.pratt.setting.model.FindLoginPwdRsp;
import com.ellezo.pratt.setting.model.LogoutRsp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * desc: Retrofit 网络请求服务接口
 */
public interface ApiService {

    /**
     * 登录
     */
    @POST("ifinance/user/login")
    Observable<LoginRsp> login(@Body BaseReq dataRequest);

    /**
     * 获取验证码
     */
    @POST("ifinance/sms/getMessageCode")
    Observable<SmsRsp> getMessageCode(@Body BaseReq dataRequest);

    /**
     * 校验验证码
     */
    @POST("ifinance/sms/validateMessageCode")
    Observable<CommitSmsCodeRsp> getValidateMessageCode(@Body BaseReq dataRequest);

    // ---------------------------------- 首页相关接口 -------------------------------------

    /**
     * 获取Banner列表
     */
    @POST("ifinance/Uum/Banner/GetList")
    Observable<HomeIntroduceRsp> getIntroduce(@Body BaseReq dataRequest);

    /**
     * 获取热门产品列表
     */
    @POST("ifinance/productCustApp/getHotProduct")
    Observable<HomeHotProductRsp> getHotProduct(@Body BaseReq dataRequest);

    /**
     * 获取新手产品列表
     */
    @POST("ifinance/productCustApp/getNoviceProductDetail")
    Observable<HomeNoviceProductRsp1> getNoviceProduct(@Body BaseReq dataRequest);

    /**
     * 获取产品数量
     */
    @POST("ifinance/product/getProductCount")
    Observable<ProductListCountRsp> getProductCount(@Body BaseReq dataRequest);
    /**
     * 检测服务器新版本
     */
    @POST("ifinance/appVersion/getLatestAppVersion")
    Observable<CheckVersionRsp> checkServerVersion(@Body BaseReq dataRequest);

    /**
     * 获取最新快讯
     */
    @POST("ifinance/newsFlash/getNewsFlashIndex")
    Observable<NewsFlashRsp> getNewsFlashIndex(@Body BaseReq dataRequest);

    /**
     * 新的快讯列表
     */
    @POST("ifinance/newsFlash/getArticleByCategory")
    Observable<NewsFlashListRsp> getNewsFlashList(@Body BaseReq dataRequest);

    /**
     * 获取热门活动数量
     */
    @POST("ifinance/newsFlash/getHotMoreNum")
    Observable<HotMoreNumRsp> getHotMoreNum(@Body BaseReq dataRequest);

    /**
     * 获取热门活动列表
     */
    @POST("ifinance/newsFlash/getHotMoreUrl")
    Observable<HotActivitiesRsp> getHotMoreList(@Body BaseReq dataRequest);

    /**
     * 获取全局配置文件
     */
    @POST("ifinance/Uum/SiteSetting/GetByKey")
    Observable<ConfigurationInformationRsp> GetConfigurationInformation(@Body BaseReq dataRequest);

    /**
     * 首页根据key获取配置
     */
    @POST("ifinance/Uum/SiteSetting/GetValueByKey")
    Observable<ConfigurationInformationNewRsp> GetConfigurationInformationNew(@Body BaseReq dataRequest);

    /**
     * 首页插屏广告
     */
    @POST("ifinance/Uum/Banner/getFlashBanner ")
    Observable<InsertBannerRsp> GetInsertBanner(@Body BaseReq dataRequest);

    // ---------------------------------- 注册、登录、密码相关接口 -------------------------------------


    /**
     * 校验手机号
     */
    @POST("ifinance/user/checkMobile")
    Observable<CheckMobileRsp> checkMobile(@Body BaseReq dataRequest);

    /**
     * 校验短信验证码
     */
    @POST("ifinance/user/checkMsgCode")
    Observable<CheckMsgCodeRsp> checkMsgCode(@Body BaseReq dataRequest);

    /**
     * 校验邀请码
     */
    @POST("ifinance/user/checkInvitationCode")
    Observable<CheckInvitationCodeRsp> checkInvitationCode(@Body BaseReq dataRequest);

    /**
     * 注册
     */
    @POST("ifinance/user/register")
    Observable<RegisterRsp> register(@Body BaseReq dataRequest);

    /**
     * 手势密码开关
     */
    @POST("ifinance/user/getUserGestureStatus")
    Observable<LoginRsp> getUserGestureStatus(@Body BaseReq dataRequest);
    /**
     * 设置手势密码
     */
    @POST("ifinance/user/setGesturePassword")
    Observable<LoginRsp> setGesturePassword(@Body BaseReq dataRequest);
    /**
     * 修改手势密码
     */
    @POST("ifinance/user/updateUserGesturePassword")
    Observable<BaseRsp> updateUserGesturePassword(@Body BaseReq dataRequest);
    /**
     * 校验手势密码
     */
    @POST("ifinance/user/validateGesturePassword")
    Observable<LoginRsp> validateGesturePassword(@Body BaseReq dataRequest);

    /**
     * 获取用户信息
     */
    @POST("ifinance/user/getUserInfo")
    Observable<LoginRsp> getUserSate(@Body BaseReq dataRequest);

    /**
     * 重置登陆密码
     */
    @POST("ifinance/user/findLoginPwd")
    Observable<FindLoginPwdRsp> getLoginPwd(@Body BaseReq dataRequest);

    /**
     * 退出登录
     */
    @POST("ifinance/user/logout")
    Observable<LogoutRsp> getLogout(@Body BaseReq dataRequest);

    /**
     * 修改登录密码
     */
    @POST("ifinance/user/modifyLoginPwd")
    Observable<ModifyLoginPwdRsp> modifyLoginPwd(@Body BaseReq dataRequest);

    /**
     * 校验新登录密码
     */
    @POST("ifinance/user/checkLoginPwd")
    Observable<BaseRsp> checkLoginPwd(@Body BaseReq dataRequest);

    /**
     * 修改登录手机
     */
    @POST("ifinance/user/modifyPhone")
    Observable<CommitModifyPhoneRsp> commitModifyPhone(@Body BaseReq dataRequest);

    /**
     * Sends the BaseReq body to ifinance/userFile/modifyPhoneByManualOperation, which sits under
     * userFile rather than the ifinance/user prefix that commitModifyPhone above uses. Both
     * methods decode their reply into CommitModifyPhoneRsp, so code that already reads the result
     * of commitModifyPhone can read this one through the same model. A change to the fields of
     * CommitModifyPhoneRsp therefore affects both calls at once. As with every BaseReq method
     * here, the interface checks nothing before sending. The fields the server expects are filled
     * in by the caller, and a non-2xx reply arrives as an HttpException through onError.
     */
    @POST("ifinance/userFile/modifyPhoneByManualOperation")
    Observable<CommitModifyPhoneRsp> modifyPhoneByPeople(@Body BaseReq dataRequest);
    // ---------------------------------- 个人中心相关接口 -------------------------------------



    /**
     * 个人中心-我的数据
     */
    @POST("ifinance/user/getMyData")
    Observable<MyDataRsp> getMyData(@Body BaseReq dataRequest);


    /**
     * 个人中心，查看消息中心列表
     */
    @POST("ifinance/message/getMessageCenterList")
    Observable<MessageCenterListRsp> getMessageCenterList(@Body BaseReq dataRequest);


    /**
     * 查询用户未读消息数量（所有）
     */
    @POST("ifinance/message/getTotalUnreadMessageCount")
    Observable<UnreadMessageCountRsp> getUnreadMessageCount(@Body BaseReq dataRequest);

    /**
     * 个人中心，更新消息总状态为已读
     */
    @POST("ifinance/message/updateMessageStatusByType")
    Observable<UpdateMessageStatusByTypeRsp> updateMessageStatusByType(@Body BaseReq dataRequest);

    /**
     * 个人中心-常用数据统计接口
     */
    @POST("ifinance/user/getMyStatistics")
    Observable<UserRsp> getMyStatistics(@Body BaseReq dataRequest);
    /**
     * 获取分享次数
     */
    @POST("ifinance/photography/recordShare")
    Observable<ShareCountRsp> getShareCount(@Body BaseReq dataRequest);

    // ---------------------------------- 产品相关接口 -------------------------------------

    /**
     * 获取我的预约列表
     */
    @POST("ifinance/order/getIntentionOrderList")
    Observable<IntentionOrderListRsp> getIntentionOrderList(@Body BaseReq dataRequest);

    /**
     * 根据用户id获取最新意向金设置
     */
    @POST("ifinance/order/getIntentionSetting")
    Observable<IntentionSettingRsp> getIntentionSetting(@Body BaseReq dataRequest);

    /**
     * 新增意向金订单
     */
    @POST("ifinance/order/addIntentionOrder")
    Observable<BaseRsp> addIntentionOrder(@Body BaseReq dataRequest);

    /**
     * 修改订单
     */
    @POST("ifinance/order/modifyOrder")
    Observable<BaseRsp> modifyOrder(@Body BaseReq dataRequest);

    /**
     * 获取产品列表
     */
    @POST("ifinance/productCustApp/getProductPage")
    Observable<ProductListRsp> getProductList(@Body BaseReq dataRequest);

    /**
     * 获取产品详情
     */
    @POST("ifinance/productCustApp/getProductDetail")
    Observable<ProductDetialRsp> getProductDetial(@Body BaseReq dataRequest);

    /**
     * 获取季度产品须知
     */
    @POST("ifinance/product/quarterlyProductNote")
    Observable<ProductDetialEndDataRsp> getProductDetialEndData(@Body BaseReq dataRequest);

    /**
     * 产品协议
     */
    @POST("ifinance/order/getOrderAgreement")
    Observable<PdfViewRsp> getProAgreement(@Body BaseReq dataRequest);

    /**
     * 获取试算利率
     */
    @POST("ifinance/product/calculateIncome")
    Observable<EarningsEstimatesRsp> calculateIncome(@Body BaseReq dataRequest);

    /**
     * 查询风险评估等级及测试类型
     */
    @POST("ifinance/riskAssessmentInfo/getRiskLevelAndType")
    Observable<RiskAssessmentLevelTypeRsp> getRiskLevelAndtype(@Body BaseReq dataRequest);
    /**
     * 根据评估等级查询风险题
     */

    @POST("ifinance/riskAssessmentInfo/getRiskInfoByRiskLevel")
    Observable<RiskAssessmentInfoRsp> getRiskInfoByRiskLevel(@Body BaseReq dataRequest);

    /**
     * 用户风险等级与产品风险等级对比
     */
    @POST("ifinance/product/checkUserRiskGrade")
    Observable<CheckUserRiskGradeRsp> checkUserRiskGrade(@Body BaseReq dataRequest);


    // ---------------------------------- 银行卡相关接口 -------------------------------------

    /**
     * 判断用户是否有绑定银行卡-可无
     */
    @POST("ifinance/userBank/getHasNotBankCard")
    Observable<HasNotBankInfoRsp> getHasNotBankCard(@Body BaseReq dataRequest);

    /**
     * 首次新用户绑卡
     */
    @POST("ifinance/userBank/newUserBindBank")
    Observable<ApplyBindBankCardRsp> getApplyBindBankCard(@Body BaseReq dataRequest);

    /**
     * 完成活动任务
     */
    @POST("ifinance/activity/newYear/finishAssignment")
    Observable<ResponseBody> finishAssignment(@Body BaseReq dataRequest);


    /**
     * 获取银行卡列表
     */
    @POST("ifinance/userBank/getPage")
    Observable<BankCardListRsp> getBankCardList(@Body BaseReq dataRequest);

    /**
     * 获取支持银行列表查询
     */
    @POST("ifinance/bank/listBankSupportByPage")
    Observable<SupportBankRsp> getSupportBank(@Body BaseReq dataRequest);

    /**
     * 获取银行卡省：直辖市区域信息
     */
    @POST("ifinance/bank/getBankProvince")
    Observable<BankProvinceRsp> getBankProvince(@Body BaseReq dataRequest);

    /**
     * 获取银行卡市：城市、乡县区域信息
     */
    @POST("ifinance/bank/getBankCity")
    Observable<BankCityRsp> getBankCity(@Body BaseReq dataRequest);

    /**
     * 查询银行卡支行信息
     */
    @POST("ifinance/bank/getSubBranch")
    Observable<OpenBankBrancRsp> getSubBranch(@Body BaseReq dataRequest);

    /**
     * 绑定银行卡
     */
    @POST("ifinance/userBank/bindBank")
    Observable<BindBankCardRsp> getBindBankCard(@Body BaseReq dataRequest);

    /**
     * 解绑银行卡
     */
    @POST("ifinance/userBank/unBindBank")
    Observable<UnbindBankCardRsp> getUnbindCard(@Body BaseReq dataRequest);

    /**
     * 银行卡用户-变更银行卡银行信息
     */
    @POST("ifinance/userBank/updateUserBank")
    Observable<UpdateUserBankRsp> updateUserBank(@Body BaseReq dataRequest);

    /**
     * 获取机构用户信息
     */
    @POST("ifinance/userBank/getOrganBankInfo")
    Observable<CompanyBankCardInfoRsp> getCompanyBankCardInfo(@Body BaseReq dataRequest);

    /**
     * 机构用户绑卡&信息修改
     */
    @POST("ifinance/userBank/organIdentification")
    Observable<CompanyBindCardRsp> companyBindCard(@Body BaseReq dataRequest);

    /**
     *  机构用户-信息修改
     */
    @POST("ifinance/userBank/modifyOrganBankInfo")
    Observable<CompanyBindCardRsp> modifyCompanyBankCardInfo(@Body BaseReq dataRequest);
    // ---------------------------------- 交易明细相关接口 -------------------------------------

    /**
     * 获取全部交易记录
     */
    @POST("ifinance/user/getUserTradeList")
    Observable<DealRecordRsp> getDealRecord(@Body BaseReq dataRequest);

    // ---------------------------------- 积分相关接口 -------------------------------------

    /**
     * 新增收货地址
     */
    @POST("ifinance/integration/insertAdress")
    Observable<AddAndUpdateSendAddressRsp> insertAdress(@Body BaseReq dataRequest);

    /**
     * 更新收货地址
     */
    @POST("ifinance/integration/updateAdress")
    Observable<AddAndUpdateSendAddressRsp> updateAdress(@Body BaseReq dataRequest);

    /**
     * 获取收货地址列表
     */
    @POST("ifinance/integration/getAdressList")
    Observable<SelectSendAddressRsp> getAdressList(@Body BaseReq dataRequest);

    /**
     * 删除收货地址
     */
    @POST("ifinance/integration/deleteAdress")
    Observable<DelSendAddressRsp> deleteAdress(@Body BaseReq dataRequest);

    /**
     * 获取兑换积分礼品详情信息
     */
    @POST("ifinance/integration/getExChangePrizeInfo")
    Observable<ExChangePrizeInfoRsp> getExChangePrizeInfo(@Body BaseReq dataRequest);

    /**
     * 获取所有兑换信息列表
     */
    @POST("ifinance/integration/getPrizePageList")
    Observable<ExchangeIntegralListRsp> getExchangeIntegralList(@Body BaseReq dataRequest);

    /**
     * 确认兑换
     */
    @POST("ifinance/integration/exchangeIntegration")
    Observable<ExchangeIntegrationRsp> exchangeIntegration(@Body BaseReq dataRequest);

    /**
     * 获取我的总积分
     */
    @POST("ifinance/integration/getMyIntegration")
    Observable<IntegralRsp> getMyIntegration(@Body BaseReq dataRequest);

    /**
     * 获取积分明细统计
     */
    @POST("ifinance/integration/getIntegrationInOutSum")
    Observable<IntegralDetialTotalRsp> getIntegrationInOutSum(@Body BaseReq dataRequest);

    /**
     * 获取积分明细列表
     */
    @POST("ifinance/integration/integrationRecordDetail")
    Observable<IntegralDetialRsp> getIntegrationRecordDetail(@Body BaseReq dataRequest);

    /**
     * 根据用户id获取本期可用积分
     */
    @POST("ifinance/integration/getIntegrationByUserId")
    Observable<NoUseIntegralRsp> getNoUseIntegration(@Body BaseReq dataRequest);

    /**
     * 获取期末积分提示
     */
    @POST("ifinance/integration/getIntegrationEndDayPrompt")
    Observable<IntegrationEndDayPromptRsp> getIntegrationEndDayPrompt(@Body BaseReq dataRequest);

    /**
     * 分享每日签名后获取积分
     */
    @POST("ifinance/integration/getIntegrationAfterShartDailySignature")
    Observable<BaseRsp> getIntegrationAfterShartDailySignature(@Body BaseReq dataRequest);


    /**
     * 获取积分提示设置
     */
    @POST("ifinance/integration/observeThePromptSettings")
    Observable<PromptSettingRsp> getPromptSettings(@Body BaseReq dataRequest);

    // ---------------------------------- 充值和提现相关接口 -------------------------------------

    /**
     * 用户充值申请
     */
    @POST("ifinance/user/applyRecharge")
    Observable<RollInRsp> getApplyRecharge(@Body BaseReq dataRequest);

    /**
     * 用户提现申请
     */
    @POST("ifinance/user/applyWithdraw")
    Observable<RollOutRsp> getApplyWithdraw(@Body BaseReq dataRequest);
    /**
     * 确认支付操作
     */
    @POST("ifinance/user/confirmPay")
    Observable<RollConfirmRsp> getConfirmPay(@Body BaseReq dataRequest);

    // ---------------------------------- 快讯相关接口 -------------------------------------

    /**
     * 获取是否有未读消息（用于显示小红点）
     */
    @POST("ifinance/newsFlash/getRedPointByUser")
    Observable<RedPointStateRsp> getRedPointState(@Body BaseReq dataRequest);

    /**
     * 更新小红点状态
     */
    @POST("ifinance/newsFlash/updateRedPointByUser")
    Observable<RedPointStateRsp> updateRedPointState(@Body BaseReq dataRequest);


    // ---------------------------------- 设置页面相关接口 -------------------------------------

    /**
     * 获取推送设置状态
     */
    @POST("ifinance/message/switchPushSetting")
    Observable<JPushSettingRsp> getJPushSetting(@Body BaseReq dataRequest);


    /**
     * 确认推送消息
     */
    @POST("ifinance/message/confirmPushMessage")
    Observable<ConfirmPushMessageRsp> confirmPushMessage(@Body BaseReq dataRequest);

    // ---------------------------------- 其他页面相关接口 -------------------------------------

    /**
     * 获取理财规划师信息
     */
    @POST("ifinance/userInfo/getFpInfoByUser")
    Observable<ContactCustomerServiceInfoRsp> getFpInfoByUser(@Body BaseReq dataRequest);

    /**
     * 获取我的理财规划师
     */
    @POST("ifinance/user/getMyFinancialPlanner")
    Observable<ContactCustomerServiceRsp> getMyFinancialPlanner(@Body BaseReq dataRequest);

    /**
     * 用户建议红点状态
     */
    @POST("ifinance/userInfo/getRedPointByUserSuggestion")
    Observable<RedPointByUserSuggestionRsp> getRedPointByUserSuggestion(@Body BaseReq dataRequest);

    /**
     * 更新用户建议红点状态
     */
    @POST("ifinance/userInfo/updateRedPointByUserSuggestion")
    Observable<BaseRsp> updateRedPointByUserSuggestion(@Body BaseReq dataRequest);

    /**
     * 更新设备信息
     */
    @POST("ifinance/user/updateDeviceInfo ")
    Observable<UpdateDeviceInfoRsp> updateDeviceInfo(@Body BaseReq dataRequest);

    // ---------------------------------- 文件相关接口 -------------------------------------

    /**
     * 上传用户头像
     */
    @Multipart
    @POST("ifinance/userInfo/updateUserAvatar")
    Observable<UploadRsp> updateUserAvatar(@Part MultipartBody.Part file, @PartMap Map<String, String> map);

    /**
     * 上传文件
     */
    @Multipart
    @POST("ifinance/upload/uploadFile")
    Observable<UploadRsp> upload(@Part MultipartBody.Part file, @PartMap Map<String, String> map);

    /**
     * 获取用户机构信息
     */
    @POST("ifinance/user/getUserOrganInfo")
    Observable<UserOrganInfoRsp> getUserOrganInfo(@Body BaseReq dataRequest);

    /**
     * 获取纸质合同链接地址
     */
    @POST("ifinance/order/requestPaperContract")
    Observable<PaperContractRsp> getPaperContract(@Body BaseReq dataRequest);

    /**
     * 是否开放注册
     */
    @POST("ifinance/user/openRegisterOrNot")
    Observable<OpenRegisterOrNotRsp> openRegisterOrNot(@Body BaseReq dataRequest);

    /**
     * 获取网易用户信息
     */
    @POST("ifinance/user/getWangYiUserInfo")
    Observable<WangYiUserInfoRsp> getWangYiUserInfo(@Body BaseReq dataRequest);

    /**
     * 获取图标显示状态
     */
    @POST("ifinance/user/getShowIconStatus")
    Observable<HomeIconStatusRsp> getShowIconStatus(@Body BaseReq dataRequest);

    /**
     * 获取注册渠道
     */
    @POST("ifinance/user/getShowOrganSetting")
    Observable<RegisterChannelRsp> getRegisterChannel(@Body BaseReq dataRequest);

    /**
     *获取我的卡券详情
     */
    @POST("ifinance/myCard/getMyCardDetail")
    Observable<CardVoucherPackageRsp> getMyCardDetai(@Body BaseReq dataRequest);

    /**
     *获取我的红包页面数据
     */
    @POST("ifinance/myCard/getMyCardDetail")
    Observable<RedPackageRsp> getRedPageMyCardDetai(@Body BaseReq dataRequest);

    /**
     *获取红包页面数据forModifyOrder
     */
    @POST("ifinance/myCard/getMyCardDetailForModifyOrder")
    Observable<RedPackageRsp> getRedPageMyCardDetaiForModifyOrder(@Body BaseReq dataRequest);

    /**
     *获取我的红包卡券数量
     */
    @POST("ifinance/myCard/getMyCardCount")
    Observable<CardVoucherPackageCardNumRsp> getMyCardCount(@Body BaseReq dataRequest);

    /**
     *获取产品展示合同
     */
    @POST("ifinance/contract/getProductShowContract")
    Observable<ContractArgumentRsp> getContractArgument(@Body BaseReq dataRequest);

    /**
     *获取产品剩余额度
     */
    @POST("ifinance/product/getRemainAmount")
    Observable<AccountInfomationRsp> getAccountInfomation(@Body BaseReq dataRequest);
    /**
     * 获取合同图片列表
     */
    @POST("ifinance/contract/listContractImgById")
    Observable<PdfViewRsp> getListContractImgById(@Body BaseReq dataRequest);

    /**
     * 隐藏卡券
     */
    @POST("ifinance/myCard/hideUserCard")
    Observable<DeleMyCardRsp> deleListItem(@Body BaseReq dataRequest);

    /**
     * 获取产品支付信息
     */
    @POST("ifinance/product/getProductPayInfo")
    Observable<CheckPaymentInformationRsp> getCheckPaymentInformation(@Body BaseReq dataRequest);

    /**
     * 获取订单还款详情
     */
    @POST("ifinance/repay/getOrderRepayDetailV1")
    Observable<SubReturnMoneyRsp> getOrderRepayDetail(@Body BaseReq dataRequest);

    /**
     * 获取我的还款列表
     */
    @POST("ifinance/repay/getRepayOrderList")
    Observable<ReturnPlanRsp> getRepayList(@Body BaseReq dataRequest);

    /**
     * 获取还款列表金额汇总
     */
    @POST("ifinance/repay/getOrderDetailSum")
    Observable<ReturnPlanSumRsp> getRepaySum(@Body BaseReq dataRequest);

    /**
     * 获取还款计划日历数据
     */
    @POST("ifinance/repay/getRepayCalendarSum")
    Observable<RepayCalendarSumRsp> getRepayCalendarSum(@Body BaseReq dataRequest);

    /**
     * 获取还款日历日期详情
     */
    @POST("ifinance/repay/getRepayCalendarDetail")
    Observable<RepayCalendarDetailRsp> getRepayCalendarDetail(@Body BaseReq dataRequest);

    /**
     * 获取用户订单记录
     */
    @POST("ifinance/order/getUserOrder")
    Observable<SubRecordRsp> getSubscribeRecord(@Body BaseReq dataRequest);

    /**
     * Posts to ifinance/order/addOrder and decodes the reply into SubscribeRsp. Calling the method
     * only builds a cold Observable; Retrofit's RxJava 2 adapter performs the request when the
     * Observable is subscribed. Each new subscription sends another request, so resubscribing, or
     * adding retry operators downstream, can submit this order request more than once. A non-2xx
     * status arrives as an HttpException through onError rather than as a SubscribeRsp. A 2xx
     * reply whose body reports a failure is visible only inside the decoded model.
     */
    @POST("ifinance/order/addOrder")
    Observable<SubscribeRsp> getSubscribe(@Body BaseReq dataRequest);

    /**
     * Posts to ifinance/order/add, a path separate from addOrder above, and decodes into
     * SubscribeRspV2 instead of SubscribeRsp. Because the two methods keep distinct response
     * models, adding or removing a field in one class leaves the other call's parsing untouched,
     * and callers must use the method whose model they read. The interface ties neither path to
     * getOrderPay, getOrderPayStatus or cancelOrder. Any sequence across them is arranged by the
     * calling code, which also puts into each later BaseReq whatever data those requests need.
     */
    @POST("ifinance/order/add")
    Observable<SubscribeRspV2> getAddSubscribe(@Body BaseReq dataRequest);

    /**
     * Posts to ifinance/order/pay and decodes into SubscribeOrderPayRsp. getOrderPayStatus below
     * posts to a separate path with its own model, so this reply and any later status query are
     * two independent requests; nothing in this interface waits for or joins them. The request
     * runs once per subscription, so several observers that each subscribe would send the pay
     * request several times. Sharing one subscription, for example with share() or by caching the
     * emitted result, keeps it to a single request. Disposing before the reply arrives cancels the
     * client call, though the request may already have reached the server.
     */
    @POST("ifinance/order/pay")
    Observable<SubscribeOrderPayRsp> getOrderPay(@Body BaseReq dataRequest);

    /**
     * Posts to ifinance/order/getOrderPayStatus and decodes into SubscribeOrderPayStatusRsp. Each
     * subscription issues one request and completes after one reply, and the interface itself
     * never polls. Checking repeatedly therefore means subscribing again, for example with an
     * interval or repeat operator downstream. A caller that polls must also end the loop itself,
     * by disposing the subscription or by adding a take or takeUntil condition on the decoded
     * status. A failed request ends the chain through onError, so a retry operator is needed if
     * polling should continue after a network error.
     */
    @POST("ifinance/order/getOrderPayStatus")
    Observable<SubscribeOrderPayStatusRsp> getOrderPayStatus(@Body BaseReq dataRequest);

    /**
     * Posts to ifinance/order/cancelOrder and decodes into CancleOrderRsp. At the interface level,
     * this call is independent of addOrder, add and pay. Nothing here prevents it from being sent
     * for any order, and how the server answers such a request is visible only in the decoded
     * reply or as an error on the Observable. Disposing the subscription before the reply arrives
     * cancels the underlying OkHttp call on the client side. A request that has already been
     * written may still have reached the server, so callers should not treat disposal as a
     * guaranteed undo.
     */
    @POST("ifinance/order/cancelOrder")
    Observable<CancleOrderRsp> cancelOrder(@Body BaseReq dataRequest);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> downloadContract(@Url String url);

    /**
     * Posts to ifinance/dailySignature/getDailySignatureToApp and decodes into
     * DailySignatureToAppRsp. This request does not itself touch the integration endpoints.
     * getIntegrationAfterShartDailySignature above, which returns a plain BaseRsp, is a separate
     * POST to a different path, so if both are needed the caller issues each one and orders them.
     * Like every method here, calling it only builds the Observable. Nothing is sent until
     * subscription, and each further subscription sends the request again.
     */
    @POST("ifinance/dailySignature/getDailySignatureToApp")
    Observable<DailySignatureToAppRsp> getDailySignatureToApp(@Body BaseReq dataRequest);

    /**
     * 确认免责声明
     */
    @POST("ifinance/user/confirmDisclaimer")
    Observable<ConfirmDisclaimerRsp> confirmDisclaimer(@Body BaseReq dataRequest);

    /**
     * 获取首页弹窗
     */
    @POST("ifinance/user/getHomePagePopup")
    Observable<UnderwayActivityRsp> getUnderwayActivity(@Body BaseReq dataRequest);

    /**
     * 获取工具栏设置
     */
    @POST("ifinance/Uum/getToolbarSetting")
    Observable<ToolbarSettingRsp> getToolbarSetting(@Body BaseReq dataRequest);


    /**
     * 查看消息中心每种消息及总未读消息数量
     */
    @POST("ifinance/message/getUnreadMessageCountWithType")
    Observable<MessageCenterTypeListRsp> getMessageCenterTypeList(@Body BaseReq dataRequest);

    /**
     * 获取收货地址填写提示
     */
    @POST("ifinance/user/getMyAddressPromptMessage")
    Observable<MyAddressPromptMessageRsp> getMyAddressPromptMessage(@Body BaseReq dataRequest);
}
