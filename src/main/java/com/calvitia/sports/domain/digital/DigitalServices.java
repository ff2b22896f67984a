/*
 * Builds an empty GetDigitalNumReq and sends it as a GET through the shared PaopaoAPI instance, so
 * the parsed GetDigitalNumRet reaches the caller's handler.
 */
package com.calvitia.sports.domain.digital;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.GetDigitalNumReq;
import com.calvitia.sports.api.response.GetDigitalNumRet;
import com.calvitia.sports.utils.LogUtils;

public class DigitalServices {

    public static void getDigitalNum(PaopaoResponseHandler handler) {
        LogUtils.d("test", "getDigitalNum");
        GetDigitalNumReq req = new GetDigitalNumReq();
        PaopaoAPI.getInstance().get(req, GetDigitalNumRet.class, handler, 2);
    }

}
