/*
 * Holds the SDK's integer state and error codes and turns a code into a localized message.
 * getStateCodeString compares the code with each constant in turn down an if/else chain and reads
 * the matching string resource from the Context returned by Auth.Instance().getContext(), so that
 * context must be available before it is called. Several constants share a value, so for such a
 * number the first matching branch in the chain picks the message. A code that matches no branch
 * yields the empty string.
 */
package com.prilevan.sdk;

import android.content.Context;

import com.prilevan.auth.Auth;

/**
 * Only static members, so it is used without creating an instance.
 */
public final class StateCode {
	public static int PRILEVAN_GAMES_SDK_VERSION = 1;
	
	/**
	 * The network-disconnect code sits far outside the other ranges at -999, so it cannot collide
	 * with any login or purchase code.
	 */
	public static int ERROR_CODE_NETWORK_DISCONNECT = -999;
	
	//	Login State Code
	public static int LOGIN_USER_LOGOUT = 10;
	/**
	 * The login state codes are positive (10 to 12) and describe outcomes such as logout or cancel
	 * rather than failures; every error code in this class is negative.
	 */
	public static int LOGIN_USER_CANCEL = 11;
	public static int LOGIN_IAB_CASH_CHARAGE = 12;
	
	/**
	 * The value -10 is also ERROR_CODE_USER_INFO_ERROR; getStateCodeString tests this constant
	 * first, so -10 returns the login-error message.
	 */
	public static int ERROR_CODE_LOGIN_ERROR = -10;			// 로그인 에러
	public static int ERROR_CODE_LOGIN_INVALID_TOKEN = -11;	// 무효토큰
	public static int ERROR_CODE_LOGIN_EXPIRED_TOKEN = -12;	// 만료토큰
	/**
	 * The value -1 is also used by ERROR_CODE_USER_INFO_DB_ERROR and ERROR_CODE_PURCHASE_DB_ERROR;
	 * the chain tests this constant first, so -1 returns the login-connect message.
	 */
	public static int ERROR_CODE_LOGIN_CONNECTED = -1;		// 로그인 Connect에러
	public static int ERROR_CODE_LOGIN_CONNECTED_UNKNOWN = -2;		// 로그인 Connect unknown 에러
	public static int ERROR_CODE_LOGIN_SERVER_ERRROR = -100;	// 로그인서버에서 처리 불가
	public static int ERROR_CODE_LOGIN_NO_CLIENT_KEY = -101;	// 클라이언트 key 없음
	public static int ERROR_CODE_LOGIN_REDIRECTION_URL = -102;// 로그인서버에서 Redirection URL 못받음
	public static int ERROR_CODE_LOGIN_RESPONE_TYPE = -103;	// ResponeType code 에러
	public static int ERROR_CODE_LOGIN_USER_RIGHTS_CANCELED = -203;	// 유저 권한 취소
	/**
	 * The value -501 is shared with ERROR_CODE_PURCHASE_TOKEN_ERROR, and a lookup of -501 lands on
	 * this constant's branch.
	 */
	public static int ERROR_CODE_LOGIN_DB_ERRIR = -501;		// 로그인 DB관련 에러
	/**
	 * The value -503 is shared with ERROR_CODE_PURCHASE_APP_NONE; the login branch is tested
	 * earlier and wins.
	 */
	public static int ERROR_CODE_LOGIN_USR_INFO_NULL = -503;	// 로그인 유저 정보 없음
	/**
	 * The value -504 is shared with ERROR_CODE_USER_INFO_TOKEN_ERROR; the login branch is tested
	 * earlier and wins.
	 */
	public static int ERROR_CODE_LOGIN_API_ERROR = -504;		// 로그인 API 에러
	public static int ERROR_CODE_LOGIN_SESSION_ERROR = -13;	// 로그인 세션 에러
	
	
	// Buy related error code
	public static int ERROR_CODE_AUTH_BUILD = -90;	// Auth 생성 에러
	/**
	 * Codes -90 to -93 cover setup and argument errors before a purchase is sent, and -14 and -15
	 * cover the purchase itself.
	 */
	public static int ERROR_CODE_IAB_NO_AUTH = -91;	// auth 객체 생성 안됨
	public static int ERROR_CODE_IAB_PURCHASE_ID_WORNG = -92;	// 구매 id error
	public static int ERROR_CODE_IAB_PURCHASE_PAYLOAD_WORNG = -93;	// 구매 금액 error.
	public static int ERROR_CODE_IAB_PURCHASE_ERROR = -14;	// 구매 에러
	/**
	 * This is the code the purchase dialog puts into the result when the user presses back.
	 */
	public static int ERROR_CODE_IAB_PURCHASE_CANCEL = -15;	// 구매 취소
	
