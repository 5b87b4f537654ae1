/*
 * Maps each integer request code to the API class that serves it. Every constant carries an
 * @ApiClass naming that class. Callers pass the code as the first argument to
 * RequestFactory.create, as TutorVideoListFragment does, and the same code comes back from
 * Request.getWhat. A listener switches on that value to tell which response arrived. Codes fall in
 * three blocks, 1 to 15, 100 to 139 and 300 to 301, and every value is distinct.
 */
package com.pelbelor.qiaokao.aphone.poc;

import com.pelbelor.qiaokao.aphone.poc.api.AddBookBag;
import com.pelbelor.qiaokao.aphone.poc.api.AddToCollection;
import com.pelbelor.qiaokao.aphone.poc.api.AddToLearningRecord;
import com.pelbelor.qiaokao.aphone.poc.api.AddToViewRecord;
import com.pelbelor.qiaokao.aphone.poc.api.AuditVideo;
import com.pelbelor.qiaokao.aphone.poc.api.CancelFromCollection;
import com.pelbelor.qiaokao.aphone.poc.api.GetApkVersionInfo;
import com.pelbelor.qiaokao.aphone.poc.api.GetBQT;
import com.pelbelor.qiaokao.aphone.poc.api.GetBeCommentList;
import com.pelbelor.qiaokao.aphone.poc.api.GetBuyList;
import com.pelbelor.qiaokao.aphone.poc.api.GetCollectionData;
import com.pelbelor.qiaokao.aphone.poc.api.GetCommentList;
import com.pelbelor.qiaokao.aphone.poc.api.GetLearningRecordData;
import com.pelbelor.qiaokao.aphone.poc.api.GetMarkStarValue;
import com.pelbelor.qiaokao.aphone.poc.api.GetMessageData;
import com.pelbelor.qiaokao.aphone.poc.api.GetQuestionInfo;
import com.pelbelor.qiaokao.aphone.poc.api.GetQuestionList;
import com.pelbelor.qiaokao.aphone.poc.api.GetStarProperty;
import com.pelbelor.qiaokao.aphone.poc.api.GetStoreAdsList;
import com.pelbelor.qiaokao.aphone.poc.api.GetStoreBookApi;
import com.pelbelor.qiaokao.aphone.poc.api.GetStoreTrickApi;
import com.pelbelor.qiaokao.aphone.poc.api.GetSubjectList;
import com.pelbelor.qiaokao.aphone.poc.api.GetTrickInfoApi;
import com.pelbelor.qiaokao.aphone.poc.api.GetUserInfo;
import com.pelbelor.qiaokao.aphone.poc.api.GetValidateCode;
import com.pelbelor.qiaokao.aphone.poc.api.GetVideoInfo;
import com.pelbelor.qiaokao.aphone.poc.api.GetVideoList;
import com.pelbelor.qiaokao.aphone.poc.api.GetVideoResource;
import com.pelbelor.qiaokao.aphone.poc.api.GetViewRecordData;
import com.pelbelor.qiaokao.aphone.poc.api.LogOff;
import com.pelbelor.qiaokao.aphone.poc.api.LoginOauthApi;
import com.pelbelor.qiaokao.aphone.poc.api.SearchSchool;
import com.pelbelor.qiaokao.aphone.poc.api.ShelvesVideo;
import com.pelbelor.qiaokao.aphone.poc.api.SubmitFeedBack;
import com.pelbelor.qiaokao.aphone.poc.api.SubmitMarkValue;
import com.pelbelor.qiaokao.aphone.poc.api.SubmitRegisterUser;
import com.pelbelor.qiaokao.aphone.poc.api.SubmitVideoInfo;
import com.pelbelor.qiaokao.aphone.poc.api.SumbitComment;
import com.pelbelor.qiaokao.aphone.poc.api.SumbitReport;
import com.pelbelor.qiaokao.aphone.poc.api.UpdateForgetPwd;
import com.pelbelor.qiaokao.aphone.poc.api.UpdateMessageState;
import com.pelbelor.qiaokao.aphone.poc.api.UpdatePassword;
import com.pelbelor.qiaokao.aphone.poc.api.UpdatePhone;
import com.pelbelor.qiaokao.aphone.poc.api.UpdateUserinfo;
import com.pelbelor.qiaokao.aphone.poc.api.UploadAvatar;
import com.pelbelor.qiaokao.aphone.poc.api.ValidateMsgCode;
import com.pelbelor.qiaokao.aphone.poc.api.VerificationPassword;
import com.pelbelor.qiaokao.aphone.poc.api.WatchVideo;

import zhl.common.datadroid.base.ApiClass;
import zhl.common.datadroid.base.ApiModule;

