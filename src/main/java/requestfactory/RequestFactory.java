package requestfactory;

import request.CallRetry;
import request.ReqConverter;

/**
 * Supplies the CallRetry and ReqConverter objects.
 */
public interface RequestFactory {
    CallRetry createCallRetry();

    ReqConverter createReqConvert();
}
