/* Stand-in for the vivo union SDK core (not served by any registry): the tracking upload URLs; the host is a placeholder, replaced by the reader.backend setting. */
package com.vivo.unionsdk;

public final class ApiUrls {
    private static final String TRACK_HOST = System.getProperty("reader.backend", "https://st-union.example/");
    public static final String TRACK_URL = TRACK_HOST + "track/upload";
    public static final String TRACK_PAY_URL = TRACK_HOST + "track/payUpload";

    private ApiUrls() {
    }
}
