/*
 * Supplies new CallRetry and ReqConverter instances; implementers decide how each is built.
 */
package requestfactory;

import call.CallRetry;
import http.ReqConverter;

public interface RequestFactory {
    CallRetry createCallRetry();

    ReqConverter createReqConvert();
}
