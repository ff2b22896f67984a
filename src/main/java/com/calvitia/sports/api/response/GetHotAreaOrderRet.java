/*
 * Uses public fields and no accessors. HotAreaRsp holds a my* head, name and order, a step count,
 * and MemberInfoVec entries, each with a head URL, name, order, steps and uid.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetHotAreaOrderRet extends BaseResponseInfo
{
    public static class MemberInfoVec
    {
        public String headUrl;
        public String name;
        public int order;
        public long steps;
        public long uid;
    }

    public static class HotAreaRsp
    {
        public String myHead;
        public String myName;
        public int myOrder;
        public long steps;
        public List<MemberInfoVec> memberInfoVec;
    }

    public HotAreaRsp response;
}
