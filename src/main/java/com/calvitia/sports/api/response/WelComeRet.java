package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

/**
 * Reply for the welcome screen; its callers read the image address ("imageUrl") from the raw
 * response text.
 */
public class WelComeRet extends BaseResponseInfo {
}
