package z.td.componentz.protocol.publics.api;

/** Paths of the server's API, under its address (ApiParams). */
public final class ApiUrls {
    /** POST {serviceNoList}: the service accounts' node names, descriptions and icons. */
    public static final String SERVICE_INFO = "xsapi/app/user/v1/service/info";

    private ApiUrls() {
    }
}
