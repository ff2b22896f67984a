package com.calvitia.sports.entity;

import com.calvitia.sports.api.base.BaseResponseInfo;

/**
 * The server's answer to a check-code request: code 0 the code was sent, 1 an earlier code is
 * still valid, anything else it could not be sent.
 */
public class ChatCheckcodeEntity extends BaseResponseInfo {
}
