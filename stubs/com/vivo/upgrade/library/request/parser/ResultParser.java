/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): turns a response body into the request's result. */
package com.vivo.upgrade.library.request.parser;

public interface ResultParser {
    Object parse(String response);
}