/**
 * These are compile-time constants, so Java copies their values into every class that uses them.
 * Changing a value therefore means recompiling those classes, or their switch cases will still
 * match the old number.
 */
public class ApiRequestCodes extends ApiModule {
	/**
	 * First block, codes 1 to 15, from LoginOauthApi through GetBQT.
	 */
	@ApiClass(ApiClassName = LoginOauthApi.class)
	public static final int HOME_LOGIN_OAUTH = 1;

	@ApiClass(ApiClassName = GetUserInfo.class)
	public static final int HOME_GET_USERIFNO = 2;

	@ApiClass(ApiClassName = GetValidateCode.class)
	public static final int HOME_SEND_VALIDATE_CODE = 3;

	@ApiClass(ApiClassName = ValidateMsgCode.class)
	public static final int HOME__MESSAGE_VALIDATE = 4;

	@ApiClass(ApiClassName = UpdateForgetPwd.class)
	public static final int HOME_UPDATE_PASS_WORD = 5;

	@ApiClass(ApiClassName = SubmitRegisterUser.class)
	public static final int HOME_SUBMIT_REGISTER_USER = 6;

	@ApiClass(ApiClassName = SearchSchool.class)
	public static final int HOME_SEARCH_SCHOOL = 7;

	/**
	 * Same API class as HOME_SEARCH_SCHOOL (7). The separate code 8 lets a listener tell this call
	 * apart from that one by getWhat.
	 */
	@ApiClass(ApiClassName = SearchSchool.class)
	public static final int HOME_SEARCH_SCHOOL_MORE = 8;

	@ApiClass(ApiClassName = GetSubjectList.class)
	public static final int STORE_GET_SUBJECT = 9;

	@ApiClass(ApiClassName = GetStoreBookApi.class)
	public static final int STORE_GET_BOOK = 10;

	/**
	 * Shares GetStoreBookApi with STORE_GET_BOOK (10), pairing like codes 7 and 8.
	 */
	@ApiClass(ApiClassName = GetStoreBookApi.class)
	public static final int STORE_GET_BOOK_MORE = 11;

	@ApiClass(ApiClassName = GetStoreAdsList.class)
	public static final int STORE_GET_ADS_LIST = 12;

	@ApiClass(ApiClassName = AddBookBag.class)
	public static final int STORE_ADD_TO_BAG = 13;

	@ApiClass(ApiClassName = GetBuyList.class)
	public static final int BAG_GET_BUY_LIST = 14;

	/**
	 * Last code of the first block; the next value is 100, so 16 to 99 are unassigned.
	 */
	@ApiClass(ApiClassName = GetBQT.class)
	public static final int TUTOR_GET_BQT = 15;

	/**
	 * Second block, codes 100 to 139, starts here.
	 */
	@ApiClass(ApiClassName = UpdatePhone.class)
	public static final int ME_UPDATE_PHONE = 100;

	@ApiClass(ApiClassName = UpdateUserinfo.class)
	public static final int ME_UPDATE_USERINFO = 101;

	@ApiClass(ApiClassName = UpdatePassword.class)
	public static final int ME_UPDATE_PASSWORD = 102;

	@ApiClass(ApiClassName = LogOff.class)
	public static final int ME_LOG_OFF = 103;

	@ApiClass(ApiClassName = UploadAvatar.class)
	public static final int ME_UPLOAD_AVATAR = 104;

	@ApiClass(ApiClassName = VerificationPassword.class)
	public static final int ME_VERIFICATION_PASSWORD = 105;

	@ApiClass(ApiClassName = AddToCollection.class)
	public static final int ME_ADD_TO_COLLECTION = 106;

	@ApiClass(ApiClassName = CancelFromCollection.class)
	public static final int ME_CANCEL_FROM_COLLECTION = 107;

	@ApiClass(ApiClassName = GetCollectionData.class)
	public static final int ME_GET_COLLECTION_DATA = 108;

	/**
	 * Shares GetCollectionData with 108, so the two calls differ only in the code getWhat returns.
	 */
	@ApiClass(ApiClassName = GetCollectionData.class)
	public static final int ME_GET_COLLECTION_MORE = 109;

	@ApiClass(ApiClassName = AddToLearningRecord.class)
	public static final int ME_ADD_TO_LEARNINGR_ECORD = 110;

	@ApiClass(ApiClassName = GetLearningRecordData.class)
	public static final int ME_GET_LEARNING_RECORD = 111;

	/**
	 * Shares GetLearningRecordData with 111.
	 */
	@ApiClass(ApiClassName = GetLearningRecordData.class)
	public static final int ME_LEARNING_RECORD_MORE = 112;

	@ApiClass(ApiClassName = AddToViewRecord.class)
	public static final int ME_ADD_TO_VIEW_RECORD = 113;