	// UserInfo State Code	
	public static int ERROR_CODE_USER_INFO_ERROR = -10;				// 유저 info 받음 에러
	public static int ERROR_CODE_USER_INFO_DB_ERROR = -1;				// 유저 info DB에러.
	/**
	 * The value -99 is shared with ERROR_CODE_PURCHASE_API_ERROR; the user-info branch comes first
	 * in the chain and wins.
	 */
	public static int ERROR_CODE_USER_INFO_API_ERROR = -99;			// 유저 info API에러.
	public static int ERROR_CODE_USER_INFO_TOKEN_ERROR = -504;		// 유저 info TOKEN 에러.
	public static int ERROR_CODE_CASH_INFO_ERROR = -97;
	
	public static int ERROR_CODE_PURCHASE_DB_ERROR = -1;					// 구매 DB에러
	public static int ERROR_CODE_PURCHASE_API_ERROR = -99;				// 구매 API에러
	/**
	 * getStateCodeString has no branch that names this constant; -501 matches the
	 * ERROR_CODE_LOGIN_DB_ERRIR branch and returns that message.
	 */
	public static int ERROR_CODE_PURCHASE_TOKEN_ERROR = -501;			// 구매 token 에러
	/**
	 * The chain maps -502 to the prilevan_ERROR_CODE_PURCHASE_TOKEN_ERROR string resource.
	 */
	public static int ERROR_CODE_PURCHAES_TOKEN_ERROR = -502;			// 구매 token 에러
	public static int ERROR_CODE_PURCHASE_APP_NONE = -503;				// 체크하고자 하는 app이 없음
	public static int ERROR_CODE_PURCHASE_TYPE_ERROR = -599;				// app type 에러
	public static int ERROR_CODE_PURCHASE_USER_INFO_NONE = -601;			// 유저 정보가 없음
	public static int ERROR_CODE_PURCHASE_CASH_NEGATIVE = -602;			// 유저 캐쉬가 마이너스임
	public static int ERROR_CODE_PURCHASE_NO_DEVELOPER = -603;			// 개발자 정보 없음
	/**
	 * The string resources for -701 and -702 end in NOT_ENOUGH rather than the field names'
	 * NOT_ENOUGHT.
	 */
	public static int ERROR_CODE_PURCHASE_CASH_NOT_ENOUGHT = -701;		// 캐쉬 부족
	public static int ERROR_CODE_PURCHASE_MAILIGE_NOT_ENOUGHT = -702;	// 마일리지 부족
	public static int ERROR_CODE_PURCHASE_CASH_CHARAGE_DB_ERROR = -703;	// 캐쉬 충전 DB 에러
	public static int ERROR_CODE_PURCHASE_BUY_ALREADY = -801;			// 이미 구매함

	
	
