package com.calvitia.sports.entity;

import com.calvitia.sports.api.base.BaseResponseInfo;

/**
 * The body of a refused passport request; its code tells why (e.g. 404 no such account, 409
 * already registered).
 */
public class PPBaseResponse extends BaseResponseInfo {
}
