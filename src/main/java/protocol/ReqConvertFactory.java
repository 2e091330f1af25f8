package protocol;

import http.ReqConverter;

/** Makes the converter that ProtocolFactory hands every response and request to. */
public interface ReqConvertFactory {
    ReqConverter createReqConvert();
}
