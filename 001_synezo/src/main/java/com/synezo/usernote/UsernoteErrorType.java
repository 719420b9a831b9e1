/*
 * Pairs each Usernote error code with the string used to describe it, which is mostly a key passed
 * to Messages.getString. Every code is negative except NO_ERROR's 0. No two constants share a
 * code, though several share a message key, for example -10 and -23.
 */
package com.synezo.usernote;

/**
 * Maps Usernote error numbers with their corresponding EVC localization strings.
 */
public enum UsernoteErrorType {
	ERROR_CONNECTION                (-1, "UsernoteSignInDialog.connectionError2"),
	ERROR_BAD_SIGNIN                (-2, "UsernoteSignInDialog.loginError"),
	ERROR_INVALID_PARAMETER         (-3, "UsernoteErrorDialog.invalidParameters"),
	ERROR_PROTOTYPE_TOO_BIG         (-4, "UsernoteErrorDialog.prototypeTooBig"),
	ERROR_TOO_MANY_PROTOTYPES       (-5, "UsernoteErrorDialog.tooManyPrototypes"),
	ERROR_TRIAL_EXPIRED             (-6, "UsernoteErrorDialog.trialExpired"),
	ERROR_COMMERCIAL_EXPIRED        (-7, "UsernoteErrorDialog.commercialExpired"),
	ERROR_PROJECT_NAME_EXISTS	    (-8, "UsernoteErrorDialog.projectNameExists"),
	ERROR_PROJECT_NAME_TOO_LONG	    (-9, "UsernoteErrorDialog.projectNameTooLong"),
	ERROR_PROTOTYPE_IS_NOT_VP      (-10, "UsernoteErrorDialog.prototypeIsNotVp"),
	ERROR_SHOW_USERNOTE_MESSAGE  (-200, "UsernoteErrorDialog.usernoteError"),
	ERROR_INTERNAL_SERVER_ERROR  (-500, "UsernoteErrorDialog.internalServerError"),
	/**
	 * Codes -126 to -129 sit apart from the small sequential range; ReplaceWithAction uses -128 to
	 * report that no project holds a prototype.
	 */
	EMPTY_PARAMETERS_ERROR      (-126,  "UsernoteSignInDialog.emptyParamsError"),
	ERROR_USERNOTE              (-127,  "UsernoteErrorDialog.usernoteError"),
	EMPTY_PROTOTYPES_LIST_ERROR (-128,  "UsernoteErrorDialog.emptyPrototypesListError"),
	EMPTY_PROTOTYPES_LIST_IMPORT_ERROR  (-129,  "UsernoteErrorDialog.emptyPrototypesListImportError"),
	/**
	 * NO_ERROR is what SignInAction passes when it shows the sign-in dialog without a prior
	 * failure.
	 */
	NO_ERROR(0,  ""), 
	ERROR_SHARED_LIBRARIES_PRIVILEGES_ERROR(-11, "UsernoteErrorDialog.sharedPrivilegesError"), 
	ERROR_SHARED_LIBRARIES_GENERIC(-12, "UsernoteErrorDialog.sharedGenericError"),
	ERROR_SHARED_LIBRARY_TOO_BIG (-13	, "UsernoteErrorDialog.sharedLibraryTooBig"),
	ERROR_SHARED_LIBRARY_NOT_FOUND  (-14, "UsernoteErrorDialog.sharedLibraryNotFound"),
	ERROR_SHARED_LIBRARY_NAME_TOO_LONG(-15, "UsernoteErrorDialog.sharedLibraryNameTooLong"),
	/**
	 * These three constants hold the message text itself instead of a dotted localization key.
	 */
	ERROR_ACCOUNT_EXPIRED           (-17, "The Usernote account you are trying to use has been locked. Please, contact the account owner for details."),
	ERROR_ACCOUNT_EXPIRED_OWNER     (-18, "Your account has expired or there were problems with the last payment. Please sign in to Usernote using a web browser to solve this problem."),
	ERROR_LDAP_ERROR                (-501, "Usernote LDAP error."),
	ERROR_NO_COMMENTS               (-19, "UsernoteErrorDialog.noCommentsToImport"),
	ERROR_TW_PROTOTYPE_IS_NOT_VP    (-23, "UsernoteErrorDialog.prototypeIsNotVp"),
	ERROR_TW_TOO_MANY_PROTOTYPES    (-24, "UsernoteErrorDialog.tooManyPrototypes"),
	ERROR_TW_PROTOTYPE_TOO_BIG      (-25, "UsernoteErrorDialog.prototypeTooBig"),
	ERROR_NO_PERMISSIONS            (-26, "UsernoteErrorDialog.noPermissions"),
	ERROR_UNITS_ALREADY_BLOCKED     (-27, "UsernoteErrorDialog.unitAlreadyBlocked"),
	ERROR_NOT_LAST_VERSION          (-28, "UsernoteErrorDialog.notLastVersion"),
	ERROR_ALREADY_UP_TO_DATE        (-29, "UsernoteErrorDialog.alreadyUpToDate"),
	ERROR_PROTOTYPE_NOT_EXISTS      (-30, "UsernoteErrorDialog.prototypeNotExists"),
	ERROR_UNITS_ALREADY_BLOCKED_BY_YOU(-31, "UsernoteErrorDialog.unitAlreadyBlockedByYou"),
	ERROR_UNIT_NOT_BLOCKED          (-32, "UsernoteErrorDialog.unitNotBlocked"),
	ERROR_WRONG_JPVERSION           (-33, "UsernoteErrorDialog.wrongJPVersion")
	;
	private final String errorString;

	/**
	 * The code is boxed so that lookups can compare it with an Integer argument through equals.
	 */
	private final Integer errorCode;

	private UsernoteErrorType(Integer errorCode, String errorString) {
		this.errorString = errorString;
		this.errorCode = errorCode;
	}

	public String getErrorString() {
		return errorString;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	/**
	 * Scans every constant and keeps the last one whose code equals the argument; since codes are
	 * unique, declaration order does not change the result. Any unknown code falls back to
	 * ERROR_USERNOTE, and so does a null argument, because equals never matches null. Example: -24
	 * returns ERROR_TW_TOO_MANY_PROTOTYPES, while -999 returns ERROR_USERNOTE with code -127.
	 */
	public static UsernoteErrorType getErrorTypeByCode(Integer code) {
		UsernoteErrorType result = UsernoteErrorType.ERROR_USERNOTE;
		for (UsernoteErrorType type : UsernoteErrorType.values()) {
			if (type.getErrorCode().equals(code)) {
				result = type;
			}
		}	
		return result;
	}
}