	/**
	 * Maps a state or error code to its localized string by testing the code against each
	 * constant, in declaration order, until one matches.
	 */
	public static String getStateCodeString(int code)
	{
		// A code that matches no branch returns this initial empty value unchanged.
		String codeString = "";
		Auth auth = Auth.Instance();
		
		// Every branch reads its text through this context, so the message follows the locale of
		// the context that Auth holds.
		Context context = auth.getContext();
		
		if(code == ERROR_CODE_NETWORK_DISCONNECT) {
			codeString = context.getString(R.string.prilevan_ERROR_CODE_NETWORK_DISCONNECT);
		}
		else if(code == LOGIN_USER_LOGOUT) {
			codeString = context.getString(R.string.prilevan_LOGIN_USER_LOGOUT);
		}
		else if(code == LOGIN_USER_CANCEL){
			codeString = context.getString(R.string.prilevan_LOGIN_USER_CANCEL);
		}
		else if(code == LOGIN_IAB_CASH_CHARAGE){
			codeString = context.getString(R.string.prilevan_LOGIN_IAB_CASH_CHARAGE);
		}
		else if(code == ERROR_CODE_LOGIN_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_ERROR);
		}
		else if(code == ERROR_CODE_LOGIN_INVALID_TOKEN){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_INVALID_TOKEN);
		}
		else if(code == ERROR_CODE_LOGIN_EXPIRED_TOKEN){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_EXPIRED_TOKEN);
		}
		else if(code == ERROR_CODE_LOGIN_CONNECTED){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_CONNECTED);
		}
		else if(code == ERROR_CODE_LOGIN_CONNECTED_UNKNOWN){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_CONNECTED_UNKNOWN);
		}
		else if(code == ERROR_CODE_LOGIN_SERVER_ERRROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_SERVER_ERRROR);
		}
		else if(code == ERROR_CODE_LOGIN_NO_CLIENT_KEY){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_NO_CLIENT_KEY);
		}
		else if(code == ERROR_CODE_LOGIN_REDIRECTION_URL){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_REDIRECTION_URL);
		}
		else if(code == ERROR_CODE_LOGIN_RESPONE_TYPE){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_RESPONE_TYPE);
		}
		else if(code == ERROR_CODE_LOGIN_USER_RIGHTS_CANCELED){
			// The resource name has a double underscore after LOGIN, unlike the constant's name.
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN__USER_RIGHTS_CANCELED);
		}
		else if(code == ERROR_CODE_LOGIN_DB_ERRIR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_DB_ERRIR);
		}
		else if(code == ERROR_CODE_LOGIN_USR_INFO_NULL){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_USR_INFO_NULL);
		}
		else if(code == ERROR_CODE_LOGIN_API_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_API_ERROR);
		}
		else if(code == ERROR_CODE_LOGIN_SESSION_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_LOGIN_SESSION_ERROR);
		}
		else if(code == ERROR_CODE_AUTH_BUILD){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_AUTH_BUILD);
		}
		else if(code == ERROR_CODE_IAB_NO_AUTH){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_IAB_NO_AUTH);
		}
		else if(code == ERROR_CODE_IAB_PURCHASE_ID_WORNG){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_IAB_PURCHASE_ID_WORNG);
		}
		else if(code == ERROR_CODE_IAB_PURCHASE_PAYLOAD_WORNG){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_IAB_PURCHASE_PAYLOAD_WORNG);
		}
		else if(code == ERROR_CODE_IAB_PURCHASE_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_IAB_PURCHASE_ERROR);
		}
		else if(code == ERROR_CODE_IAB_PURCHASE_CANCEL){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_IAB_PURCHASE_CANCEL);
		}
		else if(code == ERROR_CODE_USER_INFO_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_USER_INFO_ERROR);
		}
		else if(code == ERROR_CODE_USER_INFO_DB_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_USER_INFO_DB_ERROR);
		}
		else if(code == ERROR_CODE_USER_INFO_API_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_USER_INFO_API_ERROR);
		}
		else if(code == ERROR_CODE_USER_INFO_TOKEN_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_USER_INFO_TOKEN_ERROR);
		}
		else if(code == ERROR_CODE_CASH_INFO_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_CASH_INFO_ERROR);
		}
		else if(code == ERROR_CODE_PURCHASE_DB_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_DB_ERROR);
		}
		else if(code == ERROR_CODE_PURCHASE_API_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_API_ERROR);
		}
		else if(code == ERROR_CODE_PURCHAES_TOKEN_ERROR){
			// The PURCHAES spelling is the constant being tested here, and its message comes from
			// the PURCHASE_TOKEN_ERROR resource.
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_TOKEN_ERROR);
		}
		else if(code == ERROR_CODE_IAB_PURCHASE_CANCEL){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_IAB_PURCHASE_CANCEL);
		}
		else if(code == ERROR_CODE_PURCHASE_APP_NONE){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_APP_NONE);
		}
		else if(code == ERROR_CODE_PURCHASE_TYPE_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_TYPE_ERROR);
		}
		else if(code == ERROR_CODE_PURCHASE_USER_INFO_NONE){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_USER_INFO_NONE);
		}
		else if(code == ERROR_CODE_PURCHASE_CASH_NEGATIVE){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_CASH_NEGATIVE);
		}
		else if(code == ERROR_CODE_PURCHASE_NO_DEVELOPER){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_NO_DEVELOPER);
		}
		else if(code == ERROR_CODE_PURCHASE_CASH_NOT_ENOUGHT){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_CASH_NOT_ENOUGH);
		}
		else if(code == ERROR_CODE_PURCHASE_MAILIGE_NOT_ENOUGHT){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_MAILIGE_NOT_ENOUGH);
		}
		else if(code == ERROR_CODE_PURCHASE_CASH_CHARAGE_DB_ERROR){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_CASH_CHARAGE_DB_ERROR);
		}
		else if(code == ERROR_CODE_PURCHASE_BUY_ALREADY){
			codeString = context.getString(R.string.prilevan_ERROR_CODE_PURCHASE_BUY_ALREADY);
		}
		
		// Returns the message for the first branch that matched, or the empty string when none
		// matched.
		return codeString;
	}
}
