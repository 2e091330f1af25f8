/*
 * Stand-in for the document editor's client library (package cn.norvavio.moffice), which no registry serves:
 * the binder that its default MOfficeClientService hands out. That service sets neither an authorization
 * nor an event listener (the SDK's own MyOfficeClientService does), so the editor gets none.
 */
package cn.norvavio.moffice.client;

public class OfficeServiceClientImpl extends OfficeServiceClient.Stub {
    private final MOfficeClientService service;

    public OfficeServiceClientImpl(MOfficeClientService service) {
        this.service = service;
    }

    @Override
    public OfficeAuthorization getAuthorization() {
        return null;
    }

    @Override
    public OfficeEventListener getEventListener() {
        return null;
    }
}
