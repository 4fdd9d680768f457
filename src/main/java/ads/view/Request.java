/*
 * Value object for one ad request: the url to fetch, the ad size, and whether it is a primary or
 * secondary load.
 */
package ads.view;

class Request {

    private final String url;
    private final Kind kind;
    private final RequestType requestType;

    Request(String url, Kind kind, RequestType requestType) {
        this.url = url;
        this.kind = kind;
        this.requestType = requestType;
    }

    String getUrl() {
        return url;
    }

    Kind getKind() {
        return kind;
    }

    RequestType getRequestType() {
        return requestType;
    }
}