	@ApiClass(ApiClassName = GetViewRecordData.class)
	public static final int ME_GET_VIEW_RECORDDATA = 114;

	/**
	 * Shares GetViewRecordData with 114.
	 */
	@ApiClass(ApiClassName = GetViewRecordData.class)
	public static final int ME_GET_VIEW_RECORDMORE = 115;

	@ApiClass(ApiClassName = SubmitFeedBack.class)
	public static final int ME_SUBMIT_FEED_BACK = 116;

	@ApiClass(ApiClassName = GetApkVersionInfo.class)
	public static final int ME_GET_APK_VERSION = 117;

	@ApiClass(ApiClassName = GetMessageData.class)
	public static final int ME_GET_MESSAGE_DATA = 118;

	/**
	 * Shares GetMessageData with 118.
	 */
	@ApiClass(ApiClassName = GetMessageData.class)
	public static final int ME_GET_MESSAGE_MORE = 119;

	@ApiClass(ApiClassName = UpdateMessageState.class)
	public static final int ME_UPDATE_MESSAGE_STATE = 120;

	@ApiClass(ApiClassName = GetCommentList.class)
	public static final int ME_GET_COMMENT_LIST = 121;

	/**
	 * Shares GetCommentList with 121.
	 */
	@ApiClass(ApiClassName = GetCommentList.class)
	public static final int ME_COMMENT_LIST_MORE = 122;

	@ApiClass(ApiClassName = SumbitComment.class)
	public static final int ME_SUBMIT_COMMENT = 123;

	@ApiClass(ApiClassName = SumbitReport.class)
	public static final int ME_SUBMIT_REPORT = 124;

	@ApiClass(ApiClassName = GetQuestionList.class)
	public static final int TUTOR_QUESTION_LIST = 125;

	@ApiClass(ApiClassName = GetQuestionInfo.class)
	public static final int TUTOR_QUESTION_INFO = 126;

	@ApiClass(ApiClassName = SubmitVideoInfo.class)
	public static final int TUTOR_SUBMIT_VIDEO_INFO = 127;

	/**
	 * TutorVideoListFragment sends this with questionId, the login user's school_id and 2. Its
	 * success handler casts the data to a List of TutorAnswerEntity and caches it under
	 * questionId.
	 */
	@ApiClass(ApiClassName = GetVideoList.class)
	public static final int GET_VIDEO_LIST = 128;

	/**
	 * Sent with bookId and the selected answer's video_id. The handler reads the data as a List of
	 * ResourceFileEn and passes it to the player together with the VideoEntity from VideoDao.
	 */
	@ApiClass(ApiClassName = GetVideoResource.class)
	public static final int GET_VIDEO_RESOURCE = 129;

	@ApiClass(ApiClassName = WatchVideo.class)
	public static final int WATCH_VIDEO = 130;

	@ApiClass(ApiClassName = GetStarProperty.class)
	public static final int GET_STAR_PROPERTY = 131;

	@ApiClass(ApiClassName = GetMarkStarValue.class)
	public static final int GET_STAR_VALUE = 132;
	
	@ApiClass(ApiClassName = SubmitMarkValue.class)
	public static final int SUBMIT_MARK_VALUE = 133;
	
	@ApiClass(ApiClassName = AuditVideo.class)
	public static final int AUDIT_VIDEO = 134;
	
	@ApiClass(ApiClassName = ShelvesVideo.class)
	public static final int SHELVES_VIDEO = 135;

	
	/**
	 * Sent with video_id and school_id when VideoDao has no entity for the video. A non-null
	 * VideoEntity result is saved and followed by a GET_VIDEO_RESOURCE request; a null result
	 * shows a toast.
	 */
	@ApiClass(ApiClassName = GetVideoInfo.class)
	public static final int GET_VIDEO_INFO = 136;

	@ApiClass(ApiClassName = GetStoreTrickApi.class)
	public static final int STORE_GET_TRICK = 137;

	/**
	 * Shares GetStoreTrickApi with 137.
	 */
	@ApiClass(ApiClassName = GetStoreTrickApi.class)
	public static final int STORE_GET_TRICK_MORE = 138;

	/**
	 * Last code of the second block.
	 */
	@ApiClass(ApiClassName = GetTrickInfoApi.class)
	public static final int STORE_GET_TRICK_INFO = 139;
	
	
	/**
	 * Third block, codes 300 and 301; 140 to 299 are unassigned.
	 */
	@ApiClass(ApiClassName = GetBeCommentList.class)
	public static final int ME_GET_BECOMMENT_LIST = 300;

	/**
	 * Shares GetBeCommentList with 300.
	 */
	@ApiClass(ApiClassName = GetBeCommentList.class)
	public static final int ME_BECOMMENT_LIST_MORE = 301;
}
